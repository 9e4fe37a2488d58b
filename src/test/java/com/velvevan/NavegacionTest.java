/*
 * Checks how screens leave. abrir builds a screen, and atras and arriba press back or the up
 * arrow. va then asserts that the screen is finishing and which activity, if any, it started.
 * salir handles screens that confirm before leaving: it answers "No" first and checks that nothing
 * happened, then answers "Sí". A null target means the screen only finishes and starts nothing.
 * PedidoGeneradoActivity, ConsultaActivity and the notification StatusActivity are built with
 * intent extras instead of through abrir.
 */
package com.velvevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.velvevan.datostemp.datos;
import com.velvevan.entidades.Pedidos;
import com.velvevan.provider.DatabaseHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


/** Back keys, up arrows and the confirm-exit dialogs of every screen. */
public class NavegacionTest extends PruebaBase {

    @Test
    public void elRegistroElMenuLaSyncYLaConfiguracionVuelvenOPreguntan() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.txt_registrar).performClick();
        RegistroActivity registro = siguiente(login, RegistroActivity.class);
        // On the registration screen, "Sí" only closes it and starts nothing.
        salir(registro, registro::onBackPressed, null);

        MainActivity main = entrar("3", "mgomez", "5678");
        // Back on the menu asks first, and "Sí" leads to LoginActivity.
        salir(main, main::onBackPressed, LoginActivity.class);

        SyncActivity sync = abrir(SyncActivity.class);
        salir(sync, () -> shadowOf(sync).clickMenuItem(R.id.action_exit), LoginActivity.class);
        // A fresh SyncActivity is built because salir already finished the first one, and va needs
        // a screen that finishes because of the up arrow.
        va(arriba(abrir(SyncActivity.class)), MainActivity.class);

        ConfigActivity config = abrir(ConfigActivity.class);
        salir(config, () -> shadowOf(config).clickMenuItem(R.id.action_exit), LoginActivity.class);
        va(atras(abrir(ConfigActivity.class)), MainActivity.class);
        // The encryption and GPS tools return to the settings screen that opens them.
        va(atras(abrir(EncriptacionActivity.class)), ConfigActivity.class);
        va(atras(abrir(GPSActivity.class)), ConfigActivity.class);
    }

    @Test
    public void lasPantallasDelPedidoVuelvenAlPasoAnteriorYPreguntanAntesDeSalir() throws Exception {
        entrar("3", "mgomez", "5678");
        ClienteActivity cliente = abrir(ClienteActivity.class);
        salir(cliente, () -> shadowOf(cliente).clickMenuItem(R.id.action_exit), LoginActivity.class);
        // Back and up on the client screen both lead to the menu, each checked on its own fresh
        // instance.
        va(atras(abrir(ClienteActivity.class)), MainActivity.class);
        va(arriba(abrir(ClienteActivity.class)), MainActivity.class);
        va(atras(abrir(ConsultClientActivity.class)), ClienteActivity.class);

        // the product list and the preview sit on the screen that opened them
        ProductActivity productos = abrir(ProductActivity.class);
        salir(productos, () -> shadowOf(productos).clickMenuItem(R.id.action_exit), LoginActivity.class);
        va(atras(abrir(ProductActivity.class)), null);
        va(arriba(abrir(ProductActivity.class)), null);
        va(atras(abrir(ConsultProductActivity.class)), ProductActivity.class);
        va(atras(abrir(ProductCantActivity.class)), ProductActivity.class);
        va(atras(abrir(ModProductActivity.class)), ProductActivity.class);

        PreviaPActivity previa = abrir(PreviaPActivity.class);
        salir(previa, () -> shadowOf(previa).clickMenuItem(R.id.action_exit), LoginActivity.class);
        va(atras(abrir(PreviaPActivity.class)), null);
        va(arriba(abrir(PreviaPActivity.class)), null);

        // The two totals arrive as strings, one with a decimal comma and one with a point; the
        // same intent builds both order screens.
        Intent total = new Intent().putExtra("totalpagar", "9,00").putExtra("totalfull", "10.0");
        PedidoGeneradoActivity generado = Robolectric.buildActivity(PedidoGeneradoActivity.class, total).setup().get();
        salir(generado, () -> shadowOf(generado).clickMenuItem(R.id.action_exit), LoginActivity.class);
        SQLiteDatabase db = new DatabaseHelper(generado, "fuerzam.db", null, 1).getWritableDatabase();
        // One selected product is inserted so that the zero count checked after back shows the
        // selection really was emptied.
        db.execSQL("INSERT INTO product_select (cod_articulo, cantidad) VALUES ('1', '1')");
        PedidoGeneradoActivity otro = Robolectric.buildActivity(PedidoGeneradoActivity.class, total).setup().get();
        // Back on the order screen toasts success and starts the menu.
        va(atras(otro), MainActivity.class);
        assertEquals("Pedido generado exitosamente", ShadowToast.getTextOfLatestToast());
        // as the menu does, back empties the selection and prepares the next code
        assertEquals("0 300003", DatabaseUtils.queryNumEntries(db, "product_select") + " " + datos.getCodPedido());
        db.close();
    }

    @Test
    public void lasConsultasVuelvenASuFiltroYLosFiltrosAlMenu() throws Exception {
        entrar("3", "mgomez", "5678");
        va(atras(abrir(FiltroDPedidosActivity.class)), MainActivity.class);
        va(atras(abrir(FiltroDComisionesActivity.class)), MainActivity.class);
        Intent filtro = new Intent().putExtra("fechaDesde", "").putExtra("fechahasta", "")
                .putExtra("cod_estado", "0").putExtra("estado", "Todos");
        va(atras(Robolectric.buildActivity(ConsultaActivity.class, filtro).setup().get()), FiltroDPedidosActivity.class);
        // an order's status screen opens even without its order, and goes back to the list
        va(atras(abrir(StatusActivity.class)), ConsultaActivity.class);
        // opened from the notifications, it returns to the screen below
        Pedidos pedido = new Pedidos("300001", "Abasto Central", "J-20000003", "2026-11-05 10:00", "27,00", 1, "Enviado", "1");
        // With pantalla set to "notificaciones", back starts nothing, unlike the plain
        // StatusActivity above, which started ConsultaActivity.
        Intent notificacion = new Intent().putExtra("pedido", pedido).putExtra("pantalla", "notificaciones");
        va(atras(Robolectric.buildActivity(StatusActivity.class, notificacion).setup().get()), null);
    }

    private static <T extends Activity> T abrir(Class<T> clase) {
        // setup takes the activity through create, start and resume, and esperar runs before the
        // activity is handed back.
        T a = Robolectric.buildActivity(clase).setup().get();
        esperar();
        return a;
    }

    private static Activity atras(Activity a) {
        a.onBackPressed();
        // Returns the same activity so that the call can nest inside va.
        return a;
    }

    private static Activity arriba(Activity a) {
        // android.R.id.home is the item that the action bar's up arrow sends.
        shadowOf(a).clickMenuItem(android.R.id.home);
        return a;
    }

    /** The screen closed and opened the given one (null: none, it returns to the one below). */
    private static void va(Activity a, Class<? extends Activity> clase) {
        esperar();
        // getNextStartedActivity removes the intent it returns and gives null when nothing was
        // started, which matches a null clase. Otherwise, class names are compared.
        Intent siguiente = shadowOf(a).getNextStartedActivity();
        assertEquals(clase == null ? null : clase.getName(), siguiente == null ? null : siguiente.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /** The confirm-exit dialog: "No" keeps the screen, "Sí" closes it and opens the given one. */
    private static void salir(Activity a, Runnable preguntar, Class<? extends Activity> clase) {
        preguntar.run();
        // getLatestAlertDialog picks the dialog that preguntar has just raised.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        esperar();
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        // The question is raised again because "No" dismissed the first dialog.
        preguntar.run();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        va(a, clase);
    }
}
