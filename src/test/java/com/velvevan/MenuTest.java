/*
 * Tests the menu for a logged-in seller. The commissions button follows select_comisiones in the
 * configuracion table, and the menu buttons and the sync screen open their screens. Syncing
 * updates the shown date and the next order code, and exiting asks for confirmation and returns to
 * login. A second test shows that the demo settings screen has all its controls disabled and
 * refuses to save. Settings are changed by writing fuerzam.db directly and then building a fresh
 * MainActivity.
 */
package com.velvevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import com.velvevan.datostemp.datos;
import com.velvevan.provider.DatabaseHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class MenuTest extends PruebaBase {

    @Test
    public void elMenuMuestraLaSincronizacionYElSiguientePedidoYAbreSusPantallas() throws Exception {
        MainActivity main = entrar("3", "mgomez", "5678");
        // getCodPedido is read statically through datos, so the code carries across screens; right
        // after login it is 300001.
        assertEquals("300001", datos.getCodPedido());
        // The demo settings row stores select_comisiones as 0, so the button starts hidden.
        assertEquals(View.GONE, main.findViewById(R.id.btn_comisiones).getVisibility());
        // Commissions turned on and then off again in the settings row: the menu follows both.
        assertEquals(View.VISIBLE, menuConComisiones(main, "1").findViewById(R.id.btn_comisiones).getVisibility());
        assertEquals(View.GONE, menuConComisiones(main, "0").findViewById(R.id.btn_comisiones).getVisibility());

        sincronizarDesdeMenu(main);

        main.findViewById(R.id.btn_generar).performClick();
        // getNextStartedActivity hands out started intents one at a time, so each click is checked
        // before the next one.
        assertEquals(ClienteActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.btn_consulta).performClick();
        assertEquals(FiltroDPedidosActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.btn_sync).performClick();
        SyncActivity sync = siguiente(main, SyncActivity.class);
        // Back on the sync screen starts a new MainActivity, and the checks below run on that new
        // menu.
        sync.onBackPressed();
        MainActivity menu = siguiente(sync, MainActivity.class);
        String fecha = fechaGuardada(menu);
        assertNotNull(fecha);
        // The date label must show exactly the last fecha stored in sincronizacion.
        assertEquals("María Gómez " + fecha, texto(menu, R.id.textView_usuario) + " " + texto(menu, R.id.textView_fecha_act));
        // After these syncs, the next order code reads 300003, two past the 300001 seen at login.
        assertEquals("300003", datos.getCodPedido());

        shadowOf(menu).clickMenuItem(R.id.action_exit);
        // The exit item only asks. The positive button confirms, and only then is LoginActivity
        // started.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperar();
        assertEquals(LoginActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laConfiguracionDemoSeMuestraBloqueadaYNoSeGuarda() throws Exception {
        MainActivity main = entrar("3", "mgomez", "5678");
        shadowOf(main).clickMenuItem(R.id.action_config);
        ConfigActivity config = siguiente(main, ConfigActivity.class);
        assertEquals("http sync-server.example 8585", texto(config, R.id.editText_protocolo) + " "
                + texto(config, R.id.editText_dir_serv_ext) + " " + texto(config, R.id.editText_port_serv));
        // stored: external address (select_sync 0), automatic sync 1, GPS 1, commissions 0
        int[] ids = {R.id.switch1, R.id.switch2, R.id.switchGPS, R.id.switchComisiones, R.id.editText_protocolo,
                R.id.editText_dir_serv_ext, R.id.editText_port_serv, R.id.editText_dir_serv_loc, R.id.editText_port_serv_loc};
        String marcados = "";
        for (int i = 0; i < ids.length; i++) {
            // All nine views, switches and text fields alike, must be disabled.
            assertFalse(config.findViewById(ids[i]).isEnabled());
            if (i < 4) {
                // Only the first four ids are CompoundButtons. Each checked state is followed by a
                // space, so the expected string ends in one.
                marcados += ((CompoundButton) config.findViewById(ids[i])).isChecked() + " ";
            }
        }
        assertEquals("true true true false ", marcados);

        config.Encriptacion();
        // The encryption and GPS tools still open while the settings themselves are locked.
        assertEquals(EncriptacionActivity.class.getName(), shadowOf(config).getNextStartedActivity().getComponent().getClassName());
        config.GPS();
        assertEquals(GPSActivity.class.getName(), shadowOf(config).getNextStartedActivity().getComponent().getClassName());

        shadowOf(config).clickMenuItem(R.id.action_save);
        assertEquals("No se puede configurar. Esta es una DEMO.", ShadowToast.getTextOfLatestToast());
        // The menu appears only after the main looper is run two seconds forward, past the toast;
        // before that, no intent would be found.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(config).getNextStartedActivity().getComponent().getClassName());
    }


    /** Stores select_comisiones in the settings row, as ConfigActivity's Save does, and opens the menu again. */
    private static MainActivity menuConComisiones(Activity a, String valor) {
        ContentValues v = new ContentValues();
        v.put("select_comisiones", valor);
        SQLiteDatabase db = new DatabaseHelper(a, "fuerzam.db", null, 1).getWritableDatabase();
        // Only the row with id_config '1' changes. The database is closed before the new menu is
        // built and reads the value.
        db.update("configuracion", v, "id_config='1'", null);
        db.close();
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        esperar();
        return menu;
    }

    /** The last date the sync recorded in the sincronizacion table. */
    private static String fechaGuardada(Activity a) {
        SQLiteDatabase db = new DatabaseHelper(a, "fuerzam.db", null, 1).getReadableDatabase();
        Cursor c = db.rawQuery("SELECT fecha FROM sincronizacion", null);
        // moveToLast is false on an empty table, which gives null; the caller's assertNotNull
        // rejects that.
        String fecha = c.moveToLast() ? c.getString(0) : null;
        c.close();
        db.close();
        return fecha;
    }
}
