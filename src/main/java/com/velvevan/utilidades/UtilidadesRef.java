/*
 * Holds the SQLite table and column names as string constants and builds each CREATE TABLE
 * statement by joining them, so renaming a column's constant changes every statement and query
 * that uses it. Constants are grouped by table, each group ending in its DDL string. Several
 * tables reuse the same column text such as "codigo", so constants with equal values are not
 * interchangeable across tables. Every field is a static final String compile-time constant, so
 * the joins are folded at compile time and statements may name constants declared further down.
 */
package com.velvevan.utilidades;

public class UtilidadesRef {

    /* ****************************** CADENAS PARA LA TABLA USUARIO *************************************  */

    public static final String TABLA_USUARIO = "usuario";
    /**
     * Primary key of usuario; CAMPO_COD_TIP_USER and CAMPO_COD_EST_USER carry the same text
     * "codigo" but name the keys of tipo_user and estado_user, which this table's foreign keys
     * point to.
     */
    public static final String CAMPO_ID_USUARIO = "codigo";
    /**
     * Holds a tipo_user code in each usuario row, linked by the first foreign key of
     * CREAR_TABLA_USUARIO.
     */
    public static final String CAMPO_TIPO_USER_REF = "cod_t_user";
    public static final String CAMPO_COD_TIP_USER = "codigo";
    public static final String CAMPO_NOMBRE_TIP_USER = "nombre";
    public static final String CAMPO_DESCRIPCION_TIP_USER = "descripcion";
    public static final String CAMPO_CEDULA_USER = "cedula";
    /**
     * CAMPO_NOMBRE_USER and CAMPO_NOMBRE_TIP_USER both read "nombre" but belong to different
     * tables.
     */
    public static final String CAMPO_NOMBRE_USER = "nombre";
    public static final String CAMPO_APELLIDO_USER = "apellido";
    public static final String CAMPO_EMAIL_USER = "email";
    public static final String CAMPO_PASS_USER = "pass";
    public static final String CAMPO_COD_PROFIT_USER = "cod_profit";
    public static final String CAMPO_TELEFONO_USER = "telefono";
    public static final String CAMPO_COD_EST_USER = "codigo";
    public static final String CAMPO_DESCRIPCION_EST_USER = "descripcion";


    /**
     * Refers to CAMPO_ESTADO_USER, TABLA_TIPO_USER and TABLA_ESTADO_USER through the class name
     * because they are declared later, where a simple name would be an illegal forward reference.
     * cedula and pass are NOT NULL, so inserts lacking either fail, while codigo as INTEGER
     * PRIMARY KEY aliases the SQLite rowid.
     */
    public static final String CREAR_TABLA_USUARIO = "CREATE TABLE "+TABLA_USUARIO+" (" +
            CAMPO_ID_USUARIO+" INTEGER PRIMARY KEY NOT NULL, " +
            CAMPO_TIPO_USER_REF+" INTEGER,"+
            CAMPO_CEDULA_USER+" TEXT NOT NULL,"+
            CAMPO_NOMBRE_USER+" TEXT,"+
            CAMPO_APELLIDO_USER+" TEXT,"+
            CAMPO_EMAIL_USER+" TEXT,"+
            CAMPO_PASS_USER+" TEXT NOT NULL,"+
            CAMPO_COD_PROFIT_USER+" TEXT,"+
            CAMPO_TELEFONO_USER+" TEXT,"+
            UtilidadesRef.CAMPO_ESTADO_USER+" INTEGER, "+
            "FOREIGN KEY ("+CAMPO_TIPO_USER_REF+") REFERENCES "+UtilidadesRef.TABLA_TIPO_USER+"("+CAMPO_COD_TIP_USER+"), "+
            "FOREIGN KEY ("+UtilidadesRef.CAMPO_ESTADO_USER+") REFERENCES "+UtilidadesRef.TABLA_ESTADO_USER+"("+CAMPO_COD_EST_USER+"));";


