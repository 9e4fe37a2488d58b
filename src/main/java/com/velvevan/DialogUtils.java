/*
 * Keeps one shared ProgressDialog in a static field, so any activity can show a spinner and a
 * later call can close it, even from another activity. Each show call first cancels the auto-close
 * timer left by an earlier call. It then schedules a new five-minute auto-dismiss, closes any
 * dialog still showing, and builds a fresh dialog bound to the calling activity.
 * cerrarProgressDialog dismisses that same instance and clears the field.
 */
package com.velvevan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;

/**
 * Clase utilitaria de diálogos
 */
public class DialogUtils {

    /**
     * The only dialog reference; null means no dialog is open.
     */
    private static ProgressDialog m_Dialog;
    private static final String TAG = DialogUtils.class.getSimpleName();
    private static Toast toast;
    private static Timer mTimer = new Timer();
    private static Handler handler;

    /**
     * Mostrar dialog de progreso
     */
    public static ProgressDialog showProgressDialog(Activity context, String tx_Titulo, String tx_Mensaje) {

        String msg = "Se ha agotado el tiempo de espera. Por favor intente de nuevo";
        toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        TextView v = (TextView) toast.getView().findViewById(android.R.id.message);
        v.setTextColor(Color.CYAN);

        // Cierra el diálogo automáticamente a los 5 minutos
        if (handler != null) {
            // Drops the timer an earlier call scheduled, so it cannot dismiss the dialog built by
            // this call.
            handler.removeCallbacksAndMessages(null);
        }
        // A Handler created this way is tied to the calling thread's Looper, so this method must
        // be called from a thread that has one, normally the UI thread.
        handler = new Handler();
        // The delay of 300000 ms equals 5 × 60 × 1000, i.e. five minutes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(null != m_Dialog) {
                    m_Dialog.dismiss();
                    m_Dialog = null;
                }
            }
        }, 300000);

        if (null != m_Dialog && m_Dialog.isShowing()) {
            m_Dialog.dismiss();
            m_Dialog.cancel();
            m_Dialog = null;
        }

        if (null == m_Dialog) {
            m_Dialog = new ProgressDialog(context);
        }

        // A new dialog is always built here, so it belongs to the activity passed in rather than
        // to whichever activity made the previous one.
        m_Dialog = new ProgressDialog(context);
        m_Dialog.setTitle(tx_Titulo);
        m_Dialog.setMessage(tx_Mensaje);
        //set progress bar style
        m_Dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        //set cancelable
        m_Dialog.setCancelable(true);

        // Nothing is shown for a finishing activity, and a BadTokenException from a dead window is
        // only logged. In both cases the unshown dialog is still stored and returned.
        if (!context.isFinishing()) {
            try {

                m_Dialog.show();

            } catch (WindowManager.BadTokenException e) {
                Log.e(TAG, "WindowManagerBad: " + e.toString());
            }
        }

        return m_Dialog;

    }

    /***
     * Cerrar progressDialog
     */
    public static ProgressDialog cerrarProgressDialog(Activity context) {

        // On the normal path this returns null after the dismiss. It returns the old dialog only
        // when dismiss threw.
        if (null != m_Dialog) {

            try {

                m_Dialog.dismiss();
                m_Dialog = null;

            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }

        }

        return m_Dialog;

    }

}
