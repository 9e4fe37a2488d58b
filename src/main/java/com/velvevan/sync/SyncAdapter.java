/*
 * A sync is requested through sincronizarAhora, which packs the upload flag and a sync type into
 * the extras. onPerformSync reads them back on the sync thread and then either uploads pending
 * rows table by table or downloads each table that tablas picks for the type. Every network call
 * goes through pedir, which blocks on a Volley future. Each failure only adds a message to a
 * shared list, so one table failing does not stop the rest. terminar then records the sync date or
 * counts the errors, and closes the progress dialog of whichever screen last called
 * iniciarProgressDialog.
 */
package com.velvevan.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SyncResult;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.velvevan.DialogUtils;
import com.velvevan.datostemp.datos;
import com.velvevan.provider.ContractParaGastos;
import com.velvevan.provider.DatabaseHelper;
import com.velvevan.utilidades.Mensajes;
import com.velvevan.utils.Constantes;
import com.velvevan.utils.Utilidades;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Sync adapter del framework de Android para la autoridad com.velvevan. Sube los registros locales
 * pendientes (pendiente_insercion = 1) y baja las tablas del usuario desde el servicio web,
 * aplicándolas con ProviderDeGastos.applyBatch.
 */
public class SyncAdapter extends AbstractThreadedSyncAdapter {

    private static final String TAG = SyncAdapter.class.getSimpleName();

    // Extra con el tipo de sincronizacion: 0 todo, 1 clientes, 2 productos, 3 pedidos, 4 registro de usuario
    public static final String EXTRA_TIPO = "tipo";

    // Pantalla cuyo dialogo de progreso se cierra al terminar la sincronizacion
    private static Activity actividad;

