/*
 * Lists every product from the local articulo table with its line, subline and price, and opens
 * ProductCantActivity for the one tapped. The rows are read once in onCreate by a join query. Each
 * price is shown twice: the full list price, and the price after the payment-type discount
 * percentage held in datos. The search box passes its text to the adapter's filter on every
 * change.
 */
package com.velvevan;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.SearchView;

import com.velvevan.adaptadores.ListaProductosAdapter;
import com.velvevan.datostemp.datos;
import com.velvevan.entidades.Producto;
import com.velvevan.provider.DatabaseHelper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ConsultProductActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    DatabaseHelper conn;
    ArrayList<Producto> listaProductos;
    RecyclerView recyclerViewUsuarios;

    ListaProductosAdapter adapter;
    private static final String TAG = ConsultProductActivity.class.getSimpleName();
    private SearchView editsearch;
    /**
     * Discount percentage; the initial 1 is overwritten from datos for every row before it is
     * used.
     */
    private Integer Descuento = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_product);

        conn = new DatabaseHelper(this, "fuerzam.db", null, 1);

        listaProductos = new ArrayList<>();
        recyclerViewUsuarios = (RecyclerView) findViewById(R.id.recyclerProduct);
        recyclerViewUsuarios.setLayoutManager(new LinearLayoutManager(this));

        // The list is filled before the adapter is built from it, and nothing later reloads it.
        consultarListaProductos();

        adapter = new ListaProductosAdapter(listaProductos);
        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The adapter position indexes listaProductos directly, so the adapter must keep
                // the same order as that list.
                Producto prod = listaProductos.get(recyclerViewUsuarios.getChildAdapterPosition(view));
                try {
                    Intent intent = new Intent(getApplicationContext(), ProductCantActivity.class);
                    Bundle bundle = new Bundle();
                    // The Producto is passed as a Serializable extra under the key product;
                    // finishing here takes this list off the back stack.
                    bundle.putSerializable("product", prod);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        });
        recyclerViewUsuarios.setAdapter(adapter);

        editsearch = (SearchView) findViewById(R.id.search);
        editsearch.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView, since filtering already
        // happens as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        adapter.filter(newText);
        return false;
    }

    private void consultarListaProductos() {
        SQLiteDatabase db = conn.getReadableDatabase();
        try {
            Cursor cursor;
            Double precio, preciofull;
            // INNER JOINs on idRemota drop any product whose cod_linea or cod_sublinea has no
            // matching linea or sublinea row. The getString and getDouble indexes below depend on
            // the column order in this SELECT.
            String rawQuery = "SELECT articulo.idRemota, articulo.descripcion, linea.descripcion, " +
                    "sublinea.descripcion, articulo.precio_v FROM articulo " +
                    "INNER JOIN linea ON articulo.cod_linea = linea.idRemota " +
                    "INNER JOIN sublinea ON articulo.cod_sublinea = sublinea.idRemota " +
                    "ORDER BY articulo.descripcion";
            cursor = db.rawQuery(rawQuery, null);
            while (cursor.moveToNext()) {
                Producto producto = new Producto();
                producto.setIdProducto(cursor.getString(0));
                producto.setNombreProducto(cursor.getString(1));
                producto.setLineaProducto(cursor.getString(2));
                producto.setSublineaProducto(cursor.getString(3));
                // The undiscounted price, formatted below as the full price.
                preciofull = cursor.getDouble(4);

                // Price after the payment-type discount (percentage)
                Descuento = datos.getDescuento_tpago();
                Double tprecio = cursor.getDouble(4);
                // Example: a precio_v of 150.0 with Descuento 10 gives 150 * 10 / 100 = 15, so
                // precio is 135.0. The arithmetic is done in double, so there is no integer
                // truncation.
                Double descuento = tprecio * Descuento / 100;
                Double preciodescuento = tprecio - descuento;
                precio = preciodescuento;

                // Both prices use Spanish-Venezuela number formatting with exactly two fraction
                // digits, so 135.0 shows with two decimals and that locale's decimal separator.
                NumberFormat Formatprecio = NumberFormat.getInstance(new Locale("es", "VE"));
                Formatprecio.setMaximumFractionDigits(2);
                Formatprecio.setMinimumFractionDigits(2);

                producto.setPrecioProducto(Formatprecio.format(precio));
                producto.setPrecioFullProducto(Formatprecio.format(preciofull));
                listaProductos.add(producto);
            }
            cursor.close();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        } catch (Exception e) {
            // Any other exception is also only logged; products added before it stay in the list.
            Log.e(TAG, e.getMessage());
        }

        db.close();
    }

    private ArrayList<Producto> filter(ArrayList<Producto> codigo, ArrayList<Producto> descripcion,
                                      ArrayList<Producto> linea, ArrayList<Producto> sublinea, String texto) {
        ArrayList<Producto> listafiltrada = new ArrayList<>();
        try {
            String s = texto.toLowerCase();

            for (Producto cod : codigo) {
                String codigos = cod.getIdProducto();
                codigos = codigos.toLowerCase();
                if (codigos.contains(s)) {
                    listafiltrada.add(cod);
                }
            }

            for (Producto cdescripcion : descripcion) {
                String descripciones = cdescripcion.getNombreProducto();
                descripciones = descripciones.toLowerCase();
                if (descripciones.contains(s)) {
                    listafiltrada.add(cdescripcion);
                }
            }

            for (Producto clinea : linea) {
                String lineas = clinea.getLineaProducto();
                lineas = lineas.toLowerCase();
                if (lineas.contains(s)) {
                    listafiltrada.add(clinea);
                }
            }

            for (Producto csublinea : sublinea) {
                String sublineas = csublinea.getSublineaProducto();
                sublineas = sublineas.toLowerCase();
                if (sublineas.contains(s)) {
                    listafiltrada.add(csublinea);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return listafiltrada;
    }

    @Override
    public void onBackPressed() {
        // Back opens a new ProductActivity and finishes this screen instead of returning to the
        // previous one.
        Intent intent = new Intent(this, ProductActivity.class);
        startActivity(intent);
        finish();
    }
}
