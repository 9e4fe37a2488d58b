/*
 * Sign-in screen that checks typed credentials against a local SQLite user table and opens the
 * sync screen for an accepted seller. On creation it counts rows in the configuracion table, then
 * writes fixed demo connection settings into row 1 of that table. Only after that does it wire the
 * register links and the sign-in button. The row count in dataExite and the static flags are
 * shared state: CompruebaDemo sets them, and the click handler and Save read them later. A
 * successful sign-in stores the user's remote id in configuracion, copies the user's details into
 * the static datos holder, and finishes this activity.
 */
package com.velvevan;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velvevan.datostemp.datos;
import com.velvevan.provider.DatabaseHelper;
import com.velvevan.sync.SyncAdapter;
import com.velvevan.utilidades.ActivitiesKiller;
import com.velvevan.utilidades.Java_AES_Cipher;

public class LoginActivity extends AppCompatActivity {
    // Variables globales
    private static final String TAG = LoginActivity.class.getSimpleName();
    EditText txt_usuario,txt_contraseña;
    TextView txt_registrar,txt_registrar2;
    /**
     * Cursor kept as a field so the click handler can close it after reading the matched user row;
     * it holds at most the first matching row's data of interest.
     */
    private Cursor fila;

    /**
     * Values from the latest sign-in attempt; idRemoto is read later by Save, which stores it as
     * cod_usuario.
     */
    String usuario, contraseña, idRemoto,name_usuario;
    DatabaseHelper conn;
    /**
     * Row count of configuracion, refreshed by cargardatossync and Save; non-zero means row 1 is
     * updated rather than inserted. It stays null until the first count query succeeds.
     */
    Integer dataExite;

    /**
     * Static switches assigned in CompruebaDemo; the sign-in handler unboxes LoginEncriptacion, so
     * CompruebaDemo must run before any click.
     */
    static Boolean Demo,Inicial,LoginEncriptacion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Opens the local database file at schema version 1; every method below gets its readable
        // or writable handle from this helper.
        conn = new DatabaseHelper(LoginActivity.this, "fuerzam.db", null, 1);
        // The count must be known before CompruebaDemo decides between update and insert.
        cargardatossync();

        CompruebaDemo();