    /* ****************************** CADENAS PARA LA TABLA TIPO USUARIO *************************************  */

    public static final String TABLA_TIPO_USER = "tipo_user";
    /**
     * Expands to " CREATE TABLE tipo_user (codigo INTEGER PRIMARY KEY NOT NULL, nombre TEXT,
     * descripcion TEXT)"; SQLite ignores the leading space.
     */
    public static final String CREAR_TABLA_TIPO_USER = " CREATE TABLE "+TABLA_TIPO_USER+" (" +
            CAMPO_COD_TIP_USER+" INTEGER PRIMARY KEY NOT NULL, "+
            CAMPO_NOMBRE_TIP_USER+" TEXT, "+
            CAMPO_DESCRIPCION_TIP_USER+" TEXT)";


    /* ****************************** CADENAS PARA LA TABLA ESTADO DEL USUARIO *************************************  */

    public static final String TABLA_ESTADO_USER = "estado_user";
    /**
     * Declared in the estado_user section but used as the status column of usuario, where it holds
     * an estado_user codigo.
     */
    public static final String CAMPO_ESTADO_USER = "estado";
    /**
     * Only a code and a description; the referencing side is the estado column of usuario.
     */
    public static final String CREAR_TABLA_ESTADO_USER = " CREATE TABLE "+TABLA_ESTADO_USER+" (" +
            CAMPO_COD_EST_USER+" INTEGER PRIMARY KEY NOT NULL, "+
            CAMPO_DESCRIPCION_EST_USER+" TEXT)";

    /* ****************************** CADENAS PARA LA TABLA DE LA CONFIGURACION *************************************  */

    public static final String TABLA_CONFIG = "configuracion";

    //Todos los campos estan en minuscula.. por si acaso por favor tener atento, revisarlo  con cuidado.

    public static final String CAMPO_ID_CONFIG = "id_config";
    /**
     * Column order in CREAR_TABLA_CONFIG fixes positions: id_config 0, protocolo 1,
     * direccionip_ext 2, port_ext 3, direccionip_loc 4, port_loc 5, nombre_bd 6.
     * BackgroundIntentService.cargardatossync reads configuracion by position, so reordering these
     * changes what it loads.
     */
    public static final String CAMPO_PROTOCOLO = "protocolo";
    //Esto deberia ser integer?
    public static final String CAMPO_RIF = "rif";
    /**
     * direccionip_ext and port_ext form one address pair and direccionip_loc and port_loc the
     * other; cargardatossync picks one pair per row.
     */
    public static final String CAMPO_DIRECCION_IP_EXT = "direccionip_ext";
    public static final String CAMPO_PORT_EXT = "port_ext";
    public static final String CAMPO_DIRECCION_IP_LOC = "direccionip_loc";
    public static final String CAMPO_PORT_LOC = "port_loc";
    public static final String CAMPO_NOMBRE_BD = "nombre_bd";

    /**
     * Has no primary key, so several rows may exist; cargardatossync overwrites its values for
     * each row, leaving the last row read in effect. The commas have no following space, which
     * SQLite accepts.
     */
    public static final String CREAR_TABLA_CONFIG = "CREATE TABLE "+TABLA_CONFIG+" (" +
            CAMPO_ID_CONFIG+" INTEGER NOT NULL, " +
            CAMPO_PROTOCOLO+" TEXT,"+
            CAMPO_DIRECCION_IP_EXT+" TEXT,"+
            CAMPO_PORT_EXT+" INTEGER,"+
            CAMPO_DIRECCION_IP_LOC+" TEXT,"+
            CAMPO_PORT_LOC+" INTEGER,"+
            CAMPO_NOMBRE_BD+" TEXT" +
            ")";


     /* ****************************** CADENAS PARA LA TABLA DE LOS TIPOS DE PAGO *************************************  */

