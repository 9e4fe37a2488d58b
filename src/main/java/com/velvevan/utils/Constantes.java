/*
 * Builds the fixed names and server addresses the app uses to sync with a remote PHP backend. Each
 * endpoint URL is joined from the protocol, host and port read from `datos` and the `NOMB` path
 * segment. The URLs fall into read endpoints (`GET_URL*`), write endpoints (`INSERT_URL*`) and two
 * under the `NOMB` root. The string constants name local tables and their key columns. All values
 * are computed once, when the class is first loaded, so later changes in `datos` do not reach
 * them.
 */
package com.velvevan.utils;

import com.velvevan.datostemp.datos;

public class Constantes  {




    /**
     * Path segment placed right after host and port in every URL below, so changing it moves all
     * endpoints together.
     */
    private final static String NOMB = "FMDEMO";
    /**
     * Evaluated once during static initialization; if `datos.getPuerto()` returns null,
     * `toString()` throws and class initialization fails, which makes every constant here
     * unusable.
     */
    private final static String PUERTO_HOST = ":"+datos.getPuerto().toString();
    private final static String IP = datos.getProtocolo().toString()+"://"+datos.getIP().toString();
    /**
     * Bare address only, without the protocol prefix or port that `IP` and `PUERTO_HOST` add.
     */
    public final static String SERVER = datos.getIP().toString();
    public final static String Pass = "PASSWORD_PLACEHOLDER";
    public final static String IV = "3023869009683203";

    public final static String ACCOUNT_TYPE = "com.velvevan.account";
    /**
     * Status codes are the strings "1" and "2", not ints, so compare them with `equals`.
     */
    public final static String SUCCESS = "1";
    public final static String FAILED = "2";
    public final static String MENSAJE = "mensaje";
    /**
     * Table names; `GASTOS` resolves to "cliente", so it and any use of "cliente" refer to the
     * same table.
     */
    public final static String PEDIDO = "pedido";
    public final static String GASTOS = "cliente";
    public final static String LINEA = "linea";
    public final static String SUBLINEA = "sublinea";
    public final static String ARTICULO = "articulo";
    public final static String USUARIO = "usuario";
    public final static String UBICACION = "ubicacion";
    public final static String TIPOUSER = "tipo_user";
    public final static String ESTADOUSER = "estado_user";
    public final static String STATUS = "estatus_pedido";
    public final static String TIPOPAGO = "tipo_pago";
    public final static String ARTPEDIDO = "articulo_pedido";
    public final static String SOLICITUDANUL = "s_anulacion";
    public final static String CAMBIOSTATUS = "cambio_estatus";
    public final static String ESTADO = "estado";
    public final static String CORRELATIVO = "correlativo";
    public final static String COMISION_OS= "comisiones";
    public final static String ESTADO_COMISION_OS= "estado_comision";
    public final static String MONEDA= "moneda";

    //Columnas comunes a todas las tablas
    public final static String ID_USUARIO = "codigo";
    /**
     * Every ID_ constant except ID_PRODUCTSELECT names the same column "codigo", so they are
     * interchangeable in queries; ID_PRODUCTSELECT uses "_id" instead.
     */
    public final static String ID_PEDIDO = "codigo";
    public final static String ID_GASTO = "codigo";
    public final static String ID_LINEA= "codigo";
    public final static String ID_SUBLINEA= "codigo";
    public final static String ID_ARTICULO= "codigo";
    public final static String ID_UBICACION= "codigo";
    public final static String ID_TIPOUSER= "codigo";
    public final static String ID_ESTADOUSER= "codigo";
    public final static String ID_STATUS= "codigo";
    public final static String ID_TIPOPAGO= "codigo";//tipo de pago
    public final static String ID_ARTPEDIDO= "codigo";
    public final static String ID_SOLICITUDANUL= "codigo";
    public final static String ID_CAMBIOSTATUS= "codigo";
    public final static String ID_CORRELATIVO= "codigo";
    public final static String ID_PRODUCTSELECT= "_id";


    //Obtener data

