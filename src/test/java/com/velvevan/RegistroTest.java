/*
 * Drives the seller registration screen reached from the login screen. Empty fields are refused,
 * and a valid code and user register the seller through one sync request to the server. The login
 * that follows welcomes the seller and opens SyncBackActivity. The second test covers an unknown
 * user, which datos counts as a sync error, and a server that is down.
 */
package com.velvevan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velvevan.datostemp.datos;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class RegistroTest extends PruebaBase {

    @Test
    public void registraAlVendedorYLuegoEntra() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.txt_registrar).performClick();
        RegistroActivity registro = siguiente(login, RegistroActivity.class);

        // Nothing is typed yet, so both fields are missing.
        registro.findViewById(R.id.button_send).performClick();
        assertEquals("Rellene los campos para continuar", ShadowToast.getTextOfLatestToast());

        escribir(registro, R.id.editText_id, "3");
        escribir(registro, R.id.editText_usuario, "mgomez");
        registro.findViewById(R.id.button_send).performClick();
        // Advances the main looper 3 s so the delayed work after send has run before sincronizar
        // looks for requests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Registration makes exactly one sync request.
        assertEquals(1, sincronizar());

        escribir(login, R.id.editText_vendedor, "mgomez");
        escribir(login, R.id.editText_password, "5678");
        login.findViewById(R.id.button_ingresar).performClick();
        assertEquals("Bienvenido usuario María Gómez", ShadowToast.getTextOfLatestToast());
        assertEquals(SyncBackActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void losErroresDelRegistroSeAvisanYSeCuentan() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The second register link opens the same RegistroActivity.
        login.findViewById(R.id.txt_registrar2).performClick();
        RegistroActivity registro = siguiente(login, RegistroActivity.class);
        escribir(registro, R.id.editText_id, "3");
        // Only the code is filled, so the user field is flagged.
        registro.findViewById(R.id.button_send).performClick();
        assertEquals("Introduzca un Usuario válido", ShadowToast.getTextOfLatestToast());

        escribir(registro, R.id.editText_usuario, "otro");
        registro.findViewById(R.id.button_send).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        sincronizar();
        assertEquals("Usuario no registrado", ShadowToast.getTextOfLatestToast());
        // One failed registration leaves the error count at 1.
        assertEquals(1, (int) datos.getErrorSync());

        // With the server stopped, the sync cannot connect. A new server is started at the end, so
        // PruebaBase's detenerServidor has one to stop.
        servidor.detener();
        escribir(registro, R.id.editText_id, "3");
        escribir(registro, R.id.editText_usuario, "mgomez");
        registro.findViewById(R.id.button_send).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        sincronizar();
        assertEquals("No se pudo conectar con el servidor", ShadowToast.getTextOfLatestToast());
        servidor = com.velvevan.stubs.ServidorSync.iniciar();
    }
}