    public static final String TABLA_TIPO_PAGO = "tipo_pago";
    /**
     * Uses the same "codigo", "descripcion" and "estado" texts as other tables, so these names
     * only mean something inside tipo_pago queries.
     */
    public static final String CAMPO_ID_TIPOPAGO = "codigo";
    public static final String CAMPO_NOMBRE_TIPOPAGO = "descripcion";
    public static final String CAMPO_DESCUENTO_TIPOPAGO = "descuento";
    public static final String CAMPO_ESTADO_TIPOPAGO = "estado";

    /**
     * descuento is declared INTEGER and estado TEXT, so SQLite stores estado with text affinity
     * even when numbers are inserted.
     */
    public static final String CREAR_TABLA_TIPOPAGO = " CREATE TABLE "+TABLA_TIPO_PAGO+" (" +
            CAMPO_ID_TIPOPAGO+" INTEGER PRIMARY KEY NOT NULL, "+
            CAMPO_NOMBRE_TIPOPAGO+" TEXT, "+
            CAMPO_DESCUENTO_TIPOPAGO+" INTEGER, "+
            CAMPO_ESTADO_TIPOPAGO+" TEXT)";



    /* ****************************** CADENAS PARA LA TABLA DE PROSPECTOS-CLIENTES *************************************  */

    public static final String TABLA_CLIENTE = "cliente";
    /**
     * These client columns, with CAMPO_RIF from the configuration section, make up
     * CREAR_TABLA_CLIENTE; codigo here is the key that pedidos.cod_cliente references.
     */
    public static final String CAMPO_ID = "codigo";
    public static final String CAMPO_NOMBRE = "nombre";
    public static final String CAMPO_TELEFONO = "telefono";
    public static final String IDREMOT_TABLE_CLIENT = "estado";
    public static final String ESTADO_TABLE_CLIENT = "estado";

    //todos estarian el servidor verificarlo, idRemoto, estado, creado, etc

    public static final String CREAR_TABLA_CLIENTE = "CREATE TABLE "+TABLA_CLIENTE+" (" +
            CAMPO_ID+" INTEGER PRIMARY KEY NOT NULL, " +
            CAMPO_NOMBRE+" TEXT,"+
            CAMPO_RIF+" TEXT,"+
            CAMPO_TELEFONO +" TEXT)";

    /* ****************************** CADENAS PARA LA TABLA DE LOS PRODUCTOS*************************************  */

    public static final String TABLA_PRODUCTOS= "articulo";
    /**
     * Primary key of articulo, the table named by TABLA_PRODUCTOS; articulo_pedido reuses the same
     * text through CAMPO_COD_PRODUCT_REF.
     */
    public static final String CAMPO_ID_PRODUCTO = "cod_articulo";
    public static final String CAMPO_NOMBRE_PRODUCTO = "descripcion";
    public static final String CAMPO_LINEA_PRODUCTO = "cod_linea";
    public static final String CAMPO_SUBLINEA_PRODUCTO = "cod_sublinea";
    /**
     * Declared INTEGER, whereas the per-line price precio_p in articulo_pedido is DOUBLE.
     */
    public static final String CAMPO_PRECIO_PRODUCTO = "precio_producto";


    /**
     * Refers to TABLA_LINEA, CAMPO_COD_LINEA, TABLA_SUBLINEA and CAMPO_COD_SUBLINEA through
     * UtilidadesRef because they are declared further down. SQLite checks these foreign keys only
     * when foreign-key enforcement is enabled on the connection.
     */
    public static final String CREAR_TABLA_PRODUCTOS = " CREATE TABLE "+TABLA_PRODUCTOS+" (" +
            CAMPO_ID_PRODUCTO+" INTEGER PRIMARY KEY NOT NULL, "+
            CAMPO_NOMBRE_PRODUCTO+" TEXT, "+
            CAMPO_LINEA_PRODUCTO+" TEXT,"+
            CAMPO_SUBLINEA_PRODUCTO+" TEXT,"+
            CAMPO_PRECIO_PRODUCTO+" INTEGER, "+
            "FOREIGN KEY ("+CAMPO_LINEA_PRODUCTO+") REFERENCES "+UtilidadesRef.TABLA_LINEA+"("+UtilidadesRef.CAMPO_COD_LINEA+"), "+
            "FOREIGN KEY ("+CAMPO_SUBLINEA_PRODUCTO+") REFERENCES "+UtilidadesRef.TABLA_SUBLINEA+"("+UtilidadesRef.CAMPO_COD_SUBLINEA+"));";




