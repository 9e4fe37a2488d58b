/*
 * Gives the framework the binder of one SyncAdapter shared across the process. onCreate builds it
 * under a lock the first time, and onBind returns it.
 */
package com.velvevan.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

//Servicio enlazado que entrega al sistema el binder del SyncAdapter.
public class SyncService extends Service {

    private static SyncAdapter syncAdapter = null;

    private static final Object bloqueo = new Object();

    @Override
    public void onCreate() {
        synchronized (bloqueo) {
            if (syncAdapter == null) {
                syncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }
}
