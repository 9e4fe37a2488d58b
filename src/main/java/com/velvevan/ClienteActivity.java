/*
 * Runs the client-selection step of an order: it shows the current client, fills a payment-type
 * spinner from the local SQLite `tipo_pago` table, and opens ProductActivity once a client and a
 * payment type are chosen. At creation it reads the `configuracion` table, which loads server
 * connection values into the static `datos` holder and decides whether GPS is required. When GPS
 * is required, a Google API client, a high-accuracy location request and a settings request are
 * built in that order, then checked. Every new location is written to the single-row
 * `ubicacion_tmp` table. Choices made here are kept in static fields of `datos` and
 * MainActivity.dataExite, so other screens can read them.
 */
package com.velvevan;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.velvevan.datostemp.datos;
import com.velvevan.entidades.AddProducto;
import com.velvevan.entidades.TipoPago;
import com.velvevan.entidades.Usuario;
import com.velvevan.provider.DatabaseHelper;
import com.velvevan.sync.BackgroundIntentService;
import com.velvevan.sync.SyncAdapter;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The activity is its own click listener, Google API connection and failure callback, location
 * listener and Status result callback, so every one of those events lands in a method of this
 * class.
 */
public class ClienteActivity extends AppCompatActivity implements View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, ResultCallback<Status>{

    private static final String TAG = ClienteActivity.class.getSimpleName();

    /**
     * activeSync stays null unless `configuracion` returns a row. registroGPS holds the row count
     * of `ubicacion_tmp` as last read by registraUbicacion; any nonzero value makes the next save
     * update row 1 instead of inserting it.
     */
    Integer activeSync, registroGPS = 0;
    /**
     * cfgGPS is set to true only by cargardatossync, when column 10 of `configuracion` is 1, and
     * nothing here resets it to false. guardadaUbicacion turns true after the first successful
     * location save and controls whether the client button may proceed.
     */
    Boolean cfgGPS = false, guardadaUbicacion = false;
    /**
     * Coordinates copied from mLastLocation by updateLocationUI just before registraUbicacion
     * writes them.
     */
    double longitude;
    double latitude;
    /**
     * Builder kept as a field and replaced on each call to permisoAlertaGPS.
     */
    AlertDialog.Builder alertDialog;
    //METODOS DE CLIENTE

    TextView txt_sync,campoNombre,campoRif,campoTelefono;
    private ProgressDialog progress;
    /**
     * fechaActual is set by guardarfecha; FechaStatus and HoraStatus are set by cargarfecha and
     * saved with each location row.
     */
    String fechaActual,FechaStatus,HoraStatus;
    /**
     * Helper for `fuerzam.db`, schema version 1; each method here opens its own database handle
     * from it and closes that handle when done.
     */
    DatabaseHelper conn;
    /**
     * Products already present in `product_select` when the screen was created; a non-empty list
     * makes Next ask before reusing it.
     */
    ArrayList<AddProducto> addProductos;
    Spinner comboTpago;
    /**
     * pagolist and listaTPago run in parallel, but listaTPago has a "Seleccione" placeholder at
     * index 0, so spinner position p maps to pagolist index p - 1.
     */
    ArrayList<TipoPago> pagolist;
    ArrayList<String> listaTPago;

