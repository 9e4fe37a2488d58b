/*
 * Builds the order preview screen: it reads the selected products from the local SQLite table
 * product_select, shows them in a RecyclerView, and shows the client, the payment type and the
 * discounted total, all taken from the shared datos holder. onCreate has to load the products
 * before calculosprecio and cargaritemsp run, because both work on the addProductos list.
 * cargardatossync copies the server connection settings from the configuracion table into datos,
 * and it runs again on every resume. The app-bar menu leads to order confirmation, a manual sync,
 * the main menu or logout.
 */
package com.velvevan;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.velvevan.adaptadores.AddProductosAdapter;
import com.velvevan.datostemp.datos;
import com.velvevan.entidades.AddProducto;
import com.velvevan.provider.DatabaseHelper;
import com.velvevan.sync.BackgroundIntentService;
import com.velvevan.sync.SyncAdapter;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class PreviaPActivity   extends AppCompatActivity {
    private static final String TAG = PreviaPActivity.class.getSimpleName();

    /**
     * Built once in onCreate over the addProductos list, so it shows whatever rows cargarproductos
     * put into that list.
     */
    AddProductosAdapter adapter;

    DatabaseHelper conn;

    TextView campoClient, campoItemsP,campoRif, campoTotal, campoTipoPago, campoDescuento;

    RecyclerView recyclerViewProductos;

    /**
     * Filled only by cargarproductos; its prices are strings already formatted for es-VE.
     */
    ArrayList<AddProducto> addProductos;

    /**
     * Formatted results of calculosprecio: the discounted total and the discount amount.
     */
    private String preciod, descuentoproduct;

    /**
     * Sum of the undiscounted line totals. It stays null until the loop in calculosprecio has
     * finished.
     */
    private Double tprecio;

    /**
     * Discount percentage. The initial 1 is replaced from datos.getDescuento_tpago() each time
     * calculosprecio runs.
     */
    private Integer  Descuento = 1;
    /**
     * Holds the active_sync_a value of the last configuracion row read by cargardatossync.
     */
    Integer activeSync;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_previa_p);

        // Must be created before the loaders below, because all of them open their databases
        // through conn.
        conn= new  DatabaseHelper(PreviaPActivity.this,"fuerzam.db",null,1);

        campoClient =(TextView)findViewById(R.id.txt_client_rif);
        campoRif =(TextView)findViewById(R.id.txt_rif);
        campoTipoPago=(TextView)findViewById(R.id.txt_metodo_pagop);
        campoDescuento=(TextView)findViewById(R.id.txt_descuento);
        campoItemsP =(TextView)findViewById(R.id.txt_num_items);
        campoTotal =(TextView)findViewById(R.id.txt_tot_pagar);

        addProductos = new ArrayList<>();
        recyclerViewProductos=(RecyclerView) findViewById(R.id.id_list_product);
        recyclerViewProductos.setLayoutManager(new LinearLayoutManager(this));

        cargarcliente();
        cargartipopago();
        // Must run before calculosprecio and cargaritemsp, since both read the list this call
        // fills.
        cargarproductos();
        calculosprecio();
        cargaritemsp();
        cargardatossync();

        // Created after the list is filled, so the first layout already holds every product.
        adapter= new AddProductosAdapter(addProductos);
        // Inicializar el actionbar
        iniActionBar();
        recyclerViewProductos.setAdapter(adapter);
    }

