/*
 * Startup screen that loads the saved server configuration into datos, schedules a repeating
 * background sync when sync is configured and enabled, and then opens MainActivity after a Timer
 * delay. cargardatossync must run before the check in onCreate, because it sets dataExite and
 * activeSync. The AlarmManager and PendingIntent are kept in static fields so
 * cancelsyncperiodicamente can stop the alarm without an instance. The self field exposes the
 * current instance until onDestroy clears it.
 */
package com.velvevan;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.velvevan.datostemp.datos;
import com.velvevan.provider.DatabaseHelper;
import com.velvevan.sync.BackgroundIntentService;
import com.velvevan.utilidades.GPSTracker;

import java.util.Timer;
import java.util.TimerTask;

public class SyncBackActivity extends AppCompatActivity {
    /**
     * Passed to Timer.schedule, which reads it as milliseconds.
     */
    private static final long SPLASH_SCREEN_DELAY = 2;
    private static final String TAG = SyncBackActivity.class.getSimpleName();
    public static double latitude, longitude;
    public static Activity self;
    /**
     * Only countUbicacion has an initializer; activeSync stays null until cargardatossync reads a
     * row.
     */
    Integer activeSync, countUbicacion = 0;
    DatabaseHelper conn;
    static Integer dataExite;
    static AlarmManager manager;
    static PendingIntent pendingIntent;
    double latitud, longitud;
    GPSTracker gps;
    GPSTracker gpsTracker;

    //Variables necesarias para el uso del GPS
    GPSTracker gpsTracker2;
    private Location mLocation;
    LocationManager mlocManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation((ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
        // Must come before setContentView, since window features cannot be requested once the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_back);

        conn = new DatabaseHelper(this, "fuerzam.db", null, 1);
        self = this;
        cargardatossync();
        // The && evaluates activeSync only when dataExite counted at least one row, and in that
        // case the query loop has assigned it.
        if (dataExite > 0 && activeSync == 1) {
            syncperiodicamente(this);
        }

        // The task runs on the Timer's own thread, not the main thread, and starts MainActivity
        // without finishing this activity.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Intent mainIntent = new Intent().setClass(SyncBackActivity.this, MainActivity.class);
                startActivity(mainIntent);
            }
        };
        Timer timer = new Timer();
        timer.schedule(task, SPLASH_SCREEN_DELAY);
    }

    public void cargardatossync() {
        SQLiteDatabase db = conn.getReadableDatabase();
        try {
            Cursor data = db.rawQuery("SELECT COUNT(*) FROM configuracion", null);
            while (data.moveToNext()) {
                dataExite = data.getInt(0);
            }
            data.close();

            // The columns are named explicitly, so the indices below follow this list: select_sync
            // at index 2 chooses the _ext pair (3, 4) when it is 0 and the _loc pair (5, 6)
            // otherwise. The last row read wins.
            Cursor datasynca = db.rawQuery("SELECT active_sync_a,protocolo,select_sync,direccionip_ext,port_ext,direccionip_loc,port_loc,cod_usuario FROM configuracion", null);
            while (datasynca.moveToNext()) {
                //Configuracion General
                activeSync = datasynca.getInt(0);
                datos.setProtocolo(datasynca.getString(1));
                if (datasynca.getInt(2) == 0) {
                    datos.setIP(datasynca.getString(3));
                    datos.setPuerto(String.valueOf(datasynca.getInt(4)));
                } else {
                    datos.setIP(datasynca.getString(5));
                    datos.setPuerto(String.valueOf(datasynca.getInt(6)));
                }
                datos.setCodUsuario(datasynca.getString(7));
                // This query does not set datos' BD value, so the log shows whatever value datos
                // already held.
                Log.i(TAG, "Protocolo: " + datos.getProtocolo() + " IP: " + datos.getIP() + " Puerto: " + datos.getPuerto() + " BD: " + datos.getBD());
            }
            datasynca.close();

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        } catch (Exception n) {
            Log.e(TAG, n.getMessage());
        }
        db.close();
    }

    public void syncperiodicamente(Context context) {
        Intent newIntent = new Intent(context, BackgroundIntentService.class);
        // Stored in a static field with request code 1 and FLAG_CANCEL_CURRENT, so it matches
        // SyncActivity's scheduling and replaces any earlier PendingIntent from either activity.
        pendingIntent = PendingIntent.getService(context, 1, newIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Every five minutes
        manager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis(), 300000L, pendingIntent);
    }

    /**
     * Cancels through the static fields, which only syncperiodicamente sets; if that never ran,
     * manager is null and the exception is caught and logged, and the closing message is logged
     * either way.
     */
    public static void cancelsyncperiodicamente() {
        try {
            manager.cancel(pendingIntent);
        } catch (Exception e) {
            Log.i(TAG, "Error Cerrando Alarma: " + e.getMessage());
        }
        Log.i(TAG, "SyncAdapter: Cerrando Alarma");
    }

    /**
     * Schedules the same way with a 60000 ms interval, but keeps the alarm in local variables, so
     * cancelsyncperiodicamente cannot reach the alarm it sets.
     */
    public void syncperiodicamente_old(Context context) {
        Intent newIntent = new Intent(context, BackgroundIntentService.class);
        PendingIntent pendingIntent = PendingIntent.getService(context, 1, newIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Every minute
        manager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis(), 60000L, pendingIntent);
    }

    /**
     * Fills the public static latitude and longitude from GPSTracker and shows them in a toast.
     * When no location is available it shows the tracker's settings alert, and any exception is
     * only logged.
     */
    public void obtenerCoordenadas() {
        //obtienen coordenadas
        try {
            gps = new GPSTracker(this);
            if (gps.canGetLocation()) {
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
                Toast.makeText(this, latitude + " , " + longitude, Toast.LENGTH_SHORT).show();
            } else {
                gps.showSettingsAlert();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error GPS2: " + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static reference stops other classes from reaching a destroyed activity
        // through self.
        self = null;
    }
}
