/*
 * Stand-in for the sync web service (the PHP endpoints under /FMDEMO/sync/web/ and their
 * database), which can't be had here. It serves only the endpoints SyncAdapter calls, on port
 * 8585 of the address that stubs/hosts gives sync-server.example (127.0.0.1), with its tables in
 * memory seeded from stubs/datos.json. obtener_*.php lists the rows the named user may see;
 * insertar_*.php stores the posted row and answers with its codigo.
 * Not part of the app: the tests and the start command start and stop it.
 */
package com.velvevan.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ServidorSync {

    public static final int PUERTO = 8585;
    private static final String RUTA = "/FMDEMO/sync/web/";

    // endpoint -> tabla
    private static final Map<String, String> OBTENER = new HashMap<>();
    private static final Map<String, String> INSERTAR = new HashMap<>();

    static {
        OBTENER.put("obtener_cliente.php", "cliente");
        OBTENER.put("obtener_linea.php", "linea");
        OBTENER.put("obtener_sublinea.php", "sublinea");
        OBTENER.put("obtener_estadouser.php", "estado_user");
        OBTENER.put("obtener_tipouser.php", "tipo_user");
        OBTENER.put("obtener_usuario_reg.php", "usuario");
        OBTENER.put("obtener_articulo.php", "articulo");
        OBTENER.put("obtener_tipopago.php", "tipo_pago");
        OBTENER.put("obtener_status.php", "estatus_pedido");
        OBTENER.put("obtener_pedido3.php", "pedido");
        OBTENER.put("obtener_articulo_pedido.php", "articulo_pedido");
        OBTENER.put("obtener_sol_anulacion.php", "s_anulacion");
        OBTENER.put("obtener_camb_status.php", "cambio_estatus");
        OBTENER.put("obtener_comisionesOS.php", "comisiones");
        OBTENER.put("obtener_estadoComision.php", "estado_comision");
        OBTENER.put("obtener_moneda.php", "moneda");
        INSERTAR.put("insertar_pedido.php", "pedido");
        INSERTAR.put("insertar_articulo_pedido.php", "articulo_pedido");
        INSERTAR.put("insertar_sol_anulacion.php", "s_anulacion");
        INSERTAR.put("insertar_camb_status.php", "cambio_estatus");
        INSERTAR.put("insertar_ubicacion.php", "ubicacion");
    }

    private final Map<String, List<JSONObject>> tablas = new HashMap<>();
    private final HttpServer servidor;

    private ServidorSync(String semilla) throws Exception {
        JSONObject datos = new JSONObject(new String(Files.readAllBytes(Paths.get(semilla)), StandardCharsets.UTF_8));
        for (Iterator<String> it = datos.keys(); it.hasNext(); ) {
            String tabla = it.next();
            JSONArray filas = datos.getJSONArray(tabla);
            List<JSONObject> lista = new ArrayList<>();
            for (int i = 0; i < filas.length(); i++) {
                lista.add(filas.getJSONObject(i));
            }
            tablas.put(tabla, lista);
        }
        servidor = HttpServer.create(new InetSocketAddress(InetAddress.getByName("sync-server.example"), PUERTO), 0);
        servidor.createContext(RUTA, this::atender);
    }

    /** Starts the stand-in with the seed data of stubs/datos.json. */
    public static ServidorSync iniciar() throws Exception {
        ServidorSync s = new ServidorSync("stubs/datos.json");
        s.servidor.start();
        return s;
    }

    public void detener() {
        servidor.stop(0);
    }

    /** The rows the stand-in holds now. */
    public synchronized List<JSONObject> tabla(String nombre) {
        return new ArrayList<>(tablas.get(nombre));
    }

    private void atender(HttpExchange ex) throws IOException {
        JSONObject respuesta;
        try {
            String endpoint = ex.getRequestURI().getPath().substring(RUTA.length());
            Map<String, String> query = parametros(ex.getRequestURI().getRawQuery());
            if (OBTENER.containsKey(endpoint)) {
                respuesta = obtener(OBTENER.get(endpoint), query);
            } else if (INSERTAR.containsKey(endpoint)) {
                respuesta = insertar(INSERTAR.get(endpoint), new JSONObject(leer(ex.getRequestBody())));
            } else {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
        } catch (Exception e) {
            respuesta = fallo("Error: " + e.getMessage());
        }
        byte[] cuerpo = respuesta.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, cuerpo.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(cuerpo);
        }
    }

    private synchronized JSONObject obtener(String tabla, Map<String, String> query) throws Exception {
        JSONArray filas = new JSONArray();
        if (!query.containsKey("user")) {
            for (JSONObject fila : tablas.get(tabla)) {
                filas.put(fila);
            }
            return exito("Datos obtenidos").put(tabla, filas);
        }
        JSONObject usuario = buscar("usuario", "codigo", query.get("user"));
        if (usuario == null || (query.containsKey("ci") && !usuario.optString("login").equals(query.get("ci")))) {
            return fallo("Usuario no registrado");
        }
        boolean todos = "2".equals(usuario.optString("cod_t_user"));
        String codigo = usuario.getString("codigo");
        for (JSONObject fila : tablas.get(tabla)) {
            if (visible(tabla, fila, usuario, codigo, todos)) {
                filas.put(fila);
            }
        }
        return exito("Datos obtenidos").put(tabla, filas);
    }

    private boolean visible(String tabla, JSONObject fila, JSONObject usuario, String codigo, boolean todos) {
        switch (tabla) {
            case "usuario":
                return fila.optString("codigo").equals(codigo);
            case "cliente":
                return todos || fila.optString("cod_profit_user").equals(usuario.optString("cod_profit"));
            case "pedido":
                return todos || fila.optString("cod_usuario").equals(codigo);
            case "articulo_pedido":
            case "cambio_estatus":
                JSONObject pedido = buscar("pedido", "codigo", fila.optString("cod_pedido"));
                return pedido != null && (todos || pedido.optString("cod_usuario").equals(codigo));
            default:
                return fila.optString("cod_usuario").equals(codigo);
        }
    }

    private synchronized JSONObject insertar(String tabla, JSONObject fila) throws Exception {
        List<JSONObject> lista = tablas.get(tabla);
        if (!"pedido".equals(tabla)) {
            int mayor = 0;
            for (JSONObject f : lista) {
                mayor = Math.max(mayor, f.optInt("codigo"));
            }
            fila.put("codigo", String.valueOf(mayor + 1));
        } else if (fila.optString("codigo").isEmpty() || buscar("pedido", "codigo", fila.getString("codigo")) != null) {
            return fallo("Codigo de pedido invalido o repetido");
        }
        lista.add(fila);
        return exito("Registro guardado").put("codigo", fila.getString("codigo"));
    }

    private JSONObject buscar(String tabla, String campo, String valor) {
        for (JSONObject fila : tablas.get(tabla)) {
            if (fila.optString(campo).equals(valor)) {
                return fila;
            }
        }
        return null;
    }

    private static JSONObject exito(String mensaje) throws Exception {
        return new JSONObject().put("estado", "1").put("mensaje", mensaje);
    }

    private static JSONObject fallo(String mensaje) {
        try {
            return new JSONObject().put("estado", "2").put("mensaje", mensaje);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parametros(String query) throws Exception {
        Map<String, String> mapa = new HashMap<>();
        if (query != null) {
            for (String par : query.split("&")) {
                int i = par.indexOf('=');
                if (i > 0) {
                    mapa.put(par.substring(0, i), URLDecoder.decode(par.substring(i + 1), "UTF-8"));
                }
            }
        }
        return mapa;
    }

    private static String leer(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