// Inflar el menu dentro de la AppBar
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_vistap, menu);
        return super.onCreateOptionsMenu(menu);
    }

    // Setear los metodos a los toques de los botones del MENU en la AppBar
    public boolean onOptionsItemSelected(MenuItem item){
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Closes any sync progress dialog before leaving, so it does not outlive this
                // screen.
                DialogUtils.cerrarProgressDialog(this);
                onBackPressed();
                break;
            case R.id.action_next:
                Next();
                break;
            case R.id.action_sync_a:
                Syncronizar();
                break;
            case R.id.action_inicio:
                DialogUtils.cerrarProgressDialog(this);
                Menu();
                break;
            case R.id.action_exit:
                Logout();
                break;
            default:
                // Items not handled here go to the framework, which decides whether they are
                // consumed.
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    //Metodo para inicializar el ActionBar
    private void iniActionBar(){
        ActionBar aBar = getSupportActionBar();
        if(aBar != null) {
            // Sets the up arrow as the only display option, so the title is turned on again on the
            // next line.
            aBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
            aBar.setDisplayShowTitleEnabled(true);//Habilitar titulo de la APP
            aBar.setBackgroundDrawable(getResources().getDrawable(R.color.colorPrimary));//indicar el drawable que le estableceremos
        }
    }

    /**
     * Schedules BackgroundIntentService to run repeatedly. The first run is at the current time,
     * then about every 900000 ms (15 minutes).
     */
    public void syncperiodicamente(Context context) {
        // Crea el intent del servicio de sincronizacion
        Intent newIntent = new Intent(context, BackgroundIntentService.class);
        // Crear un servicio pendiente (Pending Intent)
        PendingIntent pendingIntent = PendingIntent.getService(context, 1, newIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        // Request code 1 with FLAG_CANCEL_CURRENT cancels an earlier pending intent of the same
        // kind, so an alarm set by a previous call is not kept alongside the new one. The RTC type
        // does not wake a sleeping device.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        //Inexact repeating para ahorrar bateria, cada 15 minutos
        alarmManager.setInexactRepeating(AlarmManager.RTC
                , System.currentTimeMillis(), AlarmManager.INTERVAL_FIFTEEN_MINUTES, pendingIntent);
    }

    // Metodo de cargar los datos del cliente por rif y razon social
    private void cargarcliente(){

        campoClient.setText(datos.getNombre_client());
        campoRif.setText(datos.getRif_client());
    }

    // Metodo para imprimir en el dialogo el tipo de pago
    private void cargartipopago(){
        campoTipoPago.setText(datos.getNombre_tpago());
    }

    //Metodo para calcular el precio total
    private void calculosprecio(){
        // Sums each line's TotalFull after turning the es-VE text back into a number. For example
        // "1.234,50" loses the "Bs." prefix, then the dot grouping ("1234,50"), then gets a dot
        // decimal, giving 1234.5. Any parse or null failure is only logged, and the labels keep
        // their layout text.
        Double total = 0.0;
        Descuento = datos.getDescuento_tpago();
        try {
            for (AddProducto data : addProductos){
                String QuitaMoneda =data.getTotalFull().toString().replace("Bs.","");
                String QuitaDecimales =QuitaMoneda.toString().replace(".","");
                String PoneDouble =QuitaDecimales.toString().replace(",",".");
                Double Subtotal=Double.parseDouble(PoneDouble);
                total =total +Subtotal;
            }
            tprecio=total;
            //Obtener el descuento segun el metodo de pago
            Double descuento = tprecio * Descuento / 100;
            NumberFormat Formatdescuento =NumberFormat.getInstance(new Locale("es","VE"));
            Formatdescuento.setMaximumFractionDigits(2);
            Formatdescuento.setMinimumFractionDigits(2);
            descuentoproduct = Formatdescuento.format(descuento);
            //Poner Precio con descuento
            Double preciodescuento =tprecio - descuento;
            preciod= Formatdescuento.format(preciodescuento);
            // Shows the percentage next to the formatted discount amount, for example "10 % -
            // 123,45".
            campoDescuento.setText(datos.getDescuento_tpago()+" % - "+descuentoproduct);
            // This label text is later passed on as "totalpagar" when the order is confirmed.
            campoTotal.setText(preciod.toString());
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    // Metodo para cargar los productos en la VistaPrevia
    private void cargarproductos(){
        //Abre la base de datos de SQLite en  modo lectura
        SQLiteDatabase db=conn.getReadableDatabase();

        AddProducto addProducto = null;

        try {
            // Reads columns by position (1 to 5 and 7 to 9; 6 is never read), so it depends on the
            // column order of product_select.
            Cursor cursor =db.rawQuery("SELECT * FROM product_select",null);

            while (cursor.moveToNext()){
                addProducto = new AddProducto();
                addProducto.setNombreProducto(cursor.getString(1));
                addProducto.setIdProducto(cursor.getString(2));
                addProducto.setLineaProducto(cursor.getString(3));
                addProducto.setSublineaProducto((cursor.getString(4)));
                Double precio =cursor.getDouble(5);
                NumberFormat Formatprecio =NumberFormat.getInstance(new Locale("es","VE"));
                Formatprecio.setMaximumFractionDigits(2);
                Formatprecio.setMinimumFractionDigits(2);
                // Price, subtotal and full total are stored as es-VE strings with exactly two
                // decimals. calculosprecio parses TotalFull back from that format.
                addProducto.setPrecioProducto(Formatprecio.format(precio));
                addProducto.setCantidadProducto(cursor.getInt(7));
                Double subtotal = cursor.getDouble(8);
                Double totalfull =cursor.getDouble(9);
                NumberFormat Formatsubtotal =NumberFormat.getInstance(new Locale("es","VE"));
                Formatsubtotal.setMaximumFractionDigits(2);
                Formatsubtotal.setMinimumFractionDigits(2);
                addProducto.setSubTotal(Formatsubtotal.format(subtotal));
                addProducto.setTotalFull(Formatsubtotal.format(totalfull));
                addProductos.add(addProducto);
            }
            cursor.close();

        }catch (SQLException e){
            Log.e(TAG, e.getMessage());
        }
        db.close();
    }

    // Metodo para contar e imprimir los numero de items
    private void cargaritemsp(){
        // Counts the product rows loaded, not the sum of their quantities.
        int numitems =addProductos.size();
        campoItemsP.setText(String.valueOf(numitems));
    }

    // Toma los datos de conexion a la base de datos del servidor y las almacena en la clase datostemp/datos
    public void cargardatossync() {

        SQLiteDatabase db = conn.getReadableDatabase();
        try {
            // Stores the number of configuracion rows in the static MainActivity.dataExite, which
            // makes it visible to other screens.
            Cursor data = db.rawQuery("SELECT COUNT(*) FROM configuracion", null);
                while (data.moveToNext()) {
                    MainActivity.dataExite = data.getInt(0);
                }
                data.close();

                Cursor datasynca = db.rawQuery("SELECT active_sync_a FROM configuracion", null);
                while (datasynca.moveToNext()) {
                    // With several rows, the value from the last row wins.
                    activeSync = datasynca.getInt(0);
                }
                datasynca.close();

                    Cursor cursor = db.rawQuery("SELECT * FROM configuracion", null);
                    while (cursor.moveToNext()) {
                        datos.setProtocolo(cursor.getString(1));
                        // Column 7 chooses the address pair: 0 uses the IP and port in columns 2
                        // and 3, any other value uses columns 4 and 5. The values from the last
                        // row overwrite those from earlier rows.
                        if (cursor.getInt(7) == 0) {
                            datos.setIP(cursor.getString(2));
                            datos.setPuerto(String.valueOf(cursor.getInt(3)));
                        } else {
                            datos.setIP(cursor.getString(4));
                            datos.setPuerto(String.valueOf(cursor.getInt(5)));
                        }
                        datos.setBD(cursor.getString(6));
                        datos.setCodUsuario(cursor.getString(9));
                        Log.i(TAG, "Protocolo: " + datos.getProtocolo() + " IP: " + datos.getIP() + " Puerto: " + datos.getPuerto()+" BD: "+ datos.getBD());
                    }
                    cursor.close();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
        // Runs on every onResume, so settings changed on another screen reach datos when the user
        // comes back.
        db.close(); // Cerrar la conexion con la base de datos
    }

    //Metodo para pasar a la siguiente actividad
    public void Next() {
        dialogconfirm();
    }

    /**
     * The dialog cannot be dismissed by tapping outside or pressing back, so the user must pick
     * one of the three buttons. "No" and "Cancelar" both leave the order open for editing.
     */
    public void dialogconfirm() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PreviaPActivity.this);
        // Setting Dialog Title
        alertDialogBuilder.setTitle("Esta seguro!.");
        // Setting Dialog Message
        alertDialogBuilder .setMessage("¿Desea generar el pedido seleccionado?");
        alertDialogBuilder .setCancelable(false);

        alertDialogBuilder .setPositiveButton("SI", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                DialogUtils.cerrarProgressDialog(PreviaPActivity.this);
                // CLEAR_TOP with SINGLE_TOP reuses an existing PedidoGeneradoActivity in the task
                // instead of stacking a new one. finish() then removes this preview.
                Intent intent = new Intent(PreviaPActivity.this, PedidoGeneradoActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Sends the displayed discounted total as formatted text, and the undiscounted sum
                // as Double.toString (for example "1234.5").
                intent.putExtra("totalpagar",campoTotal.getText().toString());
                intent.putExtra("totalfull",tprecio.toString());
                startActivity(intent);
                finish();
            }
        });

        alertDialogBuilder .setNegativeButton("No",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(PreviaPActivity.this, "Puede continuar editando su pedido",Toast.LENGTH_SHORT).show();
            }
        });

        alertDialogBuilder .setNeutralButton("Cancelar",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(PreviaPActivity.this, "Puede continuar editando su pedido",Toast.LENGTH_SHORT).show();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder .create();
        alertDialog.show();
    }

    //Metodo para sincronizar los datos con el servidor
    public void Syncronizar() {
        // Sets the "all" flag in datos before asking SyncAdapter for an immediate sync, then shows
        // its progress dialog. The navigation actions close that dialog through DialogUtils.
        datos.setIniciarSync("all");
        SyncAdapter.sincronizarAhora(this, false,0);
        SyncAdapter.iniciarProgressDialog(this, "Actualizando datos desde el servidor", "Por favor espere mientras se sincroniza...");
    }

    /**
     * Copies every product_select row with a non-empty cod_articulo into articulo_pedido in one
     * INSERT ... SELECT statement.
     */
    private void creandoArtPedidos(){
        SQLiteDatabase db = conn.getWritableDatabase();
        try {
            db.beginTransaction();
            String sql ="INSERT INTO articulo_pedido ("+
                    "cod_articulo, "+
                    "cantidad, "+
                    "precio_p, "+
                    "pendiente_insercion, "+
                    "cod_pedido, "+
                    "descuento, "+
                    "preciofull_p) "+

                    "SELECT "+
                    "cod_articulo, "+
                    "cantidad, "+
                    "precio_p, "+
                    "pendiente_insercion, "+
                    "cod_pedido, "+
                    "descuento, "+
                    "preciofull_p "+

                    "FROM product_select "+

                    "WHERE cod_articulo != ''";

            db.execSQL(sql);
            // If execSQL throws, the transaction ends without being marked successful and is
            // rolled back, so either all rows are copied or none.
            db.setTransactionSuccessful();
        }catch (SQLException e) {
          Log.e(TAG, e.getMessage());
        } finally {
           db.endTransaction();
        }
        db.close(); // Cerrar la conexion con la base de datos
    }

        //Metodo para ir al menu de Bienvenido
    public void Menu() {
        // Returns to MainActivity, clearing the activities above it if it is already in the task,
        // and closes this preview.
        startActivity(new Intent(getBaseContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    // Metodo para salir y cerrar sesion
    public void Logout() {
        confirmExit().show();
    }

    // Metodo para confirmar que vaya a salir
    private Dialog confirmExit() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.confirm_exit))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // On confirmation, closes any progress dialog and returns to LoginActivity
                        // with the same clear-top flags. "No" only dismisses the dialog.
                        DialogUtils.cerrarProgressDialog(PreviaPActivity.this);
                        startActivity(new Intent(getBaseContext(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        finish();
                    }
                }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the connection settings whenever the screen comes back to the foreground,
        // including just after onCreate.
        cargardatossync();
    }
}