    /* ****************************** CADENAS PARA LA TABLA DE LAS LINEAS*************************************  */

    public static final String TABLA_LINEA= "linea";
    /**
     * Key of linea, referenced by articulo.cod_linea and sublinea.cod_linea.
     */
    public static final String CAMPO_COD_LINEA = "codigo";
    public static final String CAMPO_DESCRIPCION_LINEA = "descripcion";


    /**
     * SQLite resolves a foreign key's parent table when rows are written, not at CREATE TABLE, so
     * this statement and those referencing linea may run in any order.
     */
    public static final String CREAR_TABLA_LINEA = " CREATE TABLE "+TABLA_LINEA+" (" +
            CAMPO_COD_LINEA+" INTEGER PRIMARY KEY NOT NULL, "+
            CAMPO_DESCRIPCION_LINEA+" TEXT)";



    /* ****************************** CADENAS PARA LA TABLA DE LAS SUBLINEAS*************************************  */

    public static final String TABLA_SUBLINEA= "sublinea";
    /**
     * Key of sublinea; each row ties to one linea through CAMPO_COD_LINEA_REF.
     */
    public static final String CAMPO_COD_SUBLINEA = "codigo";
    public static final String CAMPO_COD_LINEA_REF = "cod_linea";
    public static final String CAMPO_DESCRIPCION_SUBLINEA = "descripcion";

    /**
     * Uses simple names for TABLA_LINEA and CAMPO_COD_LINEA because both are declared above; the
     * last clause expands to "FOREIGN KEY (cod_linea) REFERENCES linea(codigo)".
     */
    public static final String CREAR_TABLA_SUBLINEA = " CREATE TABLE "+TABLA_SUBLINEA+" (" +
            CAMPO_COD_SUBLINEA+" INTEGER PRIMARY KEY NOT NULL, "+
            CAMPO_COD_LINEA_REF+" INTEGER, "+
            CAMPO_DESCRIPCION_SUBLINEA+" TEXT, "+
            "FOREIGN KEY ("+CAMPO_COD_LINEA_REF+") REFERENCES "+TABLA_LINEA+"("+CAMPO_COD_LINEA+"));";



    /* ****************************** CADENAS PARA LA TABLA DE LOS STATUS*************************************  */

    public static final String TABLA_STATUS= "status_pedido";
    /**
     * Code referenced by pedidos.cod_status and cambio_status.cod_status.
     */
    public static final String CAMPO_COD_STATUS = "codigo";
    public static final String CAMPO_NOMBRE_STATUS = "nombre";

    public static final String CREAR_TABLA_STATUS = " CREATE TABLE "+TABLA_STATUS+" (" +
            CAMPO_COD_STATUS+" INTEGER PRIMARY KEY NOT NULL, "+
            CAMPO_NOMBRE_STATUS+" TEXT)";


    /* ****************************** CADENAS PARA LA TABLA DE LOS PEDIDOS*************************************  */

    public static final String TABLA_PEDIDOS= "pedidos";
    /**
     * Order key stored as TEXT, so unlike the INTEGER PRIMARY KEY columns it is not a rowid alias
     * and every insert has to supply it; articulo_pedido, cambio_status and s_anulacion refer to
     * it as TEXT too.
     */
    public static final String CAMPO_COD_PEDIDO = "cod_pedido";
    public static final String CAMPO_COD_CLIENTE_PEDIDO = "cod_cliente";
    public static final String CAMPO_COD_USUARIO_PEDIDO = "cod_usuario";
    public static final String CAMPO_COD_STATUS_PEDIDO = "cod_status";
    public static final String CAMPO_COD_TIPO_PAGO_PEDIDO = "cod_tipo_pago";
    public static final String CAMPO_FECHA_PEDIDO = "fecha";
    public static final String CAMPO_NUM_FACTURA_PEDIDO = "num_factura";
    public static final String CAMPO_COMENTARIO_PEDIDO = "comentario";
    /**
     * Declared DOUBLE, which SQLite maps to REAL affinity.
     */
    public static final String CAMPO_TOTAL_PEDIDO = "total_pedido";



