/*
 * Edits the quantity of one product already chosen for an order. onCreate shows the AddProducto
 * passed under the "product" extra. Agregar parses the quantity and the displayed price, computes
 * the subtotal, updates the matching product_select row and returns to ProductActivity. Cancel
 * returns there without saving.
 */
package com.velvevan;

import android.content.ContentValues;
import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velvevan.datostemp.datos;
import com.velvevan.entidades.AddProducto;
import com.velvevan.provider.DatabaseHelper;

public class ModProductActivity extends AppCompatActivity implements View.OnClickListener {
private static final String TAG = ModProductActivity.class.getSimpleName();
    TextView campoCod,campoNombre, campoPrecio;
    EditText campoCantidad;
    Button btn_agregarP, btn_cancelar;
    private String CodigoP,NombreP,LineaP,CodProductS;
    private Double PrecioP,SubTotal;
    /**
     * Descuento defaults to 1 and is replaced from datos on create.
     */
    private Integer CantProduct,Descuento = 1;
    DatabaseHelper conn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_cant);

        campoCod = (TextView) findViewById(R.id.txt_cod_product);
        campoNombre = (TextView) findViewById(R.id.txt_nombre_product);
        campoPrecio = (TextView) findViewById(R.id.txt_precio_product);
        campoCantidad = (EditText) findViewById(R.id.editText_cant_product);

        btn_agregarP = (Button)findViewById(R.id.btn_agregar);
        btn_cancelar = (Button)findViewById(R.id.btn_cancel);

        btn_cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ModProductActivity.this, ProductActivity.class);
                startActivity(i);
                finish();
            }
        });

        btn_agregarP.setOnClickListener(this);
        cargardescuento();
        cargarproductS();
        // conn is created after the fields are filled but before any click can reach
        // modificarproduc.
        conn = new DatabaseHelper(this, "fuerzam.db", null, 1);
    }


    private void cargardescuento() {
        Descuento = datos.getDescuento_tpago();
    }


    /**
     * Without extras the fields stay empty; an exception while reading the product is only logged.
     */
    private void cargarproductS(){

        try {

            Bundle objetoEnviado = getIntent().getExtras();
            if(objetoEnviado!=null)
            {
                AddProducto prod= (AddProducto) objetoEnviado.getSerializable("product");
                campoCod.setText(prod.getIdProducto().toString());
                // The product id is kept apart from the visible text because it is the key for the
                // later update.
                CodProductS = prod.getIdProducto().toString();
                campoNombre.setText(prod.getNombreProducto().toString());
               LineaP = prod.getLineaProducto().toString();
                campoPrecio.setText(prod.getPrecioProducto().toString());

                campoCantidad.setText(prod.getCantidadProducto().toString());
            }
        }catch (Exception e){
            Log.e(TAG, e.getMessage());
        }
    }
    @Override
    public void onClick (View view){


        try {
            // The quantity must be a whole number, since it is parsed with parseInt.
            CantProduct = Integer.parseInt(campoCantidad.getText().toString());
            CodigoP = campoCod.getText().toString();
            NombreP = campoNombre.getText().toString();
            // Turns the shown price into a number: "Bs.1.234,50" loses the currency to "1.234,50",
            // then the thousands dots to "1234,50", then the comma becomes a dot, giving 1234.5.
            String QuitaMoneda = campoPrecio.getText().toString().replace("Bs.", "");
            String QuitaDecimales = QuitaMoneda.toString().replace(".", "");
            String PoneDouble = QuitaDecimales.toString().replace(",", ".");
            PrecioP = Double.parseDouble(PoneDouble);
            // Subtotal is price times quantity, for example 1234.5 × 3 = 3703.5.
            SubTotal = PrecioP * CantProduct;

           }catch (ArithmeticException e) {
           Log.e(TAG, e.getMessage());
        }catch (NumberFormatException e) {
            Toast.makeText(this, "Introduzca una cantidad válida", Toast.LENGTH_SHORT).show();
            return;
        }
        // The update runs and the screen returns to the product list even when the parsing above
        // threw an ArithmeticException.
        modificarproduc();
        Intent i = new Intent(this, ProductActivity.class);
        startActivity(i);
        finish();

    }

    @Override
    public void onBackPressed() {
        // The product list finished when it opened this screen: back leaves as Cancel does.
        btn_cancelar.performClick();
    }

    /**
     * Writes the new quantity, subtotal and full total into every product_select row whose
     * cod_articulo equals the loaded product id, inside a transaction.
     */
    private void modificarproduc(){
        String where = null;
        where = "cod_articulo=?";
        SQLiteDatabase db = conn.getWritableDatabase();
        ContentValues values = new ContentValues();

        try{
            db.beginTransaction();
            values.put("cantidad",CantProduct);
            values.put("subtotal_product_s",SubTotal);
            db.update("product_select", values, where, new String[]{String.valueOf(CodProductS)});
            // The undiscounted line total follows the new quantity too, since the preview sums it.
            db.execSQL("UPDATE product_select SET totalfull_product_s = preciofull_p * ? WHERE " + where, new Object[]{CantProduct, CodProductS});
            db.setTransactionSuccessful();

        }catch (SQLException e){
            Log.e(TAG,e.getMessage());
            Toast.makeText(this, "Error al modificar producto", Toast.LENGTH_SHORT).show();
        }
        finally {
            // endTransaction commits only when setTransactionSuccessful was reached, and the
            // update toast is shown in either case.
            db.endTransaction();
            Toast.makeText(this, "Producto Actualizado ", Toast.LENGTH_SHORT).show();
        }
        db.close();

    }

}
