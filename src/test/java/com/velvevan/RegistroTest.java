package com.velvevan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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

        registro.findViewById(R.id.button_send).performClick();
        assertEquals("Rellene los campos para continuar", ShadowToast.getTextOfLatestToast());

        escribir(registro, R.id.editText_id, "3");
        escribir(registro, R.id.editText_usuario, "mgomez");
        registro.findViewById(R.id.button_send).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, sincronizar());

        escribir(login, R.id.editText_vendedor, "mgomez");
        escribir(login, R.id.editText_password, "5678");
        login.findViewById(R.id.button_ingresar).performClick();
        assertEquals("Bienvenido usuario María Gómez", ShadowToast.getTextOfLatestToast());
        assertEquals(SyncBackActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
