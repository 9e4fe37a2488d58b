package com.velvevan.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

/**
 * Opens the app's SQLite schema. Every table except ubicacion_tmp carries idRemota (UNIQUE) plus
 * estado_sync and pendiente_insercion (both NOT NULL DEFAULT 0), so rows can be matched to a
 * remote copy and flagged for sync.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    // Version found by onDowngrade, which onOpen writes back (0 when none was found).
    private int versionAnterior;

    /**
     * The name, factory and version go straight to SQLiteOpenHelper. Raising the version triggers
     * onUpgrade, which rebuilds every table, and lowering it triggers onDowngrade.
     */
    public DatabaseHelper(Context context, String database_name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, database_name, factory, version);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        // The base call runs first so the helper's own open handling finishes before the
        // connection settings below are changed.
        super.onOpen(db);
        // Activar el soporte para llaves foráneas.
        if (!db.isReadOnly()) {
            // The base helper stores the lower version after onDowngrade, so it is put back here.
            if (versionAnterior > 0) {
                db.setVersion(versionAnterior);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                db.setForeignKeyConstraintsEnabled(true);
            } else {
                // This must run outside a transaction, because SQLite ignores a foreign_keys
                // change made inside one.
                db.execSQL("PRAGMA foreign_keys=ON");
            }
        }
    }

    /**
     * Runs only when the database file has no schema yet. Every statement is a plain CREATE TABLE,
     * so if any table already exists the call throws and the remaining tables are not created.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        // None of these statements declares REFERENCES, so the foreign key setting in onOpen has
        // no constraint to check. The creation order is therefore not forced by dependencies.
        // onUpgrade drops exactly this list of tables and then calls onCreate again, so a new
        // table must be added both here and to the drop list.
        createTable(database);                      // Creando Tabla Cliente
        createTableLinea(database);                 // Creando Tabla Linea
        createTableSublinea(database);              // Creando Tabla Sublinea
        createTableEstadoUser(database);            // Creando Tabla Estado de Usuario
        createTableTipoUsuario(database);           // Creando Tabla Tipo de Usuario
        createTableUsuario(database);               // Creando Tabla Usuario
        createTableArticulo(database);              // Creando Tabla Articulo
        createTableTipoPago(database);              // Creando Tabla Tipo de Pago
        createTableStatus(database);                // Creando Tabla de Status
        // sincronizacion and configuracion have no _id column, so their rows are addressed only by
        // their own fields or by the implicit rowid.
        createTableSync(database);                  // Creando Tabla de Sincronizacion
        // cod_articulo is UNIQUE here, so inserting the same article twice fails (or is rejected
        // by the caller's conflict policy). A repeated selection has to update the existing row
        // instead.
        createTableProductoSeleccionado(database);  // Creando Tabla de Producto Seleccionado
        // codigo is UNIQUE NOT NULL, so every order must have a distinct code before it is
        // inserted.
        createTablePedidos(database);               // Creando Tabla Pedido
        createTableArtPedidos(database);            // Creando Tabla Articulo para el Pedido
        // cod_pedido is UNIQUE, which allows at most one cancellation request per order.
        createTableSolicitudAnulacion(database);    // Creando Tabla de Solicitudes de Anulacion
        createTableCambStatus(database);            // Creando Tabla de Cambio de Status
        createTableConfig(database);                // Creando Tabla de Configuracion para el Servidor Remoto
        createTableCorrelativo(database);           // Creando Tabla de Correlativo
        // ubicacion_tmp has no _id, no idRemota and no sync flags, unlike every other table.
        // ubicacion, by contrast, holds at most one row per cod_pedido.
        createTableUbicacionTMP(database);          // Creando Tabla de Ubicacion Temporal
        createTableUbicacion(database);             // Creando Tabla de Ubicacion
        createTableEstadoComision(database);        // Creando Tabla de los Estados de Comision
        createTableComisiones(database);            // Creando Tabla de las Comisiones
        createTableMoneda(database);                // Creando la Tabla Moneda
        createTableEstadoGeneral(database);         // Creando la Tabla Estados
        createTableTipoComision(database);          // Creando la Tabla Tipo de Comision.
        createTableErrores(database);               // Creando la Tabla de Errores
    }

    // Creando Tabla Cliente
    private void createTable(SQLiteDatabase database) {

        // Query para crear la tabla
        String cmd = "CREATE TABLE cliente (_id INTEGER PRIMARY KEY AUTOINCREMENT, descripcion TEXT, rif TEXT, direccion TEXT,tel TEXT, email TEXT, cod_profit_user TEXT, idRemota TEXT UNIQUE,estado_sync INTEGER NOT NULL DEFAULT 0,pendiente_insercion INTEGER NOT NULL DEFAULT 0)";

        // Creando la tabla con el query command mandando a que correr ese query en la base de datos
        database.execSQL(cmd);
    }

    // Creando Tabla Linea
    private void createTableLinea(SQLiteDatabase database) {

        // Query para crear la tabla
        String cmd = "CREATE TABLE linea (_id INTEGER PRIMARY KEY AUTOINCREMENT, descripcion TEXT, idRemota TEXT UNIQUE,estado_sync INTEGER NOT NULL DEFAULT 0,pendiente_insercion INTEGER NOT NULL DEFAULT 0)";

        // Creando la tabla con el query command mandando a que correr ese query en la base de datos
        database.execSQL(cmd);
    }

    // Creando Tabla Sublinea
    private void createTableSublinea(SQLiteDatabase database) {

        // Query para crear la tabla
        String cmd = "CREATE TABLE sublinea (_id INTEGER PRIMARY KEY AUTOINCREMENT, cod_linea TEXT, descripcion TEXT, idRemota TEXT UNIQUE,estado_sync INTEGER NOT NULL DEFAULT 0,pendiente_insercion INTEGER NOT NULL DEFAULT 0)";

        // Creando la tabla con el query command mandando a que correr ese query en la base de datos
        database.execSQL(cmd);
    }

    // Creando Tabla Estado de Usuario
    private void createTableEstadoUser(SQLiteDatabase database) {

        // Query para crear la tabla
        String cmd = "CREATE TABLE estado_user (_id INTEGER PRIMARY KEY AUTOINCREMENT, descripcion TEXT, idRemota TEXT UNIQUE,estado_sync INTEGER NOT NULL DEFAULT 0,pendiente_insercion INTEGER NOT NULL DEFAULT 0)";

        // Creando la tabla con el query command mandando a que correr ese query en la base de datos
        database.execSQL(cmd);
    }

    // Creando Tabla Tipo de Usuario
    private void createTableTipoUsuario(SQLiteDatabase database) {

        // Query para crear la tabla
        String cmd = "CREATE TABLE tipo_user (_id INTEGER PRIMARY KEY AUTOINCREMENT, nombre TEXT, descripcion TEXT, idRemota TEXT UNIQUE,estado_sync INTEGER NOT NULL DEFAULT 0,pendiente_insercion INTEGER NOT NULL DEFAULT 0)";

        // Creando la tabla con el query command mandando a que correr ese query en la base de datos
        database.execSQL(cmd);
    }

    // Creando Tabla Usuario
    private void createTableUsuario(SQLiteDatabase database) {

        // Query para crear la tabla
        String cmd = "CREATE TABLE usuario (_id INTEGER PRIMARY KEY AUTOINCREMENT, cod_t_user TEXT, cedula TEXT, nombre TEXT, apellido TEXT, email TEXT, pass TEXT, cod_profit TEXT NOT NULL, tel TEXT, estado TEXT, login TEXT, idRemota TEXT UNIQUE NOT NULL,estado_sync INTEGER NOT NULL DEFAULT 0,pendiente_insercion INTEGER NOT NULL DEFAULT 0)";

        // Creando la tabla con el query command mandando a que correr ese query en la base de datos
        database.execSQL(cmd);
    }

    // Creando Tabla Articulo
    private void createTableArticulo(SQLiteDatabase database) {

        // Query para crear la tabla
        String cmd = "CREATE TABLE articulo (_id INTEGER PRIMARY KEY AUTOINCREMENT, descripcion TEXT, cod_linea TEXT, cod_sublinea TEXT, precio_v TEXT, idRemota TEXT UNIQUE,estado_sync INTEGER NOT NULL DEFAULT 0,pendiente_insercion INTEGER NOT NULL DEFAULT 0)";

        // Creando la tabla con el query command mandando a que correr ese query en la base de datos
        database.execSQL(cmd);
    }

    // Creando Tabla Tipo de Pago
    private void createTableTipoPago(SQLiteDatabase database) {

        // Query para crear la tabla
        String cmd = "CREATE TABLE tipo_pago (_id INTEGER PRIMARY KEY AUTOINCREMENT, descripcion TEXT, descuento TEXT, estado TEXT, cod_profit TEXT, idRemota TEXT UNIQUE,estado_sync INTEGER NOT NULL DEFAULT 0,pendiente_insercion INTEGER NOT NULL DEFAULT 0)";

        // Creando la tabla con el query command mandando a que correr ese query en la base de datos
        database.execSQL(cmd);
    }

    // Creando Tabla de Status de Pedido
    private void createTableStatus(SQLiteDatabase database) {

        // Query para crear la tabla
        String cmd = "CREATE TABLE estatus_pedido (_id INTEGER PRIMARY KEY AUTOINCREMENT, nombre TEXT, idRemota TEXT UNIQUE,estado_sync INTEGER NOT NULL DEFAULT 0,pendiente_insercion INTEGER NOT NULL DEFAULT 0)";

        // Creando la tabla con el query command mandando a que correr ese query en la base de datos
        database.execSQL(cmd);
    }

    // Creando Tabla de Sincronizacion
    private void createTableSync(SQLiteDatabase database) {

        // Query para crear la tabla
        String cmd = "CREATE TABLE sincronizacion (id_sincronizacion TEXT, fecha TEXT, idRemota TEXT UNIQUE,estado_sync INTEGER NOT NULL DEFAULT 0,pendiente_insercion INTEGER NOT NULL DEFAULT 0)";

        // Creando la tabla con el query command mandando a que correr ese query en la base de datos
        database.execSQL(cmd);
    }

    // Creando Tabla de Productos Seleccionados para el Pedido
    private void createTableProductoSeleccionado(SQLiteDatabase database) {

        // Query para crear la tabla
        String cmd = "CREATE TABLE product_select (_id INTEGER PRIMARY KEY AUTOINCREMENT, nombre_product_s TEXT, cod_articulo TEXT UNIQUE, linea_product_s TEXT, sublinea_product_s TEXT, precio_p TEXT, preciofull_p TEXT, cantidad TEXT, subtotal_product_s TEXT, totalfull_product_s TEXT, idRemota TEXT UNIQUE, estado_sync INTEGER NOT NULL DEFAULT 0,pendiente_insercion INTEGER NOT NULL DEFAULT 0, cod_pedido TEXT, descuento TEXT )";

        // Creando la tabla con el query command mandando a que correr ese query en la base de datos
        database.execSQL(cmd);
    }

    // Creando Tabla Pedidos
    private void createTablePedidos(SQLiteDatabase database) {

        // Query para crear la tabla
        String cmd = "CREATE TABLE pedido (_id INTEGER PRIMARY KEY AUTOINCREMENT, codigo TEXT UNIQUE NOT NULL, cod_cliente TEXT, cod_usuario TEXT, cod_estatus TEXT, cod_tipo_pago TEXT, fecha TEXT, hora TEXT, num_factura TEXT, comentario TEXT, total_pedido TEXT, totalfull_pedido TEXT, num_items TEXT, num_pedido TEXT, idRemota TEXT UNIQUE,estado_sync INTEGER NOT NULL DEFAULT 0,pendiente_insercion INTEGER NOT NULL DEFAULT 0)";

        // Creando la tabla con el query command mandando a que correr ese query en la base de datos
        database.execSQL(cmd);
    }

    // Creando Tabla Articulo Pedido
    private void createTableArtPedidos(SQLiteDatabase database) {

        // Query para crear la tabla
        String cmd = "CREATE TABLE articulo_pedido (_id INTEGER PRIMARY KEY AUTOINCREMENT, cod_articulo TEXT, cod_pedido TEXT, cantidad TEXT, precio_p TEXT, descuento TEXT, preciofull_p TEXT, idRemota TEXT UNIQUE,estado_sync INTEGER NOT NULL DEFAULT 0,pendiente_insercion INTEGER NOT NULL DEFAULT 0)";

        // Creando la tabla con el query command mandando a que correr ese query en la base de datos
        database.execSQL(cmd);
    }

    // Creando Tabla Solicitud de Anulacion
    private void createTableSolicitudAnulacion(SQLiteDatabase database) {

        // Query para crear la tabla
        String cmd = "CREATE TABLE s_anulacion (_id INTEGER PRIMARY KEY AUTOINCREMENT, cod_pedido TEXT UNIQUE, cod_usuario TEXT, fecha TEXT, hora TEXT, observacion TEXT, idRemota TEXT UNIQUE,estado_sync INTEGER NOT NULL DEFAULT 0,pendiente_insercion INTEGER NOT NULL DEFAULT 0)";

        // Creando la tabla con el query command mandando a que correr ese query en la base de datos
        database.execSQL(cmd);
    }

    // Creando Tabla Cambio de Status
    private void createTableCambStatus(SQLiteDatabase database) {

        // Query para crear la tabla
        String cmd = "CREATE TABLE cambio_estatus (_id INTEGER PRIMARY KEY AUTOINCREMENT, cod_pedido TEXT, cod_estatus INTEGER, cod_usuario INTEGER, fecha TEXT, hora TEXT, idRemota TEXT UNIQUE,estado_sync INTEGER NOT NULL DEFAULT 0,pendiente_insercion INTEGER NOT NULL DEFAULT 0)";

        // Creando la tabla con el query command mandando a que correr ese query en la base de datos
        database.execSQL(cmd);
    }

    // Creando Tabla de Configuracion para el Servidor
    private void createTableConfig(SQLiteDatabase database) {

        // Query para crear la tabla
        String cmd = "CREATE TABLE configuracion (id_config TEXT, protocolo TEXT, direccionip_ext TEXT, port_ext TEXT, direccionip_loc TEXT, port_loc TEXT, nombre_bd TEXT, select_sync INTEGER NOT NULL DEFAULT 0, active_sync_a INTEGER NOT NULL DEFAULT 1, cod_usuario INTEGER, select_gps INTEGER NOT NULL DEFAULT 0, select_comisiones INTEGER NOT NULL DEFAULT 0, idRemota TEXT UNIQUE,estado_sync INTEGER NOT NULL DEFAULT 0,pendiente_insercion INTEGER NOT NULL DEFAULT 0)";

        // Creando la tabla con el query command mandando a que correr ese query en la base de datos
        database.execSQL(cmd);
    }

    // Creando Tabla de Correlativo
    private void createTableCorrelativo(SQLiteDatabase database) {

        // Query para crear la tabla
        String cmd = "CREATE TABLE correlativo (_id INTEGER PRIMARY KEY AUTOINCREMENT, cod_usuario TEXT, valor TEXT, idRemota TEXT UNIQUE,estado_sync INTEGER NOT NULL DEFAULT 0,pendiente_insercion INTEGER NOT NULL DEFAULT 0)";

        // Creando la tabla con el query command mandando a que correr ese query en la base de datos
        database.execSQL(cmd);
    }

    // Creando Tabla de Ubicacion Temporal
    private void createTableUbicacionTMP(SQLiteDatabase database) {

        // Query para crear la tabla
        String cmd = "CREATE TABLE ubicacion_tmp (codigo TEXT, latitud TEXT, longitud TEXT, fecha TEXT, hora TEXT)";

        // Creando la tabla con el query command mandando a que correr ese query en la base de datos
        database.execSQL(cmd);
    }

    // Creando Tabla de Ubicacion
    private void createTableUbicacion(SQLiteDatabase database) {

        // Query para crear la tabla
        String cmd = "CREATE TABLE ubicacion (_id INTEGER PRIMARY KEY AUTOINCREMENT, cod_pedido TEXT UNIQUE, latitud TEXT, longitud TEXT, fecha TEXT, hora TEXT, idRemota TEXT UNIQUE,estado_sync INTEGER NOT NULL DEFAULT 0,pendiente_insercion INTEGER NOT NULL DEFAULT 0)";

        // Creando la tabla con el query command mandando a que correr ese query en la base de datos
        database.execSQL(cmd);
    }

    // Creando Tabla de Estados de Comision
    private void createTableEstadoComision(SQLiteDatabase database) {

        // Query para crear la tabla
        String cmd = "CREATE TABLE estado_comision (_id INTEGER PRIMARY KEY AUTOINCREMENT, descripcion TEXT, idRemota TEXT UNIQUE,estado_sync INTEGER NOT NULL DEFAULT 0,pendiente_insercion INTEGER NOT NULL DEFAULT 0)";

        // Creando la tabla con el query command mandando a que correr ese query en la base de datos
        database.execSQL(cmd);
    }

    // Creando Tabla de Comisiones
    private void createTableComisiones(SQLiteDatabase database) {

        // Query para crear la tabla
        String cmd = "CREATE TABLE comisiones (_id INTEGER PRIMARY KEY AUTOINCREMENT, cod_pedido TEXT, cod_usuario TEXT, cod_tipo_comision TEXT,valor_comision TEXT, total_comision TEXT, cod_moneda TEXT, cod_estado_com TEXT, fecha TEXT, hora TEXT, fecha_pagada TEXT, idRemota TEXT UNIQUE,estado_sync INTEGER NOT NULL DEFAULT 0,pendiente_insercion INTEGER NOT NULL DEFAULT 0)";

        // Creando la tabla con el query command mandando a que correr ese query en la base de datos
        database.execSQL(cmd);
    }

    // Creando Tabla Moneda
    private void createTableMoneda(SQLiteDatabase database) {

        // Query para crear la tabla
        String cmd = "CREATE TABLE moneda (_id INTEGER PRIMARY KEY AUTOINCREMENT, descripcion TEXT, cod_estado_g TEXT, idRemota TEXT UNIQUE,estado_sync INTEGER NOT NULL DEFAULT 0,pendiente_insercion INTEGER NOT NULL DEFAULT 0)";

        // Creando la tabla con el query command mandando a que correr ese query en la base de datos
        database.execSQL(cmd);
    }

    // Creando Tabla Estados Generales
    private void createTableEstadoGeneral(SQLiteDatabase database) {

        // Query para crear la tabla
        String cmd = "CREATE TABLE estados_g (_id INTEGER PRIMARY KEY AUTOINCREMENT, descripcion TEXT, idRemota TEXT UNIQUE,estado_sync INTEGER NOT NULL DEFAULT 0,pendiente_insercion INTEGER NOT NULL DEFAULT 0)";

        // Creando la tabla con el query command mandando a que correr ese query en la base de datos
        database.execSQL(cmd);
    }

    // Creando Tabla Tipo de Comisiones
    private void createTableTipoComision(SQLiteDatabase database) {

        // Query para crear la tabla
        String cmd = "CREATE TABLE tipo_comision (_id INTEGER PRIMARY KEY AUTOINCREMENT, descripcion TEXT, simbolo TEXT, idRemota TEXT UNIQUE,estado_sync INTEGER NOT NULL DEFAULT 0,pendiente_insercion INTEGER NOT NULL DEFAULT 0)";

        // Creando la tabla con el query command mandando a que correr ese query en la base de datos
        database.execSQL(cmd);
    }

    // Creando Tabla de Errores
    private void createTableErrores(SQLiteDatabase database) {

        // Query para crear la tabla
        String cmd = "CREATE TABLE errores (_id INTEGER PRIMARY KEY AUTOINCREMENT, cod_usuario TEXT, nombre_telefono TEXT, descripcion TEXT, info_extra TEXT, idRemota TEXT UNIQUE,estado_sync INTEGER NOT NULL DEFAULT 0,pendiente_insercion INTEGER NOT NULL DEFAULT 0)";

        // Creando la tabla con el query command mandando a que correr ese query en la base de datos
        database.execSQL(cmd);
    }

    // Crear Base de datos en caso de que ya exista, eliminando tablas anteriores y volviendo a crearlas con los nuevos campos
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Upgrading discards all local data: each table is dropped and then rebuilt by onCreate.
        // Data pending sync (pendiente_insercion) is not preserved.
        try {
            // IF EXISTS keeps a table missing from an older schema from throwing, so every drop
            // still runs.
            db.execSQL("drop table if exists cliente");
            db.execSQL("drop table if exists linea");
            db.execSQL("drop table if exists sublinea");
            db.execSQL("drop table if exists estado_user");
            db.execSQL("drop table if exists tipo_user");
            db.execSQL("drop table if exists usuario");
            db.execSQL("drop table if exists articulo");
            db.execSQL("drop table if exists tipo_pago");
            db.execSQL("drop table if exists estatus_pedido");
            db.execSQL("drop table if exists sincronizacion");
            db.execSQL("drop table if exists product_select");
            db.execSQL("drop table if exists pedido");
            db.execSQL("drop table if exists articulo_pedido");
            db.execSQL("drop table if exists s_anulacion");
            db.execSQL("drop table if exists cambio_estatus");
            db.execSQL("drop table if exists configuracion");
            db.execSQL("drop table if exists correlativo");
            db.execSQL("drop table if exists ubicacion_tmp");
            db.execSQL("drop table if exists ubicacion");
            db.execSQL("drop table if exists estado_comision");
            db.execSQL("drop table if exists comisiones");
            db.execSQL("drop table if exists moneda");
            db.execSQL("drop table if exists estados_g");
            db.execSQL("drop table if exists tipo_comision");
            db.execSQL("drop table if exists errores");
        } catch ( SQLiteException e ) {

        }

        // Runs even when a drop failed. Any table still present then makes its CREATE TABLE throw.
        onCreate(db);
    }


    /**
     * The default SQLiteOpenHelper.onDowngrade throws, so this override keeps an older code
     * version from failing on a newer database. onOpen writes the stored version back to
     * oldVersion and no tables are changed.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        versionAnterior = oldVersion;
    }
}
