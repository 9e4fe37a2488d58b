/*
 * Drives one sales order through the app's screens under Robolectric. It logs in and syncs, picks
 * a client and payment type, then adds, edits and removes products. It confirms the order, uploads
 * it, and checks both the local database and the server. Each screen is reached with siguiente,
 * which reads the intent the previous activity started and builds that activity, so steps must
 * follow the screen order. filas lays out a RecyclerView so tocar can click a row, and consulta
 * reads the app's SQLite file directly. A second test checks that seller 2 sees four clients.
 */
package com.velvevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.velvevan.datostemp.datos;
import com.velvevan.provider.DatabaseHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** J8 to J11: one order from the menu to its upload. */
public class PedidoTest extends PruebaBase {

    /**
     * Kept as one test because each step relies on state left by the step before: the static datos
     * holder, the product_select table and the running order code.
     */
    @Test
    public void unPedidoDeInicioAFin() throws Exception {
        datos.setRif_client(null); // a new app process holds no client yet
        // entrar registers and logs in seller 3. nuevoPedido then runs the menu sync, so the
        // client and product tables are filled before the order screen opens.
        ClienteActivity cliente = nuevoPedido(entrar("3", "mgomez", "5678"));
        Robolectric.buildActivity(ClienteActivity.class).setup().recreate(); // the phone turned before any fix
        // With no client chosen, the next action answers with a toast.
        shadowOf(cliente).clickMenuItem(R.id.action_next);
        assertEquals("Seleccione un cliente", ShadowToast.getTextOfLatestToast());
        // No location fix has reached this activity yet, so the client button shows the GPS toast
        // instead of opening the list.
        cliente.findViewById(R.id.btn_client).performClick();
        assertEquals("Para continuar es necesario el uso del GPS.", ShadowToast.getTextOfLatestToast());
        // elegirCliente sends a fix first, which lets the client button open the list.
        ConsultClientActivity clientes = elegirCliente(cliente);
        // After the sync, seller 3 has two clients.
        assertEquals(2, filas(clientes, R.id.recyclerClient).getAdapter().getItemCount());
        ((SearchView) clientes.findViewById(R.id.search)).setQuery("real", false);
        // The query leaves the wanted client as row 0, so clicking that row picks it.
        tocar(clientes, R.id.recyclerClient, 0);
        cliente = siguiente(clientes, ClienteActivity.class);
        assertEquals("Panadería Real J-20000004", texto(cliente, R.id.text_client) + " " + texto(cliente, R.id.text_rif));

        // A client is set, but the spinner still rests on its placeholder at position 0, so the
        // payment type is missing.
        shadowOf(cliente).clickMenuItem(R.id.action_next);
        assertEquals("Seleccione el tipo de pago", ShadowToast.getTextOfLatestToast());
        Spinner pagos = cliente.findViewById(R.id.spinner_met_pago);
        assertEquals(3, pagos.getCount()); // Seleccione, Contado, Crédito: Cheque is inactive
        pagos.setSelection(1); // "Contado - 10 % "
        // Lets the spinner's selection listener run on the main looper before the next click reads
        // it.
        esperar();
        cliente.onLocationChanged(ubicacion()); // the provider keeps sending fixes
        shadowOf(cliente).clickMenuItem(R.id.action_next);
        // siguiente asserts that the next started intent names ProductActivity.
        ProductActivity productos = siguiente(cliente, ProductActivity.class);
        // The click started only one activity.
        assertNull(shadowOf(cliente).getNextStartedActivity());
        // An empty product list is refused.
        shadowOf(productos).clickMenuItem(R.id.action_next);
        assertEquals("Seleccione al menos un producto", ShadowToast.getTextOfLatestToast());

        productos.findViewById(R.id.btn_product).performClick();
        ConsultProductActivity buscador = siguiente(productos, ConsultProductActivity.class);
        ((SearchView) buscador.findViewById(R.id.search)).setQuery("1", false);
        // the code and name of Agua Mineral 1L, the name of Arroz 1Kg: each product once
        assertEquals(2, filas(buscador, R.id.recyclerProduct).getAdapter().getItemCount());
        // Opens a new search from productos; "agua" leaves the water product as the first row.
        ProductCantActivity cantidad = elegirProducto(productos, "agua");
        assertEquals("9,00", texto(cantidad, R.id.txt_precio_product)); // 10.00 less Contado's 10 %
        // "05" is refused with the invalid-quantity toast.
        escribir(cantidad, R.id.editText_cant_product, "05");
        cantidad.findViewById(R.id.btn_agregar).performClick();
        assertEquals("Introduzca una cantidad válida", ShadowToast.getTextOfLatestToast());
        escribir(cantidad, R.id.editText_cant_product, "99999999999"); // more than an int holds
        cantidad.findViewById(R.id.btn_agregar).performClick();
        // The overflowing quantity starts no activity. Only that is checked here, not a toast.
        assertNull(shadowOf(cantidad).getNextStartedActivity());
        productos = agregar(cantidad, "3");
        // An empty quantity still adds rice. Its row later shows quantity 1, 1 x 22,50.
        productos = agregar(elegirProducto(productos, "arroz"), "");
        productos = agregar(elegirProducto(productos, "jugo"), "2");
        // Water is already listed, so a toast refuses it. ProductActivity is still started, and
        // the list keeps three rows.
        productos = agregar(elegirProducto(productos, "agua"), "1");
        assertEquals("Producto existente en lista.", ShadowToast.getTextOfLatestToast());
        // 3 x 9.00, 1 x 22.50 (25.00 less 10 %), 2 x 13.95 (15.50 less 10 %)
        assertEquals("3 27,00 1 22,50 2 27,90 ", lista(productos));

        // Selects row 0, the water line, because the modify button acts on the selected row.
        tocar(productos, R.id.id_list_product_select, 0);
        productos.findViewById(R.id.imgButton_mod_product).performClick();
        ModProductActivity modificar = siguiente(productos, ModProductActivity.class);
        // An empty quantity is refused here, unlike on the add screen, where it counted as 1.
        escribir(modificar, R.id.editText_cant_product, "");
        modificar.findViewById(R.id.btn_agregar).performClick();
        assertEquals("Introduzca una cantidad válida", ShadowToast.getTextOfLatestToast());
        // 4 replaces 3, so the water row becomes 4 x 9,00 = 36,00.
        escribir(modificar, R.id.editText_cant_product, "4");
        modificar.findViewById(R.id.btn_agregar).performClick();
        productos = siguiente(modificar, ProductActivity.class);
        // Row 2 is the juice line. Delete restarts ProductActivity, leaving water and rice.
        tocar(productos, R.id.id_list_product_select, 2);
        productos.findViewById(R.id.imgButton_del_product).performClick();
        productos = siguiente(productos, ProductActivity.class);
        assertEquals("4 36,00 1 22,50 ", lista(productos));

        shadowOf(productos).clickMenuItem(R.id.action_next);
        PreviaPActivity previa = siguiente(productos, PreviaPActivity.class);
        // full prices 4 x 10.00 + 1 x 25.00 = 65.00; 10 % of it is 6.50; 65.00 - 6.50 = 58.50
        assertEquals("2 | 10 % - 6,50 | 58,50", texto(previa, R.id.txt_num_items) + " | "
                + texto(previa, R.id.txt_descuento) + " | " + texto(previa, R.id.txt_tot_pagar));
        // Next opens an AlertDialog, and its positive button saves the order. esperar lets the
        // main looper finish before PedidoGeneradoActivity is read.
        shadowOf(previa).clickMenuItem(R.id.action_next);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperar();
        PedidoGeneradoActivity generado = siguiente(previa, PedidoGeneradoActivity.class);
        // the server's last order for seller 3 is 300002; IVA 16 % of 58.50 = 9.36; 58.50 + 9.36 = 67.86
        assertEquals("300003 | 58,50 | 9,36 | 67,86", texto(generado, R.id.txt_cod_pedido) + " | "
                + texto(generado, R.id.txt_subtotal) + " | " + texto(generado, R.id.txt_iva) + " | "
                + texto(generado, R.id.txt_tot_pagar));
        // Local order row: client 4, payment type 1, discounted total 58.5, full total 65.0 and 2
        // items.
        assertEquals("4 1 58.5 65.0 2", consulta(generado, "SELECT cod_cliente, cod_tipo_pago, total_pedido,"
                + " totalfull_pedido, num_items FROM pedido WHERE codigo = '300003'"));
        // One row per item, holding quantity, discounted unit price and full unit price: water 4 x
        // 9.0 (full 10.0), rice 1 x 22.5 (full 25.0).
        assertEquals("1 4 9.0 10.0; 2 1 22.5 25.0", consulta(generado,
                "SELECT cod_articulo, cantidad, precio_p, preciofull_p FROM articulo_pedido WHERE cod_pedido = '300003'"));
        // The stored location is the one sent by the last onLocationChanged.
        assertEquals("10.4806 -66.9036", consulta(generado,
                "SELECT latitud, longitud FROM ubicacion WHERE cod_pedido = '300003'"));
        // Before any sync there are five rows: the order, two items, one status change and one
        // location. Each is pending insertion and has no idRemota.
        assertEquals("1 0; 1 0; 1 0; 1 0; 1 0", subida(generado));

        // Saving the order made exactly one sync request. Running it uploads the five rows.
        assertEquals(1, sincronizar());
        // After the upload, each row has its pending flag cleared and an idRemota set.
        assertEquals("0 1; 0 1; 0 1; 0 1; 0 1", subida(generado));
        assertEquals("1 2 1 1", enServidor("pedido", "codigo") + " " + enServidor("articulo_pedido", "cod_pedido")
                + " " + enServidor("cambio_estatus", "cod_pedido") + " " + enServidor("ubicacion", "cod_pedido"));

        // Going home empties product_select and advances the stored order code to 300004 for the
        // next order.
        shadowOf(generado).clickMenuItem(R.id.action_inicio);
        assertEquals("0 300004", consulta(generado, "SELECT COUNT(*) FROM product_select") + " " + datos.getCodPedido());
        siguiente(generado, MainActivity.class);
    }

