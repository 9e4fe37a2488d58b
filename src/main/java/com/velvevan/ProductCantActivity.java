/*
 * Asks for a quantity for one product received through intent extras, saves it as a new
 * product_select row, and returns to ProductActivity. cargarproductS fills the fields and parses
 * the full price out of its formatted text; agregarproducto parses the shown price the same way,
 * multiplies both prices by the quantity and inserts the row with the current payment-type
 * discount from datos. Both buttons finish this screen and start a new ProductActivity, which
 * reloads its list from the database.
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
import com.velvevan.entidades.Producto;
import com.velvevan.provider.DatabaseHelper;

import java.util.ArrayList;

public class ProductCantActivity extends AppCompatActivity implements View.OnClickListener{
    private static final String TAG = ProductCantActivity.class.getSimpleName();
    /**
     * The default 1 is replaced by datos in onCreate; the insert reads the discount from datos
     * again rather than from this field.
     */
    private Integer CantProduct,Descuento=1;
    private String CodigoP,NombreP,LineaP,SublineaP;
    /**
     * PrecioFullP stays null when no extras arrive or parsing fails.
     */
    private Double TotalFull,PrecioP,PrecioFullP;
    private Double SubTotal;

    TextView campoCod,campoNombre,campoPrecio,campoLinea;
    EditText campoCantidad;

    Button btn_agregarP,btn_cancelarP;

    ArrayList<Producto> addProducto;
    DatabaseHelper conn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_cant);

        addProducto=new ArrayList<>();

        campoCod=(TextView) findViewById(R.id.txt_cod_product);
        campoNombre=(TextView) findViewById(R.id.txt_nombre_product);
        campoPrecio=(TextView) findViewById(R.id.txt_precio_product);
        campoCantidad=(EditText) findViewById(R.id.editText_cant_product);

        btn_agregarP=(Button) findViewById(R.id.btn_agregar);
        btn_cancelarP=(Button) findViewById(R.id.btn_cancel);

        btn_agregarP.setOnClickListener(this);
        btn_cancelarP.setOnClickListener(this);

        // These need only the views; conn is used only later, when a product is added.
        cargardescuento();
        cargarproductS();

        conn=new DatabaseHelper(this,"fuerzam.db",null,1);
    }

    private void cargardescuento() {
        Descuento=datos.getDescuento_tpago();
    }

    private void cargarproductS() {
        try {
            Bundle objetoEnviado = getIntent().getExtras();
            if (objetoEnviado!=null) {
                Producto prod = (Producto) objetoEnviado.getSerializable("product");
                campoCod.setText(prod.getIdProducto().toString());
                campoNombre.setText(prod.getNombreProducto().toString());
                LineaP=prod.getLineaProducto().toString();
                SublineaP=prod.getSublineaProducto().toString();
                campoPrecio.setText(prod.getPrecioProducto().toString());


                // Worked example: "Bs.1.234,50" to "1.234,50" to "1234,50" to "1234.50", giving
                // 1234.5; dropping every '.' first clears the thousands separators before ','
                // becomes the decimal point.
                String QuitaMoneda=prod.getPrecioFullProducto().toString().replace("Bs.","");
                String QuitaDecimales=QuitaMoneda.toString().replace(".","");
                String PoneDouble=QuitaDecimales.toString().replace(",",".");
                PrecioFullP=Double.parseDouble(PoneDouble);

            }
        }catch (Exception e){
            // On failure the error is only logged and the remaining fields stay blank.
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                cancelproducto();
                break;
            case R.id.btn_agregar:
                validaCantidad();
                break;
            default:
                break;
        }
    }

    public void validaCantidad() {
        // Rejects text that starts with '0', such as "0" or "05"; "10" passes because indexOf
        // returns 1, and empty text passes on to agregarproducto.
        if (campoCantidad.getText().toString().indexOf("0") == 0 ){
            Toast.makeText(this, "Introduzca una cantidad válida", Toast.LENGTH_SHORT).show();
            return;
        }else{
            agregarproducto();
        }
    }

    public void agregarproducto() {
        if(campoCantidad.getText().toString().isEmpty()){
            // An empty field becomes "1", so the quantity parsed below defaults to one.
            campoCantidad.setText("1");
        }
        if(campoCantidad.getText().toString().isEmpty()){
            campoCantidad.setText("1");
        }else{
            try {
                CantProduct=Integer.parseInt(campoCantidad.getText().toString());
                CodigoP=campoCod.getText().toString();
                NombreP=campoNombre.getText().toString();

                String QuitaMoneda=campoPrecio.getText().toString().replace("Bs.","");
                String QuitaDecimales=QuitaMoneda.toString().replace(".","");
                String PoneDouble=QuitaDecimales.toString().replace(",",".");
                PrecioP=Double.parseDouble(PoneDouble);
                // Stored as a plain double, e.g. 1234.5 × 3 = 3703.5; ProductActivity formats it
                // again when it lists the row.
                SubTotal=PrecioP*CantProduct;

                // Uses the full price parsed once in cargarproductS, not the displayed price.
                TotalFull=PrecioFullP*CantProduct;

            } catch (ArithmeticException e) {
                Log.e(TAG, e.getMessage());
            } catch (NumberFormatException e) {
                Toast.makeText(this, "Introduzca una cantidad válida", Toast.LENGTH_SHORT).show();
                return;
            }

            Long idResultante=null;
            SQLiteDatabase db=conn.getWritableDatabase();
            try {
                db.beginTransaction();

                ContentValues values = new ContentValues();

                values.put("nombre_product_s", NombreP);
                values.put("cod_articulo", CodigoP);
                values.put("linea_product_s", LineaP);
                values.put("sublinea_product_s", SublineaP);
                values.put("precio_p", PrecioP);
                values.put("preciofull_p", PrecioFullP);
                values.put("cantidad", CantProduct);
                values.put("subtotal_product_s", SubTotal);
                values.put("totalfull_product_s", TotalFull);
                values.put("pendiente_insercion", 1);
                values.put("descuento",datos.getDescuento_tpago());

                // SQLiteDatabase.insert returns -1 instead of throwing when the row cannot be
                // inserted.
                idResultante=db.insert("product_select","_id", values);

                db.setTransactionSuccessful();
            } catch (SQLException e) {
                Toast.makeText(this, "Error al agregar producto ", Toast.LENGTH_SHORT).show();
            }finally {
                db.endTransaction();
                // A result of -1 is reported to the user as the product already being in the list.
                if(idResultante!=-1){
                    Toast.makeText(ProductCantActivity.this,"Agregando producto", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(ProductCantActivity.this,"Producto existente en lista.", Toast.LENGTH_SHORT).show();
                }
            }
            db.close();

            // Returns to ProductActivity whether or not the insert worked, so the list is reloaded
            // either way.
            Intent intent = new Intent(this, ProductActivity.class);
            startActivity(intent);
            finish();

        }
    }

    @Override
    public void onBackPressed() {
        // The product list finished when it opened the search: back leaves as Cancel does.
        cancelproducto();
    }

    public void cancelproducto(){
        // Leaves without writing anything and restarts ProductActivity with its list unchanged.
        Intent volver = new Intent(this, ProductActivity.class);
        startActivity(volver);
        finish();
    }

}
