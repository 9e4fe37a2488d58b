/*
 * Shows a just-confirmed sales order and stores it in the local SQLite database. onCreate takes
 * the client, the payment type and the order code from the shared datos holder, the items from the
 * product_select table, and the totals from the launching Intent, then computes a 16% tax for
 * display. It then writes the items, the order, a status change and, if enabled, GPS coordinates,
 * each flagged with pendiente_insercion = 1, and asks SyncAdapter to upload them. Delayed Handler
 * checks run sync again while rows still lack an idRemota. Leaving the screen empties
 * product_select and prepares the next order code.
 */
package com.velvevan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.net.Uri;
import android.opengl.GLException;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.velvevan.adaptadores.AddProductosAdapter;
import com.velvevan.datostemp.datos;
import com.velvevan.entidades.AddProducto;
import com.velvevan.provider.DatabaseHelper;
import com.velvevan.sync.SyncAdapter;
import com.velvevan.utilidades.GPSTracker;

import java.io.File;
import java.net.HttpURLConnection;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Order summary screen; all state lives in fields that onCreate fills in a fixed order before the
 * database writes read them.
 */
public class PedidoGeneradoActivity extends AppCompatActivity {

    /**
     * Helper for the local database; each method opens its own database handle from it and closes
     * it when done.
     */
    DatabaseHelper conn;

    private static final String TAG = PedidoGeneradoActivity.class.getSimpleName();

    TextView
                campoCodPed,
                campoFechaPed,
                campoClientePed,
                campoRifPed,
                campoMetPagoP,
                campoSubTotal,
                campoIVA,
                campoTotal;

    RecyclerView recyclerViewProductos;

    ArrayList<AddProducto> addProductos;

    AddProductosAdapter adapter;

    String latitud, longitud;

    String fechaActual, HoraStatus, FechaStatus, CodCambioStatus;

    /**
     * total is parsed from a currency-formatted Intent extra and drives the tax calculation;
     * totalfull is parsed as a plain number and is only stored.
     */
    Double total, totalfull;

    String CodPedido;

    GPSTracker gps;

    /**
     * Number of product rows loaded, written to pedido.num_items.
     */
    Integer NumItems;

    HttpURLConnection con;

    /**
     * cfgGPS starts false and becomes true only in cargardatossync, so the GPS insert depends on
     * that call running first.
     */
    Boolean Envio = true, cfgGPS = false;

    /**
     * Status code written to both pedido and cambio_estatus so the two rows agree.
     */
    Integer StatusP = 1;

    double longitude, latitude;

