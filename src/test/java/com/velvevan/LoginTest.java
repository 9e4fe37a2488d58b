/*
 * Tests the login screen against the app's fuerzam.db. A valid seller reaches the menu with their
 * name shown, and the first launch writes the demo settings row. Each rejected login shows its own
 * toast, while the admin credentials open SyncBackActivity.
 */
package com.velvevan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.velvevan.provider.DatabaseHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends PruebaBase {

    @Test
    public void elVendedorEntraYVeSuNombre() throws Exception {
        MainActivity main = entrar("3", "mgomez", "5678");
        esperar();
        assertEquals("María Gómez", ((TextView) main.findViewById(R.id.textView_usuario)).getText().toString());
    }

    @Test
    public void laPrimeraAperturaGuardaLaConfiguracionDemo() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Opens the same database file the app uses, at version 1, to read what the login screen
        // stored.
        SQLiteDatabase db = new DatabaseHelper(login, "fuerzam.db", null, 1).getReadableDatabase();
        Cursor c = db.rawQuery("SELECT protocolo, direccionip_ext, port_ext, select_sync, active_sync_a, select_gps, select_comisiones FROM configuracion", null);
        c.moveToLast();
        // moveToLast reads the most recent row, and the seven columns are joined with spaces so
        // that one assertion checks the whole demo row.
        assertEquals("http sync-server.example 8585 0 1 1 0", c.getString(0) + " " + c.getString(1) + " " + c.getString(2)
                + " " + c.getInt(3) + " " + c.getInt(4) + " " + c.getInt(5) + " " + c.getInt(6));
        c.close();
        db.close();
    }

    @Test
    public void rechazaDatosErroneosUsuariosInactivosYNoVendedores() throws Exception {
        registrar("4", "pruiz");
        // Only the LoginActivity returned by the second registrar call is used for the attempts
        // below.
        LoginActivity login = registrar("1", "arojas");
        // Each attempt overwrites both fields before clicking, and each toast is checked before
        // the next click replaces it.
        escribir(login, R.id.editText_vendedor, "pruiz");
        escribir(login, R.id.editText_password, "0000");
        login.findViewById(R.id.button_ingresar).performClick();
        assertEquals("Este usuario se encuentra inactivo", ShadowToast.getTextOfLatestToast());
        escribir(login, R.id.editText_vendedor, "arojas");
        escribir(login, R.id.editText_password, "clave1");
        login.findViewById(R.id.button_ingresar).performClick();
        assertEquals("Solo se permite el acceso a Vendedores", ShadowToast.getTextOfLatestToast());
        escribir(login, R.id.editText_vendedor, "mgomez");
        escribir(login, R.id.editText_password, "clave-mala");
        login.findViewById(R.id.button_ingresar).performClick();
        assertEquals("Los datos ingresados son incorrectos", ShadowToast.getTextOfLatestToast());

        escribir(login, R.id.editText_vendedor, "admin");
        escribir(login, R.id.editText_password, "admin");
        login.findViewById(R.id.button_ingresar).performClick();
        // The admin/admin pair is accepted and starts SyncBackActivity, not the menu.
        assertEquals(SyncBackActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
