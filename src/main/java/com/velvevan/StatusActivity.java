package com.velvevan;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvevan.adaptadores.ConsultProductosAdapter;
import com.velvevan.datostemp.datos;
import com.velvevan.entidades.AddProducto;
import com.velvevan.entidades.Pedidos;
import com.velvevan.provider.DatabaseHelper;
import com.velvevan.sync.SyncAdapter;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Shows one order passed in the Intent, lists its items and lets the user cancel the order or send
 * a cancellation request.
 */
public class StatusActivity extends AppCompatActivity implements View.OnClickListener{

    private static final String TAG = StatusActivity.class.getSimpleName();
    ArrayList<Pedidos> listaPedidos;
    DatabaseHelper conn;
    TextView campoCodP,campoClientP,campoRifP,campoFechaP,campoTotalP,campoStatusP;
    ImageView imgStatus;
    Button btn_agregarP, btn_cancelarP;
    /**
     * 0 means no remote id (local pending order); otherwise it holds the numeric status code. It
     * stays -1, no known status, if there are no extras or the status cannot be read.
     */
    private Integer StatusPed = -1;
    ArrayList<AddProducto> addProductos;
    RecyclerView recyclerViewProductos;
    ConsultProductosAdapter adapter;

    String Pantalla="",fechaDesde=null,fechaHasta=null,CodEstado=null,DescripcionEstado="";

