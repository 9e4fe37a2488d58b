/*
 * Starts the sync server, finds the launcher activity through the package manager instead of
 * naming it, builds that activity with its launch intent and renders its decor view into a PNG.
 * The server is stopped in finally, whether or not a step fails.
 */
package com.velvevan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.velvevan.stubs.ServidorSync;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start under Robolectric (README): starts the stand-in sync server, launches the
 * manifest's launcher activity as a phone would and saves what the screen shows as
 * target/pantalla.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IniciarApp {

    @Test
    public void iniciar() throws Exception {
        ServidorSync servidor = ServidorSync.iniciar();
        try {
            Intent lanzador = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.velvevan");
            // The first activity matching ACTION_MAIN and CATEGORY_LAUNCHER in the package is
            // taken; if there is no match, get(0) throws.
            String nombre = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(lanzador, 0).get(0).activityInfo.name;
            Activity activity = Robolectric.buildActivity(Class.forName(nombre).asSubclass(Activity.class),
                    lanzador.setClassName("com.velvevan", nombre)).setup().get();
            View decor = activity.getWindow().getDecorView();
            // The decor view has a size only after setup. Native graphics mode makes draw produce
            // real pixels.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The target directory must already exist, or FileOutputStream throws.
            try (FileOutputStream out = new FileOutputStream("target/pantalla.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } finally {
            servidor.detener();
        }
    }
}
