/*
 * Robolectric tests that log in a seller, sync with the test server, and walk the order and
 * commission query screens: the filter screen, the result list, the search box, the detail screen
 * and back navigation. They check the shown codes, texts and icons, and also the local and server
 * rows. The private helpers drive the filter's spinner and date pickers, the search view and
 * confirmation dialogs, and read codes and icons off the RecyclerView rows. Each helper step is
 * followed by esperar before anything is read.
 */
package com.velvevan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.velvevan.provider.ContractParaGastos;
import com.velvevan.provider.DatabaseHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

// A tall screen, so that every row of the short lists is laid out at once.
@Config(qualifiers = "h2000dp")
public class ConsultaTest extends PruebaBase {

    @After
    public void apagarComisiones() {
        // MainActivity keeps the commissions flag in a static field that nothing sets back to
        // false; reset it so the other test classes in this JVM see the demo setting again.
        MainActivity.cfgComisiones = false;
    }

    @Test
    public void consultaPedidosYSolicitaAnulacionDeUnEnviado() throws Exception {
        // Each test starts from a login and a sync from the menu, so the list contents asserted
        // below come from the test server's rows plus the pending order added next.
        MainActivity main = entrar("3", "mgomez", "5678");
        sincronizarDesdeMenu(main);
        pedidoPendiente("300003", "4", "2026-11-10");

        main.findViewById(R.id.btn_consulta).performClick();
        FiltroDPedidosActivity filtro = siguiente(main, FiltroDPedidosActivity.class);
        // The state is given with its trailing space because filtrar matches the spinner item text
        // exactly.
        ConsultaActivity consulta = filtrar(filtro, ConsultaActivity.class, "Enviado ", "2026-11-01", "2026-11-15");
        assertEquals("2026-11-01 2026-11-15 Enviado", texto(consulta, R.id.txt_fechaDesde) + " "
                + texto(consulta, R.id.txt_fechaHasta) + " " + texto(consulta, R.id.txt_estado));
        // Only orders in the date range with the chosen state are listed, newest code first.
        assertEquals("[300003, 300001]", codigos(consulta, R.id.textIdPedido).toString());

        // "3" matches both codes, so the search leaves the list unchanged. "abasto" then keeps
        // only the order of that client.
        buscar(consulta, "3");
        assertEquals("[300003, 300001]", codigos(consulta, R.id.textIdPedido).toString());
        buscar(consulta, "abasto");
        assertEquals("[300001]", codigos(consulta, R.id.textIdPedido).toString());

        // After the search, child 0 is order 300001, so that is the order StatusActivity opens.
        lista(consulta).getChildAt(0).performClick();
        StatusActivity status = siguiente(consulta, StatusActivity.class);
        assertEquals("300001 Abasto Central Enviado", texto(status, R.id.txt_cod_pedido) + " "
                + texto(status, R.id.txt_client_ped) + " " + texto(status, R.id.txt_status));
        assertEquals(R.drawable.ic_enviado, icono(status, R.id.imageView_status));
        RecyclerView items = (RecyclerView) status.findViewById(R.id.id_list_product);
        assertEquals(1, items.getAdapter().getItemCount());

        // Asking to cancel a sent order stores a local cancellation request that is still pending
        // and has no remote id yet.
        status.findViewById(R.id.btn_agregar_status).performClick();
        aceptarDialogo();
        Cursor c = consultar(ContractParaGastos.CONTENT_URI_SOLICITUDANUL, "cod_pedido = '300001'");
        assertEquals("1 null", c.getInt(c.getColumnIndex("pendiente_insercion")) + " " + c.getString(c.getColumnIndex("idRemota")));
        c.close();

        // The upload gives the request a remote id and clears its pending flag. The server then
        // holds exactly one request, whose codigo is that same id.
        sincronizar();
        c = consultar(ContractParaGastos.CONTENT_URI_SOLICITUDANUL, "cod_pedido = '300001'");
        String idRemota = c.getString(c.getColumnIndex("idRemota"));
        assertEquals(0, c.getInt(c.getColumnIndex("pendiente_insercion")));
        c.close();
        List<JSONObject> enServidor = servidor.tabla("s_anulacion");
        assertEquals(1, enServidor.size());
        assertEquals("300001 3 " + idRemota, enServidor.get(0).getString("cod_pedido") + " "
                + enServidor.get(0).getString("cod_usuario") + " " + enServidor.get(0).getString("codigo"));
    }