    //Obtencion de la ubicacion
    public static final int REQUEST_LOCATION = 1;
    /**
     * Request code passed to startResolutionForResult and matched again in onActivityResult;
     * REQUEST_LOCATION plays the same role for the permission request.
     */
    public static final int REQUEST_CHECK_SETTINGS = 2;
    /**
     * Saved in the instance state under ACTIVITY_KEY; updateValuesFromBundle restores only
     * LOCATION_KEY.
     */
    @DrawableRes private int mImageResource = R.drawable.ic_question;
    private static final String LOCATION_KEY = "location-key";
    private static final String ACTIVITY_KEY = "activity-key";
    /**
     * Updates are requested every 1000 ms, and UPDATE_FASTEST_INTERVAL accepts them as often as
     * every 500 ms.
     */
    public static final long UPDATE_INTERVAL = 1000;
    public static final long UPDATE_FASTEST_INTERVAL = UPDATE_INTERVAL / 2;
    /**
     * Most recent location, taken from getLastLocation, onLocationChanged or the saved bundle; it
     * can be null when no location is known yet.
     */
    private Location mLastLocation;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    /**
     * Built from mLocationRequest, so createLocationRequest must run before
     * buildLocationSettingsRequest.
     */
    private LocationSettingsRequest mLocationSettingsRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cliente);
        // The helper has to exist before any of the loaders below run, because cargarMPago,
        // cargarproductos and cargardatossync all open the database through it.
        conn=new DatabaseHelper(this,"fuerzam.db",null,1);
        txt_sync=(TextView)findViewById(R.id.textView_fecha_act);
        campoNombre=(TextView)findViewById(R.id.text_client);
        campoRif=(TextView)findViewById(R.id.text_rif);
        campoTelefono=(TextView)findViewById(R.id.text_tlf);
        comboTpago=(Spinner)findViewById(R.id.spinner_met_pago);
        Button btnSClient =(Button)findViewById(R.id.btn_client);

        //Syncronizacion periodica
        SyncAdapter.inicializarSyncAdapter(this);
        //Evento OnClick para el boton de consultar Cliente.
        btnSClient.setOnClickListener(this);

        // cargarMPago must finish before the adapter below is built, because it fills listaTPago
        // through obtenerLista.
        cargarlogin();
        cargarcliente();
        cargarFechaSync();
        cargarMPago();

        // Created before cargarproductos, which appends to it rather than allocating its own list.
        addProductos = new ArrayList<>();

        ArrayAdapter<String> adaptador =
                new ArrayAdapter<>(this,R.layout.spinner_item, listaTPago);
        comboTpago.setAdapter(adaptador);
        comboTpago.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long idl) {
                        // Position 0 is the placeholder, so it is skipped and the values already
                        // in datos stay as they were. For example, position 2 maps to pagolist
                        // index 1. The discount must be integer text such as "10";
                        // Integer.parseInt throws on any other text.
                        if (position != 0) {
                            datos.setId_tpago(pagolist.get(position - 1).getIdTipoPago());
                            datos.setNombre_tpago(pagolist.get(position - 1).getNombre_TipoPago());
                            datos.setDescuento_tpago(Integer.parseInt(pagolist.get(position - 1).getDescuento_TipoPago()));
                        }
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
        iniActionBar();
        cargarproductos();
        // cargardatossync has to run before the cfgGPS test, because it is the only code that sets
        // cfgGPS. The four GPS steps depend on each other in this order: client, request, settings
        // request built from that request, then the asynchronous check.
        cargardatossync();
        if(cfgGPS){
            buildGoogleApiClient();
            createLocationRequest();
            buildLocationSettingsRequest();
            checkLocationSettings();
            // Runs after the client is built; a restored location goes through updateLocationUI
            // and is written to the database again.
            updateValuesFromBundle(savedInstanceState);
        }else{
            Log.i(TAG,"Config: GPS Deshabilitado");
        }


    }

    private void cargarFechaSync(){
        // Reads the static fecha_sync field of datos directly, without a getter.
        txt_sync.setText(datos.fecha_sync);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_client, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.action_sync_a:
                // dataExite is the row count of `configuracion` set by cargardatossync; zero means
                // no server has been configured, so the sync is refused with a toast.
                if(MainActivity.dataExite>0){
                    Syncronizar();
                }else {
                    Toast.makeText(this, "Configure para sincronizar", Toast.LENGTH_SHORT).show();
                }
                result = true;
                break;
            // Goes through the override below, as the back key does: MainActivity finished when
            // it opened this screen, so it is started again.
            case android.R.id.home:
                //Funcionalidad de flecha de regreso
                DialogUtils.cerrarProgressDialog(this);
                onBackPressed();
                //Funcionalidad para cerrar el activity para que no se acumulen en la pila dependiendo donde
                //se encuentre esta clase ClienteActivity
                //Por defecto se asume que el layout que se encuentra a la izquierda es MainActivity
                finish();
                result = true;
                break;
            // Closes any open sync progress dialog before validating and moving on to products.
            case R.id.action_next:
                DialogUtils.cerrarProgressDialog(this);
                Next();
                result = true;
                break;
            case R.id.action_inicio:
                DialogUtils.cerrarProgressDialog(this);
                Menu();
                result = true;
                break;
            // Only shows a confirmation; the actual logout happens in the dialog's positive
            // button.
            case R.id.action_exit:
                Logout();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private void iniActionBar(){
        //Configuracion de actionbar que utiliza Toolbar
        ActionBar aBar=getSupportActionBar();
        // getSupportActionBar returns null when the theme provides no action bar, so the styling
        // is then skipped.
        if(aBar!=null){
            // setDisplayOptions(int) replaces every display flag with HOME_AS_UP alone, which is
            // why the title is turned back on in the next line.
            aBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
            aBar.setDisplayShowTitleEnabled(true);
            aBar.setBackgroundDrawable(getResources().getDrawable(R.color.colorPrimary));
        }
    }
    //Invocar o inicializar el syncAdapter en Background de manera periodica
    public void syncperiodicamente(Context context){
        Intent newIntent=new Intent(context,BackgroundIntentService.class);
        //Se inicializa servicio de background
        PendingIntent pendingIntent=PendingIntent.getService(context,1,newIntent,PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager alarmManager=(AlarmManager)context.getSystemService(ALARM_SERVICE);
        // First run is now, then every 1000*60*15 = 900000 ms, which is 15 minutes. RTC does not
        // wake the device, and an inexact alarm lets the system shift or batch runs.
        alarmManager.setInexactRepeating(AlarmManager.RTC,System.currentTimeMillis(),1000*60*15,pendingIntent);


    }
    /**
     * Called from onCreate, onResume and Syncronizar, so the server settings in datos and the GPS
     * flag are reloaded each time. When the table holds several rows, every loop overwrites the
     * values and the last row wins.
     */
    public void cargardatossync(){
        Cursor objCursor;
        SQLiteDatabase db = conn.getReadableDatabase();
        try {
            objCursor = db.rawQuery("SELECT COUNT(*) FROM configuracion", null);
            while (objCursor.moveToNext()) {
                MainActivity.dataExite = objCursor.getInt(0);
            }
            objCursor.close();
            objCursor = db.rawQuery("SELECT active_sync_a FROM configuracion", null);
            while (objCursor.moveToNext()) {
                activeSync = objCursor.getInt(0);
            }
            objCursor.close();
            objCursor = db.rawQuery("SELECT * FROM configuracion", null);
            while (objCursor.moveToNext()) {
                datos.setProtocolo(objCursor.getString(1));
                // Column 7 chooses which address pair is used. With 0, IP comes from column 2 and
                // port from column 3; with any other value, from columns 4 and 5. The port integer
                // is stored as text.
                if(objCursor.getInt(7)==0){datos.setIP(objCursor.getString(2));datos.setPuerto(String.valueOf(objCursor.getInt(3)));}else {datos.setIP(objCursor.getString(4));datos.setPuerto(String.valueOf(objCursor.getInt(5)));}
                datos.setBD(objCursor.getString(6));
                datos.setCodUsuario(objCursor.getString(9));
                // Only ever switches GPS on; a later 0 in this column leaves an earlier true in
                // place.
                if(objCursor.getInt(10)==1){
                    cfgGPS = true;
                }
                Log.i(TAG, "Protocolo: "+datos.getProtocolo()+" IP: "+datos.getIP()+" Puerto: "+datos.getPuerto()+" BD: "+datos.getBD());
            }
            objCursor.close();
        }catch (SQLException e){
            Log.e(TAG,e.getMessage());
        }
        db.close();
    }

    private void cargarlogin(){

    }
    /**
     * With intent extras present, the client comes from the serialized "usuario" object; without
     * them, the fields come from datos, which guardarcliente filled on an earlier visit. If extras
     * exist but lack "usuario", the null dereference is caught and logged, and the fields stay
     * empty.
     */
    private void cargarcliente(){
        try{
            Bundle objetoEnviado = getIntent().getExtras();
            if (objetoEnviado!=null){
                Usuario user=(Usuario) objetoEnviado.getSerializable("usuario");
                //Capturar el id del objeto usuario.
                datos.setId_client(user.getId().toString());
                //Asignar a los campos de texto
                campoNombre.setText(user.getNombre().toString());
                //Asignar a los campos de texto
                campoRif.setText(user.getRif().toString());
                //Asignar a los campos de texto
                campoTelefono.setText(user.getTelefono().toString());
            }else {
                campoNombre.setText(datos.getNombre_client());
                campoRif.setText(datos.getRif_client());
                campoTelefono.setText(datos.getTelefono_client());
            }
        }catch (NullPointerException e ){
            Log.e(TAG, e.getMessage());
        }
        catch (Exception n){
            Log.e(TAG, n.getMessage());
        }
    }

    /**
     * Loads only rows whose estado is "activo", taking the id from column 5, the name from column
     * 1 and the discount text from column 2.
     */
    private void cargarMPago(){

        SQLiteDatabase db= conn.getReadableDatabase();
        String statusActivo = "activo";

        try{

            // Allocated before the query, so pagolist is an empty list rather than null if the
            // query throws.
            pagolist=new ArrayList<>();
            Cursor objCursor = db.rawQuery("SELECT * FROM tipo_pago WHERE estado='"+statusActivo+"'", null);
            while (objCursor.moveToNext()) {
                TipoPago tpago=new TipoPago();
                tpago.setIdTipoPago(objCursor.getString(5));
                tpago.setNombre_TipoPago(objCursor.getString(1));
                tpago.setDescuento_TipoPago(objCursor.getString(2));
                pagolist.add(tpago);
            }
            objCursor.close();

        }catch (SQLException e){
            Log.e(TAG,e.getMessage());
        }catch (Exception e){
            Log.e(TAG,e.getMessage());
        }
        finally {
            // Runs in finally so listaTPago is always built, at least with the placeholder, before
            // onCreate creates the spinner adapter from it.
            obtenerLista();
        }
        db.close();
    }

    /**
     * Each label joins name, discount and a percent sign. For example, a type named "Contado" with
     * discount "10" becomes "Contado - 10 % ".
     */
    private void obtenerLista(){
        listaTPago=new ArrayList<>();
        listaTPago.add("Seleccione");

        for(int i=0;i<pagolist.size();i++){
            listaTPago.add(pagolist.get(i).getNombre_TipoPago() +" - "+ pagolist.get(i).getDescuento_TipoPago()+" % ");
        }
    }

    /**
     * Proceeds only when the RIF field has text and the spinner shows something other than the
     * placeholder label. The check compares the displayed text with "Seleccione", not the
     * position.
     */
    public void Next(){
        String client= campoRif.getText().toString();
        String desc= comboTpago.getSelectedItem().toString();

        if(!client.isEmpty()){
            if (!desc.equals("Seleccione")) {
                combrobarlista();
            }else{
                Toast.makeText(getApplicationContext(),"Seleccione el tipo de pago",Toast.LENGTH_SHORT).show();
            }
        }
        else {
            Toast.makeText(getApplicationContext(),"Seleccione un cliente",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Reloads the configuration first so the sync uses the current server values. It then clears
     * the error flag, requests the "all" scope and shows the progress dialog.
     */
    public void Syncronizar(){
        cargardatossync();
        datos.setErrorSync(0);
        datos.setIniciarSync("all");
        SyncAdapter.iniciarProgressDialog(this,"Actualizando datos desde el servidor", "Por favor espere mientras se sincroniza...");
        // sincronizarAhora is called twice: right away with true, then with false 3000 ms later.
        // The Handler is created on the calling thread, which is the UI thread when this runs from
        // the menu.
        SyncAdapter.sincronizarAhora(this,true, 0);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SyncAdapter.sincronizarAhora(ClienteActivity.this,false, 0);
            }
        }, 3000);
    }
    /**
     * Shows a horizontal progress dialog carrying the current sync message from datos.
     */
    private void progressdialog(){
        progress=new ProgressDialog(this);
        progress.setMessage(datos.getMensajesync());
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setIndeterminate(true);
        progress.setProgress(0);
        progress.show();

        final int totalProgressTime = 200;
        final Thread t = new Thread() {
            @Override
            public void run() {
                int jumpTime = 0;

                // jumpTime counts from 0 to 199 with a 200 ms sleep per step, so the worker thread
                // runs for about 40 seconds. An interrupt is only printed, and the loop continues.
                while(jumpTime < totalProgressTime) {
                    try {
                        sleep(200);
                        progress.setProgress(jumpTime);
                    }
                    catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    jumpTime++;
                }
            }
        };
        t.start();
    }
    /**
     * Records the moment of a sync as text in the `sincronizacion` table. The pattern uses a
     * 12-hour clock with an AM/PM marker in the default locale.
     */
    public void guardarfecha(){
        // variable que almacena la fecha y hora del sistema
        final Date date = new Date();
        //formatea la fecha y hora en el formato requerido
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
        //Obtenemos la fecha del sistema
        fechaActual = String.valueOf(simpleDateFormat.format(date));
        // variable que obtiene acceso para modificar la base de datos sqlite si fuese necesario
        SQLiteDatabase db = conn.getWritableDatabase();
        //bloque try prueba si se cumple o no lo requerido
        try {
            //indica que se inserta un nuevo registro
            db.beginTransaction();
            //id del registro que se va a insertar
            int codigo=1;
            //String donde almacena la orden SQL
            String insert="INSERT INTO sincronizacion ( id_sincronizacion,fecha) VALUES ("+codigo+", '"+fechaActual+"')";
            //Ejecuta la orden SQL
            db.execSQL(insert);
            //Cuando todo sale bien significa que se ha insertado la fecha en la tabla de sincronizacion
            db.setTransactionSuccessful();
            //Toast que indica que se ha sincronizado.
            Toast.makeText(getApplicationContext(),"Se ha sincronizado correctamente",Toast.LENGTH_SHORT).show();
        }
        catch (SQLException e){

            Log.e(TAG, e.getMessage());
            Toast.makeText(this, "Error al insertar registro",Toast.LENGTH_SHORT).show();
        }
        finally {
            //Es importante terminar la transaccion pues esta permite en caso de que algo falle, devolver los datos a su estado previo.
            //si la funcion anterior de .setTransactionSuccessful() fue llamada entonces se ejecutan los cambios permanentemente si no se devuelven los datos a su valor anterior.
            db.endTransaction();
        }
        //Cerrado de la base de datos sqlite
        db.close();
    }
    /**
     * Both strings come from the same Date object, so the stored day and time always describe one
     * instant; the day uses year-month-day order.
     */
    private void cargarfecha(){
        final Date date= new Date();
        SimpleDateFormat simpleFechaDateFormat =new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simpleHoraDateFormat =new SimpleDateFormat("hh:mm a");
        FechaStatus=String.valueOf(simpleFechaDateFormat.format(date));
        HoraStatus=String.valueOf(simpleHoraDateFormat.format(date));
    }

    private void actualizaract(){
        // Starts a new instance of this screen and finishes the current one, so onCreate runs
        // again and reloads every list from the database.
        Intent i = new Intent(this, ClienteActivity.class);
        startActivity(i);
        finish();
    }
    public void Menu(){
        // CLEAR_TOP together with SINGLE_TOP reuses an existing MainActivity in the task and
        // removes the activities above it, instead of stacking a new copy.
        Intent i = new Intent(getBaseContext(), MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
        finish();
    }
    public void Logout(){
        confirmExit().show();
    }
    /**
     * Uses the framework AlertDialog rather than the support one. "Yes" returns to LoginActivity
     * with the same clear-top flags, and "No" only dismisses the dialog.
     */
    private Dialog confirmExit(){
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.confirm_exit))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //Cierra el dialogo de progreso antes de volver al login.
                        DialogUtils.cerrarProgressDialog(ClienteActivity.this);
                        Intent i = new Intent(getBaseContext(), LoginActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(i);
                        finish();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        return builder.create();
    }
    @Override
    public void onBackPressed(){
        Intent i=new Intent(getBaseContext(),MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
        finish();
    }

    @Override
    public void onClick(View view) {
        //Metodo del boton onClick utilizado para consultar clientes
        DialogUtils.cerrarProgressDialog(this);
        switch (view.getId()){
            case R.id.btn_client:
                selectclient();
                break;
        }
    }

    private void selectclient(){
         // Three cases. With GPS required and a location already saved, it continues; with GPS
         // required but nothing saved yet, it shows a toast and runs the location settings check
         // again; with GPS not required, it continues at once.
         if(cfgGPS == true && guardadaUbicacion == true){
             Intent i=new Intent(getApplicationContext(), ConsultClientActivity.class);
             startActivity(i);
             finish();
         }else if(cfgGPS==true){
             Toast.makeText(this, "Para continuar es necesario el uso del GPS.", Toast.LENGTH_SHORT).show();
             try{
                 // Any exception from the settings check is caught and logged, so the click never
                 // crashes the screen.
                 checkLocationSettings();
             }catch (Exception e){
                 Log.e(TAG,"Error al intentar verificar servicio de GPS"+e.toString() );
             }

         }else{
             Intent i=new Intent(getApplicationContext(), ConsultClientActivity.class);
             startActivity(i);
             finish();
         }
    }

    /**
     * Builds the in-memory product list from `product_select`. Id, name and line are read from
     * columns 1, 2 and 5; price from 4, quantity from 7 and subtotal from 10.
     */
    private void cargarproductos(){
        SQLiteDatabase db = conn.getReadableDatabase();

        try {
            Cursor objCursor = db.rawQuery("SELECT * FROM product_select", null);
            while (objCursor.moveToNext()) {
                AddProducto prod = new AddProducto();
                prod.setIdProducto(objCursor.getString(1));
                prod.setNombreProducto(objCursor.getString(2));
                prod.setLineaProducto(objCursor.getString(5));
                Double precio = objCursor.getDouble(4);
                // Uses es-VE formatting with exactly two decimals, so a price of 1234.5 becomes
                // "1.234,50", with a dot for grouping and a comma for decimals.
                NumberFormat Formatprecio = NumberFormat.getInstance(new Locale("es", "VE"));
                Formatprecio.setMaximumFractionDigits(2);
                Formatprecio.setMinimumFractionDigits(2);
                prod.setPrecioProducto(Formatprecio.format(precio));
                prod.setCantidadProducto(objCursor.getInt(7));
                Double subtotal = objCursor.getDouble(10);
                NumberFormat Formatsubtotal = NumberFormat.getInstance(new Locale("es", "VE"));
                Formatsubtotal.setMaximumFractionDigits(2);
                Formatsubtotal.setMinimumFractionDigits(2);
                prod.setSubTotal(Formatsubtotal.format(subtotal));
                addProductos.add(prod);
            }
            objCursor.close();
        }catch (SQLException e){
            Log.e(TAG,e.getMessage());
        }catch (Exception e){
            Log.e(TAG,e.getMessage());
        }
        db.close();
    }

    /**
     * An empty product list leads straight to ProductActivity; a non-empty one asks first whether
     * to keep it. This activity is not finished, so returning from products comes back here.
     */
    private void combrobarlista(){
        if(addProductos.isEmpty()){
            // Copies the visible client into datos before ProductActivity starts, so the next
            // screen reads the current client.
            guardarcliente();
            Intent i=new Intent(this, ProductActivity.class);
            startActivity(i);
        }
        else {
            dialogolistallena();
        }

    }

    private void dialogolistallena(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle("Continuar con lista");

        alertDialogBuilder.setMessage("Hay productos en la lista de seleccion. ¿Desea continuar con esta lista?");

        // Not cancelable, so the user must pick one of the two buttons; touching outside or
        // pressing back does not close it.
        alertDialogBuilder.setCancelable(false);

        alertDialogBuilder.setPositiveButton("SI",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                Intent intent = new Intent(ClienteActivity.this, ProductActivity.class);
                guardarcliente();
                startActivity(intent);
            }
        });

        alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deletes the saved selection from the database before moving on. The in-memory
                // addProductos list is left as it is.
                vaciardata();
                Toast.makeText(getApplicationContext(), "Se ha limpiado la lista", Toast.LENGTH_SHORT).show();
                guardarcliente();
                Intent i=new Intent(getApplicationContext(), ProductActivity.class);
                startActivity(i);
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
    /**
     * Removes every row of `product_select`; errors are logged and not passed on to the caller.
     */
    public void vaciardata(){
        SQLiteDatabase db= conn.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM product_select");
        }catch (SQLException e){
            Log.e(TAG,e.getMessage());
        }catch (Exception n){
            Log.e(TAG,n.getMessage());
        }
        db.close();
    }
    /**
     * These datos fields are what cargarcliente shows when the screen opens without intent extras.
     */
    public void guardarcliente(){
        datos.setNombre_client(campoNombre.getText().toString());
        datos.setRif_client(campoRif.getText().toString());
        datos.setTelefono_client(campoTelefono.getText().toString());
    }

    /**
     * Keeps a single location row with codigo 1. On the first save the table is empty, the count
     * is 0, and the row is inserted; after that the count is 1 and the same row is updated.
     * Returns false only when an SQLException is caught.
     */
    private boolean registraUbicacion(){
        boolean registrado = true;
        SQLiteDatabase db = conn.getWritableDatabase();
        try{

            // Takes a new timestamp so the row records when this location was saved.
            cargarfecha();

            Cursor objCursor  = db.rawQuery("SELECT COUNT(*) FROM ubicacion_tmp", null);
            while (objCursor.moveToNext()) {
                registroGPS = objCursor.getInt(0);
                // When GPS is not configured, an empty table is treated as if it held a row, which
                // forces the update branch.
                if(registroGPS == 0 && cfgGPS==false){
                    registroGPS = 1;
                }
            }
            objCursor.close();
            db.beginTransaction();
            Integer ID = 1;
            ContentValues values= new ContentValues();
            values.put("codigo",ID);
            values.put("latitud",latitude);
            values.put("longitud",longitude);
            values.put("fecha",FechaStatus);
            values.put("hora",HoraStatus);

            if(registroGPS != 0){
                // The where clause compares codigo with the quoted text '1' built from ID.
                db.update("ubicacion_tmp", values, "codigo='" + ID + "'", null);
            }else{
                db.insert("ubicacion_tmp", "codigo", values);
            }
            db.setTransactionSuccessful();
            Log.i(TAG,"Se ha guardado la ubicacion obtenida");
        }catch (SQLException e){
            Log.e(TAG,e.getMessage());
            Log.e(TAG,"Error al guardar la ubicacion");
            registrado=false;
        }finally {
            // endTransaction commits only if setTransactionSuccessful was reached; otherwise the
            // insert or update is rolled back. The database is closed in either case.
            db.endTransaction();
            db.close();
        }
        return registrado;
    }

    /**
     * Non-cancelable prompt whose only button runs the location settings check again.
     */
    public void permisoAlertaGPS(){
        alertDialog = new AlertDialog.Builder(this);
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Conceder permiso GPS");
        alertDialog.setMessage("Se requiere el uso de GPS.");
        alertDialog.setPositiveButton("Conceder", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkLocationSettings();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // mGoogleApiClient is built only when GPS was enabled during onCreate, so it is null when
        // cfgGPS was switched on later by onResume.
        if (cfgGPS && mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            stopLocationUpdates();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the configuration on every resume, so settings changed on other screens take
        // effect here and may switch cfgGPS on.
        cargardatossync();
        if (cfgGPS && mGoogleApiClient != null && mGoogleApiClient.isConnected() && cfgGPS) {
            startLocationUpdates();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The last location is saved here and restored later by updateValuesFromBundle.
        outState.putParcelable(LOCATION_KEY, mLastLocation);
        outState.putInt(ACTIVITY_KEY, mImageResource);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Verifica el código de RequestCode
            case REQUEST_CHECK_SETTINGS:
                // RESULT_OK reads the current location and starts the update stream.
                // RESULT_CANCELED runs the check again, so the settings dialog keeps coming back
                // until it is accepted.
                switch (resultCode) {
                    // Verifica el resultCode
                    case RESULT_OK:
                        Log.d(TAG, "El usuario permitió el cambio de ajustes de ubicación.");
                        // Obtenemos la última ubicación porque fue la que disparó
                        //  en primer lugar la comprobación de la configuración de ubicación.
                        processLastLocation();
                        // También comenzamos con el flujo de actualizaciones para recibir
                        //  futuros actualizaciones de ubicación.
                        startLocationUpdates();
                        break;
                    case RESULT_CANCELED:
                        Log.d(TAG, "El usuario no permitió el cambio de ajustes de ubicación");
                        checkLocationSettings();
                        break;
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only one permission is ever requested, so a single granted result is enough to start
        // updates.
        if (requestCode == REQUEST_LOCATION) {  // Verifica el REQUEST_LOCATION
            // Si el lenght del array grantResults es 1 (significa que lo emparejó con el
            //  único permiso solicitado) y es PERMISSION_GRANTED
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permiso otorgado, podemos iniciar el flujo de actualización de ubicaciones.
                startLocationUpdates();
            } else {
                Toast.makeText(this, "Permisos no otorgados", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * enableAutoManage ties connecting and disconnecting to this activity's lifecycle and reports
     * connection failures to onConnectionFailed. onConnected then starts the location flow.
     */
    private synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .addApi(ActivityRecognition.API)
                .enableAutoManage(this, this)
                .build();
    }

    /**
     * High-accuracy priority with the 1000 ms and 500 ms intervals declared above.
     */
    private void createLocationRequest() {
        mLocationRequest = new LocationRequest()
                .setInterval(UPDATE_INTERVAL)
                .setFastestInterval(UPDATE_FASTEST_INTERVAL)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    private void buildLocationSettingsRequest() {
        // El LocationSettingsRequest.Builder se usa para crear un objeto LocationSettingsRequest
        //  que se pasa a SettingsApi.checkLocationSettings(GoogleApiClient, LocationSettingsRequest)
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest)
                // setAlwaysShow(true) muestra siempre el diálogo para activar la ubicación.
                .setAlwaysShow(true);
        mLocationSettingsRequest = builder.build();
    }

    /**
     * The check runs asynchronously, and its answer arrives in the callback below rather than as a
     * return value.
     */
    private void checkLocationSettings() {
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(
                        mGoogleApiClient, mLocationSettingsRequest);
        // Añadimos un callback para obtener un resultado de esta llamada asíncrona.
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
                final Status status = locationSettingsResult.getStatus();
                // El LocationSettingsResult.getStatus() trae la siguiente información
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // Los ajustes de ubicación satisfacen el LocationSettingsRequest de arriba
                        Log.d(TAG, "Los ajustes de ubicación satisfacen la configuración.");
                        // Settings already meet the request, so updates start without asking the
                        // user anything.
                        startLocationUpdates();
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Los ajustes de ubicación no se cumplen, pero puede solventarse
                        //  al mostrar un diálogo al usuario.
                        try {
                            Log.d(TAG, "Los ajustes de ubicación no satisfacen la configuración. Se mostrará un diálogo de ayuda.");
                            // El resultado llega a onActivityResult(int, int, Intent) con el
                            //  requestCode REQUEST_CHECK_SETTINGS
                            status.startResolutionForResult(ClienteActivity.this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                            Log.d(TAG, "El Intent del diálogo no funcionó.");
                            // Ignoramos el SendIntentException
                        }
                        break;
                    // No dialog can resolve this state, so it is only logged and updates are not
                    // started.
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        //El status no nos ayuda a solventar. No tiene sentido mostrar
                        //  un diálogo ya que no tenemos manera de responderlo.
                        Log.d(TAG, "Los ajustes de ubicación no son apropiados.");
                        break;
                }
            }
        });
    }

    /**
     * Restores only the saved location; a fresh start with a null bundle does nothing.
     */
    private void updateValuesFromBundle(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Actualizamos el valor de mLastLocation de savedInstanceState, si existe.
            if (savedInstanceState.containsKey(LOCATION_KEY)) {
                mLastLocation = savedInstanceState.getParcelable(LOCATION_KEY);
                if (mLastLocation != null) {
                    updateLocationUI();
                }
            }
        }
    }

    /**
     * Despite its name, it changes no views. It copies the coordinates and persists them, marking
     * the location as saved only when the database write succeeds. mLastLocation must be non-null
     * when this runs.
     */
    private void updateLocationUI() {
            latitude = mLastLocation.getLatitude();
            longitude = mLastLocation.getLongitude();
            if(registraUbicacion()){
                guardadaUbicacion = true;
                Log.i(TAG, "Latitud: " + latitude + " , Longitud: " + longitude + " guardada.");
            }
    }


    private void stopLocationUpdates() {
        // Stops the stream that startLocationUpdates registered with this activity as listener.
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
    }

    /**
     * Without the permission, it asks for it and leaves mLastLocation unchanged. With the
     * permission, the result may still be null when no location is known.
     */
    private void getLastLocation() {
        if (isLocationPermissionGranted()) {
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        } else {
            manageDeniedPermission();
        }
    }

    /**
     * The null check means a missing last location simply waits for the first onLocationChanged
     * callback.
     */
    private void processLastLocation() {
        getLastLocation();
        if (mLastLocation != null) {
            updateLocationUI();
        }
    }

    /**
     * Each new location is delivered to onLocationChanged. Without the permission, the same
     * request path as getLastLocation is used.
     */
    private void startLocationUpdates() {
        if (isLocationPermissionGranted()) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        } else {
            manageDeniedPermission();
        }
    }

    /**
     * The dialog is requested only when no rationale is needed; when a rationale would be shown,
     * nothing happens here. The answer comes back in onRequestPermissionsResult under
     * REQUEST_LOCATION.
     */
    private void manageDeniedPermission() {
        // Si no hace falta mostrar una explicacion, pedimos el permiso.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Pedimos el permiso. El usuario tiene la opción de evitar el diálogo
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_LOCATION);
        }
    }

    private boolean isLocationPermissionGranted () {
        int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        return permission == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * First uses the last known location, then opens the stream of new updates.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        processLastLocation();
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d(TAG, "Conexión suspendida");
        // Tries to reconnect right away after a suspension.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Reports the error code in a toast; no retry is attempted.
        Toast.makeText(this, "Error de conexión con el código:" + connectionResult.getErrorCode(), Toast.LENGTH_LONG).show();
    }

    /**
     * Every update is logged, copied and written to `ubicacion_tmp`, which can happen about once
     * per second with the requested interval.
     */
    @Override
    public void onLocationChanged(Location location) {
        Log.d(TAG, String.format("Nueva ubicación: (%s, %s)", location.getLatitude(), location.getLongitude()));
        mLastLocation = location;
        updateLocationUI();
    }

    @Override
    public void onResult(@NonNull Status status) {
        // Only logs whether the Status-returning request succeeded; no other state changes.
        if (status.isSuccess()) {
            Log.d(TAG, "Detección de actividad iniciada");
        } else {
            Log.e(TAG, "Error al iniciar/remover la detección de actividad: " + status.getStatusMessage());
        }
    }
}
