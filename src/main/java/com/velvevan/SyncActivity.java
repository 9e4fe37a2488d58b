/*
 * Screen where the user starts a full sync or a sync of one table, and which shows the logged-in
 * user and the last sync date. On create and on resume, cargardatossync reads the configuracion
 * table into the shared static datos holder and into MainActivity.dataExite. Every sync entry
 * point checks dataExite first and shows a toast instead of syncing when no configuration row
 * exists. The sync work itself goes to SyncAdapter.sincronizarAhora, sometimes repeated through
 * Handler delays on the main thread, while SyncAdapter shows the progress dialog. The navigation
 * methods return to MainActivity or LoginActivity with CLEAR_TOP and SINGLE_TOP and then finish
 * this activity.
 */
package com.velvevan;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.velvevan.datostemp.datos;
import com.velvevan.provider.DatabaseHelper;
import com.velvevan.sync.BackgroundIntentService;
import com.velvevan.sync.SyncAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SyncActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = SyncActivity.class.getSimpleName();
    Button SyncClientes, SyncProductos, SyncPedidos;
    TextView txt_user, txt_sync;
    DatabaseHelper conn;
    String fechaActual;
    /**
     * Holds active_sync_a from the last configuracion row read, and stays null when the table is
     * empty.
     */
    Integer activeSync;
    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync);
        // Opens the local fuerzam.db at version 1; cargardatossync and guardarfecha both use this
        // helper, and each closes the database it obtains.
        conn = new DatabaseHelper(this, "fuerzam.db", null, 1);
        txt_user = (TextView) findViewById(R.id.textView_usuario);
        txt_sync = (TextView) findViewById(R.id.textView_fecha_act);

        SyncClientes = (Button) findViewById(R.id.btn_sync_client);
        SyncProductos = (Button) findViewById(R.id.btn_sync_product);
        SyncPedidos = (Button) findViewById(R.id.btn_sync_pedidos);

        if (datos.getLogin_user() != null) {
            txt_user.setText(datos.getLogin_user());
        }

        if (datos.getFecha_sync() != " ") {
            txt_sync.setText(datos.getFecha_sync());
        }

        iniActionBar();
        // cargarFechaSync sets txt_sync again from datos.fecha_sync, so that value is what the
        // screen ends up showing.
        cargarFechaSync();
        // Configuration must be loaded before the listeners are attached, because every click
        // handler tests MainActivity.dataExite, which this call sets.
        cargardatossync();
        SyncClientes.setOnClickListener(this);
        SyncProductos.setOnClickListener(this);
        SyncPedidos.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_sync, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true below, and unknown ids fall through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                DialogUtils.cerrarProgressDialog(this);
                onBackPressed();
                break;
            case R.id.action_inicio:
                DialogUtils.cerrarProgressDialog(this);
                Menu();
                break;
            case R.id.action_sync_a:
                // dataExite holds the row count of configuracion, so zero means no server settings
                // have been saved yet.
                if (MainActivity.dataExite <= 0) {
                    Toast.makeText(this, "Configure para sincronizar", Toast.LENGTH_SHORT).show();
                } else {
                    Syncronizar();
                }
                break;
            case R.id.action_exit:
                Logout();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void iniActionBar() {
        ActionBar aBar = getSupportActionBar();
        if (aBar != null) {
            aBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
            aBar.setDisplayShowTitleEnabled(true);
            aBar.setBackgroundDrawable(getResources().getDrawable(R.color.colorPrimary));
        }
    }

    private void cargarFechaSync() {
        txt_sync.setText(datos.fecha_sync);
    }

    public void syncperiodicamente(Context context) {
        Intent newIntent = new Intent(context, BackgroundIntentService.class);
        // Request code 1 with this service intent matches SyncBackActivity's scheduling, so
        // FLAG_CANCEL_CURRENT cancels any PendingIntent created there or by an earlier call before
        // the alarm is set around the new one.
        PendingIntent pendingIntent = PendingIntent.getService(context, 1, newIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC alarms use wall-clock time and do not wake the device; the first run is due now and
        // then about every 900000 ms (15 minutes), and the system may batch the exact moment.
        manager.setInexactRepeating (AlarmManager.RTC, System.currentTimeMillis(), AlarmManager.INTERVAL_FIFTEEN_MINUTES, pendingIntent);
    }

    /**
     * Runs three queries on configuracion: the row count goes to MainActivity.dataExite,
     * active_sync_a goes to activeSync, and the full rows go to datos. Each loop keeps only the
     * last row's values, so with several rows the last one wins; with no rows, dataExite becomes 0
     * and datos is left unchanged.
     */
    public void cargardatossync() {
        SQLiteDatabase db = conn.getReadableDatabase();
        try {
            Cursor data = db.rawQuery("SELECT COUNT(*) FROM configuracion", null);
            while (data.moveToNext()) {
                MainActivity.dataExite = data.getInt(0);
            }
            data.close();

            Cursor datasynca = db.rawQuery("SELECT active_sync_a FROM configuracion", null);
            while (datasynca.moveToNext()) {
                activeSync = datasynca.getInt(0);
            }
            datasynca.close();

            Cursor cursor = db.rawQuery("SELECT * FROM configuracion", null);
            while (cursor.moveToNext()) {

                datos.setProtocolo(cursor.getString(1));
                // Column 7 selects the address pair: 0 takes IP and port from columns 2 and 3, and
                // any other value takes them from columns 4 and 5. The port is stored as text, so
                // integer 8080 becomes "8080".
                if (cursor.getInt(7) == 0) {
                    datos.setIP(cursor.getString(2));
                    datos.setPuerto(String.valueOf(cursor.getInt(3)));
                } else {
                    datos.setIP(cursor.getString(4));
                    datos.setPuerto(String.valueOf(cursor.getInt(5)));
                }

                datos.setBD(cursor.getString(6));
                datos.setCodUsuario(cursor.getString(9));
                Log.i(TAG, "Protocolo: " + datos.getProtocolo() + " IP: " + datos.getIP() + " Puerto: " + datos.getPuerto() + " BD: " + datos.getBD());
            }
            cursor.close();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
        // Closed outside the try, so it also runs after a logged SQLException.
        db.close();
    }

    //SYNC PERSONALIZADA
    public void Syncronizar() {
        // Reloads the configuration first so datos and dataExite reflect settings changed since
        // the screen opened, then clears the error counter before the run starts.
        cargardatossync();
        datos.setErrorSync(0);
        SyncAdapter.iniciarProgressDialog(this, "Actualizando datos desde el servidor", "Por favor espere mientras se sincroniza...");
        // Immediate call with true and mode 0; the Runnable below repeats the call with false 3000
        // ms later on the main thread's Handler, so the true call is always issued first.
        SyncAdapter.sincronizarAhora(this, true,0);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                SyncAdapter.sincronizarAhora(SyncActivity.this, false,0);
            }
        }, 3000);
    }

    /**
     * Shows a horizontal dialog with datos.getMensajesync() and starts a worker thread that
     * advances it 200 times in 200 ms steps, about 40 seconds in all, with progress going from 0
     * to 199.
     */
    private void progressdialog() {
        progress = new ProgressDialog(this);
        progress.setMessage(datos.getMensajesync());
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setIndeterminate(true);
        progress.setProgress(0);
        progress.show();
        Thread t = new Thread() {
            @Override
            public void run() {
                int jumpTime = 0;
                while (jumpTime < 200) {
                    try {
                        sleep(200);
                        progress.setProgress(jumpTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    jumpTime++;
                }
            }
        };
        t.start();
    }

    /**
     * Records the current time in sincronizacion under id_sincronizacion 1, formatted
     * day-month-year with a 12-hour clock and an AM/PM marker.
     */
    public void guardarfecha(){
        Date date = new Date();
        SimpleDateFormat simpleDateFormat =  new SimpleDateFormat("dd-MM-yyyy hh:mm a");
        fechaActual = String.valueOf(simpleDateFormat.format(date));
        SQLiteDatabase db = conn.getWritableDatabase();
        String insert = "";
        try{
            // The insert is committed only if setTransactionSuccessful is reached; otherwise
            // endTransaction in finally rolls it back.
            db.beginTransaction();
            insert = "INSERT INTO sincronizacion ( id_sincronizacion,fecha) VALUES (1, '" + fechaActual + "')";
            db.execSQL(insert);
            db.setTransactionSuccessful();
            Toast.makeText(this, "Se ha sincronizado correctamente", Toast.LENGTH_SHORT).show();
        } catch (SQLException e) {
            Toast.makeText(this,"Error al insertar registro", Toast.LENGTH_SHORT).show();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    /**
     * Restarts this screen by launching a fresh instance and finishing the current one, which
     * reruns onCreate and reloads the labels.
     */
    private void actualizaract() {
        startActivity(new Intent(this,SyncActivity.class));
        finish();
    }

    public void Menu(){
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and removes the activities
        // above it instead of stacking a new copy; finish then drops this screen.
        startActivity(new Intent(getBaseContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    public void Logout(){confirmExit().show();}

    /**
     * Builds the logout confirmation: yes closes any progress dialog and returns to LoginActivity
     * with the same task flags used for MainActivity, and no only dismisses the dialog.
     */
    private Dialog confirmExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.confirm_exit))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        DialogUtils.cerrarProgressDialog(SyncActivity.this);
                        startActivity(new Intent(getBaseContext(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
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
    public void onClick(View view) {
        // All three buttons apply the same dataExite guard as the menu's sync item before starting
        // the sync for their table.
        switch (view.getId()){
            case R.id.btn_sync_client:
                if (MainActivity.dataExite <= 0) {
                    Toast.makeText(this, "Configure para sincronizar", Toast.LENGTH_SHORT).show();
                } else {
                    sync_clientes();
                }
                break;
            case R.id.btn_sync_product:
                if (MainActivity.dataExite <= 0) {
                    Toast.makeText(this, "Configure para sincronizar", Toast.LENGTH_SHORT).show();
                } else {
                    sync_productos();
                }
                break;
            case R.id.btn_sync_pedidos:
                if (MainActivity.dataExite <= 0) {
                    Toast.makeText(this, "Configure para sincronizar", Toast.LENGTH_SHORT).show();
                } else {
                    sync_pedidos();
                }
                break;
            default:
                break;
        }
    }

    private void sync_clientes() {

            // The table name is put in datos before sincronizarAhora is called, with mode 1 going
            // with clientes; the progress dialog opens after the call.
            datos.setIniciarSync("clientes");
            SyncAdapter.sincronizarAhora(this, false,1);
            SyncAdapter.iniciarProgressDialog(this, "Actualizando datos desde el servidor", "Por favor espere mientras se sincronizan los clientes");

    }

    private void sync_productos() {
        datos.setIniciarSync("productos");
        // Follows the same pattern as sync_clientes, with mode 2 for productos.
        SyncAdapter.sincronizarAhora(this, false,2);
        SyncAdapter.iniciarProgressDialog(this, "Actualizando datos desde el servidor", "Por favor espere mientras se sincronizan los productos");
    }

    private void cargarMetodoPago(){

    }

    private void sync_pedidos() {
        datos.setIniciarSync("pedidos");
        // Mode 3 runs with true four times: once now and three more times from Runnables that
        // share the 3000 ms delay on one Handler, so they run back to back in the order they were
        // posted.
        SyncAdapter.sincronizarAhora(this, true,3);
        Handler handlersubir = new Handler();
        handlersubir.postDelayed(new Runnable() {
            public void run() {
                SyncAdapter.sincronizarAhora(SyncActivity.this, true,3);
            }
        }, 3000);

        handlersubir.postDelayed(new Runnable() {
            public void run() {
                SyncAdapter.sincronizarAhora(SyncActivity.this, true,3);
            }
        }, 3000);

        handlersubir.postDelayed(new Runnable() {
            public void run() {
                SyncAdapter.sincronizarAhora(SyncActivity.this, true,3);
            }
        }, 3000);
        SyncAdapter.iniciarProgressDialog(this, "Actualizando datos desde el servidor", "Por favor espere mientras se sincronizan los pedidos");
        Handler handlerbajar = new Handler();
        // The single false call for mode 3 comes at 10000 ms, after all the true calls posted at
        // 3000 ms.
        handlerbajar.postDelayed(new Runnable() {
            public void run() {
                SyncAdapter.sincronizarAhora(SyncActivity.this, false,3);
            }
        }, 10000);
    }

    private void progressbar() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here keeps dataExite and datos current on return from another screen that may
        // have edited configuracion.
        cargardatossync();
    }

    @Override
    public void onBackPressed() {
        // Back always goes to MainActivity with the same flags as Menu, rather than to whatever
        // sits below this screen in the stack.
        startActivity(new Intent(getBaseContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
