/*
 * Defines the shared names for a content provider and its SQLite tables: content URIs under one
 * authority, integer match codes, MIME type strings, and the table and column names in the nested
 * Columnas class. Loading this class runs a static block that builds a new UriMatcher and stores
 * it in ProviderDeGastos.uriMatcher, pairing each path with an odd code for the whole table and an
 * even code for one row. The codes, MIME strings and column names are compile-time constants that
 * the compiler inlines, so reading them does not load this class. Touching a CONTENT_URI_* field
 * or calling obtenerId does load it, and the routes are registered once one of those has happened.
 * The id helpers return the last URI path segment as a string.
 */
package com.velvevan.provider;

import android.content.UriMatcher;
import android.net.Uri;
import android.provider.BaseColumns;

public class ContractParaGastos {
    /**
     * Shared by every URI, by every addURI call and by the vendor part of every MIME string below;
     * a URI with any other authority matches none of the routes registered here.
     */
    public static final String AUTORIDAD = "com.velvevan";
    public static final Uri CONTENT_URI_CLIENTE = Uri.parse("content://" + AUTORIDAD + "/cliente");
    public static final Uri CONTENT_URI_LINEA = Uri.parse("content://" + AUTORIDAD + "/linea");
    public static final Uri CONTENT_URI_SUBLINEA = Uri.parse("content://" + AUTORIDAD + "/sublinea");
    public static final Uri CONTENT_URI_ESTADOUSER = Uri.parse("content://" + AUTORIDAD + "/estado_user");
    public static final Uri CONTENT_URI_TIPOUSER = Uri.parse("content://" + AUTORIDAD + "/tipo_user");
    public static final Uri CONTENT_URI_USUARIO = Uri.parse("content://" + AUTORIDAD + "/usuario");
    public static final Uri CONTENT_URI_ARTICULO = Uri.parse("content://" + AUTORIDAD + "/articulo");
    public static final Uri CONTENT_URI_TIPOPAGO = Uri.parse("content://" + AUTORIDAD + "/tipo_pago");
    public static final Uri CONTENT_URI_STATUS = Uri.parse("content://" + AUTORIDAD + "/estatus_pedido");
    public static final Uri CONTENT_URI_PEDIDOS = Uri.parse("content://" + AUTORIDAD + "/pedido");
    public static final Uri CONTENT_URI_ARTPEDIDO = Uri.parse("content://" + AUTORIDAD + "/articulo_pedido");
    public static final Uri CONTENT_URI_SOLICITUDANUL = Uri.parse("content://" + AUTORIDAD + "/s_anulacion");
    public static final Uri CONTENT_URI_CAMBIOSTATUS = Uri.parse("content://" + AUTORIDAD + "/cambio_estatus");
    public static final Uri CONTENT_URI_UBICACION = Uri.parse("content://" + AUTORIDAD + "/ubicacion");
    public static final Uri CONTENT_URI_ESTADO_COMISION = Uri.parse("content://" + AUTORIDAD + "/estado_comision");
    public static final Uri CONTENT_URI_COMISIONES = Uri.parse("content://" + AUTORIDAD + "/comisiones");
    public static final Uri CONTENT_URI_ESTADO_GRAL = Uri.parse("content://" + AUTORIDAD + "/estados_g");
    public static final Uri CONTENT_URI_MONEDAS = Uri.parse("content://" + AUTORIDAD + "/moneda");
    public static final Uri CONTENT_URI_TIPO_COMISIONES = Uri.parse("content://" + AUTORIDAD + "/tipo_comision");
    /**
     * Single-row codes are the even numbers 2 to 38: for the nth table registered, ALLROWSn is
     * 2n-1 and SINGLE_ROWn is 2n, so pedido (n=10) gets 19 and 20. The unsuffixed pair belongs to
     * cliente. Every code must stay unique, because match() hands back only the number, and two
     * paths sharing one would be indistinguishable.
     */
    public static final int SINGLE_ROW = 2;
    public static final int SINGLE_ROW2 = 4;
    public static final int SINGLE_ROW3 = 6;
    public static final int SINGLE_ROW4 = 8;
    public static final int SINGLE_ROW5 = 10;
    public static final int SINGLE_ROW6 = 12;
    public static final int SINGLE_ROW7 = 14;
    public static final int SINGLE_ROW8 = 16;
    public static final int SINGLE_ROW9 = 18;
    public static final int SINGLE_ROW10 = 20;
    public static final int SINGLE_ROW11 = 22;
    public static final int SINGLE_ROW12 = 24;
    public static final int SINGLE_ROW13 = 26;
    public static final int SINGLE_ROW14 = 28;
    public static final int SINGLE_ROW15 = 30;
    public static final int SINGLE_ROW16 = 32;
    public static final int SINGLE_ROW17 = 34;
    public static final int SINGLE_ROW18 = 36;
    public static final int SINGLE_ROW19 = 38;
    /**
     * Collection codes are the odd numbers 1 to 37; none equals UriMatcher.NO_MATCH (-1), so a -1
     * from match() means the URI hit no route.
     */
    public static final int ALLROWS = 1;
    public static final int ALLROWS2 = 3;
    public static final int ALLROWS3 = 5;
    public static final int ALLROWS4 = 7;
    public static final int ALLROWS5 = 9;
    public static final int ALLROWS6 = 11;
    public static final int ALLROWS7 = 13;
    public static final int ALLROWS8 = 15;
    public static final int ALLROWS9 = 17;
    public static final int ALLROWS10 = 19;
    public static final int ALLROWS11 = 21;
    public static final int ALLROWS12 = 23;
    public static final int ALLROWS13 = 25;
    public static final int ALLROWS14 = 27;
    public static final int ALLROWS15 = 29;
    public static final int ALLROWS16 = 31;
    public static final int ALLROWS17 = 33;
    public static final int ALLROWS18 = 35;
    public static final int ALLROWS19 = 37;
    /**
     * Flag values that are never passed to addURI; ESTADO_SYNC shares the value 1 with ALLROWS, so
     * compare these only with other sync flags, never with match results.
     */
    public static final int ESTADO_OK = 0;
    public static final int ESTADO_SYNC = 1;
    /**
     * Each pair follows the Android cursor convention: the item type for one row, the dir type for
     * a collection. The subtype is joined with no separator after the authority, so
     * SINGLE_MIME_CLIENTE is exactly vnd.android.cursor.item/vnd.com.velvevancliente; code
     * comparing types should use these constants rather than retyped strings.
     */
    public static final String SINGLE_MIME_CLIENTE = "vnd.android.cursor.item/vnd."+AUTORIDAD+"cliente";
    public static final String MULTIPLE_MIME_CLIENTE = "vnd.android.cursor.dir/vnd."+AUTORIDAD+"cliente";
    public static final String SINGLE_MIME_LINEA = "vnd.android.cursor.item/vnd."+AUTORIDAD+"linea";
    public static final String MULTIPLE_MIME_LINEA = "vnd.android.cursor.dir/vnd."+AUTORIDAD+"linea";
    public static final String SINGLE_MIME_SUBLINEA = "vnd.android.cursor.item/vnd."+AUTORIDAD+"sublinea";
    public static final String MULTIPLE_MIME_SUBLINEA = "vnd.android.cursor.dir/vnd."+AUTORIDAD+"sublinea";
    public static final String SINGLE_MIME_ESTADOUSER = "vnd.android.cursor.item/vnd."+AUTORIDAD+"estado_user";
    public static final String MULTIPLE_MIME_ESTADOUSER = "vnd.android.cursor.dir/vnd."+AUTORIDAD+"estado_user";
    public static final String SINGLE_MIME_TIPOUSER = "vnd.android.cursor.item/vnd."+AUTORIDAD+"tipo_user";
    public static final String MULTIPLE_MIME_TIPOUSER = "vnd.android.cursor.dir/vnd."+AUTORIDAD+"tipo_user";
    public static final String SINGLE_MIME_USUARIO = "vnd.android.cursor.item/vnd."+AUTORIDAD+"usuario";
    public static final String MULTIPLE_MIME_USUARIO = "vnd.android.cursor.dir/vnd."+AUTORIDAD+"usuario";
    public static final String SINGLE_MIME_ARTICULO = "vnd.android.cursor.item/vnd."+AUTORIDAD+"articulo";
    public static final String MULTIPLE_MIME_ARTICULO = "vnd.android.cursor.dir/vnd."+AUTORIDAD+"articulo";
    public static final String SINGLE_MIME_TIPOPAGO = "vnd.android.cursor.item/vnd."+AUTORIDAD+"tipo_pago";
    public static final String MULTIPLE_MIME_TIPOPAGO = "vnd.android.cursor.dir/vnd."+AUTORIDAD+"tipo_pago";
    public static final String SINGLE_MIME_STATUS = "vnd.android.cursor.item/vnd."+AUTORIDAD+"estatus_pedido";
    public static final String MULTIPLE_MIME_STATUS = "vnd.android.cursor.dir/vnd."+AUTORIDAD+"estatus_pedido";
    public static final String SINGLE_MIME_PEDIDOS = "vnd.android.cursor.item/vnd."+AUTORIDAD+"pedido";
    public static final String MULTIPLE_MIME_PEDIDOS = "vnd.android.cursor.dir/vnd."+AUTORIDAD+"pedido";
    public static final String SINGLE_MIME_ARTPEDIDO = "vnd.android.cursor.item/vnd."+AUTORIDAD+"articulo_pedido";
    public static final String MULTIPLE_MIME_ARTPEDIDO = "vnd.android.cursor.dir/vnd."+AUTORIDAD+"articulo_pedido";
    public static final String SINGLE_MIME_SOLICITUDANUL = "vnd.android.cursor.item/vnd."+AUTORIDAD+"s_anulacion";
    public static final String MULTIPLE_MIME_SOLICITUDANUL = "vnd.android.cursor.dir/vnd."+AUTORIDAD+"s_anulacion";
    public static final String SINGLE_MIME_CAMBIOSTATUS = "vnd.android.cursor.item/vnd."+AUTORIDAD+"cambio_estatus";
    public static final String MULTIPLE_MIME_CAMBIOSTATUS = "vnd.android.cursor.dir/vnd."+AUTORIDAD+"cambio_estatus";
    public static final String SINGLE_MIME_UBICACION = "vnd.android.cursor.item/vnd."+AUTORIDAD+"ubicacion";
    public static final String MULTIPLE_MIME_UBICACION = "vnd.android.cursor.dir/vnd."+AUTORIDAD+"ubicacion";
    public static final String SINGLE_MIME_ESTADO_COMISION = "vnd.android.cursor.item/vnd."+AUTORIDAD+"estado_comision";
    public static final String MULTIPLE_MIME_ESTADO_COMISION = "vnd.android.cursor.dir/vnd."+AUTORIDAD+"estado_comision";
    public static final String SINGLE_MIME_COMISIONES = "vnd.android.cursor.item/vnd."+AUTORIDAD+"comisiones";
    public static final String MULTIPLE_MIME_COMISIONES = "vnd.android.cursor.dir/vnd."+AUTORIDAD+"comisiones";
    public static final String SINGLE_MIME_ESTADO_GRAL = "vnd.android.cursor.item/vnd."+AUTORIDAD+"estados_g";
    public static final String MULTIPLE_MIME_ESTADO_GRAL = "vnd.android.cursor.dir/vnd."+AUTORIDAD+"estados_g";
    public static final String SINGLE_MIME_MONEDAS = "vnd.android.cursor.item/vnd."+AUTORIDAD+"moneda";
    public static final String MULTIPLE_MIME_MONEDAS = "vnd.android.cursor.dir/vnd."+AUTORIDAD+"moneda";
    public static final String SINGLE_MIME_TIPO_COMISIONES = "vnd.android.cursor.item/vnd."+AUTORIDAD+"tipo_comision";
    public static final String MULTIPLE_MIME_TIPO_COMISIONES = "vnd.android.cursor.dir/vnd."+AUTORIDAD+"tipo_comision";

