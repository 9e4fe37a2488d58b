/*
 * Serves a local SQLite database of 19 tables through Android's ContentProvider interface. query,
 * insert, update and delete each run one switch over the code that uriMatcher returns for the URI.
 * That code picks the table and whether the URI names the whole table or one row. Every operation
 * works on the database of the one DatabaseHelper built in onCreate, and after a change it calls
 * notifyChange on the ContentResolver so that cursors from query, which watch each table's content
 * URI, can reload. applyBatch runs a list of operations inside one transaction, and delete and
 * update rethrow their errors only while that transaction is open so that a failing step rolls the
 * whole batch back. Otherwise errors are logged and become a null cursor, a null URI or a count of
 * 0.
 */
package com.velvevan.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

/**
 * Each of the 19 tables has a whole-table code ALLROWSn and a single-row code SINGLE_ROWn in
 * ContractParaGastos, and the first pair has no number. Every method lists them in the same table
 * order. Single-row URIs are resolved differently per method: query parses the last segment as a
 * number against _id, delete and update quote the id against idRemota, and update on pedido
 * matches codigo instead.
 */
public class ProviderDeGastos extends ContentProvider {
	
	/**
	 * Version de la base de datos para administrar los
	 * cambios de versiones y actualizar correctamente
	 */
	private static final int DATABASE_VERSION = 1;
	
	/**
	 * Nombre de la base de datos sqlite que se almacenara
	 * en el telefono.
	 */
	private static final String DATABASE_NAME = "fuerzam.db";
	
	/**
	 * Message of the exception that insert throws for a URI it has no branch for; insert catches
	 * that exception itself, so the message only ever appears in the log.
	 */
	public static final String URI_NO_SOPORTADA = "Uri no soportada";
	
	/**
	 * Instancia de UriMatcher para reconocer si el URI es valido
	 */
	public static UriMatcher uriMatcher;
	
	/**
	 * Objeto personalizado para acceso a la base de datos sqlite.
	 */
	private DatabaseHelper databaseHelper;
	
	/**
	 * Objeto de acceso al contenido de un URI
	 */
	private ContentResolver resolver;

	/**
	 * Runs once when the provider is created and before any other method is served, so the helper
	 * and resolver fields set here are non-null in every operation below.
	 */
	@Override
	public boolean onCreate() {
		databaseHelper = new DatabaseHelper(getContext(), DATABASE_NAME, null, DATABASE_VERSION);
		
		// Kept for the notifyChange calls after writes and for the setNotificationUri calls in
		// query, so that cursors and writes meet on the same resolver.
		resolver = getContext().getContentResolver();
		
		// Returning true reports a successful start; nothing about the database is checked at this
		// point.
		return true;
	}
	
	/**
	 * Applies the operations in list order inside one transaction, so either all of their changes
	 * are kept or none are. Each operation calls back into this provider's insert, update, delete
	 * or query. It receives the results array filled so far, so it can back-reference earlier
	 * results: for example, the row id in the URI returned by operation 0's insert can become a
	 * value of operation 1.
	 */
	@Override
	public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
		// Taken before beginTransaction so that the transaction is opened on the database the
		// nested operations reach through the same helper.
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		
		// An open transaction is what delete and update detect with db.inTransaction(), and it
		// makes them rethrow instead of only logging.
		db.beginTransaction();
		
