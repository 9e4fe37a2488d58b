/*
 * Shows a long-lasting toast and colors its text red by finding the standard message TextView
 * inside the toast's view, then returns the toast already shown.
 */
package com.velvevan.utilidades;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

public class Mensajes {

    private static final String TAG = Mensajes.class.getSimpleName();

    public static Toast MensajeError(Context context, String mensaje){
        Toast toast = Toast.makeText(context, mensaje, Toast.LENGTH_LONG);
        TextView textView = (TextView) toast.getView().findViewById(android.R.id.message);
        textView.setTextColor(Color.RED);
        toast.show();
        return toast;
    }
}