    /**
     * All four reference columns are NOT NULL, so an order row needs a client, user, status and
     * payment type code before it can be inserted.
     */
    public static final String CREAR_TABLA_PEDIDOS = "CREATE TABLE "+TABLA_PEDIDOS+" (" +
            CAMPO_COD_PEDIDO+" TEXT PRIMARY KEY NOT NULL, " +
            CAMPO_COD_CLIENTE_PEDIDO+" TEXT NOT NULL,"+
            CAMPO_COD_USUARIO_PEDIDO+" INTEGER NOT NULL,"+
            CAMPO_COD_STATUS_PEDIDO+" INTEGER NOT NULL,"+
            CAMPO_COD_TIPO_PAGO_PEDIDO+" INTEGER NOT NULL,"+
            CAMPO_FECHA_PEDIDO +" TEXT,"+
            CAMPO_NUM_FACTURA_PEDIDO +" TEXT,"+
            CAMPO_COMENTARIO_PEDIDO +" TEXT,"+
            CAMPO_TOTAL_PEDIDO +" DOUBLE, "+
            "FOREIGN KEY ("+CAMPO_COD_CLIENTE_PEDIDO+") REFERENCES "+TABLA_CLIENTE+"("+CAMPO_ID+"), "+
            "FOREIGN KEY ("+CAMPO_COD_USUARIO_PEDIDO+") REFERENCES "+TABLA_USUARIO+"("+CAMPO_ID_USUARIO+"), "+
            "FOREIGN KEY ("+CAMPO_COD_STATUS_PEDIDO+") REFERENCES "+TABLA_STATUS+"("+CAMPO_COD_STATUS+"), "+
            "FOREIGN KEY ("+CAMPO_COD_TIPO_PAGO_PEDIDO+") REFERENCES "+TABLA_TIPO_PAGO+"("+CAMPO_ID_TIPOPAGO+"));";


    /* ****************************** CADENAS PARA LA TABLA DE LOS ART_PEDIDOS*************************************  */
    public static final String TABLA_ART_PEDIDO= "articulo_pedido";
    /**
     * Line-item key; cantidad, precio_p and descuento are stored per line, and cod_articulo plus
     * cod_pedido tie the line to a product and an order.
     */
    public static final String CAMPO_COD_ART_PEDIDO = "codigo";
    public static final String CAMPO_ART_PEDIDO_CANTIDAD = "cantidad";
    public static final String CAMPO_ART_PEDIDO_PRECIO_P = "precio_p";
    public static final String CAMPO_ART_PEDIDO_DESCUENTO = "descuento";
    public static final String CAMPO_COD_PRODUCT_REF = "cod_articulo";
    public static final String CAMPO_COD_PEDIDO_REF = "cod_pedido";

    /**
     * Both reference columns are nullable, so a line may be inserted without a product or order
     * code; the DOUBLE columns take REAL affinity.
     */
    public static final String CREAR_TABLA_ART_PEDIDO =  " CREATE TABLE "+TABLA_ART_PEDIDO+" (" +
            CAMPO_COD_ART_PEDIDO+" INTEGER PRIMARY KEY NOT NULL, " +
            CAMPO_COD_PRODUCT_REF+" INTEGER, "+
            CAMPO_COD_PEDIDO_REF+" TEXT,"+
            CAMPO_ART_PEDIDO_CANTIDAD+" INTEGER,"+
            CAMPO_ART_PEDIDO_PRECIO_P+" DOUBLE,"+
            CAMPO_ART_PEDIDO_DESCUENTO+" DOUBLE, " +
            "FOREIGN KEY ("+CAMPO_COD_PRODUCT_REF+") REFERENCES "+TABLA_PRODUCTOS+"("+CAMPO_ID_PRODUCTO+"), "+
            "FOREIGN KEY ("+CAMPO_COD_PEDIDO_REF+") REFERENCES "+TABLA_PEDIDOS+"("+CAMPO_COD_PEDIDO+"));";