    LocationManager mlocManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pedido_generado);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Opens the database by file name with schema version 1.
        conn = new DatabaseHelper(this, "fuerzam.db", null, 1);

        campoCodPed = (TextView) findViewById(R.id.txt_cod_pedido);
        campoFechaPed = (TextView) findViewById(R.id.txt_date_fecha);
        campoClientePed = (TextView) findViewById(R.id.txt_client_rif);
        campoRifPed = (TextView) findViewById(R.id.txt_rif);
        campoMetPagoP = (TextView) findViewById(R.id.txt_met_pago);
        campoSubTotal = (TextView) findViewById(R.id.txt_subtotal);
        campoIVA = (TextView) findViewById(R.id.txt_iva);
        campoTotal = (TextView) findViewById(R.id.txt_tot_pagar);

        addProductos = new ArrayList<>();

        recyclerViewProductos = (RecyclerView) findViewById(R.id.id_list_product_gen);
        recyclerViewProductos.setLayoutManager(new LinearLayoutManager(this));

        // Order matters: the code label must be set before the inserts that read it, cargartotal
        // must run before calculosprecio, and cargarproductos must run before cargaritemsp and
        // before the adapter is built.
        cargarcodpedido();
        cargarcliente();
        cargarfecha();
        cargartipopago();
        cargarproductos();
        cargartotal();
        calculosprecio();
        cargaritemsp();
        DialogUtils.cerrarProgressDialog(PedidoGeneradoActivity.this);
        // Must run before the cfgGPS check below.
        cargardatossync();

        // Built after cargarproductos so the adapter receives the filled list.
        adapter = new AddProductosAdapter(addProductos);

        iniActionBar();

        recyclerViewProductos.setAdapter(adapter);

        // Items are copied before the order row; both take the order code from the label, not from
        // datos.
        creandoArtPedidos();

        registrarpedido();

        registrar_camb_status();

        // Coordinates are stored only when configuracion enables GPS.
        if (cfgGPS){

            registrarCoordenadas();

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pedgen, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true at the end; anything else goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.action_inicio:
                Menu();
                break;

            case R.id.action_exit:
                Logout();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    private void iniActionBar() {
        ActionBar aBar = getSupportActionBar();
        if (aBar != null) {
            aBar.setDisplayShowTitleEnabled(true);
            aBar.setBackgroundDrawable(getResources().getDrawable(R.color.colorPrimary));
        }
    }

    private void cargarcliente(){

        campoClientePed.setText(datos.getNombre_client());
        campoRifPed.setText(datos.getRif_client());

    }

    private void cargarcodpedido(){

        // The code in datos was worked out when the menu opened, before a sync may have brought
        // newer orders, so generarcodpedido works it out again from the local orders.
        generarcodpedido();

        campoCodPed.setText(datos.getCodPedido());

    }

    private void cargarfecha() {

        try {

            // One Date feeds all three formats, so the full stamp, the date and the time describe
            // the same instant.
            Date date = new Date();

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a");

            SimpleDateFormat simpleFechaDateFormat = new SimpleDateFormat("yyyy-MM-dd");

            // hh is the 12-hour clock and a adds the AM/PM marker, so the time reads as two-digit
            // hours and minutes plus the marker.
            SimpleDateFormat simpleHoraDateFormat = new SimpleDateFormat("hh:mm a");

            fechaActual = String.valueOf(simpleDateFormat.format(date));

            FechaStatus = String.valueOf(simpleFechaDateFormat.format(date));

            HoraStatus = String.valueOf(simpleHoraDateFormat.format(date));

        }

        catch (Exception e){

            // On failure FechaStatus and HoraStatus stay null, and the label below is set to null.
            Log.e(TAG,"Error al obtener datos de fecha y hora");

        }

        campoFechaPed.setText(FechaStatus);

    }

    private void cargartipopago(){

        // Shows the payment name followed by its discount percentage, e.g. name, " - ", 10 and " %
        // ".
        campoMetPagoP.setText(datos.getNombre_tpago() + " - " + datos.getDescuento_tpago() + " % ");

    }

    private void cargarproductos(){

        SQLiteDatabase db= conn.getReadableDatabase();

        try  {

            // Columns are read by position: 1 name, 2 id, 3 line, 4 subline, 5 price, 7 quantity,
            // 8 subtotal; column 6 is skipped.
            Cursor cursor=db.rawQuery("SELECT * FROM product_select",null);

            while(cursor.moveToNext()){

                AddProducto prod = new AddProducto();

                prod.setNombreProducto(cursor.getString(1));
                prod.setIdProducto(cursor.getString(2));
                prod.setLineaProducto(cursor.getString(3));
                prod.setSublineaProducto(cursor.getString(4));

                Double precio = cursor.getDouble(5);

                // The es-VE locale with exactly two decimals turns 1234.5 into "1.234,50", with a
                // dot for thousands and a comma for decimals.
                NumberFormat Formatprecio = NumberFormat.getInstance(new Locale("es", "VE"));
                Formatprecio.setMaximumFractionDigits(2);
                Formatprecio.setMinimumFractionDigits(2);
                prod.setPrecioProducto(Formatprecio.format(precio));
                prod.setCantidadProducto (cursor.getInt(7));

                Double subtotal = cursor.getDouble(8);

                NumberFormat Formatsubtotal = NumberFormat.getInstance(new Locale("es", "VE"));
                Formatsubtotal.setMaximumFractionDigits(2);
                Formatsubtotal.setMinimumFractionDigits(2);
                prod.setSubTotal(Formatsubtotal.format(subtotal));

                // Rows are appended to the list the adapter will show; a failure partway leaves
                // the rows read so far.
                addProductos.add(prod);

            }
            cursor.close();

        }
        catch (Exception e){
            Log.e(TAG,e.getMessage());
        }
        db.close();
    }

    private void cargartotal(){

        try {

            Intent intent = getIntent();

            String totalpagar = intent.getStringExtra("totalpagar");

            String totalf = intent.getStringExtra("totalfull");

            // Undoes the display format step by step: "Bs.1.234,50" becomes "1.234,50", then
            // "1234,50", then "1234.50", which parses to 1234.5.
            String QuitaMoneda = totalpagar.replace("Bs.","");

            String QuitaDecimales = QuitaMoneda.toString().replace(".","");

            String PoneDouble = QuitaDecimales.toString().replace(",",".");

            total = Double.parseDouble(PoneDouble);

            // totalfull must already be a plain decimal string such as "1500.0"; a missing extra
            // or a format error leaves the field null and is only logged.
            totalfull = Double.parseDouble(totalf);

        }
        catch (Exception e){

            Log.e(TAG,e.getMessage());

        }

    }

    private void calculosprecio(){

        try {

            Double SubTotal = 0.00;

            SubTotal = total;

            Double SubTotalFull = 0.00;

            SubTotalFull = totalfull;



            // Tax is a fixed 16% of the parsed total; for a subtotal of 1000 the tax is 160,00 and
            // the total 1.160,00.
            Double IVA = SubTotal * 16 / 100;

            NumberFormat FormatIVA;

            FormatIVA = NumberFormat.getInstance(new Locale("es", "VE"));
            FormatIVA.setMaximumFractionDigits(2);
            FormatIVA.setMinimumFractionDigits(2);
            String IVAFormat = FormatIVA.format(IVA);

            // The total shown includes tax, but only the pre-tax total field is written to the
            // database.
            Double Total = SubTotal + IVA;

            NumberFormat FormatSubTotal;

            FormatSubTotal = NumberFormat.getInstance(new Locale("es", "VE"));
            FormatSubTotal.setMaximumFractionDigits(2);
            FormatSubTotal.setMinimumFractionDigits(2);
            String SubTotalFormat = FormatSubTotal.format(SubTotal);
            String TotalFormat = FormatSubTotal.format(Total);

            campoIVA.setText(IVAFormat.toString());


            campoSubTotal.setText(SubTotalFormat.toString());
            campoTotal.setText(TotalFormat.toString());
        }
        catch (Exception e){

            // If total was never parsed, unboxing it throws, and the exception is caught here,
            // leaving the amount labels unchanged.
            Log.e(TAG,e.getMessage());

        }

    }

    private void cargaritemsp(){

        NumItems = addProductos.size();

    }

    /**
     * After 30 seconds it empties the selection and returns to the main menu.
     */
    private void cerrarPantalla(){

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                vaciardata();
                iramenu();
            }
        }, 30000);

    }

    private void registrarpedido(){

        SQLiteDatabase db= conn.getWritableDatabase();

        try {

            // The transaction commits only if setTransactionSuccessful is reached before
            // endTransaction.
            db.beginTransaction();

            ContentValues values=new ContentValues();
            values.put("codigo", campoCodPed.getText().toString());
            values.put("cod_cliente", datos.getId_client());
            values.put("cod_usuario", datos.getId_login_user());
            values.put("cod_estatus", StatusP);
            values.put("cod_tipo_pago", datos.getId_tpago());
            // The date comes from the label, so only the yyyy-MM-dd part is stored; the time goes
            // in hora separately.
            values.put("fecha",campoFechaPed.getText().toString());
            values.put("total_pedido", total.toString());
            values.put("totalfull_pedido", totalfull);
            values.put("hora", HoraStatus.toString());
            values.put("num_items", NumItems);
            // Flag 1 marks the row as not yet uploaded, for the sync process to pick up.
            values.put("pendiente_insercion", 1);

            // insertOrThrow reports a failed insert as an SQLException, so the catch below sees it.
            db.insertOrThrow("pedido","_id",values);

            db.setTransactionSuccessful();

            Toast.makeText(PedidoGeneradoActivity.this,"Se ha guardado el pedido exitosamente",Toast.LENGTH_SHORT).show();

        }
        catch (SQLException e){

            Log.e(TAG,e.getMessage());
            Toast.makeText(PedidoGeneradoActivity.this,"Error al guardar pedido",Toast.LENGTH_SHORT).show();
        }
        finally {

            // The finally block runs on both paths, so the sync request and the two delayed resend
            // checks happen whether or not the insert went through.
            db.endTransaction();

            SyncAdapter.sincronizarAhora(this,true, 0);

            // Schedules a recount of unsynced rows after 15 s; Reenviar2 checks order and item
            // pairs after 40 s.
            Reenviar();

            Reenviar2();
        }
        db.close();

    }

    private void registrar_camb_status(){

        SQLiteDatabase db= conn.getWritableDatabase();
        try {

            db.beginTransaction();

            ContentValues values=new ContentValues();
            // Records the order's initial status with the same date, time and user as the order
            // row.
            values.put("cod_pedido", campoCodPed.getText().toString());
            values.put("cod_estatus", StatusP);
            values.put("cod_usuario", datos.getId_login_user());
            values.put("fecha",FechaStatus);
            values.put("hora",HoraStatus);
            values.put("pendiente_insercion",1);


            db.insert("cambio_estatus","_id",values);
            db.setTransactionSuccessful();
        }
        catch (SQLException e){

            Log.e(TAG,e.getMessage());

            Toast.makeText(PedidoGeneradoActivity.this,"Error al guardar estado pendiente",Toast.LENGTH_SHORT).show();
        }
        finally
        {
            db.endTransaction();

            Toast.makeText(PedidoGeneradoActivity.this,"Se ha guardado el pedido en pendiente",Toast.LENGTH_SHORT).show();

        }
        db.close();

    }

    public void generatePDF(){



    }

    public void Menu(){ //Menú principal

        // When Envio is set, shows the success toast, empties the selection, generates the next
        // code and opens the main menu. Otherwise asks for confirmation first.
        if (Envio){

            dialogoSalir();

            vaciardata();

            iramenu();

        }

        else{

            dialogoFailSalir();

        }

    }

    public void Logout(){ //Cerrar sesión

        confirmExit().show();

    }

    private Dialog confirmExit() { //Mensage de confirmación de salir

        // Built fresh on each call; Logout shows it immediately.
        AlertDialog.Builder builder = new AlertDialog.Builder(PedidoGeneradoActivity.this);

        builder.setMessage(getString(R.string.confirm_exit))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Yes empties the selection and returns to the login screen, clearing
                        // activities above it; No only closes the dialog.
                        vaciardata();
                        startActivity(
                                new Intent(getBaseContext(), LoginActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        finish();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        return builder.create();

    }

    public void vaciardata(){

        SQLiteDatabase db= conn.getWritableDatabase();
        try{

            // Empties the working product selection so the next order starts with no items.
            db.execSQL("DELETE FROM product_select");
        }
        catch (Exception e){

            Log.e(TAG,e.getMessage());

        }
        finally
        {

            // Runs even if the delete fails: clears the stored code so that generarcodpedido
            // computes the next one.
            datos.setCodPedido("");
            generarcodpedido();
        }
        db.close();
    }

    @Override
    public void onBackPressed() {

        // As in Menu, the success path empties product_select and prepares the next order code.
        if (Envio){

            dialogoSalir();
            vaciardata();
            iramenu();

        }

        else{

            dialogoFailSalir();

        }

    }

    private void dialogoSalir(){

        Toast.makeText(this, "Pedido generado exitosamente", Toast.LENGTH_SHORT).show();

    }

    private void iramenu(){

        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and closes the activities
        // above it; finish also removes this screen.
        startActivity(new Intent(getBaseContext(), MainActivity.class).addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();

    }

    private void generarcodpedido() { // Generar código de pedido

        SQLiteDatabase db= conn.getReadableDatabase();
        try {

            String codigo = "";

            // Codes are the user id followed by a five-digit sequence, so the newest code for the
            // user is the highest one in descending text order.
            String consultar = "SELECT codigo FROM pedido WHERE cod_usuario = ? ORDER BY codigo DESC LIMIT 1";

            Cursor data = db.rawQuery(consultar, new String[]{datos.getId_login_user()});

            // LIMIT 1 gives at most one row; with no rows codigo stays "" and the first-order
            // branch applies.
            while (data.moveToNext()) {

                codigo = data.getString(0);
            }
            data.close();

            int cantidadcaract = datos.getId_login_user().length();

            // A missing code or an empty user id triggers a toast and a sync request, but the code
            // is still computed below.
            if (codigo == null) {

                Toast.makeText(this, "Error al obtener algunos datos. Actualizando espere un momento por favor", Toast.LENGTH_SHORT).show();

                SyncAdapter.sincronizarAhora(this, false, 0);

            }

            if (cantidadcaract == 0) {

                Toast.makeText(this, "Error al obtener algunos datos. Actualizando espere un momento por favor", Toast.LENGTH_SHORT).show();

                SyncAdapter.sincronizarAhora(this, false, 0);

            }
            if ("".equals(codigo)) { // Primer pedido
                CodPedido = "00001";
            } else { //Sucesivos pedidos

                // Drops the user id prefix to get the sequence: for user "V12" and last code
                // "V1200041", "00041" gives 41, then 42, padded to "00042", giving "V1200042".
                String cod_secuencia = codigo.substring(cantidadcaract);

                Integer consecutivo = Integer.parseInt(cod_secuencia);

                Integer secuenciagen = consecutivo + 1;

                String secuenciafull = String.valueOf(String.format("%05d", secuenciagen));

                CodPedido = String.valueOf(secuenciafull);
            }

            // Only datos is updated; the label is not changed here.
            datos.setCodPedido(datos.getId_login_user().concat(CodPedido));
        }
        catch(SQLException e){
            Log.e(TAG,e.getMessage());
            startActivity(new Intent(getBaseContext(), MainActivity.class).addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            finish();
        }
        catch (GLException gl){
            Log.e(TAG,gl.getMessage());
            startActivity(new Intent(getBaseContext(), MainActivity.class).addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            finish();
        }
        catch(Exception exc){
            Log.e(TAG,exc.getMessage());
            startActivity(new Intent(getBaseContext(), MainActivity.class).addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            finish();
        }
        db.close();
    }

    private void dialogoFailSalir(){

        //Declaración del cuadro de mensage
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(PedidoGeneradoActivity.this);

        //Title
        alertDialogBuilder.setTitle("No ha enviado copia al cliente");

        //Message
        alertDialogBuilder.setMessage("¿Desea salir sin enviar esta copia?");

        //Obligatorio seleccionar una opción
        alertDialogBuilder.setCancelable(false);

        alertDialogBuilder.setPositiveButton("SI", new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface arg0, int arg1) {

                // SI empties the selection and opens the main menu; No leaves the user on this
                // screen with a hint toast.
                vaciardata();
                iramenu();

            }

        });

        alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Toast.makeText(PedidoGeneradoActivity.this, "Pulse el icono de compartir para continuar", Toast.LENGTH_SHORT).show();

            }
        });

        //Mostrar cuadro de mensage
        android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    private void openScreenshot(File imageFile) {

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Opens the file in an external viewer through a file URI with a generic image type.
        Uri uri = Uri.fromFile(imageFile);
        intent.setDataAndType(uri, "image/*");
        startActivity(intent);

    }

    //Reenvío pedido
    public void Reenviar(){

        // The check runs on the main thread 15 s after the order is saved.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                SQLiteDatabase db = conn.getReadableDatabase();

                try {

                    // registroremotoslocal stays 0, so any row without an idRemota counts as
                    // pending.
                    Integer count_registros = 0, registroremotoslocal = 0, registrosremotosenviados = 0;

                    // Each COUNT(*) returns a single row; the three counts cover items, status
                    // changes and orders not yet acknowledged by the server.
                    String queryRemotoArt = "SELECT COUNT(*) FROM articulo_pedido WHERE idRemota is NULL";

                    Cursor cursor_art = db.rawQuery(queryRemotoArt, null);

                    while (cursor_art.moveToNext()) {

                        count_registros = Integer.valueOf(cursor_art.getString(0));

                        registrosremotosenviados += count_registros;
                    }
                    cursor_art.close();

                    String queryRemotoCamb = "SELECT COUNT(*) FROM cambio_estatus WHERE idRemota is NULL";

                    Cursor cursor_camb = db.rawQuery(queryRemotoCamb, null);

                    while (cursor_camb.moveToNext()) {

                        count_registros = Integer.valueOf(cursor_camb.getString(0));

                        registrosremotosenviados += count_registros;
                    }
                    cursor_camb.close();

                    String queryRemotoPedido = "SELECT COUNT(*) FROM pedido WHERE idRemota is NULL";

                    Cursor cursor_ped = db.rawQuery(queryRemotoPedido, null);

                    while (cursor_ped.moveToNext()) {

                        count_registros = Integer.valueOf(cursor_ped.getString(0));

                        registrosremotosenviados += count_registros;
                    }
                    cursor_ped.close();

                    // With one or more pending rows, another upload is requested; with zero it
                    // only logs.
                    if (registrosremotosenviados > registroremotoslocal) {

                        Log.i(TAG, "Reenviando registros de base de datos local");

                        SyncAdapter.sincronizarAhora(PedidoGeneradoActivity.this, true, 0);

                    } else {

                        Log.i(TAG, "Registros enviados correctamente");
                    }

                }
                catch (SQLException e) {

                    Log.e(TAG, e.getMessage());

                }
                db.close();

            }
        }, 15000);

    }

    //Reenvío items de pedido
    public void Reenviar2() {

        // Runs 40 s after saving, after Reenviar has already had a chance to request a sync.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                SQLiteDatabase db = conn.getReadableDatabase();

                try {

                    Integer count_registros = 0, registroremotoslocal = 0, registrosremotosenviados = 0;

                    // The inner join counts only orders that have items, and counts one pair for
                    // each item where either the order or the item has no idRemota.
                    String queryLocalRemoto = "SELECT COUNT(*) FROM pedido INNER JOIN articulo_pedido ON articulo_pedido.cod_pedido = pedido.codigo WHERE pedido.idRemota is NULL OR articulo_pedido.idRemota is NULL ";

                    Cursor cursor_art = db.rawQuery(queryLocalRemoto, null);

                    while (cursor_art.moveToNext()) {

                        count_registros = Integer.valueOf(cursor_art.getString(0));

                        registrosremotosenviados += count_registros;
                    }
                    cursor_art.close();

                    if (registrosremotosenviados > registroremotoslocal) {

                        Log.i(TAG, "Reenviando registros de base de datos local");

                        // Requests another sync, then recounts 10 s later to see whether it
                        // worked.
                        SyncAdapter.sincronizarAhora(PedidoGeneradoActivity.this, true, 0);

                        final Handler handler = new Handler();

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                SQLiteDatabase db = conn.getReadableDatabase();

                                Integer count_registros = 0, registroremotoslocal = 0, registrosremotosenviados = 0;

                                String queryLocalRemoto = "SELECT COUNT(*) FROM pedido INNER JOIN articulo_pedido ON articulo_pedido.cod_pedido = pedido.codigo WHERE pedido.idRemota is NULL OR articulo_pedido.idRemota is NULL ";

                                Cursor cursor_art = db.rawQuery(queryLocalRemoto, null);

                                while (cursor_art.moveToNext()) {

                                    count_registros = Integer.valueOf(cursor_art.getString(0));

                                    registrosremotosenviados += count_registros;
                                }
                                cursor_art.close();
                                db.close();
                                // If pairs are still pending after the retry, two toasts ask the
                                // user to check the connection; no further retry is scheduled.
                                if (registrosremotosenviados > registroremotoslocal) {

                                    Toast.makeText(getApplication(), "Se han encontrado algunos erorres al intentar actualizar", Toast.LENGTH_SHORT).show();
                                    Toast.makeText(PedidoGeneradoActivity.this, "Por favor revise su conexión a internet", Toast.LENGTH_SHORT).show();
                                }

                            }
                        }, 10000);

                    } else {

                        Log.i(TAG, "Registros enviados correctamente");
                    }

                }
                catch (SQLException e) {
                    Log.e(TAG, e.getMessage());
                }
                db.close();
            }
        }, 40000);
    }

    private void registrarCoordenadas(){

        SQLiteDatabase db= conn.getWritableDatabase();

        // New location rows are flagged as pending upload, like the order rows.
        Integer pendienteInsert = 1;

        try {

            db.beginTransaction();

            // Copies the position, date and time from the temporary location row whose codigo is
            // '1' into ubicacion, tagged with this order's code; with no such row nothing is
            // inserted.
            String insertMultiQuery = "INSERT INTO ubicacion (" +

                    "cod_pedido, " +

                    "latitud, " +

                    "longitud, " +

                    "fecha, " +

                    "hora, " +

                    "pendiente_insercion) SELECT " +

                    "?, " +

                    "latitud, " +

                    "longitud, " +

                    "fecha, " +

                    "hora, " +

                    pendienteInsert + " FROM ubicacion_tmp WHERE ubicacion_tmp.codigo = '1'";

            db.execSQL(insertMultiQuery, new Object[]{campoCodPed.getText().toString()});

            db.setTransactionSuccessful();

        }
        catch (SQLException e){

            Log.e(TAG,e.getMessage());
        }
        finally {

            // The transaction commits only if execSQL succeeded; errors are only logged.
            db.endTransaction();

        }
        db.close();

    }

    public void cargardatossync(){

        SQLiteDatabase db= conn.getReadableDatabase();
        try {

            String campos = "select_gps";

            // Reads select_gps from every configuracion row.
            Cursor cursor=db.rawQuery("SELECT " + campos +" FROM configuracion",null);

            while(cursor.moveToNext()){

                Integer selectGps = cursor.getInt(0);

                // Any row with value 1 turns GPS capture on; nothing here turns it back off.
                if (selectGps == 1){

                    cfgGPS = true;

                }

            }
            cursor.close();

        }
        catch (SQLException e){

            Log.e(TAG,e.getMessage());
        }
        db.close();

    }

    private void creandoArtPedidos(){

        SQLiteDatabase db= conn.getWritableDatabase();

        try {

            db.beginTransaction();

            // Copies each selected product into articulo_pedido under this order's code, keeping
            // its quantity, prices, discount and pending flag from product_select.
            String insertMultiQuery = "INSERT INTO articulo_pedido (" +

                    "cod_articulo, " +

                    "cantidad, " +

                    "precio_p, " +

                    "pendiente_insercion, " +

                    "cod_pedido, " +

                    "descuento, " +

                    "preciofull_p) SELECT " +

                    "cod_articulo, " +

                    "cantidad, " +

                    "precio_p, " +

                    "pendiente_insercion, " +

                    "?, " +

                    "descuento, " +

                    "preciofull_p FROM product_select WHERE cod_articulo != ''";

            db.execSQL(insertMultiQuery, new Object[]{campoCodPed.getText().toString()});

            db.setTransactionSuccessful();

        }
        catch (SQLException e){

            Log.e(TAG,e.getMessage());

        }
        finally {

            // Commits only if the insert completed; a failure leaves articulo_pedido unchanged and
            // is only logged.
            db.endTransaction();

        }
        db.close();

    }

}
