/*
 * Main menu screen of the app: it opens the local SQLite database, loads the server connection
 * settings and last sync date into the shared datos holder, and shows a fragment whose buttons
 * lead to orders, queries, commissions and sync. The activity fills the static flags and the
 * static conn before the fragment reads them. The fragment then builds the next order code from
 * the latest pedido row of the logged-in user. The action bar menu starts a manual sync, opens
 * configuration or confirms exit back to login. onResume reloads the settings and date each time
 * the screen returns.
 */
package com.velvevan;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velvevan.datostemp.datos;
import com.velvevan.entidades.FechaSync;
import com.velvevan.provider.DatabaseHelper;
import com.velvevan.sync.BackgroundIntentService;
import com.velvevan.sync.SyncAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends AppCompatActivity{
    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Holds active_sync_a from the last configuracion row read by cargardatossync.
     */
    Integer activeSync;
    String fechaActual;
    /**
     * Static so the nested PlaceholderFragment can read them; cargardatossync sets them from the
     * configuracion row it reads.
     */
    static Boolean cfgGPS = false;
    static Boolean cfgComisiones = false;
    protected MainActivity activity;
    /**
     * Shared by the activity and the fragment's generarcodpedido, and replaced on every onCreate.
     */
    static DatabaseHelper conn;
    public static Activity self;
    private ProgressBar progressBar;
    private int progressStatus = 0;
    private Handler handler = new Handler();
    private ProgressDialog progress;
    /**
     * Row count of configuracion; the sync menu item refuses to run while it is zero or less.
     */
    static Integer dataExite;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must be created before anything below, because fechaSync, cargardatossync and the
        // fragment all read through it.
        conn = new DatabaseHelper(this, "fuerzam.db", null, 1);
        // Only on first creation: after a recreation the FragmentManager restores the fragment
        // itself, and adding it again would stack a second copy in the container.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container, new PlaceholderFragment()).commit();
        }

        iniActionBar();
        SyncAdapter.inicializarSyncAdapter(this);
        activity = this;
        fechaSync();
        // Clears the connection fields first, so that with no configuracion rows they stay
        // null instead of keeping values from an earlier load.
        datos.setProtocolo(null);
        datos.setIP(null);
        datos.setPuerto(null);
        cargardatossync();

    }



    /*************************************
     * Menu superior de la app(Action Bar)
     ************************************/

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.menu_principal, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        boolean retorno = true;
        switch (item.getItemId()) {
            case R.id.action_sync_a:
                // Sync is only allowed once at least one configuration row exists; otherwise the
                // user is told to configure first.
                if (dataExite <= 0)
                {
                    Toast.makeText(this, "Configure para sincronizar", Toast.LENGTH_SHORT).show();
                }else{
                    Syncronizar();
                }
                break;
            case R.id.action_config:
                // Any open progress dialog is closed before leaving, so it is not left attached to
                // a finishing activity.
                DialogUtils.cerrarProgressDialog(this);
                Config();
                break;
            case R.id.action_exit:
                Logout();
                break;
            case R.id.action_inicio:
                DialogUtils.cerrarProgressDialog(this);
                Menu();
                break;

            // Home: goes back and then finishAffinity also finishes the activities below this one
            // in the task.
            case android.R.id.home:
                DialogUtils.cerrarProgressDialog(this);
                super.onBackPressed();
                finishAffinity();
                break;

            default:
                retorno = super.onOptionsItemSelected(item);
                break;
                }
        return retorno;
    }



    /**
     * Shows the launcher icon and title in the support action bar with the primary colour; it does
     * nothing if the theme gives no action bar.
     */
    private void iniActionBar(){
        ActionBar aBar=getSupportActionBar();
        if(aBar!=null)
        {
            aBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME);
            aBar.setIcon(R.mipmap.ic_launcher);
            aBar.setDisplayShowTitleEnabled(true);
            aBar.setBackgroundDrawable(getResources().getDrawable(R.color.colorPrimary));

        }
    }

    /**
     * Copies the sync date from the sincronizacion table into datos; with several rows the last
     * one read wins, and with none datos keeps its earlier value.
     */
    private void fechaSync(){
        SQLiteDatabase dbFecha = conn.getReadableDatabase();
        try {
            Cursor cursorFecha = dbFecha.rawQuery("SELECT * FROM sincronizacion", null);

            while (cursorFecha.moveToNext()) {
                FechaSync fechasync = new FechaSync();
                fechasync.setIdFecha(cursorFecha.getString(0));
                fechasync.setFechaSyn(cursorFecha.getString(1));

                datos.setFecha_sync(fechasync.getFechaSyn());
            }
            cursorFecha.close();

        }catch (SQLException e){
            Log.e(TAG,e.getMessage());
        }
        dbFecha.close();
    }

    /**
     * Schedules BackgroundIntentService to run repeatedly through AlarmManager.
     */
    public void syncperiodicamente(Context context) {
         // 300000 ms is a 5 minute interval.
         int repeteTime = 300000;

        Intent i = new Intent(context, BackgroundIntentService.class);
        // FLAG_CANCEL_CURRENT with request code 1 replaces any earlier pending intent, so repeated
        // calls leave a single alarm.
        PendingIntent pi = PendingIntent.getService(context, 1, i, PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC fires on wall-clock time without waking the device, the first run is due now, and
        // inexact repeating lets the system batch the runs.
        am.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis(), repeteTime, pi);
    }



    /*****************************************************************************************
     ****************************Fragment principal*******************************************
     ***************************************************************************************/
    public static class PlaceholderFragment extends Fragment
            implements View.OnClickListener{

        String CodPedido;
        Button btnGenerar,btnConsulta,btnComisiones,btnSync;

        public PlaceholderFragment(){

        }

        /**
         * Builds the menu view: it hides the commissions button when disabled, shows the user and
         * the sync date from datos, and computes the next order code before wiring the buttons.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
            View rootview = inflater.inflate(R.layout.fragment_main,container,false);
            TextView txt_user = (TextView) rootview.findViewById(R.id.textView_usuario);
            TextView txt_sync = (TextView) rootview.findViewById(R.id.textView_fecha_act);
            btnGenerar = (Button)rootview.findViewById(R.id.btn_generar);
            btnConsulta = (Button)rootview.findViewById(R.id.btn_consulta);
            btnComisiones = (Button)rootview.findViewById(R.id.btn_comisiones);
            btnSync = (Button)rootview.findViewById(R.id.btn_sync);

                // The commit in onCreate is asynchronous, so by the time this view is built
                // cargardatossync has already set the flag.
                if (cfgComisiones == false){btnComisiones.setVisibility(View.GONE);}


                if (datos.getLogin_user() != null) {
                    txt_user.setText(datos.getLogin_user());
                }
                if( !" ".equals(datos.getFecha_sync())) {
                    txt_sync.setText(datos.getFecha_sync());
                }


            // Any failure while building the order code sends the user back to LoginActivity, and
            // the menu is closed.
            try {
                generarcodpedido();
            }catch (Exception e) {
                Log.e(TAG,"Error al generar CodPedido. " + e.getMessage());
                startActivity(new Intent(getActivity(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                getActivity().finish();
            }


            btnGenerar.setOnClickListener(this);
            btnConsulta.setOnClickListener(this);
            btnComisiones.setOnClickListener(this);
            btnSync.setOnClickListener(this);

            return rootview;
        }

        /**
         * Builds the next order code as the user id followed by a 5-digit sequence, taken from the
         * highest stored codigo of that user. Example: with id V12 and a latest code V1200007, the
         * suffix 00007 becomes 7, then 8, which formats to 00008, giving V1200008. With no
         * previous order the sequence starts at 00001.
         */
        private void generarcodpedido() {
         SQLiteDatabase db1 = conn.getReadableDatabase();
            try{
                String resultado = "";
                Cursor cPedidos = db1.rawQuery("SELECT codigo FROM pedido WHERE cod_usuario = ? ORDER BY codigo DESC LIMIT 1",
                        new String[]{String.valueOf(datos.getId_login_user())});

                while (cPedidos.moveToNext()) {
                    resultado = cPedidos.getString(0);
                }
                cPedidos.close();
                // The id length tells where the numeric suffix starts inside the stored code.
                int cantidadcaract = datos.getId_login_user().length();


                if (resultado == null){
                    Toast.makeText(getActivity(), "Error al obtener algunos datos. Actualizando espere un momento por favor",
                                                                                                    Toast.LENGTH_SHORT).show();
                    SyncAdapter.sincronizarAhora(getActivity(), false, 0);

                }
                // An empty user id triggers an immediate sync to fetch the missing data, but the
                // code is still built.
                if (cantidadcaract == 0){
                    Toast.makeText(getActivity(), "Error al obtener algunos datos. Actualizando espere un momento por favor",
                                                                                                    Toast.LENGTH_SHORT).show();
                    SyncAdapter.sincronizarAhora(getActivity(), false, 0);

                }

                if (resultado== ""){
                    CodPedido = "00001";

                }else{

                    // A suffix that is not numeric makes parseInt throw, and onCreateView then
                    // returns to login.
                    String cod_secuencia = resultado.substring(cantidadcaract);
                    Integer consecutivo = Integer.parseInt(cod_secuencia);
                    Integer secuenciagen = consecutivo + 1;
                    String secuenciafull =  String.valueOf(String.format("%05d", secuenciagen));
                    CodPedido = String.valueOf(secuenciafull);

                }
                    // The finished code is stored in datos for the order screens to use.
                    datos.setCodPedido(datos.getId_login_user().concat(CodPedido));

            }catch (SQLException e){
                Log.e(TAG,e.getMessage());
            }finally {
                db1.close();
            }

        }

        @Override
        public void onClick (View view) {
            // Every button first closes any open progress dialog, then opens its screen and
            // finishes this activity.
            DialogUtils.cerrarProgressDialog(getActivity());

        switch (view.getId()) {

            case R.id.btn_generar:
                Intent generar = new Intent(getActivity(), ClienteActivity.class);
                getActivity().startActivity(generar);
                getActivity().finish();

                break;

            case R.id.btn_consulta:
                Intent consulta = new Intent(getActivity(), FiltroDPedidosActivity.class);
                getActivity().startActivity(consulta);
                getActivity().finish();
                break;

            case R.id.btn_comisiones:
                // Checked again on click because the flag may be read before the button was
                // hidden.
                if (cfgComisiones == true){
                    Intent comisiones = new Intent(getActivity(), FiltroDComisionesActivity.class);
                    getActivity().startActivity(comisiones);
                    getActivity().finish();
                }else {
                    btnComisiones.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Comisiones Deshabilitadas", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.btn_sync:
                Intent sync = new Intent(getActivity(), SyncActivity.class);
                getActivity().startActivity(sync);
                getActivity().finish();
                break;
            default:
                break;
            }
        }




    }



    /**
     * Manual sync: it reloads the settings first so the latest server address is used, resets the
     * error count, marks the sync as "all" and shows the progress dialog.
     */
    public void Syncronizar() {

        cargardatossync();

        datos.setErrorSync(0);
        datos.setIniciarSync("all");
        SyncAdapter.iniciarProgressDialog(this, "Actualizando datos desde el servidor", "Por favor espere mientras se sincroniza...");

                // Asks for a sync now with true, then posts a second request with false 3000 ms
                // later on the main thread.
                SyncAdapter.sincronizarAhora(this, true, 0);

                Handler mHandler = new Handler();

                 mHandler.postDelayed(new Runnable() {
                     @Override
                     public void run() {

                         SyncAdapter.sincronizarAhora(MainActivity.this, false, 0);

                     }
                 }, 3000);
    }

    /**
     * Shows a cancelable, indeterminate horizontal progress dialog and starts a background thread
     * that steps its progress value.
     */
    private void progressdialog(){

        progress = new ProgressDialog(this);
        progress.setMessage("Actualizando datos desde el servidor");
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setIndeterminate(true);
        progress.setCancelable(true);
        progress.setProgress(0);
        progress.show();

        final int totalProgressTime = 12000;

        Thread t = new Thread() {
            public void run() {
                for (int jumpTime = 0; jumpTime < totalProgressTime; jumpTime++) {
                    try {
                        sleep(12000);
                        progress.setProgress(jumpTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

        };
        t.start();
    }

    /**
     * Stores the current time, formatted as day-month-year and 12-hour time with AM/PM, as a
     * sincronizacion row with id 1.
     */
    public void guardarfecha(){
        Date date = new Date();
        SimpleDateFormat currendate = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
        fechaActual = String.valueOf(currendate.format(date));

        SQLiteDatabase dbfecha = conn.getWritableDatabase();

        try {

            // The row is committed only if setTransactionSuccessful is reached; on an SQLException
            // endTransaction rolls it back.
            dbfecha.beginTransaction();

            String fecha = "INSERT INTO sincronizacion ( id_sincronizacion" +
                    ",fecha)" +
                    " VALUES (1, '" + fechaActual + "')";


            dbfecha.execSQL(fecha);

            dbfecha.setTransactionSuccessful();

        }catch (SQLException e){
            Log.e(TAG,e.getMessage());
            Toast.makeText(this, "Error al insertar registro", Toast.LENGTH_SHORT).show();
        }
        finally {
            dbfecha.endTransaction();
        }
        dbfecha.close();
    }


    /**
     * Loads the configuracion table into datos and the fields: the row count, active_sync_a and
     * the full settings. With several rows the last one read wins.
     */
    public  void cargardatossync(){
        SQLiteDatabase db = conn.getReadableDatabase();
        try{
            Cursor cdata = db.rawQuery("SELECT COUNT(*) FROM configuracion", null);

            while (cdata.moveToNext()) {
                dataExite = cdata.getInt(0);
            }
            cdata.close();

            Cursor datasynca = db.rawQuery("SELECT active_sync_a FROM configuracion", null);

            while (datasynca.moveToNext()) {
                activeSync = datasynca.getInt(0);
            }
            datasynca.close();

            Cursor cursor = db.rawQuery("SELECT * FROM configuracion", null);

            while (cursor.moveToNext()) {

                datos.setProtocolo(cursor.getString(1));

                // Column 7 picks which address pair to use: 0 selects IP and port from columns 2
                // and 3, any other value selects columns 4 and 5.
                if(cursor.getInt(7) == 0) {
                    datos.setIP(cursor.getString(2));
                    datos.setPuerto(String.valueOf(cursor.getInt(3)));
                }else{
                    datos.setIP(cursor.getString(4));
                    datos.setPuerto(String.valueOf(cursor.getInt(5)));
                }
                datos.setBD(cursor.getString(6));
                datos.setCodUsuario(cursor.getString(9));
                // Columns 10 and 11 equal to 1 turn on GPS and commissions; other values turn them off.
                cfgGPS = cursor.getInt(10) == 1;
                cfgComisiones = cursor.getInt(11) == 1;

                Log.i(TAG,"Protocolo: " + datos.getProtocolo() + " IP: " + datos.getIP() + " Puerto: " + datos.getPuerto() + " BD: " + datos.getBD());

            }
            cursor.close();

        }catch (SQLException e){
            Log.e(TAG,e.getMessage());
        }
        db.close();
    }

    /**
     * Restarts this screen by launching a fresh instance and finishing the current one.
     */
    private void actualizaract(){
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();
    }


    /**
     * Opens ConfigActivity and finishes this screen; the menu is rebuilt when it is launched
     * again.
     */
    public void Config() {

        Intent i = new Intent(this, ConfigActivity.class);
        startActivity(i);
        finish();
    }


    public void Menu() {

    }


    /**
     * Exit from the menu and the back key both go through the same confirmation dialog.
     */
    public void Logout() {
        confirmExit().show();
    }

    public void onBackPressed() {
        confirmExit().show();
    }

    /**
     * Yes closes any progress dialog and returns to LoginActivity with CLEAR_TOP and SINGLE_TOP,
     * so the activities above it are removed. No just lets the dialog dismiss.
     */
    private Dialog confirmExit() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(this.getString(R.string.confirm_exit))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        DialogUtils.cerrarProgressDialog(MainActivity.this);
                        startActivity(new Intent(getBaseContext(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        finish();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        return;
                    }
                });
        return alertDialog.create();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static activity reference so it does not hold on to a destroyed screen.
        self = null;
    }

    /**
     * Runs on every return to the foreground, so changes made in the configuration or sync screens
     * show up; on first launch it repeats what onCreate already loaded.
     */
    @Override
    public void onResume() {
        super.onResume();
        cargardatossync();
        fechaSync();
    }
}