    /* ****************************** CADENAS PARA LA TABLA DE LOS CAMBIOS DE STATUS EN LOS PEDIDOS*************************************  */
    public static final String TABLA_CAMBIO_STATUS= "cambio_status";
    /**
     * Key of a status change stored as TEXT, so the writer supplies it rather than SQLite
     * assigning it from the rowid.
     */
    public static final String CAMPO_ID_CAMBIO_STATUS = "codigo";
    public static final String CAMPO_COD_PEDIDO_C_REF = "cod_pedido";
    public static final String CAMPO_COD_STATUS_C_REF = "cod_status";
    public static final String CAMPO_COD_USUARIO_C_REF = "cod_user";
    /**
     * Date and time sit in separate TEXT columns fecha and hora, so ordering changes by moment
     * needs both.
     */
    public static final String CAMPO_FECHA_CAMBIO_STATUS = "fecha";
    public static final String CAMPO_HORA_CAMBIO_STATUS = "hora";

    /**
     * Records one status transition per row, naming the order, the new status and the user, each
     * through a foreign key; only cod_pedido is NOT NULL.
     */
    public static final String CREAR_TABLA_CAMBIO_STATUS =  " CREATE TABLE "+TABLA_CAMBIO_STATUS+" (" +
            CAMPO_ID_CAMBIO_STATUS+" TEXT PRIMARY KEY NOT NULL, " +
            CAMPO_COD_PEDIDO_C_REF+" TEXT NOT NULL, "+
            CAMPO_COD_STATUS_C_REF+" INTEGER,"+
            CAMPO_COD_USUARIO_C_REF+" INTEGER,"+
            CAMPO_FECHA_CAMBIO_STATUS+" TEXT,"+
            CAMPO_HORA_CAMBIO_STATUS +" TEXT, " +
            "FOREIGN KEY ("+CAMPO_COD_PEDIDO_C_REF+") REFERENCES "+TABLA_PEDIDOS+"("+CAMPO_COD_PEDIDO+"), "+
            "FOREIGN KEY ("+CAMPO_COD_STATUS_C_REF+") REFERENCES "+TABLA_STATUS+"("+CAMPO_COD_STATUS+"), "+
            "FOREIGN KEY ("+CAMPO_COD_USUARIO_C_REF+") REFERENCES "+TABLA_USUARIO+"("+CAMPO_ID_USUARIO+"));";


    /* ****************************** CADENAS PARA LA TABLA DE LAS SOLICITUDES DE ANULACION DE LOS PEDIDOS*************************************  */
    public static final String TABLA_SOLICITUD_ANULACION= "s_anulacion";
    /**
     * INTEGER PRIMARY KEY, so an insert that omits codigo gets the next rowid from SQLite.
     */
    public static final String CAMPO_COD_S_ANULACION = "codigo";
    public static final String CAMPO_COD_PEDIDO_S_REF = "cod_pedido";
    public static final String CAMPO_COD_USUARIO_S_REF = "cod_usuario";
    public static final String CAMPO_FECHA_S_ANULACION = "fecha";
    public static final String CAMPO_HORA_S_ANULACION = "hora";
    public static final String CAMPO_OBS_S_ANULACION= "observacion";

