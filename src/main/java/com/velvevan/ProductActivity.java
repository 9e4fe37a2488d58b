/*
 * Shows the products stored in the local product_select table for the client held in the shared
 * datos store, and lets the user pick one row to edit or remove, add more, sync with the server,
 * or move on. onCreate reads the sync date and client from datos, loads the product rows and then
 * the configuracion settings into datos and MainActivity.dataExite, and only then builds the
 * RecyclerView adapter. A row becomes selected either through the adapter click listener or
 * through the static btnChangeColor; both fill the static prod and CodProductS that modproduct and
 * delproduct read. After an edit, delete or add, this activity is finished and started again, so
 * the list is rebuilt from the database rather than patched in place.
 */
package com.velvevan;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvevan.adaptadores.AddProductosAdapter;
import com.velvevan.datostemp.datos;
import com.velvevan.entidades.AddProducto;
import com.velvevan.provider.DatabaseHelper;
import com.velvevan.sync.BackgroundIntentService;
import com.velvevan.sync.SyncAdapter;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ProductActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Built and shown only by progressdialog(); a background thread updates it after creation.
     */
    private ProgressDialog progress;
    /**
     * Last active_sync_a value read from configuracion by cargardatossync; stays null when that
     * table has no rows.
     */
    Integer activeSync;
    /**
     * Adapter position last passed to btnChangeColor; onResume clears it back to null.
     */
    static Integer CodProductActivity = null;

    TextView campoClient;
    TextView campoRif;
    /**
     * Text of the last timestamp written by guardarfecha.
     */
    String fechaActual;

    TextView txt_sync;

    DatabaseHelper conn;

    /**
     * Filled row by row in cargarproductos; after onCreate the adapter and listaProduct hold this
     * same list instance.
     */
    ArrayList<AddProducto> addProductos;
    Button btnSProduct;
    /**
     * Static so the static btnChangeColor can recolor them; they refer to the views of the most
     * recently created instance.
     */
    static ImageButton btnModProduct;
    static ImageButton btnDelProduct;
    LinearLayout linearlayout;

    /**
     * cod_articulo of the selected row; eliminarProductoS uses it as the delete key.
     */
    private static String CodProductS;
    private static final String TAG = ProductActivity.class.getSimpleName();

    RecyclerView recyclerViewProductos;
    static AddProductosAdapter adapter;
    /**
     * Static so btnChangeColor can index it by position without an instance.
     */
    static ArrayList<AddProducto> listaProduct;
    /**
     * Currently selected row; null means nothing is selected, which modproduct and delproduct
     * check before acting.
     */
    static AddProducto prod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        // Same database name and version as ProductCantActivity uses, so rows inserted there
        // appear here.
        conn=new DatabaseHelper(this,"fuerzam.db",null,1);

        txt_sync=(TextView) findViewById(R.id.textView_fecha_act);
        campoClient=(TextView) findViewById(R.id.textView_client_select);
        campoRif=(TextView) findViewById(R.id.textView_rifclient_select);

        btnSProduct=(Button) findViewById(R.id.btn_product);
        btnModProduct=(ImageButton) findViewById(R.id.imgButton_mod_product);
        btnDelProduct=(ImageButton) findViewById(R.id.imgButton_del_product);

        linearlayout=(LinearLayout) findViewById(R.id.linearLayout);

        //Eventos clic
        btnSProduct.setOnClickListener(this);
        btnModProduct.setOnClickListener(this);
        btnDelProduct.setOnClickListener(this);

        // Both lists must exist before cargarproductos appends to addProductos.
        addProductos=new ArrayList<>();
        listaProduct=new ArrayList<>();

        recyclerViewProductos = (RecyclerView) findViewById(R.id.id_list_product_select);
        recyclerViewProductos.setLayoutManager(new LinearLayoutManager(this));

        // Rows are loaded before the adapter is built and nothing later signals a data change, so
        // the list must be complete at this point.
        cargarFechaSync();

        cargarcliente();
        cargarproductos();

        // Also sets MainActivity.dataExite, which the sync menu item checks before syncing.
        cargardatossync();

        adapter = new AddProductosAdapter(addProductos);
        // Pointing listaProduct at the adapter's list keeps click positions and list indices in
        // step.
        listaProduct=addProductos;

        iniActionBar();

        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listaProduct.get(recyclerViewProductos.getChildAdapterPosition(v)).getIdProductoS();
                listaProduct.get(recyclerViewProductos.getChildAdapterPosition(v)).getNombreProducto();
                listaProduct.get(recyclerViewProductos.getChildAdapterPosition(v)).getIdProducto();
                listaProduct.get(recyclerViewProductos.getChildAdapterPosition(v)).getLineaProducto();
                listaProduct.get(recyclerViewProductos.getChildAdapterPosition(v)).getPrecioProducto();
                listaProduct.get(recyclerViewProductos.getChildAdapterPosition(v)).getCantidadProducto();
                listaProduct.get(recyclerViewProductos.getChildAdapterPosition(v)).getSubTotal();

                // getChildAdapterPosition maps the tapped row view to its index in listaProduct,
                // e.g. the third row gives 2.
                prod = listaProduct.get(recyclerViewProductos.getChildAdapterPosition(v));
                CodProductS = prod.getIdProducto();

                Toast.makeText(ProductActivity.this, "Has seleccionado " + prod.getIdProducto(), Toast.LENGTH_SHORT).show();

            }
        });

        recyclerViewProductos.setAdapter(adapter);

    }

    private void cargarFechaSync() {
        txt_sync.setText(datos.fecha_sync);
    }

    private void cargarcliente(){
        campoClient.setText(datos.getNombre_client());
        campoRif.setText(datos.getRif_client());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_product, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Navigation cases close any open progress dialog through DialogUtils before leaving.
        switch (item.getItemId()){
            case R.id.action_next:
                DialogUtils.cerrarProgressDialog(this);
                Next();
                break;
            case R.id.action_sync_a:

                // dataExite holds COUNT(*) of configuracion, so zero means no server settings
                // exist and the sync is refused.
                if(MainActivity.dataExite<=0){
                    Toast.makeText(this, "Configure para sincronizar", Toast.LENGTH_SHORT).show();
                    return true;
                }

                Syncronizar();
                break;
            case R.id.action_inicio:
                DialogUtils.cerrarProgressDialog(this);
                Menu();
                break;
            case R.id.action_exit:
                Logout();
                break;
            case android.R.id.home:
                DialogUtils.cerrarProgressDialog(this);
                // Returns here directly; the other handled cases fall through to the shared return
                // true.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void iniActionBar() {
        ActionBar aBar = getSupportActionBar();
        if(aBar != null){
            // setDisplayOptions with one flag replaces all display flags, so the title is turned
            // back on just after.
            aBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
            aBar.setDisplayShowTitleEnabled(true);
            aBar.setBackgroundDrawable(getResources().getDrawable(R.color.colorPrimary));
        }
    }

    /**
     * Request code 1 with FLAG_CANCEL_CURRENT means a later call replaces the earlier pending
     * intent instead of adding a second alarm; type 1 is AlarmManager.RTC, which fires by
     * wall-clock time without waking the device, first at the current time.
     */
    public void syncperiodicamente(Context context) {
        //Programa el servicio de sincronizacion en segundo plano cada 15 minutos
        Intent newIntent = new Intent(context, BackgroundIntentService.class);
        PendingIntent pendingIntent = PendingIntent.getService(context, 1, newIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis(), 15*60*1000, pendingIntent);
    }

    private void cargarproductos(){
        SQLiteDatabase db=conn.getReadableDatabase();
        try {
            // Columns are read by position, so this depends on product_select's column order: 0
            // id, 1 name, 2 code, 3 line, 4 subline, 5 price, 7 quantity, 8 subtotal; column 6 is
            // not read.
            Cursor cursor=db.rawQuery("SELECT * FROM product_select",null);
            while(cursor.moveToNext()){
                AddProducto prod=new AddProducto();

                // Overwritten on every row, so datos keeps the id of the last row read.
                datos.setIdproducts(cursor.getInt(0));

                prod.setNombreProducto(cursor.getString(1));
                prod.setIdProducto(cursor.getString(2));
                prod.setLineaProducto(cursor.getString(3));
                prod.setSublineaProducto(cursor.getString(4));

                //Format double
                Double precio=cursor.getDouble(5);
                // The es-VE format uses '.' for thousands and ',' for decimals, e.g. 1234.5
                // becomes "1.234,50"; ProductCantActivity reverses exactly this when it parses a
                // price back.
                NumberFormat Formatprecio=(NumberFormat.getInstance(new Locale("es", "VE")));
                Formatprecio.setMaximumFractionDigits(2);
                Formatprecio.setMinimumFractionDigits(2);
                prod.setPrecioProducto(Formatprecio.format(precio));

                prod.setCantidadProducto(cursor.getInt(7));

                //Format double
                Double subtotal=cursor.getDouble(8);
                NumberFormat Formatsubtotal=(NumberFormat.getInstance(new Locale("es", "VE")));
                Formatsubtotal.setMaximumFractionDigits(2);
                Formatsubtotal.setMinimumFractionDigits(2);
                prod.setSubTotal(Formatsubtotal.format(subtotal));

                addProductos.add(prod);
            }
            cursor.close();

        }catch (Exception e){
            // Any failure is only logged; rows added before it stay in the list and the screen
            // still opens.
            Log.e(TAG, e.getMessage());
        }
        db.close();
    }

    public void cargardatossync(){
        Cursor data;
        Cursor datasynca;
        Cursor cursor;
        // dataExite gets the row count; the loops in this method keep the last row's value when
        // there are several rows.
        String query="SELECT COUNT(*) FROM configuracion";
        SQLiteDatabase db=conn.getReadableDatabase();
        try {
            data=db.rawQuery(query,null);
            while(data.moveToNext()){
                MainActivity.dataExite=data.getInt(0);
            }
            data.close();
            String query2="SELECT active_sync_a FROM configuracion";
            datasynca=db.rawQuery(query2,null);
            while(datasynca.moveToNext()){
                activeSync=datasynca.getInt(0);
            }
            datasynca.close();
            cursor=db.rawQuery("SELECT * FROM configuracion",null);
            while(cursor.moveToNext()){
                datos.setProtocolo(cursor.getString(1));
                // Column 7 chooses between two address/port pairs: 0 takes columns 2 and 3, any
                // other value takes columns 4 and 5.
                if(cursor.getInt(7)==0){
                    datos.setIP(cursor.getString(2));
                    datos.setPuerto(String.valueOf(cursor.getInt(3)));
                }else{
                    datos.setIP(cursor.getString(4));
                    datos.setPuerto(String.valueOf(cursor.getInt(5)));
                }
                datos.setBD(cursor.getString(6));
                datos.setCodUsuario(cursor.getString(9));
                Log.i(TAG,"Protocolo: "+datos.getProtocolo()+" IP: "+datos.getIP()+
                        " Puerto: "+datos.getPuerto()+" BD: "+datos.getBD());
            }
            cursor.close();
        }catch (SQLException e){
            Log.e(TAG, e.getMessage());
        }
        db.close();
    }

    /**
     * Reloads the configuration first so the sync uses current server settings, resets the error
     * flag and selects mode "all" in datos, then shows the shared progress dialog and starts the
     * sync twice: at once and again 3000 ms later.
     */
    public void Syncronizar() {

        cargardatossync();
        datos.setErrorSync(0);
        datos.setIniciarSync("all");
        SyncAdapter.iniciarProgressDialog(this, "Actualizando datos desde el servidor", "Por favor espere mientras se sincroniza...");
        //inicia la sincronizacion de datos
        SyncAdapter.sincronizarAhora(this, true, 0);

        //Segunda sincronizacion a los 3 segundos
        Handler h = new Handler();
        // The Handler is created on the main thread, so the delayed second call also runs there
        // and keeps a reference to this activity until it fires.
        h.postDelayed(new Runnable() {
            public void run() {
                SyncAdapter.sincronizarAhora(ProductActivity.this, false, 0);
            }
        }, 3000);


    }

    /**
     * Shows an indeterminate horizontal dialog with the sync message from datos, then a background
     * thread sets progress values 0 to 199.
     */
    private void progressdialog() {
        progress=new ProgressDialog(this);
        progress.setMessage(datos.getMensajesync());
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setIndeterminate(true);
        progress.setProgress(0);
        progress.show();

        // 200 steps of 200 ms each span about 40,000 ms in total.
        final int totalProgressTime = 200;

        final Thread t = new Thread() {
            @Override
            public void run() {
                for (int jumpTime = 0; jumpTime < totalProgressTime; jumpTime++) {
                    try {
                        sleep(200);
                        progress.setProgress(jumpTime);
                    }
                    catch (InterruptedException e){
                        e.printStackTrace();
                    }
                }
            }
        };
        t.start();
    }

    public void guardarfecha(){

        Date date = new Date();
        // hh is the 12-hour clock with a, the AM/PM marker, in the default locale, e.g.
        // "05-03-2024 02:30 PM".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
        fechaActual = String.valueOf(simpleDateFormat.format(date));


        String insert;
        SQLiteDatabase db=conn.getWritableDatabase();
        try {
            db.beginTransaction();
            // Always uses id_sincronizacion 1.
            insert="INSERT INTO sincronizacion ( id_sincronizacion,fecha) VALUES (1, '"+fechaActual+"')";
            db.execSQL(insert);
            db.setTransactionSuccessful();
            Toast.makeText(ProductActivity.this,"Se ha sincronizado correctamente",Toast.LENGTH_SHORT).show();
        } catch (SQLException e) {
            Toast.makeText(this, "Error al insertar registro", Toast.LENGTH_SHORT).show();
        }finally {
            // endTransaction commits only when setTransactionSuccessful was reached; otherwise the
            // insert is rolled back.
            db.endTransaction();
        }
        db.close();
    }

    private void actualizaract(){
        startActivity(new Intent(this, ProductActivity.class));
        finish();
    }

    public void Next(){
        // listaProduct mirrors product_select, so empty means no product has been stored for this
        // order.
        if(listaProduct.isEmpty()){
            Toast.makeText(this, "Seleccione al menos un producto", Toast.LENGTH_SHORT).show();
        }else{
            startActivity(new Intent(this, PreviaPActivity.class));

        }

    }

    public void Menu(){
        // CLEAR_TOP with SINGLE_TOP returns to an existing MainActivity and removes the activities
        // above it.
        startActivity(new Intent(getBaseContext(),MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    public void Logout(){
        //Alertdialog
        Dialog dialog=confirmExit();
        dialog.show();
    }

    /**
     * Yes closes any progress dialog and goes to LoginActivity, clearing the activities above it;
     * No only dismisses the dialog.
     */
    private Dialog confirmExit(){
        AlertDialog.Builder builder= new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.confirm_exit))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        DialogUtils.cerrarProgressDialog(ProductActivity.this);
                        startActivity(new Intent(getBaseContext(), LoginActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        finish();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        /*Create the AlertDialog object and return it*/
        return builder.create();
    }

    @Override
    public void onClick(View v) {
        // Every button first closes any open progress dialog.
        DialogUtils.cerrarProgressDialog(this);
        switch (v.getId()) {
            case R.id.btn_product:
                selectproduct();
                break;
            case R.id.imgButton_mod_product:
                modproduct();
                break;
            case R.id.imgButton_del_product:
                delproduct();
                break;
            default:
                break;
        }
    }

    private void selectproduct() {
        startActivity(new Intent(this,ConsultProductActivity.class));
        // Finishing here means the list is rebuilt when ProductActivity is started again.
        finish();
    }

    private void modproduct() {
        if (prod==null){
            Toast.makeText(this, "Seleccione el producto a modificar", Toast.LENGTH_SHORT).show();
        }else {
            Intent intent = new Intent(this,ModProductActivity.class);
            Bundle bundle = new Bundle();
            // Passed under the key "product"; putSerializable requires AddProducto to be
            // Serializable.
            bundle.putSerializable("product", prod);
            intent.putExtras(bundle);
            startActivity(intent);
            try {
                prod = null;
            } catch (Exception e) {
                Log.e(TAG, "" + e.toString());
            }
            finish();
        }
    }

    private void delproduct(){
        if (prod==null){
            Toast.makeText(this, "Seleccione el producto a eliminar", Toast.LENGTH_SHORT).show();
        }else {
            // True once the delete runs without an SQLException, even if no row matched
            // CodProductS.
            final Boolean modificado = eliminarProductoS();
            if (modificado) {
                try {
                    prod = null;
                } catch (Exception e) {
                    Log.e(TAG, "" + e.toString());
                }
                // Restarting this activity reloads the list without the deleted row.
                Intent intent = new Intent(this, ProductActivity.class);
                startActivity(intent);
                finish();

            } else {
                Toast.makeText(this, "Error al eliminar articulo.", Toast.LENGTH_SHORT).show();
            }
        }

    }

    private boolean eliminarProductoS() {

        SQLiteDatabase db=conn.getWritableDatabase();

        try {
            db.beginTransaction();
            // Removes every row whose cod_articulo matches, so rows sharing a code are all
            // deleted.
            db.delete("product_select","cod_articulo=?",new String[]{String.valueOf(CodProductS)});
            db.setTransactionSuccessful();
            Toast.makeText(this, "Se ha eliminado el producto de la lista", Toast.LENGTH_LONG).show();
            return true;
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            Toast.makeText(this, "Error al eliminar producto", Toast.LENGTH_SHORT).show();
            return false;
        }finally {
            // Runs before the returned value reaches the caller, so the delete is committed when
            // delproduct checks it.
            db.endTransaction();
            db.close();
        }

    }

    /**
     * Static way to select a row by adapter position; an out-of-range index or missing list is
     * caught and only logged, leaving any earlier selection in place.
     */
    public static void btnChangeColor(int CodProduct) {
        try {
            CodProductActivity = CodProduct;
            //obtenerdatos de producto seleccionado
            prod = listaProduct.get(CodProduct);
            CodProductS = prod.getIdProducto();

            btnModProduct.setBackgroundColor(Color.parseColor("#9FD9F3"));
            btnDelProduct.setBackgroundColor(Color.parseColor("#9FD9F3"));
        } catch (Exception e) {
            Log.e(TAG, "Error al obtener datos de seleccion de articulo. " + e.toString());
        }
    }

    @Override
    public void onResume() {
        // Clears the stored position and reloads the configuration so dataExite reflects settings
        // changed on other screens.
        CodProductActivity = null;
        cargardatossync();
        super.onResume();
    }


}