    public final static String GET_URL0 = IP+PUERTO_HOST+"/"+NOMB+"/sync/web/obtener_cliente.php?user=";
    public final static String GET_URL01 = IP+PUERTO_HOST+"/"+NOMB+"/sync/web/obtener_productosS.php";
    public final static String GET_URL = IP+PUERTO_HOST+"/"+NOMB+"/sync/web/obtener_data.php?user=";
    public final static String GET_URL2 = IP+PUERTO_HOST+"/"+NOMB+"/sync/web/obtener_linea.php";
    public final static String GET_URL3 = IP+PUERTO_HOST+"/"+NOMB+"/sync/web/obtener_sublinea.php";
    public final static String GET_URL4 = IP+PUERTO_HOST+"/"+NOMB+"/sync/web/obtener_estadouser.php";
    public final static String GET_URL5 = IP+PUERTO_HOST+"/"+NOMB+"/sync/web/obtener_tipouser.php";
    public final static String GET_URL6 = IP+PUERTO_HOST+"/"+NOMB+"/sync/web/obtener_usuario_reg.php?user=";
    public final static String GET_URL7 = IP+PUERTO_HOST+"/"+NOMB+"/sync/web/obtener_articulo.php";
    public final static String GET_URL8 = IP+PUERTO_HOST+"/"+NOMB+"/sync/web/obtener_tipopago.php";
    public final static String GET_URL9 = IP+PUERTO_HOST+"/"+NOMB+"/sync/web/obtener_status.php";
    public final static String GET_URL10 = IP+PUERTO_HOST+"/"+NOMB+"/sync/web/obtener_pedido3.php?user=";
    public final static String GET_URL11 = IP+PUERTO_HOST+"/"+NOMB+"/sync/web/obtener_articulo_pedido.php?user=";
    public final static String GET_URL12 = IP+PUERTO_HOST+"/"+NOMB+"/sync/web/obtener_sol_anulacion.php?user=";
    public final static String GET_URL13 = IP+PUERTO_HOST+"/"+NOMB+"/sync/web/obtener_camb_status.php?user=";
    public final static String GET_URL14 = IP+PUERTO_HOST+"/"+NOMB+"/sync/web/obtener_correlativo.php";
    public final static String GET_URL15 = IP+PUERTO_HOST+"/"+NOMB+"/sync/web/obtener_comisionesOS.php?user=";
    public final static String GET_URL16 = IP+PUERTO_HOST+"/"+NOMB+"/sync/web/obtener_estadoComision.php";
    public final static String GET_URL17 = IP+PUERTO_HOST+"/"+NOMB+"/sync/web/obtener_moneda.php";



    //Insertar data

    public final static String INSERT_URL = IP+PUERTO_HOST+"/"+NOMB+"/sync/web/insertar_cliente.php";
    public final static String INSERT_URL2 = IP+PUERTO_HOST+"/"+NOMB+"/sync/web/insertar_linea.php";
    public final static String INSERT_URL3 = IP+PUERTO_HOST+"/"+NOMB+"/sync/web/insertar_sublinea.php";
    public final static String INSERT_URL4 = IP+PUERTO_HOST+"/"+NOMB+"/sync/web/insertar_estadouser.php";
    public final static String INSERT_URL5 = IP+PUERTO_HOST+"/"+NOMB+"/sync/web/insertar_tipouser.php";
    public final static String INSERT_URL6 = IP+PUERTO_HOST+"/"+NOMB+"/sync/web/insertar_usuario.php";
    public final static String INSERT_URL7 = IP+PUERTO_HOST+"/"+NOMB+"/sync/web/insertar_articulo.php";
    public final static String INSERT_URL8 = IP+PUERTO_HOST+"/"+NOMB+"/sync/web/insertar_tipopago.php";
    public final static String INSERT_URL9 = IP+PUERTO_HOST+"/"+NOMB+"/sync/web/insertar_status.php";
    public final static String INSERT_URL10 = IP+PUERTO_HOST+"/"+NOMB+"/sync/web/insertar_pedido.php";
    public final static String INSERT_URL11 = IP+PUERTO_HOST+"/"+NOMB+"/sync/web/insertar_articulo_pedido.php";
    public final static String INSERT_URL12 = IP+PUERTO_HOST+"/"+NOMB+"/sync/web/insertar_sol_anulacion.php";
    public final static String INSERT_URL13 = IP+PUERTO_HOST+"/"+NOMB+"/sync/web/insertar_camb_status.php";
    public final static String INSERT_URL14 = IP+PUERTO_HOST+"/"+NOMB+"/sync/web/insertar_ubicacion.php";

    //Generate PDF
    // 2  Rutas de conexion para envio de emails
    public final static String GENERATE_PDF = IP+PUERTO_HOST+"/"+NOMB+"/PHPMailer/Config_Email.php";
    public final static String GENERATE_PDF2 = IP+PUERTO_HOST+"/"+NOMB+"/generate_pdf_shell.php";


}