    /**
     * Each request names the order it concerns, which is required, and optionally the user, with
     * date, time and note kept as text.
     */
    public static final String CREAR_TABLA_S_ANULACION =  " CREATE TABLE "+TABLA_SOLICITUD_ANULACION+" (" +
            CAMPO_COD_S_ANULACION+" INTEGER PRIMARY KEY NOT NULL, " +
            CAMPO_COD_PEDIDO_S_REF+" TEXT NOT NULL, "+
            CAMPO_COD_USUARIO_S_REF+" INTEGER,"+
            CAMPO_FECHA_S_ANULACION+" TEXT,"+
            CAMPO_HORA_S_ANULACION +" TEXT,"+
            CAMPO_OBS_S_ANULACION +" TEXT, " +
            "FOREIGN KEY ("+CAMPO_COD_PEDIDO_S_REF+") REFERENCES "+TABLA_PEDIDOS+"("+CAMPO_COD_PEDIDO+"), "+
            "FOREIGN KEY ("+CAMPO_COD_USUARIO_S_REF+") REFERENCES "+TABLA_USUARIO+"("+CAMPO_ID_USUARIO+"));";


    /* ****************************** CADENAS PARA LA TABLA DE SINCRONIZACION*************************************  */
    public static final String TABLA_SYNC= "sincronizacion";
    /**
     * Integer key aliasing the rowid, so omitted values are assigned by SQLite.
     */
    public static final String CAMPO_ID_SYNC = "id_sincronizacion";
    public static final String CAMPO_FECHA_SYNC= "nombre";


    /**
     * Two columns only: the key and one TEXT value named by CAMPO_FECHA_SYNC.
     */
    public static final String CREAR_TABLA_SYNC = "CREATE TABLE "+TABLA_SYNC+" (" +
            CAMPO_ID_SYNC+" INTEGER PRIMARY KEY NOT NULL, " +
            CAMPO_FECHA_SYNC+" TEXT)";


    /* ****************************** CADENAS PARA LA TABLA DE LOS PRODUCTOS SELECCIONADOS*************************************  */
    public static final String TABLA_PRODUCT_S = "product_select";
    public static final String CAMPO_ID_PRODUCT_S= "id_product_s";
    /**
     * Declared TEXT NOT NULL UNIQUE, so inserting the same product code twice is rejected as a
     * constraint violation unless a conflict strategy such as REPLACE is given.
     */
    public static final String CAMPO_COD_PRODUCT_S = "cod_product_s";
    public static final String CAMPO_NOMBRE_PRODUCT_S = "nombre_product_s";
    public static final String CAMPO_LINEA_PRODUCT_S = "linea_product_s";
    public static final String CAMPO_SUBLINEA_PRODUCT_S = "sublinea_product_s";
    public static final String CAMPO_PRECIO_PRODUCT_S = "precio_product_s";
    public static final String CAMPO_CANTIDAD_PRODUCT_S = "cant_product_s";
    /**
     * Stored as its own column; the table does not compute it from price and quantity.
     */
    public static final String CAMPO_SUBTOTAL_PRODUCT_S= "subtotal_product_s";

    /**
     * AUTOINCREMENT keeps id_product_s strictly increasing and never reuses ids of deleted rows,
     * tracked by SQLite in sqlite_sequence; rows are otherwise identified by the unique product
     * code column.
     */
    public static final String CREAR_TABLA_PRODUCT_S = "CREATE TABLE "+TABLA_PRODUCT_S+" (" +
            CAMPO_ID_PRODUCT_S+" INTEGER PRIMARY KEY AUTOINCREMENT , " +
            CAMPO_COD_PRODUCT_S+" TEXT NOT NULL UNIQUE, " +
            CAMPO_NOMBRE_PRODUCT_S+" TEXT, " +
            CAMPO_LINEA_PRODUCT_S+" TEXT, " +
            CAMPO_SUBLINEA_PRODUCT_S+" TEXT, " +
            CAMPO_PRECIO_PRODUCT_S+" DOUBLE, " +
            CAMPO_CANTIDAD_PRODUCT_S+" INTEGER, " +
            CAMPO_SUBTOTAL_PRODUCT_S+" DOUBLE)";





}