        txt_registrar = (TextView) findViewById(R.id.txt_registrar);
        txt_registrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(view.getContext(),RegistroActivity.class);
                startActivity(intent);
            }
        });
        txt_registrar2 = (TextView) findViewById(R.id.txt_registrar2);
        txt_registrar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(),RegistroActivity.class);
                startActivity(intent);
            }
        });
        Button btn_ingresa = (Button) findViewById(R.id.button_ingresar);
        btn_ingresa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Views are looked up on each click, so the handler always reads the current text.
                txt_usuario = (EditText) findViewById(R.id.editText_vendedor);
                txt_contraseña = (EditText) findViewById(R.id.editText_password);

                usuario = txt_usuario.getText().toString();
                contraseña = txt_contraseña.getText().toString();

                try{
                    // se realiza un calculo similar de la contraseña que se guardo en el movil (para registro)
                    if (usuario.equals("admin") && contraseña.equals("admin")) {
                        // These literal credentials skip the database lookup and the encryption
                        // step entirely.
                        cargarloginadmin();
                    } else {
                            if (LoginEncriptacion){
                                try {
                                    // The trimmed password is encrypted so it can be compared with
                                    // the stored pass column. If encryption throws, the exception
                                    // is only logged, and the untrimmed plain text is used for the
                                    // query.
                                    String PassEncriptada = Java_AES_Cipher.encrypt("ENCRYPTION_KEY", "ENCRYPTION_IV", contraseña.trim());
                                    contraseña = PassEncriptada;
                                } catch (Exception ex) {
                                    Log.e(TAG, ex.getMessage());
                                }
                            }
                            SQLiteDatabase db = conn.getReadableDatabase();

                            // declaramos las variables que tendran los datos de la Base de Datos
                            fila = db.rawQuery("SELECT login, pass, nombre, idRemota, cod_profit, estado, cod_t_user, apellido FROM usuario WHERE login=? AND pass=?", new String[]{usuario, contraseña});
                            // The query already filters on login and pass, so a row here means
                            // both matched. With no row, the user sees the incorrect-data message.
                            if(fila.moveToFirst()) {
                                // se asigna los valores de la BD a las variables:
                                String usua = fila.getString(0);
                                String pass = fila.getString(1);
                                // Display name is nombre and apellido joined by a space, for
                                // example "Ana" and "Ruiz" give "Ana Ruiz".
                                name_usuario = fila.getString(2) + " " + fila.getString(7);
                                idRemoto = fila.getString(3);
        // aqui se compara si la IdRemota no existe
                                if (idRemoto == null || idRemoto.equals("")) {
                                    Toast.makeText(LoginActivity.this, "No se han encontrados algunos datos necesarios... Espere un momento mientras se actualiza", Toast.LENGTH_SHORT).show();
                                    SyncAdapter.sincronizarAhora(LoginActivity.this, false, 0);
                                }
                                String cod_profit = fila.getString(4);
                                String estado = fila.getString(5);
                                String tipo_usuario = fila.getString(6);
                                // validacion de datos ingresados habiendo cargado los datos en las variables respectivamente
                                if (usuario.equals(usua) && contraseña.equals(pass)) {
                                    String estado_inactivo = "2";
                                    String cod_user_admin = "1";
                                    if (estado.equals(estado_inactivo)) {
                                        Toast.makeText(LoginActivity.this, "Este usuario se encuentra inactivo", Toast.LENGTH_SHORT).show();
                                    } else if (tipo_usuario.equals(cod_user_admin)) {
                                        Toast.makeText(LoginActivity.this, "Solo se permite el acceso a Vendedores", Toast.LENGTH_SHORT).show();
                                    } else {
                                        //Aqui Guardamos usuario:
                                        Save();
                                        Intent ven = new Intent(LoginActivity.this, SyncBackActivity.class);
                                        datos.setLogin_user(name_usuario);
                                        datos.setId_login_user(idRemoto);
                                        // The user code is cleared first and then set to the
                                        // remote id, which is also stored as the login id.
                                        datos.setCodUsuario("");
                                        datos.setCodUsuario(idRemoto);
                                        datos.setUsuario("");
                                        datos.setId_profit_login_user(cod_profit);
                                        Toast.makeText(getApplicationContext(), "Bienvenido usuario " + datos.getLogin_user(), Toast.LENGTH_SHORT).show();
                                        startActivity(ven);
                                        txt_usuario.setText("");
                                        txt_contraseña.setText("");
                                        // Finishing removes the sign-in screen, so Back from the
                                        // sync screen does not return here.
                                        finish();
                                    }
                                }
                                db.close();
                            }else {
                                Toast.makeText(getApplicationContext(), "Los datos ingresados son incorrectos", Toast.LENGTH_SHORT).show();
                            }
                            fila.close();
                            db.close();
                        }
                } catch (Exception e) {
                    // Any failure during sign-in, including database errors, is only logged; the
                    // user gets no message.
                    Log.e(TAG, e.getMessage());
                }
            }
        });
    }

    //================ AGREGAR DATOS DE SINCRONIZACION AL ABRIR LA PANTALLA DE LOGIN =======================
    public void cargardatossync(){
        SQLiteDatabase db = conn.getReadableDatabase();
        try{
            Cursor data = db.rawQuery("SELECT COUNT(*) FROM configuracion", null);
            while(data.moveToNext()) {
                dataExite = data.getInt(0);
            }
            data.close();
        }catch (SQLException e ){
            Log.e(TAG, e.getMessage());
        }catch (Exception n){
            Log.e(TAG, n.getMessage());
        }
        db.close();
    }

    // ================ Metodos DEMO Activo o Inactivo ====================
    public void CompruebaDemo(){

        //=== PARA ACTIVAR LA ENCRIPCION DEL LOGIN===
        LoginEncriptacion=true; // True: Encriptacion por BD

        // Activar modo DEMO:
        Demo=true;
        // True: solo se cargara cuando no se encuentre datos en la tabla configuracion
        Inicial=true;

        // Datos DEMO:
        String Protocolo="http";
        String IPExt="sync-server.example";
        String PuertoExt="8585";
        String IPLoc="192.168.0.1";
        String PuertoLoc="80";
        // Stored inverted relative to the other flags: true (external) becomes select_sync "0",
        // false becomes "1".
        Boolean SyncExt=true; // False: Loc, True: Ext
        Boolean SyncAutomatica=true; // False: desactivado, True: activado
        Boolean GPS=true; // False: desactivado, True: activado
        Boolean Comisiones=false; // False: desactivado, True: activado
        //=================================

        if(Demo){
            Log.d(TAG,"Activado modo DEMO");
            SQLiteDatabase db = conn.getWritableDatabase();
            try{
                db.beginTransaction();
                {
                    Integer ID=1;
                    ContentValues values = new ContentValues();
                    values.put("id_config", ID);

                    values.put("protocolo", Protocolo);
                    values.put("direccionip_ext", IPExt);
                    values.put("port_ext", PuertoExt);
                    values.put("direccionip_loc", IPLoc);
                    values.put("port_loc", PuertoLoc);

                    // Booleans become text flags: with SyncExt true, SyncAutomatica true, GPS true
                    // and Comisiones false, the row holds select_sync "0", active_sync_a "1",
                    // select_gps "1" and select_comisiones "0".
                    if (SyncExt) {values.put("select_sync", "0");}else{values.put("select_sync", "1");}
                    if (SyncAutomatica) {values.put("active_sync_a", "1");}else{values.put("active_sync_a", "0");}
                    if (GPS) {values.put("select_gps", "1");}else{values.put("select_gps", "0");}
                    if (Comisiones) {values.put("select_comisiones", "1");}else{values.put("select_comisiones", "0");}

                    if(dataExite != 0){
                        db.update("configuracion", values, "id_config='"+ID+"'", null);
                        Log.i(TAG, "Se ha actualizado datos de sincronizaci\u00f3n");
                    }
                    else {
                        // insert returns the new row id, or -1 on failure. The success message is
                        // logged only when that id equals 1.
                        Long idResultante=db.insert("configuracion", "id_config", values);
                        if(idResultante == 1) {
                            Log.i(TAG, "Se ha guardado exitosamente la configuraci\u00f3n");
                        } else {
                            Log.i(TAG, "Ha ocurrido un error al guardar datos de configuraci\u00f3n");
                        }
                    }
                }
                db.setTransactionSuccessful();
            }catch (SQLException e ){
                Log.e(TAG, e.getMessage());
            }catch (Exception n){
                Log.e(TAG, n.getMessage());
            }finally {
                db.endTransaction();
            }
            db.close();
        }
        //=================================

        cargardatossync();
        if(Inicial) {
        // With Demo on and a successful write, the count is non-zero and this branch only logs.
        // The initial load runs only when the table is still empty.
        if(dataExite != 0){
                Log.d(TAG,"No se cargara la Configuracion Inicial");
            } else {
                Log.d(TAG,"Cargando Configuracion Inicial");
            SQLiteDatabase db = conn.getWritableDatabase();
            try{
                db.beginTransaction();
                {
                    Integer ID=1;

                    ContentValues values = new ContentValues();
                    values.put("id_config", ID);

                    values.put("protocolo", Protocolo);
                    values.put("direccionip_ext", IPExt);
                    values.put("port_ext", PuertoExt);
                    values.put("direccionip_loc", IPLoc);
                    values.put("port_loc", PuertoLoc);

                    if (SyncExt) {values.put("select_sync", "0");}else{values.put("select_sync", "1");}
                    if (SyncAutomatica) {values.put("active_sync_a", "1");}else{values.put("active_sync_a", "0");}
                    if (GPS) {values.put("select_gps", "1");}else{values.put("select_gps", "0");}
                    if (Comisiones) {values.put("select_comisiones", "1");}else{values.put("select_comisiones", "0");}

                    if(dataExite != 0){
                        db.update("configuracion", values, "id_config='"+ID+"'", null);
                        Log.i(TAG, "Se ha actualizado datos de sincronizaci\u00f3n");
                    }
                    else {
                        Long idResultante=db.insert("configuracion", "id_config", values);
                        if(idResultante == 1) {
                            Log.i(TAG, "Se ha guardado exitosamente la configuraci\u00f3n");
                        } else {
                            Log.i(TAG, "Ha ocurrido un error al guardar datos de configuraci\u00f3n");
                        }
                    }
                }
                db.setTransactionSuccessful();
            }catch (SQLException e ){
                Log.e(TAG, e.getMessage());
            }catch (Exception n){
                Log.e(TAG, n.getMessage());
            }finally {
                db.endTransaction();
            }
            db.close();
        }
            //=================================
    }
    }
    // ================ FIN - Metodos DEMO Activo o Inactivo ====================

    // ================ Metodo para Guardar Usuario en sqlite====================
    public void Save(){
        SQLiteDatabase db = conn.getWritableDatabase();
        try{
            Cursor data = db.rawQuery("SELECT COUNT(*) FROM configuracion", null);
            while(data.moveToNext()) {
                dataExite = data.getInt(0);
                if(dataExite==0){

                }
            }
            data.close();
        }catch (SQLException e ){
            Log.e(TAG, e.getMessage());
        }
        Integer ID=1;

        ContentValues values = new ContentValues();
        values.put("id_config", ID);
        values.put("cod_usuario", idRemoto);
        // An inserted row here carries just id_config and cod_usuario; the connection columns stay
        // unset until CompruebaDemo writes them.
        if(dataExite != 0){
            try{
                db.beginTransaction();
                db.update("configuracion", values, "id_config='"+ID+"'", null);
                db.setTransactionSuccessful();
                Log.i(TAG, "Se ha actualizado exitosamente el ID de usuario para Syncronizaci\u00f3n");
            }catch (SQLException e ){
                Log.e(TAG, "Error al actualizar ID de usuario para Syncronizaci\u00f3n. Error: "+e.getMessage());
            }finally {
                db.endTransaction();
            }
            db.close();
        }
        else{
            try{
                db.beginTransaction();
                db.insert("configuracion", "id_config", values);
                db.setTransactionSuccessful();
                Log.e(TAG, "Se ha guardado exitosamente el ID de usuario para Syncronizaci\u00f3n");
            }catch (SQLException e ){
                Log.e(TAG, "Error al guardar el ID de usuario para Syncronizaci\u00f3n. Error: "+e.getMessage());
            }
            finally {
                db.endTransaction();
            }
            db.close();
        }
    }
    // ================ FIN Metodo para Guardar Usuario en sqlite====================

    private void cargarloginadmin() {
            Intent intent = new Intent(this, SyncBackActivity.class);
        if(datos.getLogin_user() != null){
            datos.setLogin_user(null);
        }
        datos.setLogin_user(usuario);
        datos.setId_login_user("2");
        Toast.makeText(getApplicationContext(), "Bienvenido usuario " + datos.getLogin_user(), Toast.LENGTH_SHORT).show();
        startActivity(intent);
        finish();
    }

    /**
     * Like the admin path but opens MainActivity and sets only the login user name.
     */
    private void cargarlogin() {
            Intent intent = new Intent(this, MainActivity.class);
            if(datos.getLogin_user() != null){
            datos.setLogin_user(null);
        }
        datos.setLogin_user(usuario);
            startActivity(intent);
            finish();
    }

    /**
     * Wi-Fi is checked first, so when both Wi-Fi and mobile data are connected only the Wi-Fi
     * message shows. The NetworkInfo state enum is compared through its text "CONNECTED".
     */
    private void DeterminaConexion() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info_wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo info_datos = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if (info_wifi != null && String.valueOf(info_wifi.getState()).equals("CONNECTED")) {
            Toast.makeText(LoginActivity.this, "Conectado WIFI", Toast.LENGTH_SHORT).show();

        } else if (info_datos != null && String.valueOf(info_datos.getState()).equals("CONNECTED")){
            Toast.makeText(LoginActivity.this, "Conectado DATOS MOBILES", Toast.LENGTH_SHORT).show();

        }else
         {
            Toast.makeText(LoginActivity.this,"No tiene conexion a Internet",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        //para cerrar todas las activities.
        ActivitiesKiller.activityKiller(SyncBackActivity.self);
        // Cancelación de sincronización de auto-backup
        SyncBackActivity.cancelsyncperiodicamente();
        // finishAffinity exists from API 16, so older devices finish only this activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            finishAffinity();
        } else {
            finish();
        }
        // Terminates the whole process after the activities close, stopping anything still running
        // in it.
        System.exit(0);
    }
}
