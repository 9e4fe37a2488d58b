package com.velvevan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.velvevan.datostemp.datos;
import com.velvevan.provider.DatabaseHelper;
import com.velvevan.sync.SyncAdapter;
import com.velvevan.utilidades.ActivitiesKiller;

/**
 * Screen where the user enters a user code and login, checked against the locally saved sync
 * configuration before a sync is started.
 */
public class RegistroActivity extends AppCompatActivity {
    private static final String TAG = RegistroActivity.class.getSimpleName();
    /**
     * Static reference to the running instance, handed to ActivitiesKiller on exit and cleared in
     * onDestroy.
     */
    public static Activity self;
    EditText campo_id,campo_usuario;
    String CodigoUsuario="", Login="";
    Button BtnEnviar;
    DatabaseHelper conn;
    /**
     * Row count of the configuracion table, set by cargardataConfig; it stays null if that query
     * throws before reading a row.
     */
    Integer  dataExite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registro);
        // Same database name and version as StatusActivity, so both screens read and write one
        // SQLite file.
        conn=new DatabaseHelper(this,"fuerzam.db",null,1);

        campo_usuario=(EditText)findViewById(R.id.editText_usuario);
        campo_id=(EditText)findViewById(R.id.editText_id);
        BtnEnviar=(Button)findViewById(R.id.button_send);

        // Must run after campo_id is bound, because it fills that field from the saved
        // configuration.
        cargardataConfig();

        iniActionBar();
        self= this;


        BtnEnviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CargarVariable();
                // Both fields must be non-empty before anything is sent; whitespace-only input
                // still passes this check.
                if (!CodigoUsuario.equals("") && !Login.equals("")) {//Comprobando si los campos de manera local estan vacios
                    // Unboxes dataExite, so a failed configuration load that left it null throws
                    // here instead of showing the toast.
                    if (dataExite<=0) {//Comprobando si existe una configuracion guardada
                        Toast.makeText(getApplicationContext(), "Configure para sincronizar", Toast.LENGTH_SHORT).show();
                    }

                    else {   // ENVIA se al WebService
                        datos.setCodUsuario(CodigoUsuario);
                        // The login is stored with a query-string fragment already attached, so
                        // whatever reads getUsuario gets "&ci=" plus the value.
                        datos.setUsuario("&ci="+Login);
                         Syncronizar();
                    }
                }
                else { //Si hay campos vacios
                    if (CodigoUsuario.equals("") && Login.equals("")) {
                        Toast.makeText(RegistroActivity.this, "Rellene los campos para continuar", Toast.LENGTH_SHORT).show();
                    } else {
                        if (CodigoUsuario.equals("")) {
                            Toast.makeText(RegistroActivity.this, "Introduzca un Codigo ID válido", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(RegistroActivity.this, "Introduzca un Usuario válido", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Clears the shared user values first so a rejected attempt leaves nothing from the previous
     * one in datos.
     */
    private void CargarVariable() { // Cargando variables a utilizar
        datos.setCodUsuario("");
        datos.setUsuario("");
        CodigoUsuario=campo_id.getText().toString();
        Login=campo_usuario.getText().toString();

    }

    private void iniActionBar() {
        ActionBar aBar = getSupportActionBar();
        if ( aBar != null ) {
            aBar.setDisplayOptions( ActionBar.DISPLAY_SHOW_HOME);
            aBar.setIcon(R.mipmap.ic_launcher);
            aBar.setDisplayShowTitleEnabled(true);
            aBar.setBackgroundDrawable(getResources().getDrawable(R.color.colorPrimary));
        }
    }

    /**
     * Reads the row count and copies the configuration columns into datos; returns false on any
     * exception, after closing db.
     */
    public boolean cargardataConfig(){
        SQLiteDatabase db = conn.getReadableDatabase(); // Abrir base de datos para lectura
        try {
            Cursor data =db.rawQuery("SELECT COUNT(*) FROM configuracion",null);
            while (data.moveToNext()) {
                // COUNT(*) always yields exactly one row, so this loop body runs once.
                dataExite=data.getInt(0);
                if (dataExite==0){}
            }
            data.close();


            String CAMPOS_TABLA = "SELECT * FROM configuracion" ;
            Cursor cursor = db.rawQuery(CAMPOS_TABLA,null); //  Para consultar los datos existentes en la tabla

            while (cursor.moveToNext()){ //Se mapea los datos hasta que no encuentre mas registros
                datos.setProtocolo(cursor.getString(1));
                // Column 7 acts as a switch between two address pairs: 0 uses columns 2 and 3,
                // anything else uses columns 4 and 5.
                if (cursor.getInt(7)==0){ //Esto es debido a que se puede cambiar la ip y el puerto mediante un switch
                    datos.setIP(cursor.getString(2));
                    datos.setPuerto(String.valueOf(cursor.getInt(3)));
                }else{
                    datos.setIP(cursor.getString(4));
                    datos.setPuerto(String.valueOf(cursor.getInt(5)));
                }
                datos.setBD(cursor.getString(6));
                Log.i(TAG, "Protocolo: "+datos.getProtocolo()+" IP: "+datos.getIP()+" Puerto: "+datos.getPuerto()+" BD: "+datos.getBD());
                // With several rows, each one overwrites datos and the field, so the last row read
                // wins.
                campo_id.setText(cursor.getString(9));
            }
            cursor.close();
            db.close();

        }catch (SQLException e){   // Para recuperar expceciones en caso de fallo
            Log.e(TAG, e.getMessage());
            db.close();
            return false;
        }catch (Exception n){ //Controlar cualquier otro tipo de error
            Log.e(TAG, n.getMessage());
            db.close();
            return false;
        }
        return true;
    }

    /**
     * Saves the user code in configuration row 1, updating it when a row already exists and
     * inserting otherwise.
     */
    public void Save() { // metodo para guardar la configuracion
        SQLiteDatabase db = conn.getWritableDatabase(); //Abrir la base de datos
        Integer ID=1;
        ContentValues values = new ContentValues(); // estructura de datos para almacenar los valores
        values.put("id_config", ID);
        values.put("cod_usuario", CodigoUsuario);

            if (dataExite!=0) {
                try {
                    db.beginTransaction();
                    // Only id_config 1 is updated; if the existing row has another id, nothing
                    // changes and the success toast still shows.
                    db.update("configuracion", values, "id_config='" + ID + "'", null);
                    db.setTransactionSuccessful();
                    Toast.makeText(getApplicationContext(), "Se ha actualizado datos de sincronización", Toast.LENGTH_SHORT).show();
                    // Runs inside the open transaction; Syncronizar reloads the configuration and
                    // closes the database before endTransaction.
                    Syncronizar();
                } catch (SQLException e) {
                    Toast.makeText(this, "Error al guardar orden", Toast.LENGTH_SHORT).show();
                } finally {
                    db.endTransaction();
                }


            }
            else {

            try { //instrucciones para guardar datos en la base de datos SQLite
                db.beginTransaction();
                db.insert("configuracion", "id_config", values); // Si no existe una configuracion guardara una
                db.setTransactionSuccessful();
                Toast.makeText(getApplicationContext(), "Se ha guardado exitosamente la configuración", Toast.LENGTH_SHORT).show();//MENSAJE
                Syncronizar();
                cargardataConfig();

            } catch (SQLException e) {
                Log.e(TAG, e.getMessage());
                Toast.makeText(getApplicationContext(), "Ha ocurrido un error al guardar datos de configuración", Toast.LENGTH_SHORT).show();//MENSAJE

            } finally {
                db.endTransaction();  // finalizar transaccion con la BD
            }
            db.close(); // Cerrar la base de datos
            // Only the insert branch clears Login; the update branch keeps it.
            Login="";
        }
    }

    /**
     * Reloads the configuration, resets the sync flags, shows progress and starts the sync 2000 ms
     * later.
     */
    public void Syncronizar(){
        cargardataConfig(); // cargar la informacion del la configuraccion ingresada por el usuario
        datos.setErrorSync(0); //estado incial de variable en "0"
        datos.setIniciarSync("config"); //Enviando parametro de tipo string con el valor config
        SyncAdapter.iniciarProgressDialog(RegistroActivity.this,"Actualizando datos","Por favor espere mientras se sincroniza");//Mensaje en pantalla

        // With no Looper argument this Handler binds to the calling thread, which here is the UI
        // thread.
        Handler handlerbajar = new Handler(); //Handler para ejecutar con retraso
        handlerbajar.postDelayed(new Runnable() { // Funcion como esperar
            @Override
            public void run() {
                // The Runnable holds the activity, so it still runs if the screen was closed
                // during the 2 s delay.
                SyncAdapter.sincronizarAhora(RegistroActivity.this, false,4); // Llamada a funcion sincronizar de la clase SyncAdapter
            }
        }, 2000L);
    }
    @Override
    public void onBackPressed() { // Funcion para darle el funcionamiento del boton atras a android
        Dialog alert = confirmExit();
        alert.show();
    }
    private Dialog confirmExit(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.confirm_exit))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        DialogUtils.cerrarProgressDialog(RegistroActivity.this);
                        // The entered code is kept in datos before every open screen is closed.
                        datos.setCodUsuario(CodigoUsuario);
                        ActivitiesKiller.activityKiller(self); //cerrar todas las pantallas que esten abiertas
                        finish(); //cerrar pantalla actual
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        return builder.create();
    }
    @Override
    public void onDestroy() {
        DialogUtils.cerrarProgressDialog(this);
        super.onDestroy();
        // Cleared after super.onDestroy so the static field does not keep a destroyed activity
        // alive.
        self=null;
    }
}