		try {
			final int numOperations = operations.size();
			// One slot per operation. Slot i is filled only after operation i has run, so
			// operation i may back-reference slots 0 to i-1 and never a later one.
			final ContentProviderResult[] results = new ContentProviderResult[numOperations];
			
			for (int i = 0; i < numOperations; i++) {
				// If this throws, the loop stops and setTransactionSuccessful is skipped. Examples
				// are an OperationApplicationException when insert returns null or when an
				// expected row count does not match, and a rethrown error from delete or update.
				// The exception then leaves the method after the finally block.
				results[i] = operations.get(i).apply(this, results, i);
			}
			
			// Marks the transaction for commit only after every operation has returned without
			// throwing.
			db.setTransactionSuccessful();
			
			return results;
		} finally {
			// Runs on both paths: it commits when the transaction was marked successful and
			// otherwise rolls back every change the batch made. Notifications the operations
			// already sent through the resolver are not withdrawn.
			db.endTransaction();
		}
	}

	/**
	 * Returns a cursor over one table with the caller's projection and sort order. Whole-table
	 * codes pass the caller's selection and arguments through. Single-row codes replace the
	 * selection with a match on _id, so a selection given with an item URI is dropped while its
	 * selectionArgs are still passed. Any failure, an unknown URI included, is logged and yields
	 * null instead of an exception.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		
		// Stays null when anything in the try throws, and that null is what the caller then
		// receives.
		Cursor c = null;
		
		// A URI that matches no registered pattern gives UriMatcher.NO_MATCH, which reaches the
		// default branch.
		int tipoUri = uriMatcher.match(uri);
		
		// One local per table, each assigned only in that table's single-row branch. They are
		// declared up here because all cases of a switch share one scope.
		long idcliente;
		long idusuario;
		long idlinea;
		long idsublinea;
		long idarticulo;
		long idpedido;
		long idarticulopedido;
		long idtipopago;
		long tipousuario;
		long estadousuario;
		long estatus;
		long solicitudanulacion;
		long cambiarestatus;
		long ubicacion;
		long moneda;
		long tipo_comision;
		long comision;
		long estado_g;
		long estado_g_c;
		
		// Both catch blocks below only log, so no failure inside this try leaves the method as an
		// exception, not even inside applyBatch.
		try {
			switch (tipoUri) {
		
				// Whole-table read: a null selection and null sortOrder return every row of
				// cliente in whatever order SQLite yields.
				case ContractParaGastos.ALLROWS:
					c = db.query("cliente",
							projection, 
							selection, 
							selectionArgs, 
							null, 
							null, 
							sortOrder);
					// The cursor watches the table URI rather than the request URI. Because a
					// cursor's notification URI also covers the URIs below it, the item URIs
					// announced by insert, update and delete still reach it.
					c.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_CLIENTE);
					break;
				
				case ContractParaGastos.SINGLE_ROW:
					// parseId reads the last path segment as a long, so for ".../cliente/42" the
					// where clause becomes "_id = 42". A non-numeric segment throws
					// NumberFormatException, which the generic catch logs, and the method returns
					// null.
					idcliente = ContentUris.parseId(uri);
					c = db.query("cliente",
							projection, 
							"_id = " + idcliente, 
							selectionArgs, 
							null, 
							null, 
							sortOrder);
					c.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_CLIENTE);
					break;
					
				// Each following pair repeats the cliente shape with its own table name and
				// content URI. That URI has to be the constant insert uses for the same table, or
				// the table's cursors miss its insert notifications.
				case ContractParaGastos.ALLROWS2:
					c = db.query("linea", 
							projection, 
							selection, 
							selectionArgs, 
							null, 
							null, 
							sortOrder);
					c.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_LINEA);
					break;
					
				// For ".../linea/3" the clause is "_id = 3". When no row has that _id the result
				// is an empty cursor, not null.
				case ContractParaGastos.SINGLE_ROW2:
					idlinea = ContentUris.parseId(uri);
					c = db.query("linea", 
							projection, 
							"_id = " + idlinea, 
							selectionArgs, 
							null, 
							null, 
							sortOrder);
					c.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_LINEA);
					break;
					
				case ContractParaGastos.ALLROWS3:
					c = db.query("sublinea", 
							projection, 
							selection, 
							selectionArgs, 
							null, 
							null, 
							sortOrder);
					c.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_SUBLINEA);
					break;
					
				case ContractParaGastos.SINGLE_ROW3:
					idsublinea = ContentUris.parseId(uri);
					c = db.query("sublinea", 
							projection, 
							"_id = " + idsublinea, 
							selectionArgs, 
							null, 
							null, 
							sortOrder);
					c.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_SUBLINEA);
					break;
					
					
				case ContractParaGastos.ALLROWS4:
					c = db.query("estado_user", 
							projection, 
							selection, 
							selectionArgs, 
							null, 
							null, 
							sortOrder);
					c.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_ESTADOUSER);
					break;
					
				case ContractParaGastos.SINGLE_ROW4:
					estadousuario = ContentUris.parseId(uri);
					c = db.query("estado_user", 
							projection, 
							"_id = " + estadousuario, 
							selectionArgs, 
							null, 
							null, 
							sortOrder);
					c.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_ESTADOUSER);
					break;
					
				case ContractParaGastos.ALLROWS5:
					c = db.query("tipo_user", 
							projection, 
							selection, 
							selectionArgs, 
							null, 
							null, 
							sortOrder);
					c.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_TIPOUSER);
					break;
					
				case ContractParaGastos.SINGLE_ROW5:
					tipousuario = ContentUris.parseId(uri);
					c = db.query("tipo_user", 
							projection, 
							"_id = " + tipousuario, 
							selectionArgs, 
							null, 
							null, 
							sortOrder);
					c.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_TIPOUSER);
					break;
					
				case ContractParaGastos.ALLROWS6:
					c = db.query("usuario", 
							projection, 
							selection, 
							selectionArgs, 
							null, 
							null, 
							sortOrder);
					c.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_USUARIO);
					break;
					
				case ContractParaGastos.SINGLE_ROW6:
					idusuario = ContentUris.parseId(uri);
					c = db.query("usuario", 
							projection, 
							"_id = " + idusuario, 
							selectionArgs, 
							null, 
							null, 
							sortOrder);
					c.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_USUARIO);
					break;
					
					
				case ContractParaGastos.ALLROWS7:
					c = db.query("articulo", 
							projection, 
							selection, 
							selectionArgs, 
							null, 
							null, 
							sortOrder);
					c.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_ARTICULO);
					break;
					
				case ContractParaGastos.SINGLE_ROW7:
					idarticulo = ContentUris.parseId(uri);
					c = db.query("articulo", 
							projection, 
							"_id = " + idarticulo, 
							selectionArgs, 
							null, 
							null, 
							sortOrder);
					c.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_ARTICULO);
					break;
					
				case ContractParaGastos.ALLROWS8:
					c = db.query("tipo_pago", 
							projection, 
							selection, 
							selectionArgs, 
							null, 
							null, 
							sortOrder);
					c.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_TIPOPAGO);
					break;
					
				case ContractParaGastos.SINGLE_ROW8:
					idtipopago = ContentUris.parseId(uri);
					c = db.query("tipo_pago", 
							projection, 
							"_id = " + idtipopago, 
							selectionArgs, 
							null, 
							null, 
							sortOrder);
					c.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_TIPOPAGO);
					break;
					
				// estatus_pedido is tied to CONTENT_URI_STATUS, which is also the constant its
				// inserts append row ids to.
				case ContractParaGastos.ALLROWS9:
					c = db.query("estatus_pedido", 
							projection, 
							selection, 
							selectionArgs, 
							null, 
							null, 
							sortOrder);
					c.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_STATUS);
					break;
					
				case ContractParaGastos.SINGLE_ROW9:
					estatus = ContentUris.parseId(uri);
					c = db.query("estatus_pedido", 
							projection, 
							"_id = " + estatus, 
							selectionArgs, 
							null, 
							null, 
							sortOrder);
					c.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_STATUS);
					break;
					
				case ContractParaGastos.ALLROWS10:
					c = db.query("pedido", 
							projection, 
							selection, 
							selectionArgs, 
							null, 
							null, 
							sortOrder);
					c.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_PEDIDOS);
					break;
					
				// The single-row read of pedido matches _id, while update on the same code matches
				// the codigo column. The same item URI can therefore select different rows in
				// query and in update.
				case ContractParaGastos.SINGLE_ROW10:
					idpedido = ContentUris.parseId(uri);
					c = db.query("pedido", 
							projection, 
							"_id = " + idpedido, 
							selectionArgs, 
							null, 
							null, 
							sortOrder);
					c.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_PEDIDOS);
					break;
					
				case ContractParaGastos.ALLROWS11:
					c = db.query("articulo_pedido", 
							projection, 
							selection, 
							selectionArgs, 
							null, 
							null, 
							sortOrder);
					c.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_ARTPEDIDO);
					break;
					
				case ContractParaGastos.SINGLE_ROW11:
					idarticulopedido = ContentUris.parseId(uri);
					c = db.query("articulo_pedido", 
							projection, 
							"_id = " + idarticulopedido, 
							selectionArgs, 
							null, 
							null, 
							sortOrder);
					c.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_ARTPEDIDO);
					break;
					
				case ContractParaGastos.ALLROWS12:
					c = db.query("s_anulacion", 
							projection, 
							selection, 
							selectionArgs, 
							null, 
							null, 
							sortOrder);
					c.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_SOLICITUDANUL);
					break;
				
				case ContractParaGastos.SINGLE_ROW12:
					solicitudanulacion = ContentUris.parseId(uri);
					c = db.query("s_anulacion", 
							projection, 
							"_id = " + solicitudanulacion, 
							selectionArgs, 
							null, 
							null, 
							sortOrder);
					c.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_SOLICITUDANUL);
					break;
					
				case ContractParaGastos.ALLROWS13:
					c = db.query("cambio_estatus", 
							projection, 
							selection, 
							selectionArgs, 
							null, 
							null, 
							sortOrder);
					c.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_CAMBIOSTATUS);
					break;
					
				case ContractParaGastos.SINGLE_ROW13:
					cambiarestatus = ContentUris.parseId(uri);
					c = db.query("cambio_estatus",  
							projection, 
							"_id = " + cambiarestatus, 
							selectionArgs, 
							null, 
							null, 
							sortOrder);
					c.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_CAMBIOSTATUS);
					break;
				case ContractParaGastos.ALLROWS14:
					c = db.query("ubicacion", 
							projection, 
							selection, 
							selectionArgs, 
							null, 
							null, 
							sortOrder);
					c.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_UBICACION);
					break;
					
				case ContractParaGastos.SINGLE_ROW14:
					ubicacion = ContentUris.parseId(uri);
					c = db.query("ubicacion", 
							projection, 
							"_id = " + ubicacion, 
							selectionArgs, 
							null, 
							null, 
							sortOrder);
					c.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_UBICACION);
					break;

					
				case ContractParaGastos.ALLROWS15:
					c = db.query("estado_comision", 
							projection, 
							selection, 
							selectionArgs, 
							null, 
							null, 
							sortOrder);
					c.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_ESTADO_COMISION);
					break;

				case ContractParaGastos.SINGLE_ROW15:
					estado_g_c = ContentUris.parseId(uri);
					c = db.query("estado_comision", 
							projection, 
							"_id = " + estado_g_c, 
							selectionArgs, 
							null, 
							null, 
							sortOrder);
					c.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_ESTADO_COMISION);
					break;
				case ContractParaGastos.ALLROWS16:
					c = db.query("comisiones", 
							projection, 
							selection, 
							selectionArgs, 
							null, 
							null, 
							sortOrder);
					c.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_COMISIONES);
					break;
				case ContractParaGastos.SINGLE_ROW16:
					comision = ContentUris.parseId(uri);
					c = db.query("comisiones", 
							projection, 
							"_id = " + comision, 
							selectionArgs, 
							null, 
							null, 
							sortOrder);
					c.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_COMISIONES);
					break;
				case ContractParaGastos.ALLROWS17:
					c = db.query("estados_g", 
							projection, 
							selection, 
							selectionArgs, 
							null, 
							null, 
							sortOrder);
					c.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_ESTADO_GRAL);
					break;
				case ContractParaGastos.SINGLE_ROW17:
					estado_g = ContentUris.parseId(uri);
					c = db.query("estados_g", 
							projection, 
							"_id = " + estado_g, 
							selectionArgs, 
							null, 
							null, 
							sortOrder);
					c.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_ESTADO_GRAL);
					break;
				// moneda is tied to CONTENT_URI_MONEDAS and tipo_comision below to
				// CONTENT_URI_TIPO_COMISIONES, which are the same constants insert uses for those
				// tables.
				case ContractParaGastos.ALLROWS18:
					c = db.query("moneda", 
							projection, 
							selection, 
							selectionArgs, 
							null, 
							null, 
							sortOrder);
					c.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_MONEDAS);
					break;
				case ContractParaGastos.SINGLE_ROW18:
					moneda = ContentUris.parseId(uri);
					c = db.query("moneda", 
							projection, 
							"_id = " + moneda, 
							selectionArgs, 
							null, 
							null, 
							sortOrder);
					c.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_MONEDAS);
					break;
				case ContractParaGastos.ALLROWS19:
					c = db.query("tipo_comision", 
							projection, 
							selection, 
							selectionArgs, 
							null, 
							null, 
							sortOrder);
					c.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_TIPO_COMISIONES);
					break;
				case ContractParaGastos.SINGLE_ROW19:
					tipo_comision = ContentUris.parseId(uri);
					c = db.query("tipo_comision", 
							projection, 
							"_id = " + tipo_comision, 
							selectionArgs, 
							null, 
							null, 
							sortOrder);
					c.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_TIPO_COMISIONES);
					break;
				// Thrown inside the try, so the generic catch handles it: the caller gets null,
				// and only the log shows which URI did not match.
				default:
					throw new IllegalArgumentException("URI no soportada: " + uri);
			}
		} 
		catch (SQLException sql) {
			// Every handler in this class logs at info level under the tag "ContentValues". Unlike
			// in delete and update, the error is not rethrown here even when a batch transaction
			// is open.
			Log.i("ContentValues", "Error al consultar registros. ErrorSQL: " + sql.getMessage());
		}
		catch (Exception e) {
			Log.i("ContentValues", "Error al consultar registros. ErrorException:" + e.getMessage());
		}
		
		// Null means no cursor: the URI was unknown, the id was not numeric, or the database call
		// failed.
		return c;
	}

	/**
	 * Maps each code to a MIME type: "vnd.android.cursor.dir/..." for whole-table codes and
	 * "vnd.android.cursor.item/..." for single-row codes. Each table has its own subtype after the
	 * prefix.
	 */
	@Override
	public String getType(Uri uri) {
		String contenido = null;
		
		switch (uriMatcher.match(uri)) {
			// Both types of a table share one subtype, for example both cliente types end in
			// "democliente", so callers tell them apart by the dir or item prefix.
			case ContractParaGastos.ALLROWS:
				contenido = "vnd.android.cursor.dir/vnd.com.fuerzamovil_ejemplo_democliente";
				break;
			case ContractParaGastos.SINGLE_ROW:
				contenido = "vnd.android.cursor.item/vnd.com.fuerzamovil_ejemplo_democliente";
				break;
			case ContractParaGastos.ALLROWS2:
				contenido = "vnd.android.cursor.dir/vnd.com.fuerzamovil_ejemplo_demolinea";
				break;
			case ContractParaGastos.SINGLE_ROW2:
				contenido = "vnd.android.cursor.item/vnd.com.fuerzamovil_ejemplo_demolinea";
				break;
			case ContractParaGastos.ALLROWS3:
				contenido = "vnd.android.cursor.dir/vnd.com.fuerzamovil_ejemplo_demosublinea";
				break;
			case ContractParaGastos.SINGLE_ROW3:
				contenido = "vnd.android.cursor.item/vnd.com.fuerzamovil_ejemplo_demosublinea";
				break;
			case ContractParaGastos.ALLROWS4:
				contenido = "vnd.android.cursor.dir/vnd.com.fuerzamovil_ejemplo_demoestado_user";
				break;
			case ContractParaGastos.SINGLE_ROW4:
				contenido = "vnd.android.cursor.item/vnd.com.fuerzamovil_ejemplo_demoestado_user";
				break;
			case ContractParaGastos.ALLROWS5:
				contenido = "vnd.android.cursor.dir/vnd.com.fuerzamovil_ejemplo_demotipo_user";
				break;
			case ContractParaGastos.SINGLE_ROW5:
				contenido = "vnd.android.cursor.item/vnd.com.fuerzamovil_ejemplo_demotipo_user";
				break;
			case ContractParaGastos.ALLROWS6:
				contenido = "vnd.android.cursor.dir/vnd.com.fuerzamovil_ejemplo_demousuario";
				break;
			case ContractParaGastos.SINGLE_ROW6:
				contenido = "vnd.android.cursor.item/vnd.com.fuerzamovil_ejemplo_demousuario";
				break;
			case ContractParaGastos.ALLROWS7:
				contenido = "vnd.android.cursor.dir/vnd.com.fuerzamovil_ejemplo_demoarticulo";
				break;
			case ContractParaGastos.SINGLE_ROW7:
				contenido = "vnd.android.cursor.item/vnd.com.fuerzamovil_ejemplo_demoarticulo";
				break;
			case ContractParaGastos.ALLROWS8:
				contenido = "vnd.android.cursor.dir/vnd.com.fuerzamovil_ejemplo_demotipo_pago";
				break;
			case ContractParaGastos.SINGLE_ROW8:
				contenido = "vnd.android.cursor.item/vnd.com.fuerzamovil_ejemplo_demotipo_pago";
				break;
			case ContractParaGastos.ALLROWS9:
				contenido = "vnd.android.cursor.dir/vnd.com.fuerzamovil_ejemplo_demoestatus_pedido";
				break;
			case ContractParaGastos.SINGLE_ROW9:
				contenido = "vnd.android.cursor.item/vnd.com.fuerzamovil_ejemplo_demoestatus_pedido";
				break;
			case ContractParaGastos.ALLROWS10:
				contenido = "vnd.android.cursor.dir/vnd.com.fuerzamovil_ejemplo_demopedido";
				break;
			case ContractParaGastos.SINGLE_ROW10:
				contenido = "vnd.android.cursor.item/vnd.com.fuerzamovil_ejemplo_demopedido";
				break;
			case ContractParaGastos.ALLROWS11:
				contenido = "vnd.android.cursor.dir/vnd.com.fuerzamovil_ejemplo_demoarticulo_pedido";
				break;
			case ContractParaGastos.SINGLE_ROW11:
				contenido = "vnd.android.cursor.item/vnd.com.fuerzamovil_ejemplo_demoarticulo_pedido";
				break;
			case ContractParaGastos.ALLROWS12:
				contenido = "vnd.android.cursor.dir/vnd.com.fuerzamovil_ejemplo_demos_anulacion";
				break;
			case ContractParaGastos.SINGLE_ROW12:
				contenido = "vnd.android.cursor.item/vnd.com.fuerzamovil_ejemplo_demos_anulacion";
				break;
			case ContractParaGastos.ALLROWS13:
				contenido = "vnd.android.cursor.dir/vnd.com.fuerzamovil_ejemplo_democambio_estatus";
				break;
			case ContractParaGastos.SINGLE_ROW13:
				contenido = "vnd.android.cursor.item/vnd.com.fuerzamovil_ejemplo_democambio_estatus";
				break;
			case ContractParaGastos.ALLROWS14:
				contenido = "vnd.android.cursor.dir/vnd.com.fuerzamovil_ejemplo_demoubicacion";
				break;
			case ContractParaGastos.SINGLE_ROW14:
				contenido = "vnd.android.cursor.item/vnd.com.fuerzamovil_ejemplo_demoubicacion";
				break;

			case ContractParaGastos.ALLROWS15:
				contenido = "vnd.android.cursor.dir/vnd.com.fuerzamovil_ejemplo_demoestado_comision";
				break;
			case ContractParaGastos.SINGLE_ROW15:
				contenido = "vnd.android.cursor.item/vnd.com.fuerzamovil_ejemplo_demoestado_comision";
				break;
			case ContractParaGastos.ALLROWS16:
				contenido = "vnd.android.cursor.dir/vnd.com.fuerzamovil_ejemplo_democomisiones";
				break;
			case ContractParaGastos.SINGLE_ROW16:
				contenido = "vnd.android.cursor.item/vnd.com.fuerzamovil_ejemplo_democomisiones";
				break;
			case ContractParaGastos.ALLROWS17:
				contenido = "vnd.android.cursor.dir/vnd.com.fuerzamovil_ejemplo_demoestados_g";
				break;
			case ContractParaGastos.SINGLE_ROW17:
				contenido = "vnd.android.cursor.item/vnd.com.fuerzamovil_ejemplo_demoestados_g";
				break;
			case ContractParaGastos.ALLROWS18:
				contenido = "vnd.android.cursor.dir/vnd.com.fuerzamovil_ejemplo_demomoneda";
				break;
			case ContractParaGastos.SINGLE_ROW18:
				contenido = "vnd.android.cursor.item/vnd.com.fuerzamovil_ejemplo_demomoneda";
				break;
			case ContractParaGastos.ALLROWS19:
				contenido = "vnd.android.cursor.dir/vnd.com.fuerzamovil_ejemplo_demotipo_comision";
				break;
			case ContractParaGastos.SINGLE_ROW19:
				contenido = "vnd.android.cursor.item/vnd.com.fuerzamovil_ejemplo_demotipo_comision";
				break;
		
			// getType has no try block, so this exception reaches the caller, unlike the
			// unknown-URI exceptions of the other methods.
			default:
				throw new IllegalArgumentException("Tipo de registro desconocido: " + uri);
		}
		
		return contenido;
	}

	/**
	 * Inserts one row into the table of a whole-table URI and returns the new row's item URI,
	 * which is the table's content URI with the row id appended. Single-row codes have no branch
	 * here and fall to the default.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		
		// Logs every call, values included, before the URI is even matched.
		Log.d("ContentValues", "Inserción en " + uri + "( " + values + " )" + "\n");
		ContentValues v;
		
		// The insert runs on a copy of the caller's values. Null values become an empty set
		// instead of being passed to db.insert.
		if (values != null) {
			v = new ContentValues(values);
		} else {
			v = new ContentValues();
		}
		
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		
		try {
			// Si la inserción falla, la ejecución sale del switch y se devuelve null
			switch (uriMatcher.match(uri)) {
				// For a new cliente row with id 7, the returned URI is CONTENT_URI_CLIENTE
				// followed by "/7". That same URI is also the one announced to observers.
				case ContractParaGastos.ALLROWS:
					long identClientes = db.insert("cliente", null, v);
					// db.insert reports failure by returning -1 rather than by throwing, so only a
					// positive id counts as success; otherwise the break leads to the null return
					// after the try.
					if (identClientes > 0) {
						Uri uri_cliente = ContentUris.withAppendedId(ContractParaGastos.CONTENT_URI_CLIENTE, identClientes);
						// Cursors from query hear this because they watch the table URI that this
						// item URI lies under. The false argument keeps the notification from
						// requesting a network sync.
						resolver.notifyChange(uri_cliente, null, false);
						return uri_cliente;
					}
					break;
				case ContractParaGastos.ALLROWS2:
					long identLineas = db.insert("linea", null, v);
					if (identLineas > 0) {
						Uri uri_linea = ContentUris.withAppendedId(ContractParaGastos.CONTENT_URI_LINEA, identLineas);
						resolver.notifyChange(uri_linea, null, false);
						return uri_linea;
					}
					break;
				case ContractParaGastos.ALLROWS3:
					long identSubLineas = db.insert("sublinea", null, v);
					if (identSubLineas > 0) {
						Uri uri_sublinea = ContentUris.withAppendedId(ContractParaGastos.CONTENT_URI_SUBLINEA, identSubLineas);
						resolver.notifyChange(uri_sublinea, null, false);
						return uri_sublinea;
					}
					break;
				case ContractParaGastos.ALLROWS4:
					long identEstadous = db.insert("estado_user", null, v);
					if (identEstadous > 0) {
						Uri uri_estadouser = ContentUris.withAppendedId(ContractParaGastos.CONTENT_URI_ESTADOUSER, identEstadous);
						resolver.notifyChange(uri_estadouser, null, false);
						return uri_estadouser;
					}
					break;
				case ContractParaGastos.ALLROWS5:
					long identTipous = db.insert("tipo_user", null, v);
					if (identTipous > 0) {
						Uri uri_tipouser = ContentUris.withAppendedId(ContractParaGastos.CONTENT_URI_TIPOUSER, identTipous);
						resolver.notifyChange(uri_tipouser, null, false);
						return uri_tipouser;
					}
					break;
				case ContractParaGastos.ALLROWS6:
					long identUsuario = db.insert("usuario", null, v);
					if (identUsuario > 0) {
						Uri uri_usuario = ContentUris.withAppendedId(ContractParaGastos.CONTENT_URI_USUARIO, identUsuario);
						resolver.notifyChange(uri_usuario, null, false);
						return uri_usuario;
					}
					break;
				case ContractParaGastos.ALLROWS7:
					long identProductos = db.insert("articulo", null, v);
					if (identProductos > 0) {
						Uri uri_product = ContentUris.withAppendedId(ContractParaGastos.CONTENT_URI_ARTICULO, identProductos);
						resolver.notifyChange(uri_product, null, false);
						return uri_product;
					}
					break;
				case ContractParaGastos.ALLROWS8:
					long identTpago = db.insert("tipo_pago", null, v);
					if (identTpago > 0) {
						Uri uri_tipopago = ContentUris.withAppendedId(ContractParaGastos.CONTENT_URI_TIPOPAGO, identTpago);
						resolver.notifyChange(uri_tipopago, null, false);
						return uri_tipopago;
					}
					break;
				case ContractParaGastos.ALLROWS9:
					long identstatusPedido = db.insert("estatus_pedido", null, v);
					if (identstatusPedido > 0) {
						Uri uri_status = ContentUris.withAppendedId(ContractParaGastos.CONTENT_URI_STATUS, identstatusPedido);
						resolver.notifyChange(uri_status, null, false);
						return uri_status;
					}
					break;
				case ContractParaGastos.ALLROWS10:
					// The returned pedido URI carries the SQLite row id, but update on a pedido
					// item URI matches the codigo column, so that URI does not address this row in
					// update.
					long identPedidos = db.insert("pedido", null, v);
					if (identPedidos > 0) {
						Uri uri_pedidos = ContentUris.withAppendedId(ContractParaGastos.CONTENT_URI_PEDIDOS, identPedidos);
						resolver.notifyChange(uri_pedidos, null, false);
						return uri_pedidos;
					}
					break;
				case ContractParaGastos.ALLROWS11:
					long identArtPedidos = db.insert("articulo_pedido", null, v);
					if (identArtPedidos > 0) {
						Uri uri_artpedido = ContentUris.withAppendedId(ContractParaGastos.CONTENT_URI_ARTPEDIDO, identArtPedidos);
						resolver.notifyChange(uri_artpedido, null, false);
						return uri_artpedido;
					}
					break;
				case ContractParaGastos.ALLROWS12:
					long identSolicitudAnulacion = db.insert("s_anulacion", null, v);
					if (identSolicitudAnulacion > 0) {
						Uri uri_solicitudanul = ContentUris.withAppendedId(ContractParaGastos.CONTENT_URI_SOLICITUDANUL, identSolicitudAnulacion);
						resolver.notifyChange(uri_solicitudanul, null, false);
						return uri_solicitudanul;
					}
					break;
				case ContractParaGastos.ALLROWS13:
					long identCambioStatus = db.insert("cambio_estatus", null, v);
					if (identCambioStatus > 0) {
						Uri uri_cambiostatus = ContentUris.withAppendedId(ContractParaGastos.CONTENT_URI_CAMBIOSTATUS, identCambioStatus);
						resolver.notifyChange(uri_cambiostatus, null, false);
						return uri_cambiostatus;
					}
					break;
				case ContractParaGastos.ALLROWS14:
					long identUbicacion = db.insert("ubicacion", null, v);
					if (identUbicacion > 0) {
						Uri uri_ubicacion = ContentUris.withAppendedId(ContractParaGastos.CONTENT_URI_UBICACION, identUbicacion);
						resolver.notifyChange(uri_ubicacion, null, false);
						return uri_ubicacion;
					}
					break;

				// The last five tables follow the same pattern. A table added to query and getType
				// also needs a branch here, or its inserts fall to the default and return null.
				case ContractParaGastos.ALLROWS15:
					long identEstadoComision = db.insert("estado_comision", null, v);
					if (identEstadoComision > 0) {
						Uri uri_estadocomision = ContentUris.withAppendedId(ContractParaGastos.CONTENT_URI_ESTADO_COMISION, identEstadoComision);
						resolver.notifyChange(uri_estadocomision, null, false);
						return uri_estadocomision;
					}
					break;
				case ContractParaGastos.ALLROWS16:
					long identComision = db.insert("comisiones", null, v);
					if (identComision > 0) {
						Uri uri_comision = ContentUris.withAppendedId(ContractParaGastos.CONTENT_URI_COMISIONES, identComision);
						resolver.notifyChange(uri_comision, null, false);
						return uri_comision;
					}
					break;
				case ContractParaGastos.ALLROWS17:
					long identEstado = db.insert("estados_g", null, v);
					if (identEstado > 0) {
						Uri uri_estadogral = ContentUris.withAppendedId(ContractParaGastos.CONTENT_URI_ESTADO_GRAL, identEstado);
						resolver.notifyChange(uri_estadogral, null, false);
						return uri_estadogral;
					}
					break;
				case ContractParaGastos.ALLROWS18:
					long identMoneda = db.insert("moneda", null, v);
					if (identMoneda > 0) {
						Uri uri_moneda = ContentUris.withAppendedId(ContractParaGastos.CONTENT_URI_MONEDAS, identMoneda);
						resolver.notifyChange(uri_moneda, null, false);
						return uri_moneda;
					}
					break;
				case ContractParaGastos.ALLROWS19:
					long identTComision = db.insert("tipo_comision", null, v);
					if (identTComision > 0) {
						Uri uri_tcomision = ContentUris.withAppendedId(ContractParaGastos.CONTENT_URI_TIPO_COMISIONES, identTComision);
						resolver.notifyChange(uri_tcomision, null, false);
						return uri_tcomision;
					}
					break;
				default:
					// This exception is also caught below. The caller then receives null instead
					// of an exception.
					throw new UnsupportedOperationException(URI_NO_SOPORTADA);
			}
		} catch (SQLException sql) {
			Log.i("ContentValues", "Error al insertar registros. ErrorSQL: " + sql.getMessage());
		} catch (Exception e) {
			Log.i("ContentValues", "Error al insertar registros. ErrorException:" + e.getMessage());
		}
		
		// Reached after a failed insert or any caught failure. Null tells the caller that no row was
		// inserted, and makes a batch operation fail.
		return null;
	}

	/**
	 * Deletes from the 19 tables. Odd codes pass the caller's selection through unchanged. Even
	 * codes match "idRemota" against the path id, not "_id" as query does. Returns the number of
	 * deleted rows, or 0 on any caught error outside a batch.
	 */
	@Override 
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Only the switch assigns the count, so after a caught failure outside a batch the method
		// reports 0 rows removed.
		int cont = 0;

		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		
		// Kept in a variable because the odd-or-even test after the switch reuses the code.
		int tipoUri = uriMatcher.match(uri);
		
		String idcliente;
		String tipousuario;
		String idusuario;
		String estadousuario;
		String idlinea;
		String idsublinea;
		String idarticulo;
		String idpedido;
		String idpedidoarticulo;
		String idtipopago;
		String idstatus;
		String solicitudanulacion;
		String cambiarestatus;
		String ubicacion;
		String moneda;
		String tipo_comision;
		String comision;
		String estado_g;
		String estado_g_c;
		
		try {
			switch (tipoUri) {
			case ContractParaGastos.ALLROWS:
				// Whole-table deletes notify after the switch. The item branches notify themselves.
				cont = db.delete("cliente", selection, selectionArgs);
				break;
			// The id from ContractParaGastos.obtenerId is quoted by DatabaseUtils.sqlEscapeString,
			// which wraps it in single quotes and doubles any quote inside it. For id 12 and
			// selection "x = ?" the clause is "idRemota='12' AND (x = ?)"; a null or empty
			// selection leaves only "idRemota='12'".
			case ContractParaGastos.SINGLE_ROW:
				idcliente = ContractParaGastos.obtenerId(uri);
				cont = db.delete("cliente", 
						"idRemota=" + DatabaseUtils.sqlEscapeString(idcliente)
						+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), 
						selectionArgs);
				// The request URI is announced even when no row matched and cont is 0.
				resolver.notifyChange(uri, null, false);
				break;
				
			case ContractParaGastos.ALLROWS2:
				cont = db.delete("linea", selection, selectionArgs);
				break;
			// In item deletes the quoted id adds no placeholder, so selectionArgs must line up
			// only with the placeholders in the caller's own selection.
			case ContractParaGastos.SINGLE_ROW2:
				idlinea = ContractParaGastos.obtenerId(uri);
				cont = db.delete("linea", 
						"idRemota=" + DatabaseUtils.sqlEscapeString(idlinea)
						+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), 
						selectionArgs);
				resolver.notifyChange(uri, null, false);
				break;
				
			case ContractParaGastos.ALLROWS3:
				cont = db.delete("sublinea", selection, selectionArgs);
				break;
			case ContractParaGastos.SINGLE_ROW3:
				idsublinea = ContractParaGastos.obtenerId(uri);
				cont = db.delete("sublinea", 
						"idRemota=" + DatabaseUtils.sqlEscapeString(idsublinea)
						+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), 
						selectionArgs);
				resolver.notifyChange(uri, null, false);
				break;
				
			case ContractParaGastos.ALLROWS4:
				cont = db.delete("estado_user", selection, selectionArgs);
				break;
			case ContractParaGastos.SINGLE_ROW4:
				estadousuario = ContractParaGastos.obtenerId(uri);
				cont = db.delete("estado_user", 
						"idRemota=" + DatabaseUtils.sqlEscapeString(estadousuario)
						+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), 
						selectionArgs);
				resolver.notifyChange(uri, null, false);
				break;
				
			case ContractParaGastos.ALLROWS5:
				cont = db.delete("tipo_user", selection, selectionArgs);
				break;
			case ContractParaGastos.SINGLE_ROW5:
				tipousuario = ContractParaGastos.obtenerId(uri);
				cont = db.delete("tipo_user", 
						"idRemota=" + DatabaseUtils.sqlEscapeString(tipousuario)
						+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), 
						selectionArgs);
				resolver.notifyChange(uri, null, false);
				break;
				
			case ContractParaGastos.ALLROWS6:
				cont = db.delete("usuario", selection, selectionArgs);
				break;
			case ContractParaGastos.SINGLE_ROW6:
				idusuario = ContractParaGastos.obtenerId(uri);
				cont = db.delete("usuario", 
						"idRemota=" + DatabaseUtils.sqlEscapeString(idusuario)
						+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), 
						selectionArgs);
				resolver.notifyChange(uri, null, false);
				break;
				
			case ContractParaGastos.ALLROWS7:
				cont = db.delete("articulo", selection, selectionArgs);
				break;
			case ContractParaGastos.SINGLE_ROW7:
				idarticulo = ContractParaGastos.obtenerId(uri);
				cont = db.delete("articulo", 
						"idRemota=" + DatabaseUtils.sqlEscapeString(idarticulo)
						+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), 
						selectionArgs);
				resolver.notifyChange(uri, null, false);
				break;
				
			case ContractParaGastos.ALLROWS8:
				cont = db.delete("tipo_pago", selection, selectionArgs);
				break;
			case ContractParaGastos.SINGLE_ROW8:
				idtipopago = ContractParaGastos.obtenerId(uri);
				cont = db.delete("tipo_pago", 
						"idRemota=" + DatabaseUtils.sqlEscapeString(idtipopago)
						+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), 
						selectionArgs);
				resolver.notifyChange(uri, null, false);
				break;
				
			case ContractParaGastos.ALLROWS9:
				cont = db.delete("estatus_pedido", selection, selectionArgs);
				break;
			case ContractParaGastos.SINGLE_ROW9:
				idstatus = ContractParaGastos.obtenerId(uri);
				cont = db.delete("estatus_pedido", 
						"idRemota=" + DatabaseUtils.sqlEscapeString(idstatus)
						+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), 
						selectionArgs);
				resolver.notifyChange(uri, null, false);
				break;
				
			case ContractParaGastos.ALLROWS10:
				cont = db.delete("pedido", selection, selectionArgs);
				break;
			// Unlike update, a delete through a pedido item URI still matches idRemota.
			case ContractParaGastos.SINGLE_ROW10:
				idpedido = ContractParaGastos.obtenerId(uri);
				cont = db.delete("pedido", 
						"idRemota=" + DatabaseUtils.sqlEscapeString(idpedido)
						+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), 
						selectionArgs);
				resolver.notifyChange(uri, null, false);
				break;
				
			case ContractParaGastos.ALLROWS11:
				cont = db.delete("articulo_pedido", selection, selectionArgs);
				break;
			case ContractParaGastos.SINGLE_ROW11:
				idpedidoarticulo = ContractParaGastos.obtenerId(uri);
				cont = db.delete("articulo_pedido", 
						"idRemota=" + DatabaseUtils.sqlEscapeString(idpedidoarticulo)
						+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), 
						selectionArgs);
				resolver.notifyChange(uri, null, false);
				break;
				
			case ContractParaGastos.ALLROWS12:
				cont = db.delete("s_anulacion", selection, selectionArgs);
				break;
			case ContractParaGastos.SINGLE_ROW12:
				solicitudanulacion = ContractParaGastos.obtenerId(uri);
				cont = db.delete("s_anulacion", 
						"idRemota=" + DatabaseUtils.sqlEscapeString(solicitudanulacion)
						+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), 
						selectionArgs);
				resolver.notifyChange(uri, null, false);
				break;
				
			case ContractParaGastos.ALLROWS13:
				cont = db.delete("cambio_estatus", selection, selectionArgs);
				break;
			case ContractParaGastos.SINGLE_ROW13:
				cambiarestatus = ContractParaGastos.obtenerId(uri);
				cont = db.delete("cambio_estatus", 
						"idRemota=" + DatabaseUtils.sqlEscapeString(cambiarestatus)
						+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), 
						selectionArgs);
				resolver.notifyChange(uri, null, false);
				break;
			case ContractParaGastos.ALLROWS14:
				cont = db.delete("ubicacion", selection, selectionArgs);
				break;
			case ContractParaGastos.SINGLE_ROW14:
				ubicacion = ContractParaGastos.obtenerId(uri);
				cont = db.delete("ubicacion", 
						"idRemota=" + DatabaseUtils.sqlEscapeString(ubicacion)
						+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), 
						selectionArgs);
				resolver.notifyChange(uri, null, false);
				break;

			case ContractParaGastos.ALLROWS15:
				cont = db.delete("estado_comision", selection, selectionArgs);
				break;
			case ContractParaGastos.SINGLE_ROW15:
				estado_g_c = ContractParaGastos.obtenerId(uri);
				cont = db.delete("estado_comision", 
						"idRemota=" + DatabaseUtils.sqlEscapeString(estado_g_c)
						+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), 
						selectionArgs);
				resolver.notifyChange(uri, null, false);
				break;
			case ContractParaGastos.ALLROWS16:
				cont = db.delete("comisiones", selection, selectionArgs);
				break;
			case ContractParaGastos.SINGLE_ROW16:
				comision = ContractParaGastos.obtenerId(uri);
				cont = db.delete("comisiones", 
						"idRemota=" + DatabaseUtils.sqlEscapeString(comision)
						+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), 
						selectionArgs);
				resolver.notifyChange(uri, null, false);
				break;
			case ContractParaGastos.ALLROWS17:
				cont = db.delete("estados_g", selection, selectionArgs);
				break;
			case ContractParaGastos.SINGLE_ROW17:
				estado_g = ContractParaGastos.obtenerId(uri);
				cont = db.delete("estados_g", 
						"idRemota=" + DatabaseUtils.sqlEscapeString(estado_g)
						+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), 
						selectionArgs);
				resolver.notifyChange(uri, null, false);
				break;
			case ContractParaGastos.ALLROWS18:
				cont = db.delete("moneda", selection, selectionArgs);
				break;
			case ContractParaGastos.SINGLE_ROW18:
				moneda = ContractParaGastos.obtenerId(uri);
				cont = db.delete("moneda", 
						"idRemota=" + DatabaseUtils.sqlEscapeString(moneda)
						+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), 
						selectionArgs);
				resolver.notifyChange(uri, null, false);
				break;
			case ContractParaGastos.ALLROWS19:
				cont = db.delete("tipo_comision", selection, selectionArgs);
				break;
			// For this odd-or-even notification rule to hold, whole-table codes must stay odd and
			// single-row codes even. A whole-table code that is even would announce nothing, and a
			// single-row code that is odd would announce its URI twice.
			case ContractParaGastos.SINGLE_ROW19:
				tipo_comision = ContractParaGastos.obtenerId(uri);
				cont = db.delete("tipo_comision", 
						"idRemota=" + DatabaseUtils.sqlEscapeString(tipo_comision)
						+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), 
						selectionArgs);
				resolver.notifyChange(uri, null, false);
				break;
				
			default:
				// Caught below like every other error, so outside a batch an unknown URI returns 0.
				throw new IllegalArgumentException("Elemento URI desconocido: " + uri);
			}
			// Odd codes are the whole-table deletes.
			if (tipoUri % 2 == 1) {
				// Like the item branches, this announces the URI even when the delete removed no
				// rows.
				resolver.notifyChange(uri, null, false);
			}
		} 
		catch (SQLException sql) {
			Log.i("ContentValues", "Error al eliminar registros. ErrorSQL: " + sql.getMessage());
			// Inside applyBatch the error must reach the batch, which then rolls back.
			if (db.inTransaction()) {
				throw sql;
			}
		} 
		catch (Exception e) {
			Log.i("ContentValues", "Error al eliminar registros. ErrorException:" + e.getMessage());
			// Inside applyBatch this also covers the unknown-URI exception from the default
			// branch, so a batch containing a bad delete URI fails and rolls back as a whole.
			if (db.inTransaction()) {
				throw e;
			}
		}
		
		// The number of rows SQLite reported as removed for the chosen where clause.
		return cont;
	}

	/**
	 * Changes rows of one table and returns how many changed. Whole-table codes apply the caller's
	 * selection. Single-row codes combine the quoted second path segment with any selection,
	 * matching idRemota in every table except pedido, which matches codigo. One notification on
	 * the request URI follows any matched code.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int cont = 0;
		
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		
		String idcliente;
		String tipousuario;
		String idusuario;
		String estadousuario;
		String idlinea;
		String idsublinea;
		String idarticulo;
		String idpedido;
		String idpedidoarticulo;
		String idtipopago;
		String idstatus;
		String solicitudanulacion;
		String cambiarestatus;
		String ubicacion;
		String moneda;
		String tipo_comision;
		String comision;
		String estado_g;
		String estado_g_c;
		
		try {
			switch (uriMatcher.match(uri)) {
			case ContractParaGastos.ALLROWS:
				// values must hold at least one column, because db.update rejects null or empty
				// values with an IllegalArgumentException that the generic catch then handles.
				cont = db.update("cliente", values, selection, selectionArgs);
				break;
			case ContractParaGastos.SINGLE_ROW: 
				// get(1) assumes a URI shaped like ".../table/id" with exactly one segment before
				// the id. A shorter path throws IndexOutOfBoundsException, which the generic catch
				// logs, and outside a batch the method then returns 0.
				idcliente = uri.getPathSegments().get(1);
				// For path segments [table, "5"] and selection "x = ?", the clause is
				// "idRemota='5' AND (x = ?)", and selectionArgs fills the one placeholder.
				cont = db.update("cliente", values, 
						"idRemota=" + DatabaseUtils.sqlEscapeString(idcliente)
						+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), 
						selectionArgs);
				break;
		
			case ContractParaGastos.ALLROWS2:
				cont = db.update("linea", values, selection, selectionArgs);
				break;
			// Update reads the id with getPathSegments().get(1) while delete uses
			// ContractParaGastos.obtenerId, so a change to the item URI layout has to keep both
			// ways of reading the id working.
			case ContractParaGastos.SINGLE_ROW2:
				idlinea = uri.getPathSegments().get(1);
				cont = db.update("linea", values, 
					"idRemota=" + DatabaseUtils.sqlEscapeString(idlinea)
					+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), 
					selectionArgs);
				break;
				
			case ContractParaGastos.ALLROWS3:
				cont = db.update("sublinea", values, selection, selectionArgs);
				break;
			case ContractParaGastos.SINGLE_ROW3:
				idsublinea = uri.getPathSegments().get(1);
				cont = db.update("sublinea", values, 
						"idRemota=" + DatabaseUtils.sqlEscapeString(idsublinea)
						+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), 
						selectionArgs);
				break;
			
			case ContractParaGastos.ALLROWS4:
				cont = db.update("estado_user", values, selection, selectionArgs);
				break;
			case ContractParaGastos.SINGLE_ROW4:
				estadousuario = uri.getPathSegments().get(1);
				cont = db.update("estado_user", values, 
						"idRemota=" + DatabaseUtils.sqlEscapeString(estadousuario)
						+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), 
						selectionArgs);
				break;	
				
			case ContractParaGastos.ALLROWS5:
				cont = db.update("tipo_user", values, selection, selectionArgs);
				break;
			case ContractParaGastos.SINGLE_ROW5:
				tipousuario = uri.getPathSegments().get(1);
				cont = db.update("tipo_user", values, 
						"idRemota=" + DatabaseUtils.sqlEscapeString(tipousuario)
						+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), 
						selectionArgs);
				break;
				
			case ContractParaGastos.ALLROWS6:
				cont = db.update("usuario", values, selection, selectionArgs);
				break;
			case ContractParaGastos.SINGLE_ROW6:
				idusuario = uri.getPathSegments().get(1);
				cont = db.update("usuario", values, 
						"idRemota=" + DatabaseUtils.sqlEscapeString(idusuario)
						+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), 
						selectionArgs);
				break;
				
			case ContractParaGastos.ALLROWS7:
				cont = db.update("articulo", values, selection, selectionArgs);
				break;
			case ContractParaGastos.SINGLE_ROW7:
				idarticulo = uri.getPathSegments().get(1);
				cont = db.update("articulo", values, 
						"idRemota=" + DatabaseUtils.sqlEscapeString(idarticulo)
						+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), 
						selectionArgs);
				break;
				
			case ContractParaGastos.ALLROWS8:
				cont = db.update("tipo_pago", values, selection, selectionArgs);
				break;
			case ContractParaGastos.SINGLE_ROW8:
				idtipopago = uri.getPathSegments().get(1);
				cont = db.update("tipo_pago", values, 
						"idRemota=" + DatabaseUtils.sqlEscapeString(idtipopago)
						+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), 
						selectionArgs);
				break;
				
			case ContractParaGastos.ALLROWS9:
				cont = db.update("estatus_pedido", values, selection, selectionArgs);
				break;
			case ContractParaGastos.SINGLE_ROW9:
				idstatus = uri.getPathSegments().get(1);
				cont = db.update("estatus_pedido", values, 
						"idRemota=" + DatabaseUtils.sqlEscapeString(idstatus)
						+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), 
						selectionArgs);
				break;

			case ContractParaGastos.ALLROWS10:
				cont = db.update("pedido", values, selection, selectionArgs);
				break;
			// This branch matches codigo instead of idRemota, so the path id must be a codigo
			// value; for the segment "P3" the clause is "codigo='P3'".
			case ContractParaGastos.SINGLE_ROW10:
				idpedido = uri.getPathSegments().get(1);
				cont = db.update("pedido", values, 
						"codigo=" + DatabaseUtils.sqlEscapeString(idpedido)
						+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), 
						selectionArgs);
				break;
				
			case ContractParaGastos.ALLROWS11:
				cont = db.update("articulo_pedido", values, selection, selectionArgs);
				break;
			case ContractParaGastos.SINGLE_ROW11:
				idpedidoarticulo = uri.getPathSegments().get(1);
				cont = db.update("articulo_pedido", values, 
						"idRemota=" + DatabaseUtils.sqlEscapeString(idpedidoarticulo)
						+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), 
						selectionArgs);
				break;
				
			case ContractParaGastos.ALLROWS12:
				cont = db.update("s_anulacion", values, selection, selectionArgs);
				break;
			case ContractParaGastos.SINGLE_ROW12:
				solicitudanulacion = uri.getPathSegments().get(1);
				cont = db.update("s_anulacion", values, 
					"idRemota=" + DatabaseUtils.sqlEscapeString(solicitudanulacion)
					+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), 
					selectionArgs);
				break;
			case ContractParaGastos.ALLROWS13:
				cont = db.update("cambio_estatus", values, selection, selectionArgs);
				break;
			case ContractParaGastos.SINGLE_ROW13:
				cambiarestatus = uri.getPathSegments().get(1);
				cont = db.update("cambio_estatus", values, 
						"idRemota=" + DatabaseUtils.sqlEscapeString(cambiarestatus)
						+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), 
						selectionArgs);
				break;
			case ContractParaGastos.ALLROWS14:
				cont = db.update("ubicacion", values, selection, selectionArgs);
				break;
			case ContractParaGastos.SINGLE_ROW14:
				ubicacion = uri.getPathSegments().get(1);
				cont = db.update("ubicacion", values, 
						"idRemota=" + DatabaseUtils.sqlEscapeString(ubicacion)
						+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), 
						selectionArgs);
				break;
			case ContractParaGastos.ALLROWS15:
				cont = db.update("estado_comision", values, selection, selectionArgs);
				break;
			case ContractParaGastos.SINGLE_ROW15:
				estado_g_c = uri.getPathSegments().get(1);
				cont = db.update("estado_comision", values, 
						"idRemota=" + DatabaseUtils.sqlEscapeString(estado_g_c)
						+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), 
						selectionArgs);
				break;
			case ContractParaGastos.ALLROWS16:
				cont = db.update("comisiones", values, selection, selectionArgs);
				break;
			case ContractParaGastos.SINGLE_ROW16:
				comision = uri.getPathSegments().get(1);
				cont = db.update("comisiones", values, 
						"idRemota=" + DatabaseUtils.sqlEscapeString(comision)
						+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), 
						selectionArgs);
				break;
			case ContractParaGastos.ALLROWS17:
				cont = db.update("estados_g", values, selection, selectionArgs);
				break;
			case ContractParaGastos.SINGLE_ROW17:
				estado_g = uri.getPathSegments().get(1);
				cont = db.update("estados_g", values, 
						"idRemota=" + DatabaseUtils.sqlEscapeString(estado_g)
						+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), 
						selectionArgs);
				break;
			case ContractParaGastos.ALLROWS18:
				cont = db.update("moneda", values, selection, selectionArgs);
				break;
			case ContractParaGastos.SINGLE_ROW18:
				moneda = uri.getPathSegments().get(1);
				cont = db.update("moneda", values, 
						"idRemota=" + DatabaseUtils.sqlEscapeString(moneda)
						+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), 
						selectionArgs);
				break;
			case ContractParaGastos.ALLROWS19:
				cont = db.update("tipo_comision", values, selection, selectionArgs);
				break;
			case ContractParaGastos.SINGLE_ROW19:
				tipo_comision = uri.getPathSegments().get(1);
				cont = db.update("tipo_comision", values, 
						"idRemota=" + DatabaseUtils.sqlEscapeString(tipo_comision)
						+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), 
						selectionArgs);
				break;
			default:
				// Thrown inside the try: outside a batch the caller gets 0, and inside one the
				// rethrow below aborts the batch.
				throw new IllegalArgumentException("URI desconocida: " + uri);
			}
			
			// Reached only when the switch finished, so a failed update announces nothing, while a
			// successful one announces the request URI even when cont is 0.
			resolver.notifyChange(uri, null, false);
		} 
		catch (SQLException sql) {
			// SQLite failures such as constraint violations arrive here, since their exception
			// types extend SQLException.
			Log.i("ContentValues", "Error al actualizar registros. ErrorSQL: " + sql.getMessage());
			// Inside applyBatch the error must reach the batch, which then rolls back.
			if (db.inTransaction()) {
				throw sql;
			}
		}
		catch (Exception e) {
			// Outside a batch the error is only logged, and the update returns the count from
			// before the failure, which stays 0.
			Log.i("ContentValues", "Error al actualizar registros. ErrorException:" + e.getMessage());
			if (db.inTransaction()) {
				throw e;
			}
		}
		
		// Rows changed as SQLite reports them for the where clause that was built.
		return cont;
	}

}