    private final ContentResolver resolver;

    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        resolver = context.getContentResolver();
    }

    //================ Metodos estaticos que usan las pantallas ====================

    public static void inicializarSyncAdapter(Context context) {
        // Only makes sure the sync account exists; no sync is requested here.
        obtenerCuentaASincronizar(context);
    }

    // Crea la cuenta de sincronizacion (sin credenciales) la primera vez y la marca como sincronizable
    public static Account obtenerCuentaASincronizar(Context context) {
        AccountManager accountManager = AccountManager.get(context);
        Account cuenta = new Account("Fuerza de Ventas", Constantes.ACCOUNT_TYPE);
        // The account is added and made syncable only while none of this type exists, so repeated
        // calls are harmless. The Account returned is built fresh each time but equals the stored
        // one, since Account compares by name and type.
        if (accountManager.getAccountsByType(Constantes.ACCOUNT_TYPE).length == 0) {
            accountManager.addAccountExplicitly(cuenta, null, null);
            ContentResolver.setIsSyncable(cuenta, ContractParaGastos.AUTORIDAD, 1);
        }
        return cuenta;
    }

    public static void sincronizarAhora(Context context, boolean soloSubida, int tipo) {
        Log.i(TAG, "Realizando peticion de sincronizacion manual. Subida: " + soloSubida + " Tipo: " + tipo);
        Bundle bundle = new Bundle();
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        // The standard upload extra carries the soloSubida flag; onPerformSync reads it back with
        // the same key.
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_UPLOAD, soloSubida);
        bundle.putInt(EXTRA_TIPO, tipo);
        // Expedited and manual, so the framework runs the request at once instead of waiting for
        // its own schedule.
        ContentResolver.requestSync(obtenerCuentaASincronizar(context), ContractParaGastos.AUTORIDAD, bundle);
    }

    public static void iniciarProgressDialog(Activity context, String titulo, String mensaje) {
        // Kept so that terminar, on a later background sync, knows which screen's dialog to close.
        // A later call replaces the screen stored by an earlier one.
        actividad = context;
        DialogUtils.showProgressDialog(context, titulo, mensaje);
    }

    //================ Sincronizacion ====================

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority,
                              ContentProviderClient provider, SyncResult syncResult) {
        boolean soloSubida = extras.getBoolean(ContentResolver.SYNC_EXTRAS_UPLOAD, false);
        int tipo = extras.getInt(EXTRA_TIPO, 0);
        Log.i(TAG, "onPerformSync()... Subida: " + soloSubida + " Tipo: " + tipo);

        // A fresh queue serves each sync. It is stopped in the finally block even when an
        // exception escapes, so its worker threads do not outlive the sync.
        RequestQueue cola = Volley.newRequestQueue(getContext());
        List<String> errores = new ArrayList<>();
        try {
            if (soloSubida) {
                subir(cola, provider, errores);
            } else {
                // Tables download one after another in tablas order. A failure in one only records
                // an error and moves on to the next.
                for (String[] tabla : tablas(tipo)) {
                    bajar(cola, provider, tabla, tipo, errores);
                }
            }
        } finally {
            cola.stop();
        }
        // Each recorded error counts as one I/O exception in the result reported to the framework.
        syncResult.stats.numIoExceptions += errores.size();
        terminar(errores);
    }

    // {nombre de la tabla (clave del JSON), URI local, URL de descarga}
    private static List<String[]> tablas(int tipo) {
        // Type 0 yields all 16 entries, type 1 only clients, type 2 the three product tables, type
        // 3 the five order tables, and type 4 only the user table. Any other type yields an empty
        // list, which downloads nothing and still ends as an error-free sync.
        List<String[]> lista = new ArrayList<>();
        if (tipo == 0 || tipo == 1) {
            lista.add(new String[]{Constantes.GASTOS, ContractParaGastos.CONTENT_URI_CLIENTE.toString(), Constantes.GET_URL0});
        }
        if (tipo == 0 || tipo == 2) {
            lista.add(new String[]{Constantes.LINEA, ContractParaGastos.CONTENT_URI_LINEA.toString(), Constantes.GET_URL2});
            lista.add(new String[]{Constantes.SUBLINEA, ContractParaGastos.CONTENT_URI_SUBLINEA.toString(), Constantes.GET_URL3});
            lista.add(new String[]{Constantes.ARTICULO, ContractParaGastos.CONTENT_URI_ARTICULO.toString(), Constantes.GET_URL7});
        }
        if (tipo == 0) {
            lista.add(new String[]{Constantes.ESTADOUSER, ContractParaGastos.CONTENT_URI_ESTADOUSER.toString(), Constantes.GET_URL4});
            lista.add(new String[]{Constantes.TIPOUSER, ContractParaGastos.CONTENT_URI_TIPOUSER.toString(), Constantes.GET_URL5});
            lista.add(new String[]{Constantes.TIPOPAGO, ContractParaGastos.CONTENT_URI_TIPOPAGO.toString(), Constantes.GET_URL8});
            lista.add(new String[]{Constantes.COMISION_OS, ContractParaGastos.CONTENT_URI_COMISIONES.toString(), Constantes.GET_URL15});
            lista.add(new String[]{Constantes.ESTADO_COMISION_OS, ContractParaGastos.CONTENT_URI_ESTADO_COMISION.toString(), Constantes.GET_URL16});
            lista.add(new String[]{Constantes.MONEDA, ContractParaGastos.CONTENT_URI_MONEDAS.toString(), Constantes.GET_URL17});
        }
        if (tipo == 0 || tipo == 3) {
            lista.add(new String[]{Constantes.STATUS, ContractParaGastos.CONTENT_URI_STATUS.toString(), Constantes.GET_URL9});
            lista.add(new String[]{Constantes.PEDIDO, ContractParaGastos.CONTENT_URI_PEDIDOS.toString(), Constantes.GET_URL10});
            lista.add(new String[]{Constantes.ARTPEDIDO, ContractParaGastos.CONTENT_URI_ARTPEDIDO.toString(), Constantes.GET_URL11});
            lista.add(new String[]{Constantes.SOLICITUDANUL, ContractParaGastos.CONTENT_URI_SOLICITUDANUL.toString(), Constantes.GET_URL12});
            lista.add(new String[]{Constantes.CAMBIOSTATUS, ContractParaGastos.CONTENT_URI_CAMBIOSTATUS.toString(), Constantes.GET_URL13});
        }
        if (tipo == 0 || tipo == 4) {
            lista.add(new String[]{Constantes.USUARIO, ContractParaGastos.CONTENT_URI_USUARIO.toString(), Constantes.GET_URL6});
        }
        return lista;
    }

    // Baja una tabla: inserta lo que falta, actualiza lo que existe (por idRemota) y borra lo que el
    // servidor ya no lista, salvo los registros locales pendientes de subir y los otros usuarios
    private void bajar(RequestQueue cola, ContentProviderClient provider, String[] tabla, int tipo, List<String> errores) {
        String nombre = tabla[0];
        Uri uri = Uri.parse(tabla[1]);
        String url = tabla[2];
        if (url.endsWith("?user=")) {
            // Per-user URLs get the user code, and for type 4 also the user name, appended with no
            // separator. For example, code "3" and user "mgomez" give "?user=3mgomez" for type 4
            // and "?user=3" otherwise.
            url += datos.getCodUsuario() + (tipo == 4 ? datos.getUsuario() : "");
        }
        try {
            JSONObject respuesta = pedir(cola, Request.Method.GET, url, null, errores);
            // pedir has already recorded why there is no answer, so nothing more is added here.
            if (respuesta == null) {
                return;
            }
            JSONArray filas = respuesta.getJSONArray(nombre);

            Cursor c = provider.query(uri, null, null, null, null);
            List<String> columnas = Arrays.asList(c.getColumnNames());
            // Maps each local idRemota to its pending flag. Rows with no idRemota are left out, so
            // the delete pass below never touches them.
            Map<String, Integer> locales = new HashMap<>();
            while (c.moveToNext()) {
                String idRemota = c.getString(c.getColumnIndex(ContractParaGastos.Columnas.ID_REMOTA));
                if (idRemota != null) {
                    locales.put(idRemota, c.getInt(c.getColumnIndex(ContractParaGastos.Columnas.PENDIENTE_INSERCION)));
                }
            }
            c.close();

            ArrayList<ContentProviderOperation> ops = new ArrayList<>();
            for (int i = 0; i < filas.length(); i++) {
                JSONObject fila = filas.getJSONObject(i);
                String id = fila.getString(Constantes.ID_USUARIO);
                ContentValues valores = new ContentValues();
                for (Iterator<String> claves = fila.keys(); claves.hasNext(); ) {
                    String clave = claves.next();
                    // Only keys that are local column names are copied, and never _id, so extra
                    // fields from the server are dropped and local row ids are kept. For example,
                    // with a local column codigo, {"codigo":"300001","otro":1} keeps only codigo.
                    // A JSON null becomes an SQL null.
                    if (columnas.contains(clave) && !clave.equals(ContractParaGastos.Columnas._ID)) {
                        valores.put(clave, fila.isNull(clave) ? null : fila.getString(clave));
                    }
                }
                valores.put(ContractParaGastos.Columnas.ID_REMOTA, id);
                // Removing the id both picks update over insert and leaves in the map only the
                // local rows that the server no longer listed.
                if (locales.remove(id) != null) {
                    ops.add(ContentProviderOperation.newUpdate(Uri.withAppendedPath(uri, id)).withValues(valores).build());
                } else {
                    ops.add(ContentProviderOperation.newInsert(uri).withValues(valores).build());
                }
            }
            // usuario solo lista al usuario consultado: los demas registrados en el equipo se quedan
            for (Map.Entry<String, Integer> local : locales.entrySet()) {
                if (local.getValue() != 1 && !Constantes.USUARIO.equals(nombre)) {
                    ops.add(ContentProviderOperation.newDelete(Uri.withAppendedPath(uri, local.getKey())).build());
                }
            }
            // The whole table is applied in one batch at the end. If any row fails to parse
            // earlier, nothing of that table is written, and the catch records the error.
            provider.applyBatch(ops);
            Log.i(TAG, "Tabla " + nombre + ": " + filas.length() + " registros del servidor");
        } catch (Exception e) {
            Log.e(TAG, "Error al bajar " + nombre + ": " + e);
            errores.add("Error al sincronizar " + nombre);
        }
    }

    // Sube los registros pendientes de las tablas de pedidos; cada uno toma como idRemota la clave
    // que responde el servidor
    private void subir(RequestQueue cola, ContentProviderClient provider, List<String> errores) {
        subirTabla(cola, provider, errores, Constantes.PEDIDO, ContractParaGastos.CONTENT_URI_PEDIDOS, Constantes.INSERT_URL10,
                new String[]{"_id", "idRemota", "codigo", "cod_cliente", "cod_usuario", "cod_estatus", "cod_tipo_pago", "fecha",
                        "num_factura", "comentario", "total_pedido", "totalfull_pedido", "hora", "num_items", "num_pedido"});
        subirTabla(cola, provider, errores, Constantes.ARTPEDIDO, ContractParaGastos.CONTENT_URI_ARTPEDIDO, Constantes.INSERT_URL11,
                new String[]{"_id", "idRemota", "cod_articulo", "cod_pedido", "cantidad", "precio_p", "descuento", "preciofull_p"});
        subirTabla(cola, provider, errores, Constantes.CAMBIOSTATUS, ContractParaGastos.CONTENT_URI_CAMBIOSTATUS, Constantes.INSERT_URL13,
                new String[]{"_id", "idRemota", "cod_pedido", "cod_estatus", "cod_usuario", "fecha", "hora"});
        subirTabla(cola, provider, errores, Constantes.SOLICITUDANUL, ContractParaGastos.CONTENT_URI_SOLICITUDANUL, Constantes.INSERT_URL12,
                new String[]{"_id", "idRemota", "cod_pedido", "cod_usuario", "fecha", "hora"});
        subirTabla(cola, provider, errores, Constantes.UBICACION, ContractParaGastos.CONTENT_URI_UBICACION, Constantes.INSERT_URL14,
                new String[]{"_id", "idRemota", "cod_pedido", "latitud", "longitud", "fecha", "hora"});
    }

    private void subirTabla(RequestQueue cola, ContentProviderClient provider, List<String> errores,
                            String nombre, Uri uri, String url, String[] proyeccion) {
        try {
            // The projection order matters: column 0 must be _id, because the update below reads
            // c.getString(0) to find the row.
            Cursor c = provider.query(uri, proyeccion, ContractParaGastos.Columnas.PENDIENTE_INSERCION + "=?", new String[]{"1"}, null);
            while (c.moveToNext()) {
                // Rows go up one POST at a time. A failed POST leaves the row pending, so the next
                // upload sends it again, and the loop carries on with the following rows.
                JSONObject respuesta = pedir(cola, Request.Method.POST, url, aJSON(nombre, c), errores);
                if (respuesta != null) {
                    ContentValues valores = new ContentValues();
                    // The key the server returns becomes the row's idRemota, and clearing the flag
                    // keeps the row from being sent twice.
                    valores.put(ContractParaGastos.Columnas.ID_REMOTA, respuesta.getString(Constantes.ID_USUARIO));
                    valores.put(ContractParaGastos.Columnas.PENDIENTE_INSERCION, 0);
                    provider.update(uri, valores, ContractParaGastos.Columnas._ID + "=?", new String[]{c.getString(0)});
                }
            }
            c.close();
        } catch (Exception e) {
            Log.e(TAG, "Error al subir " + nombre + ": " + e);
            errores.add("Error al enviar " + nombre);
        }
    }

    private static JSONObject aJSON(String nombre, Cursor c) {
        switch (nombre) {
            case Constantes.PEDIDO:
                return Utilidades.deCursorPedidoJSONObject(c);
            case Constantes.ARTPEDIDO:
                return Utilidades.deCursorArtPedidoJSONObject(c);
            case Constantes.CAMBIOSTATUS:
                return Utilidades.deCursorCambSJSONObject(c);
            case Constantes.SOLICITUDANUL:
                return Utilidades.deCursorSolAnulJSONObject(c);
            default:
                // UBICACION and any other name fall through to the location format.
                return Utilidades.deCursorUbicacionJSONObject(c);
        }
    }

    // Hace la peticion y espera la respuesta; devuelve null (y anota el error) si no hay respuesta o
    // si el servidor responde FAILED
    private JSONObject pedir(RequestQueue cola, int metodo, String url, JSONObject cuerpo, List<String> errores) {
        RequestFuture<JSONObject> futuro = RequestFuture.newFuture();
        // The future serves as both the success and error listener, so get either returns the
        // response or throws with the Volley error.
        cola.add(new JsonObjectRequest(metodo, url, cuerpo, futuro, futuro));
        JSONObject respuesta;
        try {
            // onPerformSync runs on the sync adapter's own thread, so blocking here for up to 30
            // seconds does not hold up the UI.
            respuesta = futuro.get(30, TimeUnit.SECONDS);
        } catch (Exception e) {
            Log.e(TAG, "Sin respuesta de " + url + ": " + e);
            errores.add("No se pudo conectar con el servidor");
            return null;
        }
        // A reply without a success state counts as a failure. The server's message is recorded
        // when present, otherwise a generic text.
        if (!Constantes.SUCCESS.equals(respuesta.optString(Constantes.ESTADO))) {
            errores.add(respuesta.optString(Constantes.MENSAJE, "Error en el servidor"));
            return null;
        }
        return respuesta;
    }

    // Registra la fecha de la sincronizacion, cierra el dialogo de progreso y avisa de los errores
    private void terminar(final List<String> errores) {
        // The sync date is stored only when every request of this sync succeeded. Otherwise the
        // running error count in datos grows by the number of failures.
        if (errores.isEmpty()) {
            // A 12-hour clock with an AM/PM marker, in the device's default locale.
            String fecha = new SimpleDateFormat("dd-MM-yyyy hh:mm a").format(new Date());
            SQLiteDatabase db = new DatabaseHelper(getContext(), "fuerzam.db", null, 1).getWritableDatabase();
            ContentValues valores = new ContentValues();
            valores.put(ContractParaGastos.Columnas.CAMPO_ID_SYNC, 1);
            valores.put(ContractParaGastos.Columnas.CAMPO_FECHA_SYNC, fecha);
            db.insert(ContractParaGastos.Columnas.TABLA_SYNC, null, valores);
            db.close();
            datos.setFecha_sync(fecha);
        } else {
            datos.setErrorSync(datos.getErrorSync() + errores.size());
        }
        // The dialog and the error message belong to the UI, so they run on the main looper. Only
        // the first error is shown, while all of them were counted above.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DialogUtils.cerrarProgressDialog(actividad);
                if (!errores.isEmpty()) {
                    Mensajes.MensajeError(getContext(), errores.get(0));
                }
            }
        });
    }
}
