/*
 * Tests the tool screens under Robolectric: the encryption screen opened from ConfigActivity, the
 * GPS screen, and SyncBackActivity's coordinate capture. Device state is faked through Robolectric
 * shadows before the screens that read it are built or called: build maker and model, location
 * permission, GPS provider and last known fix. Text is written and read with the PruebaBase
 * helpers escribir and texto, and siguiente takes the next screen from the one that started it.
 */
package com.velvevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

public class HerramientasTest extends PruebaBase {

    private static final String TEXTO = "Pedido de prueba 42";

    @Test
    public void encriptaYDesencriptaDeSusTresManerasYMuestraElDiaYElDispositivo() {
        // Maker and model are set before the activity is built. The header expects the maker
        // capitalised and followed by the model, so "acme" and "Z10" become "Acme Z10".
        ShadowBuild.setManufacturer("acme");
        ShadowBuild.setModel("Z10");
        ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        config.Encriptacion();
        EncriptacionActivity enc = siguiente(config, EncriptacionActivity.class);
        assertEquals("Acme Z10", texto(enc, R.id.textView11));

        escribir(enc, R.id.mainActivityEtPassword, "clave-de-prueba1");
        escribir(enc, R.id.mainActivityEtIV, "vector-inicial-1");
        // Each row pairs one encrypt button with its own decrypt button, so all three ways are
        // checked with the same password and vector.
        int[][] maneras = {{R.id.mainActivityBtEncriptar, R.id.mainActivityBtDesencritar},
                {R.id.mainActivityBtEncriptar2, R.id.mainActivityBtDesencriptar2},
                {R.id.mainActivityBtEncriptar3, R.id.mainActivityBtDesencriptar3}};
        for (int[] manera : maneras) {
            // The input is reset on every pass, because the previous pass left the ciphertext in
            // it.
            escribir(enc, R.id.mainActivityEtTexto, TEXTO);
            enc.findViewById(manera[0]).performClick();
            String cifrado = texto(enc, R.id.mainActivityTvTexto);
            assertNotEquals(TEXTO, cifrado);
            // The ciphertext shown is typed back as input, so decrypting must give TEXTO again;
            // this round trip proves that the two buttons match.
            escribir(enc, R.id.mainActivityEtTexto, cifrado);
            enc.findViewById(manera[1]).performClick();
            assertEquals(TEXTO, texto(enc, R.id.mainActivityTvTexto));
        }

        enc.findViewById(R.id.btnSnackbar).performClick();
        esperar();
        String[] dias = {"Lunes", "Martes", "Miercoles", "Jueves", "Viernes", "Sabado", "Domingo"};
        // getValue runs from 1 for Monday to 7 for Sunday, so subtracting 1 indexes dias. For
        // example, a Wednesday gives 3, then dias[2], "Miercoles".
        assertEquals("Hoy es : " + dias[LocalDate.now().getDayOfWeek().getValue() - 1],
                texto(enc, android.support.design.R.id.snackbar_text));

        // a model that already names the maker is shown alone
        ShadowBuild.setModel("acme Z20");
        assertEquals("Acme Z20", texto(Robolectric.buildActivity(EncriptacionActivity.class).setup().get(), R.id.textView11));
    }

    @Test
    public void laPantallaGPSMuestraLaPosicion() {
        ShadowLocationManager ubicacion = ubicacionPermitida();
        // The fix is stored before the screens are built; posicion supplies the 10.48 and -66.9
        // expected in the text.
        ubicacion.setLastKnownLocation(LocationManager.GPS_PROVIDER, posicion());
        ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        config.GPS();
        GPSActivity gps = siguiente(config, GPSActivity.class);
        assertEquals("Latitud: 10.48\nLongitud: -66.9", texto(gps, R.id.txt_ubicacion));
    }

    @Test
    public void sinPosicionMuestranElAvisoYConPosicionSyncBackLaGuarda() {
        ShadowLocationManager ubicacion = ubicacionPermitida();
        GPSActivity gps = Robolectric.buildActivity(GPSActivity.class).setup().get();
        // With permission but no last known fix, the GPS screen raises a dialog titled
        // "Configuración del GPS" and leaves the position text empty.
        AlertDialog aviso = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Configuración del GPS", shadowOf(aviso).getTitle().toString());
        assertEquals("", texto(gps, R.id.txt_ubicacion));

        SyncBackActivity back = Robolectric.buildActivity(SyncBackActivity.class).setup().get();
        back.obtenerCoordenadas();
        // assertNotSame proves that SyncBackActivity raised a dialog of its own instead of leaving
        // the GPS screen's dialog as the latest.
        assertNotSame(aviso, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Configuración del GPS", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // On the same activity, once a fix exists, the call toasts the pair and stores it in the
        // static latitude and longitude fields. The zero delta requires an exact match.
        ubicacion.setLastKnownLocation(LocationManager.GPS_PROVIDER, posicion());
        back.obtenerCoordenadas();
        assertEquals("10.48 , -66.9", ShadowToast.getTextOfLatestToast());
        assertEquals(10.48, SyncBackActivity.latitude, 0);
        assertEquals(-66.9, SyncBackActivity.longitude, 0);
    }

    /** Location permission granted and the GPS provider on, with no position yet. */
    private static ShadowLocationManager ubicacionPermitida() {
        Context app = RuntimeEnvironment.getApplication();
        // The permission is granted on the application, so every activity built afterwards sees
        // it. The provider is enabled on the shadow of the same LocationManager that
        // getSystemService returns.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager ubicacion = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        ubicacion.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return ubicacion;
    }

    private static Location posicion() {
        // A new Location is built on each call, tagged with the GPS provider it is stored under.
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(10.48);
        l.setLongitude(-66.9);
        return l;
    }
}
