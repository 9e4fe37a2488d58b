package com.velvevan.sync;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;

import com.velvevan.datostemp.datos;
import com.velvevan.provider.DatabaseHelper;

import static com.velvevan.utilidades.UtilidadesRef.TABLA_CONFIG;

/**
 * IntentService runs onHandleIntent on a worker thread, one intent at a time, then stops itself
 * when the queue is empty.
 */
public class BackgroundIntentService extends IntentService {

    private static final String TAG = BackgroundIntentService.class.getSimpleName();
    DatabaseHelper conn;

    public static Activity self;

    public BackgroundIntentService() {
        super(BackgroundIntentService.class.getName());
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Log.d(this.getClass().getSimpleName(), "Iniciando tarea en segundo plano de actualización");

        // Must run first so the connection data in datos is filled before either sync request
        // below reads it.
        cargardatossync();

        // Set before the posted runnables run, so both sync calls see the "background" mode.
        datos.setIniciarSync("background");

        // Bound to the main looper so the posts still run after this worker thread finishes and
        // the service stops.
        Handler mHandler = new Handler(getMainLooper());

        // Post the code to the handler so it will be run on the mainLooper
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(this.getClass().getSimpleName(), "Tarea de segundo plano - Preparando registros para subir");
                // Upload pass (true) is queued at once; the download pass (false) waits 15000 ms
                // so the two do not overlap.
                SyncAdapter.sincronizarAhora(getApplicationContext(), true,0);

            }
        });
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(this.getClass().getSimpleName(), "Tarea de segundo plano - Preparando para descargar registros");
                SyncAdapter.sincronizarAhora(getApplicationContext(), false,0);
            }
        },15000);

    }


    public void cargardatossync(){

        //BD a utilizar
        conn = new DatabaseHelper(getApplicationContext(), "fuerzam.db", null, 1);

        //Abre la base de datos en modo lectura
        SQLiteDatabase db = conn.getReadableDatabase();

        try {

            // Columns are read by index, so they depend on the real column order of the table and
            // not on the names in CREAR_TABLA_CONFIG.
            Cursor cursor = db.rawQuery("SELECT * FROM " + TABLA_CONFIG, null);

            //te dice si hay otro registro para que lo puedas mostrar
            while (cursor.moveToNext()) {

                // Every row overwrites the same datos fields, so with several rows the last one
                // wins; with no rows datos keeps its old values.
                datos.setProtocolo(cursor.getString(1));

                //Si la columna 7 es 0 se usan la IP y el puerto de las columnas 2 y 3
                if (cursor.getInt(7) == 0) {

                    datos.setIP(cursor.getString(2));
                    datos.setPuerto(String.valueOf(cursor.getInt(3)));

                }
                //De lo contrario se usan la IP y el puerto de las columnas 4 y 5
                else {
                    datos.setIP(cursor.getString(4));
                    datos.setPuerto(String.valueOf(cursor.getInt(5)));
                }

                datos.setBD(cursor.getString(6));
                datos.setCodUsuario(cursor.getString(9));

                Log.i(TAG, "Protocolo: " + datos.getProtocolo() + " IP: " + datos.getIP() + " Puerto: " + datos.getPuerto() + " BD: " + datos.getBD());

            }
            cursor.close();

        } catch (SQLException e) {

            // Only SQLException is caught, and the cursor is not closed here; the database is
            // closed after the loop either way.
            Log.e(TAG, e.getMessage());
        }

        //cerrar bd
        db.close();



    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the static Activity reference when the service ends.
        self = null;

    }



}
