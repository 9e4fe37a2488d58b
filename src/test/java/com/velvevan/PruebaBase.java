package com.velvevan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.velvevan.provider.ContractParaGastos;
import com.velvevan.stubs.ServidorSync;
import com.velvevan.sync.SyncAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.time.Duration;

/**
 * Runs the app under Robolectric with the stand-in sync server of stubs/ behind it, and plays the
 * Android sync manager: a sync request that a screen made is run through SyncAdapter.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PruebaBase {

    protected static ServidorSync servidor;
    private int atendidas;

    @Before
    public void iniciarServidor() throws Exception {
        servidor = ServidorSync.iniciar();
    }

    @After
    public void detenerServidor() {
        DialogUtils.cerrarProgressDialog(null);
        servidor.detener();
    }

    protected static void esperar() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs every sync request made since the last call, in order, as the sync manager would. */
    protected int sincronizar() throws Exception {
        Account cuenta = SyncAdapter.obtenerCuentaASincronizar(RuntimeEnvironment.getApplication());
        ShadowContentResolver.Status estado = ShadowContentResolver.getStatus(cuenta, ContractParaGastos.AUTORIDAD, true);
        int corridas = 0;
        while (atendidas < estado.syncRequests) {
            atendidas++;
            ejecutarSync(cuenta, estado.syncExtras);
            corridas++;
        }
        esperar();
        return corridas;
    }

    /** Runs SyncAdapter's sync on a worker thread, idling the main looper while it waits. */
    protected static void ejecutarSync(final Account cuenta, final Bundle extras) throws Exception {
        final SyncAdapter adapter = new SyncAdapter(RuntimeEnvironment.getApplication(), true);
        final ContentProviderClient cliente = RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient(ContractParaGastos.AUTORIDAD);
        Thread hilo = new Thread(new Runnable() {
            @Override
            public void run() {
                adapter.onPerformSync(cuenta, extras, ContractParaGastos.AUTORIDAD, cliente, new SyncResult());
            }
        });
        hilo.start();
        long limite = System.currentTimeMillis() + 60000;
        while (hilo.isAlive() && System.currentTimeMillis() < limite) {
            esperar();
            hilo.join(10);
        }
        assertEquals("the sync did not end", false, hilo.isAlive());
        esperar();
        cliente.close();
    }

    protected static void escribir(Activity a, int id, String texto) {
        ((EditText) a.findViewById(id)).setText(texto);
    }

    protected static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Registers the seller on this device (RegistroActivity, sync mode 4), logs in and follows
     * SyncBackActivity to MainActivity, as a person does.
     */
    protected MainActivity entrar(String codigo, String usuario, String clave) throws Exception {
        LoginActivity login = registrar(codigo, usuario);
        escribir(login, R.id.editText_vendedor, usuario);
        escribir(login, R.id.editText_password, clave);
        login.findViewById(R.id.button_ingresar).performClick();
        SyncBackActivity syncBack = siguiente(login, SyncBackActivity.class);
        Intent main = null;
        for (long limite = System.currentTimeMillis() + 5000; main == null && System.currentTimeMillis() < limite; ) {
            Thread.sleep(10);
            esperar();
            main = shadowOf(syncBack).getNextStartedActivity();
        }
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /** Opens the login screen and registers the seller on this device from it. */
    protected LoginActivity registrar(String codigo, String usuario) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.txt_registrar).performClick();
        RegistroActivity registro = siguiente(login, RegistroActivity.class);
        escribir(registro, R.id.editText_id, codigo);
        escribir(registro, R.id.editText_usuario, usuario);
        registro.findViewById(R.id.button_send).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        sincronizar();
        registro.finish();
        return login;
    }

    /** The main menu's full sync: it asks for an upload now and a download 3 s later. */
    protected void sincronizarDesdeMenu(MainActivity main) throws Exception {
        esperar();
        shadowOf(main).clickMenuItem(R.id.action_sync_a);
        sincronizar();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        sincronizar();
    }

    /** An order of seller 3 not yet sent, with one item, stored as PedidoGeneradoActivity stores them. */
    protected static void pedidoPendiente(String codigo, String cliente, String fecha) {
        ContentValues p = new ContentValues();
        p.put("codigo", codigo);
        p.put("cod_cliente", cliente);
        p.put("cod_usuario", "3");
        p.put("cod_estatus", 1);
        p.put("cod_tipo_pago", "2");
        p.put("fecha", fecha);
        p.put("hora", "11:00:00");
        p.put("total_pedido", "20.0");
        p.put("totalfull_pedido", "20.0");
        p.put("num_items", 1);
        p.put("pendiente_insercion", 1);
        RuntimeEnvironment.getApplication().getContentResolver().insert(ContractParaGastos.CONTENT_URI_PEDIDOS, p);
        ContentValues a = new ContentValues();
        a.put("cod_articulo", "1");
        a.put("cod_pedido", codigo);
        a.put("cantidad", "2");
        a.put("precio_p", "10.0");
        a.put("descuento", "0");
        a.put("preciofull_p", "10.0");
        a.put("pendiente_insercion", 1);
        RuntimeEnvironment.getApplication().getContentResolver().insert(ContractParaGastos.CONTENT_URI_ARTPEDIDO, a);
    }

    /** The activity that the given one started last, built and shown. */
    protected static <T extends Activity> T siguiente(Activity desde, Class<T> clase) {
        Intent intent = shadowOf(desde).getNextStartedActivity();
        assertEquals(clase.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(clase, intent).setup().get();
    }
}
