/*
 * Shows one commission read from the local SQLite database, then returns to the commission list
 * with the filters the list opened it with. onCreate binds the text views and opens the database
 * helper. It then calls cargarData2, which copies the intent extras into fields, and after that
 * consultarDataComision, which builds its query from the commission id those extras supplied.
 * onBackPressed sends the stored filter values back under the same keys so the list screen can
 * rebuild its query.
 */
package com.velvevan;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velvevan.entidades.Comisiones;
import com.velvevan.provider.DatabaseHelper;

import java.text.NumberFormat;
import java.util.Locale;

public class DetalleComisionActivity extends AppCompatActivity {

    /**
     * Detalle Comisión
     * Muestra detalle de comisión generada en la aplicación.
     * - Monto
     * - Moneda
     * - Fecha
     * - Hora
     * - Estado (Pagado/) con fecha
     */

    String rawQuery, codCategoria, FechaStatus, HoraStatus, fechaActual;
    Integer StatusP = 1;
    DatabaseHelper conn;
    private static final String TAG = DetalleComisionActivity.class.getSimpleName();
    TextView txtDescripcion, txtMonto, txtMoneda, txtFecha, txtHora, txtPagada, txtFechaPagada;
    EditText txtDetalle;

    /**
     * These hold the list screen's filter values only so onBackPressed can hand them back. A key
     * missing from the extras leaves null here, and DescripcionEstado becomes null too.
     */
    String cod_solicitud = null, fechaDesde = null , fechaHasta = null, CodEstado = null, DescripcionEstado = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_comision);

        txtDescripcion = (TextView) findViewById(R.id.txt_lbl_descripcion);
        txtMonto = (TextView) findViewById(R.id.txt_monto);
        txtMoneda = (TextView) findViewById(R.id.txt_moneda);
        txtFecha = (TextView) findViewById(R.id.txt_fecha);
        txtHora = (TextView) findViewById(R.id.txt_hora);
        txtPagada = (TextView) findViewById(R.id.txt_pagada);
        txtFechaPagada = (TextView) findViewById(R.id.txt_fecha_pagada);

        /**
         * ACCESO A BASE DE DATOS
         */
        conn = new DatabaseHelper(DetalleComisionActivity.this, "fuerzam.db", null, 1);
        // This must run before the query, because the WHERE clause is built from cod_solicitud,
        // which cargarData2 sets.
        cargarData2();
        consultarDataComision();
    }


    /**
     * cargarData2: Captura dentro de los parametros enviados el idRemota (Comision a mostrar)
     * Parámetros de regreso a la forma
     */
    private void cargarData2() {

        try
        {
            Bundle objetoEnviado = getIntent().getExtras();

            // With no extras at all, cod_solicitud stays null and the query text ends up comparing
            // against null, which matches no row. The views then keep their layout defaults.
            if (objetoEnviado != null) {

                Comisiones comision = (Comisiones) objetoEnviado.getSerializable("comision");

                cod_solicitud = comision.getCodComision().toString();
                fechaDesde = objetoEnviado.getString("fechaDesde");
                // The key is spelled "fechahasta", the same spelling onBackPressed writes back, so
                // both screens must keep using it.
                fechaHasta = objetoEnviado.getString("fechahasta");
                CodEstado  = objetoEnviado.getString("cod_estado");
                DescripcionEstado = objetoEnviado.getString("estado");

            }
        }
        catch(Exception e)
        {
            Log.e(TAG, e.getMessage());

        }

    }

    /**
     * consultarDataComision: Consulta los datos de la comisión seleccionada y los muestra en pantalla
     */
    private void consultarDataComision() {

        SQLiteDatabase db = conn.getReadableDatabase();

        try {

            // The inner joins drop any commission whose order, currency or status row is missing.
            // Result columns used below: 0 order code, 1 date, 2 time, 3 total, 4 currency
            // description, 6 status description, 7 paid date. Columns 5 and 8 are selected but
            // never read.
            rawQuery = "SELECT comisiones.cod_pedido, comisiones.fecha, comisiones.hora, comisiones.total_comision, moneda.descripcion, estado_comision.idRemota, estado_comision.descripcion, comisiones.fecha_pagada, comisiones.idRemota " +
                    "FROM comisiones " +
                    "INNER JOIN pedido ON comisiones.cod_pedido = pedido.codigo " +
                    "INNER JOIN moneda ON comisiones.cod_moneda = moneda.idRemota " +
                    "INNER JOIN estado_comision ON comisiones.cod_estado_com = estado_comision.idRemota " +
                    "WHERE comisiones.idRemota = " + cod_solicitud + " " +
                    "ORDER BY comisiones.fecha DESC, comisiones.hora DESC";
                    Cursor cursor = db.rawQuery(rawQuery, null);

            // Each matching row overwrites the same views. If several rows share the id, the last
            // one read, which is the oldest by date then time, is the one left on screen.
            while(cursor.moveToNext())
            {
                Double Totalprecio = cursor.getDouble(3);
                // Uses the es-VE locale with exactly two decimals, so a total of 1234.5 shows with
                // that locale's separators as 1.234,50.
                NumberFormat Formatprecio = NumberFormat.getInstance(new Locale("es", "VE"));
                Formatprecio.setMaximumFractionDigits(2);
                Formatprecio.setMinimumFractionDigits(2);

                txtDescripcion.setText("Comisión generada para la solicitud Nro " + cursor.getString(0));
                txtFecha.setText(cursor.getString(1));
                txtHora.setText(cursor.getString(2));
                txtMonto.setText(Formatprecio.format(Totalprecio));
                txtMoneda.setText(cursor.getString(4));
                txtPagada.setText(cursor.getString(6));
                txtFechaPagada.setText(cursor.getString(7));

            }
            cursor.close();

        } catch (SQLException e) {
            // Only android.database.SQLException shows the retry toast to the user. Any other
            // exception is just logged and the screen stays as it is.
            Log.e(TAG, "SQL ERROR: " + e.getMessage());
            Toast.makeText(this, "Ha ocurrido un error. Por favor intente de nuevo.", Toast.LENGTH_SHORT).show();

        } catch (Exception n) {
            Log.e(TAG, n.getMessage());
        }

        /**
         * Cerrar sesión DDBB
         */

        db.close();

    }


        /**
         * Replaces the default back behaviour: it reopens the list screen with the saved filters
         * instead of popping back to it.
         */
        @Override
        public void onBackPressed() {

        try {
            Intent divisonesIntent = new Intent(getApplicationContext(), ConsultaComisionesActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("fechaDesde", fechaDesde);
            bundle.putString("fechahasta", fechaHasta);
            bundle.putString("cod_estado", CodEstado);
            bundle.putString("estado", DescripcionEstado);
            divisonesIntent.putExtras(bundle);
            startActivity(divisonesIntent);
            // Finishing removes this detail screen, so a back press on the list does not return
            // here.
            finish();
            return;
        }
        catch (Exception e)
        {
            Log.e(TAG, e.getMessage());
        }

        }

    }