    @Test
    public void elSupervisorVeTodosLosClientes() throws Exception {
        // Same login and sync flow as above, as seller 2.
        ConsultClientActivity clientes = elegirCliente(nuevoPedido(entrar("2", "lperez", "1234")));
        // Four clients, against two for seller 3 in the test above.
        assertEquals(4, filas(clientes, R.id.recyclerClient).getAdapter().getItemCount());
    }

    /** Runs the full sync from the menu, as its two requests ask, and opens a new order. */
    private ClienteActivity nuevoPedido(MainActivity main) throws Exception {
        sincronizarDesdeMenu(main);
        // btn_generar starts ClienteActivity for a new order.
        main.findViewById(R.id.btn_generar).performClick();
        return siguiente(main, ClienteActivity.class);
    }

    /** Plays the location provider with a fix, then opens the client list. */
    private static ConsultClientActivity elegirCliente(ClienteActivity cliente) {
        // Calls onLocationChanged directly, in place of a real provider. Without a fix, the client
        // button only shows the GPS toast.
        cliente.onLocationChanged(ubicacion());
        cliente.findViewById(R.id.btn_client).performClick();
        return siguiente(cliente, ConsultClientActivity.class);
    }

    /**
     * Filters the product search by buscar and clicks row 0, then returns the quantity screen it
     * starts. The caller must pass text that puts the wanted product first.
     */
    private static ProductCantActivity elegirProducto(ProductActivity productos, String buscar) {
        productos.findViewById(R.id.btn_product).performClick();
        ConsultProductActivity consulta = siguiente(productos, ConsultProductActivity.class);
        ((SearchView) consulta.findViewById(R.id.search)).setQuery(buscar, false);
        tocar(consulta, R.id.recyclerProduct, 0);
        return siguiente(consulta, ProductCantActivity.class);
    }