    @Test
    public void unPedidoPendienteSeAnulaEnElEquipo() throws Exception {
        MainActivity main = entrar("3", "mgomez", "5678");
        sincronizarDesdeMenu(main);
        pedidoPendiente("300003", "4", "2026-11-10");

        main.findViewById(R.id.btn_consulta).performClick();
        ConsultaActivity consulta = filtrar(siguiente(main, FiltroDPedidosActivity.class), ConsultaActivity.class, "Todos", null, null);
        assertEquals("TODAS TODAS TODOS", texto(consulta, R.id.txt_fechaDesde) + " "
                + texto(consulta, R.id.txt_fechaHasta) + " " + texto(consulta, R.id.txt_estado));
        assertEquals("[300003, 300002, 300001]", codigos(consulta, R.id.textIdPedido).toString());
        // The pending order is the first row and carries the pending arrow icon.
        assertEquals(R.drawable.ic_pendient, icono(lista(consulta).getChildAt(0), R.id.imageFlecha));
        // opened without the filter's dates, it lists every order as well
        assertEquals("[300003, 300002, 300001]", codigos(Robolectric.buildActivity(ConsultaActivity.class).setup().get(), R.id.textIdPedido).toString());

        lista(consulta).getChildAt(0).performClick();
        StatusActivity status = siguiente(consulta, StatusActivity.class);
        assertEquals("Pendiente", texto(status, R.id.txt_status));
        assertEquals(R.drawable.ic_pendient, icono(status, R.id.imageView_status));
        // an empty remote id is no remote id either: the order stays pending and is cancelled below
        ContentValues v = new ContentValues();
        v.put("idRemota", "");
        RuntimeEnvironment.getApplication().getContentResolver().update(ContractParaGastos.CONTENT_URI_PEDIDOS, v, "codigo = '300003'", null);
        // Cancelling on the status screen goes back to the list, which still holds all three
        // orders.
        status.findViewById(R.id.btn_cancel_status).performClick();
        consulta = siguiente(status, ConsultaActivity.class);
        assertEquals("[300003, 300002, 300001]", codigos(consulta, R.id.textIdPedido).toString());

        lista(consulta).getChildAt(0).performClick();
        status = siguiente(consulta, StatusActivity.class);

        // For a pending order the same button cancels it on the device: its state becomes 7, and
        // no cancellation request is created.
        status.findViewById(R.id.btn_agregar_status).performClick();
        aceptarDialogo();
        Cursor c = consultar(ContractParaGastos.CONTENT_URI_PEDIDOS, "codigo = '300003'");
        assertEquals("7", c.getString(c.getColumnIndex("cod_estatus")));
        c.close();
        assertEquals(0, consultar(ContractParaGastos.CONTENT_URI_SOLICITUDANUL, null).getCount());
    }

    @Test
    public void elVendedorTipo2VeLosPedidosDeTodosConElFiltro() throws Exception {
        MainActivity main = entrar("2", "lperez", "1234");
        sincronizarDesdeMenu(main);
        main.findViewById(R.id.btn_consulta).performClick();
        // Only an end date is chosen, and the start field stays empty. For this seller type the
        // result is the single order delivered up to that date.
        ConsultaActivity consulta = filtrar(siguiente(main, FiltroDPedidosActivity.class), ConsultaActivity.class, "Entregado ", null, "2026-11-30");
        assertEquals("[300002]", codigos(consulta, R.id.textIdPedido).toString());
    }

