/*
 * Converts rows from local database cursors into JSON objects for sending to the server, one
 * method per kind of record. Every converter reads columns by fixed position, not by name. They
 * rely on the index constants declared at the top, and the same number is reused across record
 * types because each type has its own column order. In each method a `JSONException` is printed,
 * and the object built so far is still returned. Every result is also logged at info level.
 */
package com.velvevan.utils;

import android.database.Cursor;
import android.os.Build;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Utilidades {
    /**
     * Positions in a cursor's column order: 0 is the local row id and 1 the remote id. The groups
     * below restart at 2 because they describe different queries, so the same value appears under
     * several names.
     */
    public static final int COLUMNA_ID = 0;
    public static final int COLUMNA_ID_REMOTA = 1;
    public static final int COLUMNA_DESCRIPCION_LINEA = 2;

    /**
     * Order layout, columns 2 to 14.
     */
    public static final  int COLUMNA_COD_PEDIDO = 2;
    public static final int COLUMNA_COD_CLIENT_PEDIDO = 3;
    public static final int COLUMNA_COD_USUARIO_PEDIDO = 4;
    public static final int COLUMNA_COD_STATUS_PEDIDO = 5;
    public static final int COLUMNA_COD_TIPOPAGO_PEDIDO = 6;
    public static final int COLUMNA_FECHA_PEDIDO = 7;
    public static final int COLUMNA_NUMFACT_PEDIDO = 8;
    public static final int COLUMNA_COMENTARIO_PEDIDO = 9;
    public static final int COLUMNA_TOTAL_PEDIDO = 10;
    public static final int COLUMNA_TOTALFULL_PEDIDO = 11;
    public static final int COLUMNA_HORA_PEDIDO = 12;
    public static final int COLUMNA_NUMITEMS_PEDIDO = 13;
    public static final int COLUMNA_NUM_PEDIDO = 14;
    /**
     * Layout with description, RIF, address, phone and time in columns 2 to 6.
     */
    public static final  int COLUMNA_DESCRIPCION = 2;
    public static final int COLUMNA_RIF = 3;
    public static final int COLUMNA_DIRECCION = 4;
    public static final int COLUMNA_TELEFONO = 5;
    public static final int COLUMNA_HORA = 6;


    /**
     * Status-change layout, columns 2 to 7, where 7 holds the remote id.
     */
    public static final  int COLUMNA_COD_PEDIDO_CAMB = 2;
    public static final int COLUMNA_COD_STATUS_CAMB = 3;
    public static final int COLUMNA_COD_USER_CAMB = 4;
    public static final int COLUMNA_FECHA_CAMB = 5;
    public static final int COLUMNA_HORA_CAMB = 6;
    public static final int COLUMNA_IDREMOTA_CAMB = 7;



    /**
     * True on API level 21 (Lollipop) or later.
     */
    public static  boolean materialDesign(){
        return  Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Mixes constants from several groups, but by value it reads positions 2 to 6 in order: 2 as
     * string, 3 and 4 as int, 5 and 6 as string.
     */
    public static JSONObject deCursorAJSONObject(Cursor c) {
        JSONObject jObject = new JSONObject();
        String cod_pedido = c.getString(COLUMNA_COD_PEDIDO);
        Integer cod_estatus = c.getInt(COLUMNA_COD_STATUS_CAMB);
        Integer cod_usuario = c.getInt(COLUMNA_COD_USUARIO_PEDIDO);
        String fecha = c.getString(COLUMNA_FECHA_CAMB);
        String hora = c.getString(COLUMNA_HORA);


        // `put` sits inside the try, so a failure stops the keys after it and returns a partly
        // filled object instead of throwing.
        try {

            jObject.put("cod_pedido", cod_pedido);
            jObject.put("cod_estatus", cod_estatus);
            jObject.put("cod_usuario", cod_usuario);
            jObject.put("fecha", fecha);
            jObject.put("hora", hora);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("Cursor a JSONObject", String.valueOf(jObject));
        return jObject;
    }

    /**
     * Reads the order layout but leaves out columns 8, 9 and 14 (invoice number, comment and order
     * number) and the ids in 0 and 1.
     */
    public static JSONObject deCursorPedidoJSONObject(Cursor c) {
        JSONObject jObject = new JSONObject();
        String cod_pedido = c.getString(COLUMNA_COD_PEDIDO);
        String cod_cliente= c.getString(COLUMNA_COD_CLIENT_PEDIDO);
        Integer cod_usuario= c.getInt(COLUMNA_COD_USUARIO_PEDIDO);
        Integer cod_status = c.getInt(COLUMNA_COD_STATUS_PEDIDO);
        Integer cod_tipopago = c.getInt(COLUMNA_COD_TIPOPAGO_PEDIDO);
        String fecha = c.getString(COLUMNA_FECHA_PEDIDO);
        // `getDouble` may yield NaN or infinity; `JSONObject.put` rejects those with
        // `JSONException`, which would drop every key from that point on.
        Double total_pedido = c.getDouble(COLUMNA_TOTAL_PEDIDO);
        Double totalfull_pedido = c.getDouble(COLUMNA_TOTALFULL_PEDIDO);
        String hora = c.getString(COLUMNA_HORA_PEDIDO);
        Integer num_items = c.getInt(COLUMNA_NUMITEMS_PEDIDO);



        try {

            jObject.put("codigo", cod_pedido);
            jObject.put("cod_cliente", cod_cliente);
            jObject.put("cod_usuario", cod_usuario);
            jObject.put("cod_estatus", cod_status);
            jObject.put("cod_tipo_pago", cod_tipopago);
            jObject.put("fecha", fecha);
            jObject.put("total_pedido", total_pedido);
            jObject.put("totalfull_pedido", totalfull_pedido);
            jObject.put("hora", hora);
            jObject.put("num_items", num_items);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("Cursor p JSONObject", String.valueOf(jObject));
        return jObject;
    }

    /**
     * Reuses the order constants only as positions 2 to 7. For example, `cantidad` comes from
     * `COLUMNA_COD_USUARIO_PEDIDO`, so it is read from column 4.
     */
    public static JSONObject deCursorArtPedidoJSONObject(Cursor artpedido) {
        JSONObject jObject = new JSONObject();
        String cod_articulo = artpedido.getString(COLUMNA_COD_PEDIDO);
        String cod_pedido= artpedido.getString(COLUMNA_COD_CLIENT_PEDIDO);
        Integer cantidad = artpedido.getInt(COLUMNA_COD_USUARIO_PEDIDO);
        Double precio = artpedido.getDouble(COLUMNA_COD_STATUS_PEDIDO);
        Integer descuento = artpedido.getInt(COLUMNA_COD_TIPOPAGO_PEDIDO);
        Double preciofull = artpedido.getDouble(COLUMNA_FECHA_PEDIDO);




        try {

            jObject.put("cod_articulo", cod_articulo);
            jObject.put("cod_pedido", cod_pedido);
            jObject.put("cantidad", cantidad);
            jObject.put("precio_p", precio);
            jObject.put("descuento", descuento);
            jObject.put("preciofull_p", preciofull);



        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("Cursor a JSONObject", String.valueOf(jObject));
        return jObject;
    }

    /**
     * Reads the same positions as `deCursorArtPedidoJSONObject`, but reads every column as a
     * string. The JSON values are therefore quoted text, so a quantity of 3 is sent as "3" rather
     * than 3. The method returns the JSON text, not the object.
     */
    public static String deCursorArtPedido2JSONObject(Cursor artpedido) {

        Map<String, String> params = new HashMap<>();
        JSONObject jObject ;

        String cod_articulo = artpedido.getString(COLUMNA_COD_PEDIDO);
        String cod_pedido= artpedido.getString(COLUMNA_COD_CLIENT_PEDIDO);
        String cantidad = artpedido.getString(COLUMNA_COD_USUARIO_PEDIDO);
        String precio = artpedido.getString(COLUMNA_COD_STATUS_PEDIDO);
        String descuento = artpedido.getString(COLUMNA_COD_TIPOPAGO_PEDIDO);
        String preciofull = artpedido.getString(COLUMNA_FECHA_PEDIDO);

        params.put("cod_articulo", cod_articulo);
        params.put("cod_pedido", cod_pedido);
        params.put("cantidad", cantidad);
        params.put("precio_p", precio);
        params.put("descuento", descuento);
        params.put("preciofull_p", preciofull);

        // Building from a Map means the order of the keys is not kept.
        jObject = new JSONObject(params);

        Log.i("Cursor a JSONObject", String.valueOf(jObject));

        return String.valueOf(jObject);
    }


    /**
     * Uses the status-change positions 2 to 6; the remote id in column 7 is not sent.
     */
    public static JSONObject deCursorCambSJSONObject(Cursor  cambiost) {
        JSONObject jObject = new JSONObject();
        String cod_pedido = cambiost.getString(COLUMNA_COD_PEDIDO_CAMB);
        Integer cod_estatus = cambiost.getInt(COLUMNA_COD_STATUS_CAMB);
        Integer cod_usuario = cambiost.getInt(COLUMNA_COD_USER_CAMB);
        String fecha = cambiost.getString(COLUMNA_FECHA_CAMB);
        String hora = cambiost.getString(COLUMNA_HORA_CAMB);


        try {

            jObject.put("cod_pedido", cod_pedido);
            jObject.put("cod_estatus", cod_estatus);
            jObject.put("cod_usuario", cod_usuario);
            jObject.put("fecha", fecha);
            jObject.put("hora", hora);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("Cursor c JSONObject", String.valueOf(jObject));
        return jObject;
    }

    /**
     * Positions 2 to 5 of a cancellation-request row: the order code, then the user as an int,
     * then the date and time as strings.
     */
    public static JSONObject deCursorSolAnulJSONObject(Cursor  solanul) {
        JSONObject jObject = new JSONObject();
        String cod_pedido = solanul.getString(COLUMNA_COD_PEDIDO);
        Integer cod_usuario = solanul.getInt(COLUMNA_COD_CLIENT_PEDIDO);
        String fecha = solanul.getString(COLUMNA_COD_USUARIO_PEDIDO);
        String hora = solanul.getString(COLUMNA_COD_STATUS_PEDIDO);


        try {

            jObject.put("cod_pedido", cod_pedido);
            jObject.put("cod_usuario", cod_usuario);
            jObject.put("fecha", fecha);
            jObject.put("hora", hora);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("Cursor a JSONObject", String.valueOf(jObject));
        return jObject;
    }

    /**
     * Positions 2 to 6; latitude and longitude are read and sent as strings, not as numbers.
     */
    public static JSONObject deCursorUbicacionJSONObject(Cursor ubicacion) {
        JSONObject jObject = new JSONObject();
        String cod_pedido = ubicacion.getString(COLUMNA_COD_PEDIDO);
        String latitud= ubicacion.getString(COLUMNA_COD_CLIENT_PEDIDO);
        String longitud = ubicacion.getString(COLUMNA_COD_USUARIO_PEDIDO);
        String fecha= ubicacion.getString(COLUMNA_COD_STATUS_PEDIDO);
        String hora = ubicacion.getString(COLUMNA_COD_TIPOPAGO_PEDIDO);


        try {

            jObject.put("cod_pedido", cod_pedido);
            jObject.put("latitud", latitud);
            jObject.put("longitud", longitud);
            jObject.put("fecha", fecha);
            jObject.put("hora", hora);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("Cursor c JSONObject", String.valueOf(jObject));
        return jObject;
    }
}
