/*
 * Checks the sync paths against the ServidorSync server that PruebaBase starts. The main menu's
 * full sync uploads pending orders and, 3 s later, downloads the seller's data. Each SyncActivity
 * button syncs its own tables. A repeating alarm starts a background service that uploads, then
 * downloads. Orders are seeded with pedidoPendiente, and the helpers count provider rows, read one
 * idRemota, or find a server row by a field value.
 */
package com.velvevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.velvevan.datostemp.datos;
import com.velvevan.provider.ContractParaGastos;
import com.velvevan.sync.BackgroundIntentService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class SincronizacionTest extends PruebaBase {

    /**
     * Number of provider rows that match seleccion.
     */
    private static int contar(Uri uri, String seleccion) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, seleccion, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    /**
     * Reads idRemota from the first match and expects at least one matching row.
     */
    private static String idRemota(Uri uri, String seleccion) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, new String[]{"idRemota"}, seleccion, null, null);
        c.moveToFirst();
        String id = c.getString(0);
        c.close();
        return id;
    }

    /**
     * First server row whose campo equals valor, or null. A missing field reads as an empty
     * string.
     */
    private static JSONObject enServidor(String tabla, String campo, String valor) {
        for (JSONObject fila : servidor.tabla(tabla)) {
            if (fila.optString(campo).equals(valor)) {
                return fila;
            }
        }
        return null;
    }

    @Test
    public void laSincronizacionCompletaSubeLoPendienteYBajaLosDatosDelVendedor() throws Exception {
        MainActivity main = entrar("3", "mgomez", "5678");
        // A pending order for client 3, stored as the order screen stores them.
        pedidoPendiente("300010", "3", "2026-12-18");

        shadowOf(main).clickMenuItem(R.id.action_sync_a);
        // The menu's first request uploads. The order's idRemota becomes its code 300010. The
        // item's idRemota is the server's codigo for that row, used below to find it.
        assertEquals(1, sincronizar());
        String idPedido = idRemota(ContractParaGastos.CONTENT_URI_PEDIDOS, "codigo='300010'");
        assertEquals("300010", idPedido);
        String idArticulo = idRemota(ContractParaGastos.CONTENT_URI_ARTPEDIDO, "cod_pedido='300010'");
        assertEquals("2", enServidor("articulo_pedido", "codigo", idArticulo).getString("cantidad"));
        assertNotNull(enServidor("pedido", "codigo", "300010"));

        // Advancing 3 s brings the download request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, sincronizar());
        // mgomez (cod_profit P02) sees 2 of the 4 clients; every article and active or not payment type
        assertEquals(2, contar(ContractParaGastos.CONTENT_URI_CLIENTE, null));
        assertEquals(3, contar(ContractParaGastos.CONTENT_URI_ARTICULO, null));
        assertEquals(3, contar(ContractParaGastos.CONTENT_URI_TIPOPAGO, null));
        // the two seeded orders and the uploaded one, kept once
        assertEquals(3, contar(ContractParaGastos.CONTENT_URI_PEDIDOS, null));
        // The progress dialog is closed once the download ends.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // SyncActivity shows the sync date stored in datos.
        assertEquals(datos.getFecha_sync(), ((TextView) Robolectric.buildActivity(SyncActivity.class).setup().get()
                .findViewById(R.id.textView_fecha_act)).getText().toString());
    }

    @Test
    public void cadaBotonDeSyncActivitySincronizaSuParte() throws Exception {
        entrar("3", "mgomez", "5678");
        SyncActivity sync = Robolectric.buildActivity(SyncActivity.class).setup().get();

        // The client button downloads clients only, so articles stay at 0.
        sync.findViewById(R.id.btn_sync_client).performClick();
        sincronizar();
        assertEquals(2, contar(ContractParaGastos.CONTENT_URI_CLIENTE, null));
        assertEquals(0, contar(ContractParaGastos.CONTENT_URI_ARTICULO, null));

        sync.findViewById(R.id.btn_sync_product).performClick();
        sincronizar();
        assertEquals(3, contar(ContractParaGastos.CONTENT_URI_ARTICULO, null));
        // The product button also brings two product lines, but no orders yet.
        assertEquals(2, contar(ContractParaGastos.CONTENT_URI_LINEA, null));
        assertEquals(0, contar(ContractParaGastos.CONTENT_URI_PEDIDOS, null));

        pedidoPendiente("300011", "3", "2026-12-18");
        // The orders button uploads 300011, and further requests follow after 3 s and 7 s. Once
        // all have run, there are 3 orders and 2 status changes locally.
        sync.findViewById(R.id.btn_sync_pedidos).performClick();
        sincronizar();
        assertEquals("300011", idRemota(ContractParaGastos.CONTENT_URI_PEDIDOS, "codigo='300011'"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        sincronizar();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        sincronizar();
        assertEquals(3, contar(ContractParaGastos.CONTENT_URI_PEDIDOS, null));
        assertEquals(2, contar(ContractParaGastos.CONTENT_URI_CAMBIOSTATUS, null));
    }

    @Test
    public void laSincronizacionEnSegundoPlanoSubeYLuegoBaja() throws Exception {
        entrar("3", "mgomez", "5678");
        ShadowAlarmManager alarmas = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarma = alarmas.getNextScheduledAlarm();
        // The alarm repeats every 300000 ms.
        assertEquals(300000L, alarma.getIntervalMs());
        // The alarm's pending intent starts BackgroundIntentService.
        Intent servicio = shadowOf(alarma.operation).getSavedIntent();
        assertEquals(BackgroundIntentService.class.getName(), servicio.getComponent().getClassName());

        pedidoPendiente("300012", "3", "2026-12-18");
        // Runs the service by hand. Its request may appear only after the service's own work, so
        // sincronizar is polled for up to 5 s until it runs one.
        Robolectric.buildService(BackgroundIntentService.class, servicio).create().startCommand(0, 1);
        for (long limite = System.currentTimeMillis() + 5000; sincronizar() == 0 && System.currentTimeMillis() < limite; ) {
            Thread.sleep(10);
        }
        assertEquals("300012", idRemota(ContractParaGastos.CONTENT_URI_PEDIDOS, "codigo='300012'"));
        // Only the upload has run so far, so no clients are stored.
        assertEquals(0, contar(ContractParaGastos.CONTENT_URI_CLIENTE, null));
        // After 15 s the download request appears, and it brings seller 3's two clients.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(1, sincronizar());
        assertEquals(2, contar(ContractParaGastos.CONTENT_URI_CLIENTE, null));
    }
}