    String fechaActual,horaActual;
    String CodSAnulacion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_status);
        conn = new DatabaseHelper(this,"fuerzam.db",null,1);
        listaPedidos = new ArrayList<>();
        campoCodP=(TextView)findViewById(R.id.txt_cod_pedido);
        campoClientP=(TextView)findViewById(R.id.txt_client_ped);
        campoRifP=(TextView)findViewById(R.id.txt_rif_pedido);
        campoFechaP=(TextView)findViewById(R.id.txt_fecha_pedido);
        campoTotalP=(TextView)findViewById(R.id.txt_total_ped);
        campoStatusP=(TextView)findViewById(R.id.txt_status);
        imgStatus =(ImageView)findViewById(R.id.imageView_status);
        btn_agregarP= (Button)findViewById(R.id.btn_agregar_status);
        btn_cancelarP= (Button)findViewById(R.id.btn_cancel_status);
        btn_agregarP.setOnClickListener(this);
        btn_cancelarP.setOnClickListener(this);

        addProductos=new ArrayList<>();
        recyclerViewProductos = (RecyclerView) findViewById(R.id.id_list_product);

        recyclerViewProductos.setLayoutManager(new LinearLayoutManager(this));

        // Order matters: cargarproductos queries by the code that cargarpedidoS writes into
        // campoCodP, and cargarImgStatus needs StatusPed.
        cargarpedidoS();
        cargarproductos();
        cargarImgStatus();
        adapter = new ConsultProductosAdapter(addProductos);
        recyclerViewProductos.setAdapter(adapter);
    }

    private void cargarpedidoS() { // Obteniendo datos de pedido seleccionado
        try {
            Bundle objetoEnviado = getIntent().getExtras();
            if (objetoEnviado != null) {
                Pedidos ped = (Pedidos) objetoEnviado.getSerializable("pedido");
                // Cargando variables Temporales
                campoCodP.setText(ped.getCodPedido().toString());
                campoClientP.setText(ped.getClientePedido().toString());
                campoRifP.setText(ped.getRifclientePedido().toString());
                campoFechaP.setText(ped.getFechaPedido().toString());
                campoTotalP.setText(ped.getTotalPedido().toString());

                if (ped.getIdremota() != null && !ped.getIdremota().isEmpty()) {

                    // Throws NumberFormatException for a non-numeric status; the catch below logs
                    // it and skips the filter extras that follow.
                    StatusPed = Integer.valueOf(ped.getStatusPedido().toString());
                    // The "7" test is also a reference comparison, and status 1 can never equal 7
                    // in any case, so it does not change the result.
                    if (StatusPed == 1 && ped.getStatusPedido().toString() != "7") {//Valido si el estado esta enviado (7=anulado)
                        campoStatusP.setText("Enviado");
                    } else {
                        campoStatusP.setText(ped.getNamestatusPedido().toString());
                    }

                } else {
                    StatusPed = 0;
                    campoStatusP.setText("Pendiente"); // Sin id remota el pedido se muestra como pendiente
                }

                // Obteniendo datos GET de filtro de ConsultasActivity
                fechaDesde = objetoEnviado.getString("fechaDesde");
                // Keys are case-sensitive: "fechahasta" must match how ConsultaActivity reads and
                // writes it, and onBackPressed sends it back under the same key.
                fechaHasta = objetoEnviado.getString("fechahasta");
                CodEstado = objetoEnviado.getString("cod_estado");
                DescripcionEstado = objetoEnviado.getString("estado");
                Pantalla = objetoEnviado.getString("pantalla");
                // Guards the switch in onBackPressed, which throws NullPointerException on a null
                // String.
                if (Pantalla == null) {
                    Pantalla = "";
                }
            }
        }catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    private void cargarImgStatus(){ // Modificando el la imagen de acuerdo al estado del pedido
        // Codes outside 0 to 9 leave the layout's default image unchanged.
        switch (StatusPed){ //Comparando para saber que codigo de estado tiene el pedido
            case 0: // Estado Pendiente Local
                imgStatus.setImageResource(R.drawable.ic_pendient);
                break;
            case 1: //Estado enviado no procesado
                imgStatus.setImageResource(R.drawable.ic_enviado);
                break;
            case 2: //Estado Aprobado
                imgStatus.setImageResource(R.drawable.ic_aprobado);
                break;
            case 3: //Estado Preparado
                imgStatus.setImageResource(R.drawable.ic_preparado);
                break;
            case 4: //Estado facturado
                imgStatus.setImageResource(R.drawable.ic_facturado);
                break;
            case 5: //Estado despachado
                imgStatus.setImageResource(R.drawable.ic_despachado);
                break;
            case 6: //Estado entregado
                imgStatus.setImageResource(R.drawable.ic_entregado);
                break;
            case 7: //Estado Anulado
                imgStatus.setImageResource(R.drawable.ic_anulado);
                break;
            case 8: //Estado pendiente Anulado
                imgStatus.setImageResource(R.drawable.ic_anulado);
                break;
            case 9: //Estado Sin Despachar
                imgStatus.setImageResource(R.drawable.ic_pendient);
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_cancel_status: // Btn Volver cancelar la anulacion
                cancelanulacion();
                break;
            case R.id.btn_agregar_status: //Btn Solicitud Anulacion
                anularpedido();
                break;
        }
    }

    public void anularpedido(){// Funcion para anular el pedido o solicitar su anulacion
        // Only orders without a remote id are cancelled locally; a sent order can only get a
        // request.
        if (StatusPed==0){//Verificando el estado del pedido si es pendiente se anula de una
            AlertAnulacion();
        }else{
            if (StatusPed==7){ //Verificando si el estado del pedido es ANULADO

                Toast.makeText(this, "Este pedido ya ha sido anulado", Toast.LENGTH_SHORT).show();
            }else{ //En cualquier otro estado solo se puede enviar una solicitud de anulacion
                FailAnulacion();
            }
        }
    }


    public void cancelanulacion(){ //Funcion para cancelar la anulacion
        onBackPressed(); // vuelve a ConsultaActivity con los datos del filtro

    }
    public void AlertAnulacion(){ //Nuevo alertDialog si se desea anular el pedido
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Anulacion de pedido "+ campoClientP.getText().toString());
        alertDialogBuilder.setMessage("¿Desea ANULAR el pedido seleccionado?");
        alertDialogBuilder.setCancelable(false);

        alertDialogBuilder.setPositiveButton("SI",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                cambiostatus();
                // Closes the screen whether or not the status update succeeded.
                finish();
            }
        });

        alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
                Toast.makeText(StatusActivity.this, "Se ha cancelado la anulacion", Toast.LENGTH_SHORT).show();
            }
        });


        alertDialogBuilder.setNeutralButton("Cancelar",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
                Toast.makeText(StatusActivity.this, "Anulacion de pedido cancelada", Toast.LENGTH_SHORT).show();
                // Goes back through onBackPressed so the saved filter is returned to
                // ConsultaActivity.
                onBackPressed();

            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    public void FailAnulacion(){ //Nuevo alertDialog si se desea notificar la anulacion del pedido
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Anulacion no disponible");
        alertDialogBuilder.setMessage("Sin embargo puede enviar una notificación. ¿Desea enviar una notificación?");
        alertDialogBuilder.setCancelable(false);

        alertDialogBuilder.setPositiveButton("SI",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                if (solicitudAnulacion()) {
                    Toast.makeText(StatusActivity.this, "Se ha enviado una notificacion de anulación", Toast.LENGTH_SHORT).show();
                }
                finish();

            }
        });

        alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
                Toast.makeText(StatusActivity.this, "No se envio la notificación", Toast.LENGTH_SHORT).show();
            }
        });


        alertDialogBuilder.setNeutralButton("Cancelar",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
                Toast.makeText(StatusActivity.this, "Se ha cancelado el envio de la notificación", Toast.LENGTH_SHORT).show();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    private void cargarproductos(){// obteniendo datos de los items del pedido seleccionado
        SQLiteDatabase db = conn.getReadableDatabase();// Abrir la base de datos para lectura
        try {
            String CAMPOS_TABLA = "SELECT articulo.descripcion,articulo_pedido.cod_articulo,articulo_pedido.preciofull_p,articulo_pedido.cantidad,articulo_pedido.precio_p " +
                    "FROM articulo_pedido,articulo WHERE articulo_pedido.cod_articulo=articulo.idRemota AND articulo_pedido.cod_pedido=?";
            Cursor cursor = db.rawQuery(CAMPOS_TABLA, new String[]{campoCodP.getText().toString()}); //  Para consultar los datos existentes en la tabla
            while (cursor.moveToNext()) { //Se mapea los datos hasta que no encuentre mas registros
                // A new formatter is built for each row.
                NumberFormat Formatsubtotal = NumberFormat.getInstance(new Locale("es", "VE")); // Formato de dinero a español
                Formatsubtotal.setMaximumFractionDigits(2);//Colocar cantidad de numero decimales Aqui es 2
                Formatsubtotal.setMinimumFractionDigits(2);//Colocar cantidad de numero decimales Aqui es 2
                AddProducto prod = new AddProducto();
                prod.setNombreProducto(cursor.getString(0));
                prod.setIdProducto(cursor.getString(1));
                prod.setLineaProducto(""); // No hay linea
                prod.setSublineaProducto("");//No hay sublinea
                // Parses the price text, so a null or non-numeric column throws outside the
                // SQLException catch and the database stays open.
                Double precio = Double.valueOf(cursor.getString(4));
                prod.setPrecioProducto(Formatsubtotal.format(precio));
                prod.setCantidadProducto(cursor.getInt(3));
                // Subtotal is unit price times quantity, e.g. 12.5 × 3 = 37.5, shown as "37,50" in
                // the es-VE locale.
                Double subtotal = (cursor.getDouble(4)) * cursor.getInt(3);
                prod.setSubTotal(Formatsubtotal.format(subtotal));
                prod.setTotalFull("");
                addProductos.add(prod); //agregar al recyclerView
            }
            cursor.close();
        }catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            Toast.makeText(this, "Ha ocurrido un error al consultar los items.", Toast.LENGTH_SHORT).show();
        }
        db.close(); // Cerrar la base de datos
    }

    public boolean cambiostatus(){ //Funcion para cambiar el estado del pedido
        SQLiteDatabase db = conn.getWritableDatabase();
        // 7 is the same code the screen treats as cancelled in cargarImgStatus and anularpedido.
        Integer EstadoAnulado=7; // Variable local para guardar el Codigo que corresponde al Estado ANULADO
        try {
            db.beginTransaction(); // Inicio de  una transaccion con la BD
            String ID=campoCodP.getText().toString(); // Obtener el codigo del pedido

            ContentValues values = new ContentValues(); // estructura de datos para almacenar los valores
            values.put("cod_estatus", EstadoAnulado);
            // Matches on the displayed code; if no row has it, nothing is updated and the success
            // toast still shows.
            db.update("pedido", values, "codigo=?", new String[]{ID}); // la clausula de actualizacion con la condicion y datos
            db.setTransactionSuccessful(); // Aqui le confirma a la BD que es valida la actualizacion
            Toast.makeText(this, "Se ha anulado el pedido", Toast.LENGTH_SHORT).show();

        } catch (SQLException e) {//capturar excepciones con la BD
            Log.e(TAG, e.getMessage());
            Toast.makeText(this, "Error al cambiar el estado del pedido", Toast.LENGTH_SHORT).show();
            return false;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return false;
        } finally {
            db.endTransaction();// Fin de la transaccion
            // Sync runs in finally, so it starts even after a failed update, and it runs before
            // the database is closed.
            SyncAdapter.sincronizarAhora(this,true,0);
            db.close(); // Cerrar la base de datos
        }
        return true;
    }

    public boolean solicitudAnulacion(){ // Guardando solicitud de anulacion
        boolean generada = false;
        Date date = new Date(); // fecha actual del dispositivo
        SimpleDateFormat simpleDateFechaFormat = new SimpleDateFormat("dd-MM-yyyy"); //formato de fecha
        // "hh" is a 12-hour clock, so the AM/PM marker from "a" is needed to tell times apart.
        SimpleDateFormat simpleDateHoraFormat = new SimpleDateFormat("hh:mm a"); // Formato de hora
        fechaActual = String.valueOf(simpleDateFechaFormat.format(date)); // toma la fecha actual del dispositivo con el formato dado anteriormente
        horaActual = String.valueOf(simpleDateHoraFormat.format(date)); // toma la Hora actual del dispositivo con el formato dado anteriormente

        SQLiteDatabase db = conn.getWritableDatabase(); //Abrir la base de datos para escribir
        try {
            db.beginTransaction();// Inicio de  una transaccion con la BD
            String ID = campoCodP.getText().toString(); //coigo del pedido seleccionado
            String FechaP = fechaActual;
            String HoraP=horaActual;
            String Observacion="Solicitud de anulacion desde App";

            ContentValues values = new ContentValues(); // estructura de datos para almacenar los valores
            values.put("cod_pedido",ID);
            values.put("cod_usuario",datos.getId_login_user());
            values.put("fecha",FechaP);
            values.put("hora",HoraP);
            values.put("observacion",Observacion);
            // Flag that marks the row as not yet uploaded.
            values.put("pendiente_insercion",1);
            // insertOrThrow throws on failure, so the catch below reports it and nothing commits.
            db.insertOrThrow("s_anulacion","_id",values);
            Toast.makeText(this, "Procesando solicitud de amulación", Toast.LENGTH_SHORT).show();
            db.setTransactionSuccessful(); // Aqui le confirma a la BD que es valida la actualizacion
            generada = true;
            Toast.makeText(this, "Se ha generado la solicitud de anulacion correctamente", Toast.LENGTH_SHORT).show();
        }catch (SQLException e) {//capturar excepciones con la BD
            Log.e(TAG, e.getMessage());
            Toast.makeText(this, "Error al generar la solicitud de anulacion", Toast.LENGTH_SHORT).show();
        } finally {  //transaccion valida Codigo se ejecutar despues del try
            db.endTransaction();// Fin de la transaccion
            SyncAdapter.sincronizarAhora(this, true, 0); // llamada a funcion sincronizar de la clase SyncAdapter


        }
        db.close(); // Cerrar la base de datos
        return generada;
    }
    @Override
    public void onBackPressed() {
        DialogUtils.cerrarProgressDialog(this); //validando si hay un dialog activo y lo cierra
        switch (Pantalla){ // verificando de que pantalla se llamo
            case "notificaciones": // Si se llamo desde NotificacionesActivity
                super.onBackPressed(); // vuelve a la pantalla anterior
                break;
            // Starts a new ConsultaActivity carrying the filter values received on entry, so the
            // list reopens with the same filter.
            default://Si se llamo desde ConsultasActivity
                try {// se mandaran los datos del filtro selecionado anteriormente
                    Intent intent = new Intent(getApplicationContext(), ConsultaActivity.class); // intent para ir a la pantalla a consultar
                    Bundle bundle = new Bundle(); //objeto auxiliar para mandar variables
                    bundle.putString("fechaDesde", fechaDesde);
                    bundle.putString("fechahasta", fechaHasta);
                    bundle.putString("cod_estado", CodEstado);
                    bundle.putString("estado", DescripcionEstado);
                    intent.putExtras(bundle); // compiando al objeto intent
                    startActivity(intent); //accion iniciar intent
                    finish();//finalizar actividad actual
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
                break;
        }
    }
}