    /**
     * siguiente asserts that ProductActivity was started. Use this only for adds that return to
     * the list, including the duplicate case, not for refused quantities.
     */
    private static ProductActivity agregar(ProductCantActivity cantidad, String texto) {
        escribir(cantidad, R.id.editText_cant_product, texto);
        cantidad.findViewById(R.id.btn_agregar).performClick();
        return siguiente(cantidad, ProductActivity.class);
    }

    /**
     * Fixed coordinates that the ubicacion row check expects.
     */
    private static Location ubicacion() {
        Location l = new Location("fused");
        l.setLatitude(10.4806);
        l.setLongitude(-66.9036);
        return l;
    }

    /** Quantity and subtotal of each row of the product list. */
    private static String lista(ProductActivity productos) {
        // Only rows laid out within the 1000 x 3000 area exist as children, enough for the few
        // rows used here.
        RecyclerView rv = filas(productos, R.id.id_list_product_select);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View fila = rv.getChildAt(i);
            // Each row adds quantity, subtotal and a trailing space, so two rows give "4 36,00 1
            // 22,50 ".
            s.append(texto(fila, R.id.textCantidadS)).append(' ').append(texto(fila, R.id.textSubP)).append(' ');
        }
        return s.toString();
    }

    /** pendiente_insercion and whether idRemota is set, for the order's pedido, items, status and location rows. */
    private static String subida(Activity a) {
        // Shared middle of the four SELECTs. Its leading space keeps "SELECT" apart from the
        // column names.
        String s = " pendiente_insercion, idRemota IS NOT NULL FROM ";
        // UNION ALL keeps table order: order, items, status changes, location. That order is how
        // the expected "1 0; ..." strings line up.
        return consulta(a, "SELECT" + s + "pedido WHERE codigo = '300003' UNION ALL SELECT" + s
                + "articulo_pedido WHERE cod_pedido = '300003' UNION ALL SELECT" + s
                + "cambio_estatus WHERE cod_pedido = '300003' UNION ALL SELECT" + s + "ubicacion WHERE cod_pedido = '300003'");
    }

    /**
     * Counts the server rows of tabla whose campo is 300003. optString yields an empty string for
     * a missing field, so such rows are not counted.
     */
    private static int enServidor(String tabla, String campo) {
        int n = 0;
        for (JSONObject fila : servidor.tabla(tabla)) {
            n += "300003".equals(fila.optString(campo)) ? 1 : 0;
        }
        return n;
    }

    /**
     * Opens fuerzam.db through DatabaseHelper at version 1 and reads every row of sql. Columns are
     * joined by spaces and rows by "; ".
     */
    private static String consulta(Activity a, String sql) {
        SQLiteDatabase db = new DatabaseHelper(a, "fuerzam.db", null, 1).getReadableDatabase();
        Cursor c = db.rawQuery(sql, null);
        StringBuilder s = new StringBuilder();
        while (c.moveToNext()) {
            for (int i = 0; i < c.getColumnCount(); i++) {
                // Column 0 gets no prefix on the first row and "; " on later rows, while other
                // columns get a space. Two rows of four columns read "1 4 9.0 10.0; 2 1 22.5
                // 25.0".
                s.append(i == 0 ? (c.isFirst() ? "" : "; ") : " ").append(c.getString(i));
            }
        }
        c.close();
        db.close();
        return s.toString();
    }

    /**
     * Idles the looper so adapter updates land, then measures and lays out the view. Without
     * layout, getChildAt has no rows to return.
     */
    private static RecyclerView filas(Activity a, int id) {
        esperar();
        RecyclerView rv = a.findViewById(id);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        return rv;
    }

    /**
     * Idles after the click so the work the click posts runs before the next step.
     */
    private static void tocar(Activity a, int id, int fila) {
        filas(a, id).getChildAt(fila).performClick();
        esperar();
    }


    /**
     * Reads text from any view, such as a list row, while PruebaBase's texto takes an Activity.
     */
    private static String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
