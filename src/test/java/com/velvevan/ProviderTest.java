/*
 * Checks the rules of the content provider under the com.velvevan authority, used through the
 * app's ContentResolver. A URI with an extra segment selects by idRemota, and unknown paths return
 * null or 0. A failing applyBatch undoes the whole batch, a rejected insert returns null, and a
 * version upgrade rebuilds a missing table. Tests write through the resolver and read back with
 * lineas, which lists the linea table as idRemota=descripcion pairs sorted by idRemota.
 */
package com.velvevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.velvevan.provider.ContractParaGastos;
import com.velvevan.provider.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** ProviderDeGastos' own rules, as the sync uses them through content://com.velvevan/... */
@RunWith(RobolectricTestRunner.class)
public class ProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Inserts one linea row without checking the returned URI.
     */
    private void linea(String idRemota, String descripcion) {
        ContentValues v = new ContentValues();
        v.put("idRemota", idRemota);
        v.put("descripcion", descripcion);
        resolver.insert(ContractParaGastos.CONTENT_URI_LINEA, v);
    }

    private String lineas() {
        // Sorting by idRemota fixes the output order, e.g. "1=Bebidas 2=Granos".
        Cursor c = resolver.query(ContractParaGastos.CONTENT_URI_LINEA, null, null, null, "idRemota");
        StringBuilder s = new StringBuilder();
        while (c.moveToNext()) {
            s.append(c.getString(c.getColumnIndex("idRemota"))).append('=').append(c.getString(c.getColumnIndex("descripcion"))).append(' ');
        }
        c.close();
        return s.toString().trim();
    }

    @Test
    public void lasUrisDeElementoBuscanPorIdRemota() {
        linea("7", "Bebidas");
        linea("9", "Granos");
        ContentValues v = new ContentValues();
        v.put("descripcion", "Refrescos");
        // The segment "7" selects the row whose idRemota is 7, so exactly one row is updated.
        assertEquals(1, resolver.update(Uri.withAppendedPath(ContractParaGastos.CONTENT_URI_LINEA, "7"), v, null, null));
        assertEquals(1, resolver.delete(Uri.withAppendedPath(ContractParaGastos.CONTENT_URI_LINEA, "9"), null, null));
        assertEquals("7=Refrescos", lineas());
        // An item URI reports a cursor.item MIME type, and the table URI a cursor.dir type.
        assertTrue(resolver.getType(Uri.withAppendedPath(ContractParaGastos.CONTENT_URI_LINEA, "7")).startsWith("vnd.android.cursor.item/"));
        assertTrue(resolver.getType(ContractParaGastos.CONTENT_URI_LINEA).startsWith("vnd.android.cursor.dir/"));

        // A path the provider does not match: query gives null, update and delete give 0.
        Uri desconocida = Uri.parse("content://com.velvevan/desconocida");
        assertNull(resolver.query(desconocida, null, null, null, null));
        assertEquals(0, resolver.update(desconocida, v, null, null));
        assertEquals(0, resolver.delete(desconocida, null, null));
    }

    @Test
    public void applyBatchEsTodoONada() throws Exception {
        linea("1", "Bebidas");
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(ContentProviderOperation.newInsert(ContractParaGastos.CONTENT_URI_LINEA)
                .withValue("idRemota", "2").withValue("descripcion", "Granos").build());
        // No row has idRemota 5. The expected count of 1 against 0 updated rows makes applyBatch
        // throw.
        ops.add(ContentProviderOperation.newUpdate(Uri.withAppendedPath(ContractParaGastos.CONTENT_URI_LINEA, "5"))
                .withValue("descripcion", "Nada").withExpectedCount(1).build());
        try {
            resolver.applyBatch(ContractParaGastos.AUTORIDAD, ops);
            fail("the batch should fail");
        } catch (OperationApplicationException e) {
            // The insert of 2 ran before the failure but was undone, so only row 1 remains.
            assertEquals("1=Bebidas", lineas());
        }
        // Without the failing update, the same insert applies.
        ops.remove(1);
        resolver.applyBatch(ContractParaGastos.AUTORIDAD, ops);
        assertEquals("1=Bebidas 2=Granos", lineas());

        // An insert or an update that fails undoes the batch too.
        ContentProviderOperation frutas = ContentProviderOperation.newInsert(ContractParaGastos.CONTENT_URI_LINEA)
                .withValue("idRemota", "3").withValue("descripcion", "Frutas").build();
        // Two failing second steps: inserting a second idRemota 1, and updating row 2 to idRemota
        // 1. Either failure undoes the Frutas insert before it.
        for (ContentProviderOperation falla : Arrays.asList(
                ContentProviderOperation.newInsert(ContractParaGastos.CONTENT_URI_LINEA).withValue("idRemota", "1").build(),
                ContentProviderOperation.newUpdate(Uri.withAppendedPath(ContractParaGastos.CONTENT_URI_LINEA, "2"))
                        .withValue("idRemota", "1").build())) {
            try {
                resolver.applyBatch(ContractParaGastos.AUTORIDAD, new ArrayList<>(Arrays.asList(frutas, falla)));
                fail("the batch should fail");
            } catch (Exception e) {
                assertEquals("1=Bebidas 2=Granos", lineas());
            }
        }
    }

    @Test
    public void unaInsercionFallidaDevuelveNullSinTocarOtraTabla() {
        ContentValues v = new ContentValues();
        v.put("idRemota", "1");
        v.put("descripcion", "Bodega Central");
        assertNotNull(resolver.insert(ContractParaGastos.CONTENT_URI_CLIENTE, v));
        // The same idRemota again is refused, and insert returns null.
        assertNull(resolver.insert(ContractParaGastos.CONTENT_URI_CLIENTE, v));
        // The failed client insert left the linea table empty.
        assertEquals("", lineas());
    }

    @Test
    public void laActualizacionRehaceUnEsquemaAlQueLeFaltaUnaTabla() {
        // Builds anterior.db at version 1, then drops comisiones to leave a schema without that
        // table.
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication(), "anterior.db", null, 1).getWritableDatabase();
        db.execSQL("drop table comisiones");
        db.close();
        // Reopening at version 2 runs the helper's upgrade. Counting 0 rows without an error shows
        // comisiones exists again.
        db = new DatabaseHelper(RuntimeEnvironment.getApplication(), "anterior.db", null, 2).getWritableDatabase();
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "comisiones"));
        db.close();
    }
}