    @Test
    public void consultaLasComisionesDelVendedor() throws Exception {
        MainActivity main = entrar("3", "mgomez", "5678");
        sincronizarDesdeMenu(main);
        // ConfigActivity is locked in demo mode: the test stores select_comisiones = 1 in the
        // app's settings row itself, as ConfigActivity's Save does, and opens the menu again.
        ContentValues v = new ContentValues();
        v.put("select_comisiones", "1");
        SQLiteDatabase db = new DatabaseHelper(main, "fuerzam.db", null, 1).getWritableDatabase();
        // Rewrites the settings row with id_config '1' directly, then rebuilds MainActivity so the
        // menu reads the stored setting again.
        db.update("configuracion", v, "id_config='1'", null);
        db.close();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        esperar();

        main.findViewById(R.id.btn_comisiones).performClick();
        FiltroDComisionesActivity filtro = siguiente(main, FiltroDComisionesActivity.class);
        ConsultaComisionesActivity consulta = filtrar(filtro, ConsultaComisionesActivity.class, "Todos", "2026-11-01", "2026-11-30");
        // Both commissions of the seller fall in the month and are listed newest first. "5"
        // matches both rows, while "dólares" matches only 300002.
        assertEquals("[300002, 300001]", codigos(consulta, R.id.textIdSolicitud).toString());
        buscar(consulta, "5");
        assertEquals("[300002, 300001]", codigos(consulta, R.id.textIdSolicitud).toString());
        buscar(consulta, "dólares");
        assertEquals("[300002]", codigos(consulta, R.id.textIdSolicitud).toString());

        lista(consulta).getChildAt(0).performClick();
        DetalleComisionActivity detalle = siguiente(consulta, DetalleComisionActivity.class);
        // The detail shows amount, currency, date, time, paid state and payment date of commission
        // 300002.
        assertEquals("3,75 Dólares 2026-11-20 16:30:00 Pagada 2026-12-01", texto(detalle, R.id.txt_monto) + " "
                + texto(detalle, R.id.txt_moneda) + " " + texto(detalle, R.id.txt_fecha) + " " + texto(detalle, R.id.txt_hora)
                + " " + texto(detalle, R.id.txt_pagada) + " " + texto(detalle, R.id.txt_fecha_pagada));

        // Back from the detail returns to the list with its earlier filter. Back from the list
        // returns to the filter screen, where "Por pagar " without dates leaves only 300001.
        detalle.onBackPressed();
        consulta = siguiente(detalle, ConsultaComisionesActivity.class);
        assertEquals("[300002, 300001]", codigos(consulta, R.id.textIdSolicitud).toString());
        consulta.onBackPressed();
        consulta = filtrar(siguiente(consulta, FiltroDComisionesActivity.class), ConsultaComisionesActivity.class, "Por pagar ", null, null);
        assertEquals("[300001]", codigos(consulta, R.id.textIdSolicitud).toString());
        // opened without the filter's dates, it lists every commission of the seller
        assertEquals("[300002, 300001]", codigos(Robolectric.buildActivity(ConsultaComisionesActivity.class).setup().get(), R.id.textIdSolicitud).toString());
    }

    /** Picks the state in the spinner and the dates in their pickers (null leaves it empty), then taps the fab. */
    private static <T extends Activity> T filtrar(Activity filtro, Class<T> resultado, String estado, String desde, String hasta) {
        Spinner spinner = (Spinner) filtro.findViewById(R.id.spinner_estado);
        // Every item is compared, so the last exact match wins. If none matches, the spinner keeps
        // its current selection.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(estado)) {
                spinner.setSelection(i);
            }
        }
        // Lets the selection listener run before the dates are picked.
        esperar();
        elegirFecha(filtro, R.id.txtFechaDesde, desde);
        elegirFecha(filtro, R.id.txtFechaHasta, hasta);
        filtro.findViewById(R.id.fab).performClick();
        return siguiente(filtro, resultado);
    }

    private static void elegirFecha(Activity filtro, int campo, String fecha) {
        if (fecha == null) {
            return;
        }
        filtro.findViewById(campo).performClick();
        DatePickerDialog dialogo = (DatePickerDialog) ShadowDialog.getLatestDialog();
        String[] p = fecha.split("-");
        // DatePicker months count from zero, so "2026-11-10" sets year 2026, month index 10 and
        // day 10.
        dialogo.updateDate(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]));
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperar();
    }

    /**
     * Sets the query without submitting it, so only the text-change listener filters the list.
     */
    private static void buscar(Activity a, String texto) {
        ((SearchView) a.findViewById(R.id.search)).setQuery(texto, false);
        esperar();
    }

    /**
     * Waits for the dialog to be shown, accepts it, then waits for the work its button starts.
     */
    private static void aceptarDialogo() {
        esperar();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperar();
    }

    private static Cursor consultar(android.net.Uri uri, String donde) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, donde, null, null);
        // Callers read the first row straight away, so the query must match at least one row; the
        // caller closes the cursor.
        c.moveToFirst();
        return c;
    }

    private static RecyclerView lista(Activity a) {
        esperar();
        return (RecyclerView) a.findViewById(R.id.recyclerPedidos);
    }

    /**
     * getChildCount counts only the rows attached to the layout, not the adapter's full size, so a
     * list longer than the screen would be cut short.
     */
    private static List<String> codigos(Activity a, int id) {
        RecyclerView rv = lista(a);
        List<String> codigos = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            codigos.add(((TextView) rv.getChildAt(i).findViewById(id)).getText().toString());
        }
        return codigos;
    }


    private static int icono(Activity a, int id) {
        return icono(a.getWindow().getDecorView(), id);
    }

    private static int icono(View v, int id) {
        // Compares by the resource id the drawable was created from, not by the drawable object.
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
