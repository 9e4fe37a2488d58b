package com.velvevan;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * A phone's Toast.makeText (for the app's target SDK) gives the toast a view holding the message,
 * which the app colours; Robolectric's gives none. This shadow adds that view.
 */
@Implements(Toast.class)
public class SombraToast extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        TextView mensaje = new TextView(context);
        mensaje.setId(android.R.id.message);
        mensaje.setText(text);
        toast.setView(mensaje);
        return toast;
    }
}