    // Registra las rutas del proveedor en el UriMatcher compartido
    static {
        // A fresh matcher replaces whatever the field held before. With NO_MATCH as the root code,
        // match() returns -1 for the bare authority or any unregistered path. This block runs
        // once, after all static fields above are assigned, since Java runs static initializers in
        // textual order.
        ProviderDeGastos.uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Tables are registered as pairs, the collection path first and then the single-row
        // pattern; keep each code argument matched to its own path.
        ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "cliente", ALLROWS);
        // In UriMatcher patterns, # accepts only a segment of digits, so cliente/12 returns
        // SINGLE_ROW while cliente/abc returns -1.
        ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "cliente/#", SINGLE_ROW);
        ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "linea", ALLROWS2);
        ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "linea/#", SINGLE_ROW2);
        ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "sublinea", ALLROWS3);
        ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "sublinea/#", SINGLE_ROW3);
        ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "estado_user", ALLROWS4);
        ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "estado_user/#", SINGLE_ROW4);
        ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "tipo_user", ALLROWS5);
        ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "tipo_user/#", SINGLE_ROW5);
        ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "usuario", ALLROWS6);
        ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "usuario/#", SINGLE_ROW6);
        ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "articulo", ALLROWS7);
        // Unlike the other tables, articulo uses *, which accepts any single text segment, so both
        // articulo/ABC-01 and articulo/17 return SINGLE_ROW7.
        ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "articulo/*", SINGLE_ROW7);
        ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "tipo_pago", ALLROWS8);
        ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "tipo_pago/#", SINGLE_ROW8);
        ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "estatus_pedido", ALLROWS9);
        ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "estatus_pedido/#", SINGLE_ROW9);
        ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "pedido", ALLROWS10);
        ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "pedido/#", SINGLE_ROW10);
        ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "articulo_pedido", ALLROWS11);
        ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "articulo_pedido/#", SINGLE_ROW11);
        ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "s_anulacion", ALLROWS12);
        ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "s_anulacion/#", SINGLE_ROW12);
        ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "cambio_estatus", ALLROWS13);
        ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "cambio_estatus/#", SINGLE_ROW13);
        ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "ubicacion", ALLROWS14);
        ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "ubicacion/#", SINGLE_ROW14);
        ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "estado_comision", ALLROWS15);
        ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "estado_comision/#", SINGLE_ROW15);
        ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "comisiones", ALLROWS16);
        ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "comisiones/#", SINGLE_ROW16);
        ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "estados_g", ALLROWS17);
        ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "estados_g/#", SINGLE_ROW17);
        ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "moneda", ALLROWS18);
        ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "moneda/#", SINGLE_ROW18);
        ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "tipo_comision", ALLROWS19);
        ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "tipo_comision/#", SINGLE_ROW19);
    }

    /**
     * Holds column and table names as strings and inherits _ID ("_id") and _COUNT ("_count") from
     * BaseColumns. Many constants share a value, such as "codigo", "cod_usuario", "fecha" and
     * "descripcion", because each names a column within its own table; the table in the query
     * decides which column is meant. As a static nested class it is loaded apart from the outer
     * class, so using it registers no matcher routes.
     */
    public static class Columnas implements BaseColumns {
        /**
         * CAMPO_ID_USUARIO and CAMPO_COD_USUARIO are different strings, "codigo" and
         * "cod_usuario", and so name different columns.
         */
        public static final String CAMPO_ID_USUARIO = "codigo";
        public static final String CAMPO_COD_USUARIO = "cod_usuario";
        public static final String CAMPO_NOMBRE_USER = "nombre";
        public static final String CAMPO_APELLIDO_USER = "apellido";
        public static final String CAMPO_CEDULA_USER = "cedula";
        public static final String CAMPO_ESTADO_USER = "estado";
        public static final String CAMPO_TELEFONO_USER = "tel";
        public static final String CAMPO_EMAIL_USER = "email";
        public static final String CAMPO_LOGIN = "login";
        public static final String CAMPO_PASS_USER = "pass";
        public static final String CAMPO_TIPO_USER_REF = "cod_t_user";
        /**
         * Same string as CAMPO_COD_PROFIT_TP, but not as CAMPO_COD_USER_PROFIT, which is
         * "cod_profit_user".
         */
        public static final String CAMPO_COD_PROFIT_USER = "cod_profit";
        //Linea
        public static final String CAMPO_COD_LINEA = "codigo";
        public static final String CAMPO_DESCRIPCION_LINEA = "descripcion";

        //Sublinea
        public static final String CAMPO_COD_SUBLINEA = "codigo";
        public static final String CAMPO_DESCRIPCION_SUBLINEA = "descripcion";
        /**
         * Same string as CAMPO_LINEA_PRODUCTO, so one name serves the join between sublinea and
         * linea and between articulo and linea.
         */
        public static final String CAMPO_COD_LINEA_REF = "cod_linea";
        public static final String CAMPO_COD_PROFIT_TP = "cod_profit";

        //Estado User
        public static final String CAMPO_COD_EST_USER = "codigo";
        public static final String CAMPO_DESCRIPCION_EST_USER = "descripcion";

        //Tipo User
        public static final String CAMPO_COD_TIP_USER = "codigo";
        public static final String CAMPO_NOMBRE_TIP_USER = "nombre";
        public static final String CAMPO_DESCRIPCION_TIP_USER = "descripcion";

        //Tipo Pago
        public static final String CAMPO_ID_TIPOPAGO = "codigo";
        /**
         * Despite its name this holds "descripcion", not "nombre"; SQL sees only the string.
         */
        public static final String CAMPO_NOMBRE_TIPOPAGO = "descripcion";
        public static final String CAMPO_ESTADO_TIPOPAGO = "estado";
        public static final String CAMPO_DESCUENTO_TIPOPAGO = "descuento";

        //Estatus Pedido
        public static final String CAMPO_COD_STATUS = "codigo";
        public static final String CAMPO_NOMBRE_STATUS = "nombre";
        /**
         * The generic "descripcion", equal to the description columns of linea, sublinea, estado
         * user, tipo user and tipo pago.
         */
        public static final String CAMPO_DESCRIPCION = "descripcion";

        //Articulo
        public static final String CAMPO_ID_PRODUCTO = "cod_articulo";
        public static final String CAMPO_NOMBRE_PRODUCTO = "descripcion";
        public static final String CAMPO_PRECIO_PRODUCTO = "precio_v";
        public static final String CAMPO_LINEA_PRODUCTO = "cod_linea";
        public static final String CAMPO_SUBLINEA_PRODUCTO = "cod_sublinea";

        //Contrato Tipo Comision
            public static final String CAMPO_COD_TIPO_COMISION = "cod_tipo_comision";
            public static final String CAMPO_COD_MONEDA_REF = "cod_moneda";
            public static final String CAMPO_SIMBOLO_TIPO_COMISION = "simbolo";

        //Moneda
            public static final String CAMPO_COD_MONEDA = "cod_moneda";
            public static final String CAMPO_DESCRIPCION_MONEDA = "descripcion";

        //Cliente
        public static final String CAMPO_COD_CLIENTE = "codigo";
        public static final String CAMPO_DIRECCION = "direccion";
        public static final String CAMPO_TELEFONO = "tel";
        public static final String CAMPO_RIF = "rif";
        public static final String CAMPO_EMAIL = "email";

        //Pedido
        public static final String CAMPO_COD_PEDIDO = "codigo";
        public static final String CAMPO_COD_USUARIO_PEDIDO = "cod_usuario";
        /**
         * Two separate columns: totalfull_pedido and total_pedido.
         */
        public static final String CAMPO_TOTALFULL_PEDIDO = "totalfull_pedido";
        public static final String CAMPO_TOTAL_PEDIDO = "total_pedido";
        public static final String CAMPO_COD_TIPO_PAGO_PEDIDO = "cod_tipo_pago";
        public static final String CAMPO_COMENTARIO_PEDIDO = "comentario";
        /**
         * Date and time are stored as two columns, "fecha" and "hora", as in anulacion, cambio
         * estatus and ubicacion.
         */
        public static final String CAMPO_FECHA_PEDIDO = "fecha";
        public static final String CAMPO_HORA_PEDIDO = "hora";
        public static final String CAMPO_COD_CLIENTE_PEDIDO = "cod_cliente";
        /**
         * Same string as CAMPO_COD_ESTADO_GRAL, the key of estados_g.
         */
        public static final String CAMPO_COD_ESTADO_GRAL_REF = "cod_estado_g";



       //Articulo Pedido
        public static final String CAMPO_ART_PEDIDO_CANTIDAD = "cantidad";
        public static final String CAMPO_ART_PEDIDO_DESCUENTO = "descuento";
        public static final String CAMPO_ART_PEDIDO_PRECIO_P = "precio_p";
        public static final String CAMPO_ART_PEDIDO_PRECIOFULL_P = "preciofull_p";

        //Estado General
        public static final String CAMPO_COD_ESTADO_GRAL = "cod_estado_g";

        //Solicitud Anulacion
        public static final String CAMPO_COD_S_ANULACION = "codigo";
        public static final String CAMPO_COD_USUARIO_S_REF = "cod_usuario";
        /**
         * "cod_pedido" is shared with CAMPO_COD_PEDIDO_REF, CAMPO_COD_PEDIDO_C_REF and
         * CAMPO_COD_PEDIDO_GEN.
         */
        public static final String CAMPO_COD_PEDIDO_S_REF = "cod_pedido";
        public static final String CAMPO_OBS_S_ANULACION = "observacion";
        public static final String CAMPO_FECHA_S_ANULACION = "fecha";
        public static final String CAMPO_HORA_S_ANULACION = "hora";

        //cambio status
        public static final String CAMPO_ID_CAMBIO_STATUS = "codigo";
        public static final String CAMPO_COD_PEDIDO_REF = "cod_pedido";
        /**
         * Same string, "cod_estatus", as CAMPO_COD_STATUS_PEDIDO.
         */
        public static final String CAMPO_COD_STATUS_C_REF = "cod_estatus";
        public static final String CAMPO_FECHA_CAMBIO_STATUS = "fecha";
        public static final String CAMPO_HORA_CAMBIO_STATUS = "hora";

        //Ubicacion
        public static final String CAMPO_ID_UBICACION = "codigo";
        /**
         * Both ids are "codigo", so one column list fits both ubicacion and ubicacion_tmp.
         */
        public static final String CAMPO_ID_UBICACIONTMP = "codigo";
        public static final String CAMPO_LATITUD = "latitud";
        public static final String CAMPO_LONGITUD = "longitud";
        public static final String CAMPO_FECHA_GPS = "fecha";
        public static final String CAMPO_HORA_GPS = "hora";

        //Estado Comision
            public static final String CAMPO_COD_ESTADO_COMISION = "cod_estado_com";

        //Comisiones
            public static final String CAMPO_COD_COMISION = "cod_comision";
            public static final String CAMPO_COD_TIPO_COMISION_REF = "cod_tipo_comision";
            public static final String CAMPO_TOTAL_COMISION = "total_comision";
            public static final String CAMPO_COD_ESTADO_COMISION_REF = "cod_estado_com";
            /**
             * The payment date column is "fecha_pagada", not the "fecha" used elsewhere.
             */
            public static final String CAMPO_FECHA_PAGO = "fecha_pagada";
            public static final String CAMPO_COD_PEDIDO_C_REF = "cod_pedido";
            public static final String CAMPO_VALOR_COMISION = "valor_comision";

        //Correlativo
            public static final String CAMPO_ID_CORRELATIVO = "codigo";
            /**
             * CAMPO_COD_USUARIO_C_REF and CAMPO_COD_USER_CORRELATIVO are both "cod_usuario" and
             * interchangeable.
             */
            public static final String CAMPO_COD_USUARIO_C_REF = "cod_usuario";
            public static final String CAMPO_COD_USER_CORRELATIVO = "cod_usuario";
            public static final String CAMPO_VALOR_CORRELATIVO = "valor";

        /**
         * Also "cod_usuario", identical to the user code columns above.
         */
        public static final String CAMPO_COD_USUARIO_SYNC="cod_usuario";

        //product select
        public static final String CAMPO_ID_PRODUCT_S = "id_product_s";
        public static final String CAMPO_COD_PRODUCT_S = "cod_articulo";
        public static final String CAMPO_NOMBRE_PRODUCT_S = "nombre_product_s";
        public static final String CAMPO_PRECIO_PRODUCT_S = "precio_p";
        public static final String CAMPO_CANTIDAD_PRODUCT_S = "cantidad";
        public static final String CAMPO_DESCUENTO_ART_S = "descuento";
        public static final String CAMPO_PRECIOFULL_PRODUCT_S = "preciofull_p";
        public static final String CAMPO_TOTALFULL_PRODUCT_S = "totalfull_product_s";
        public static final String CAMPO_LINEA_PRODUCT_S = "linea_product_s";
        public static final String CAMPO_SUBLINEA_PRODUCT_S = "sublinea_product_s";
        public static final String CAMPO_SUBTOTAL_PRODUCT_S = "subtotal_product_s";

        //SYNC
        public static final String ESTADO = "estado_sync";
        public static final String PENDIENTE_INSERCION  = "pendiente_insercion";
        public static final String ID_REMOTA = "idRemota";
        public static final String CAMPO_ID_SYNC = "id_sincronizacion";
        public static final String CAMPO_FECHA_SYNC = "fecha";

        //errores
        public static final String CAMPO_COD_USER_PROFIT = "cod_profit_user";
        public static final String CAMPO_DESCRIPCION_ERROR = "descripcion";
        public static final String CAMPO_EXTRA_ERROR = "info_extra";


        /**
         * Each table that has a content URI uses the same string as that URI's path, e.g.
         * TABLE_PRODUCTO and CONTENT_URI_ARTICULO both use "articulo".
         */
        public static final String TABLE_PRODUCTO = "articulo";
        public static final String TABLE_USUARIO = "usuario";
        public static final String TABLE_LINEA = "linea";
        public static final String TABLE_SUBLINEA = "sublinea";
        public static final String TABLE_ESTADO_USER = "estado_user";
        public static final String TABLE_TIPO_USER = "tipo_user";
        public static final String TABLA_SYNC = "sincronizacion";
        public static final String TABLA_ERRORES = "errores";
        public static final String TABLA_COMISIONES = "comisiones";
        public static final String TABLA_MONEDAS = "moneda";
        public static final String TABLA_TIPO_COMISIONES = "tipo_comision";



        public static final String TABLA_PEDIDOS = "pedido";
        public static final String TABLA_ART_PEDIDO = "articulo_pedido";
        public static final String TABLE_TIPO_PAGO = "tipo_pago";
        public static final String TABLE_STATUS = "estatus_pedido";
        /**
         * Holds "cliente", the table behind CONTENT_URI_CLIENTE and the cliente match codes.
         */
        public static final String TABLA_GASTO = "cliente";
        public static final String TABLA_SOLICITUD_ANULACION = "s_anulacion";
        public static final String TABLA_CAMBIO_STATUS = "cambio_estatus";
        public static final String TABLA_UBICACION = "ubicacion";
        /**
         * ubicacion_tmp, sincronizacion, errores, correlativo, product_select and configuracion
         * appear in no addURI call, so match() returns -1 for paths naming them.
         */
        public static final String TABLA_UBICACIONTMP = "ubicacion_tmp";
        public static final String TABLA_ESTADO_COMISION = "estado_comision";
        public static final String TABLA_ESTADO_GRAL = "estados_g";
        public static final String TABLA_CORRELATIVO = "correlativo";
        public static final String TABLA_PRODUCT_S = "product_select";
        public static final String TABLA_CONFIG = "configuracion";

        //CONFIG
        public static final String CAMPO_ID_CONFIG = "id_config";
        public static final String CAMPO_PORT_LOC = "port_loc";
        public static final String CAMPO_NOMBRE_BD = "nombre_bd";
        public static final String CAMPO_NOMBRE_TELEFONO = "nombre_telefono";
        public static final String CAMPO_DIRECCION_IP_LOC = "direccionip_loc";
        public static final String CAMPO_DIRECCION_IP_EXT = "direccionip_ext";
        public static final String CAMPO_PORT_EXT = "port_ext";
        public static final String CAMPO_PROTOCOLO = "protocolo";
        public static final String CAMPO_SELECT_SYNC = "select_sync";
        public static final String CAMPO_SYNC_AUTOM = "active_sync_a";
        public static final String CAMPO_SELECT_GPS = "select_gps";
        public static final String CAMPO_SELECT_COMISIONES = "select_comisiones";



        /**
         * Private, so Columnas is used only through its static members.
         */
        private Columnas() {
        }


        public final static String CAMPO_NUM_PEDIDO = "num_pedido";
        /**
         * CAMPO_FECHA and CAMPO_HORA repeat the per-table "fecha" and "hora" strings.
         */
        public final static String CAMPO_FECHA = "fecha";
        public final static String CAMPO_HORA = "hora";
        public final static String CAMPO_NUM_FACTURA_PEDIDO = "num_factura";
        public final static String CAMPO_NUMITEMS_PEDIDO = "num_items";
        //detalle pedido
        public final static String CAMPO_COD_ART_PEDIDO = "codigo";
        public final static String CAMPO_COD_PEDIDO_GEN = "cod_pedido";
        public final static String CAMPO_COD_PRODUCT_REF = "cod_articulo";
        public static final String CAMPO_COD_STATUS_PEDIDO = "cod_estatus";
        public static String obtenerIdPedido(Uri uri){
            return uri.getLastPathSegment();
        }
        /**
         * Splits the decoded last segment on a literal #: a segment written as 12%2334 decodes to
         * "12#34" and yields ["12", "34"]; without a # it yields the whole segment alone, and a
         * trailing # adds no empty entry. A URI with no path segments throws NullPointerException.
         */
        public static String[] obtenerIdPedido2(Uri uri){
            return uri.getLastPathSegment().split("#");
        }

    }
    /**
     * Same result as Columnas.obtenerIdPedido, but being on the outer class, a call loads it and
     * registers the matcher routes if that has not happened yet.
     */
    public static String obtenerId(Uri uri){
        return uri.getLastPathSegment();
    }

}
