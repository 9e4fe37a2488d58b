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
import android.widget.TextView;
import android.widget.Toast;

import com.velvevan.adaptadores.ListaComisionesAdapter;
import com.velvevan.datostemp.datos;
import com.velvevan.entidades.Comisiones;
import com.velvevan.entidades.Pedidos;
import com.velvevan.provider.DatabaseHelper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Screen that lists the current user's commissions, filtered by the date range and state received
 * in the Intent extras. The SearchView narrows the list through the adapter.
 */
public class ConsultaComisionesActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    private static final String TAG = ConsultaComisionesActivity.class.getSimpleName();

    /** elemento de la interfaz tipo buscador */
    private SearchView editsearch;

    /** elemento de la interfaz tipo recycler view que muestra la lista de comisiones */
    RecyclerView recyclerViewPedidos;

    /** objeto que permite la configuracion de la distribuccion de un recyclerview */
    LinearLayoutManager mLayoutManager;

    /** instancia del adaptador de la lista de comisiones */
    ListaComisionesAdapter adapter;

    /** valor de validacion de estatus */
    String validacion_status = null;

    /** define una consulta personalizada con parametros asignados por el usuario */
    String rawQuery;

    /** objeto de la clase DatabaseHelper para la conexion con la base de dato */
    DatabaseHelper conn;

    /** variable que almacena la lista de comisiones */
    ArrayList<Comisiones>listaComisiones;

    /** elementos de las interfaces que muestran informacion a los usuarios y otros */
    TextView lblfechaDesde,lblfechaHasta,lblEstado;

    /** variale que almacena el valor de fecha desde, hasta y el codigo de estado de la comision */
    String fechaDesde=null, fechaHasta=null, CodEstado=null, DescripcionEstado="";


    /**
     * The labels are bound before cargarData2 writes to them, and the list is filled before the
     * adapter wraps it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Must run before setContentView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consulta_comisiones);

        /** se instancian los elementos de la interfaz grafica */
        lblfechaDesde=(TextView)findViewById(R.id.txt_fechaDesde);
        lblfechaHasta=(TextView)findViewById(R.id.txt_fechaHasta);
        lblEstado=(TextView)findViewById(R.id.txt_estado);

        /** se instancia el recyclerview donde se visualizara la lista de comisiones */
        recyclerViewPedidos = (RecyclerView)findViewById(R.id.recyclerPedidos);

        /** realiza el objeto tenga un tamano fijo*/
        recyclerViewPedidos.setHasFixedSize(true);

        /** asigna la distribucion del recyclerview */
        mLayoutManager = new LinearLayoutManager(this);
        // A RecyclerView draws nothing until a layout manager is set.
        recyclerViewPedidos.setLayoutManager(mLayoutManager);

        /** instancia el ArrayList que almacenara todas las comisiones */
        listaComisiones=new ArrayList<Comisiones>();

        /**
         * se instancia un objeto de la clase DatabaseHelper
         * con el nombre de la base de datos
        */
        conn = new DatabaseHelper(this,"fuerzam.db",null,1);

        /** ejecuta el metodo cargarData2 para asignar los datos recibidos desde
         * el activity que envia los parametros para realizar la consulta
         */
        cargarData2();

        /** metodo que realiza la consulta que selecciona la lista de comisiones a mostrar */
        consultarListaPedidos();

        /** instancia un objeto de la clase ListaComisionesAdapter y se pasa como parametro el ArrayList listaComisiones */
        adapter = new ListaComisionesAdapter(listaComisiones);

        /** asigna la accion al pulsar un elemento de la lista */
        adapter.setOnClickListener(new View.OnClickListener() {
            // The adapter position indexes listaComisiones directly. This holds only while the
            // adapter keeps the same order.
            @Override
            public void onClick(View view) {
                /** instancia un objeto tipo comisiones */
                Comisiones comision = listaComisiones.get(recyclerViewPedidos.getChildAdapterPosition(view));
                // Reads the same position again to take the commission code, which is sent as
                // "cod_solicitud".
                String cod_comision = listaComisiones.get(recyclerViewPedidos.getChildAdapterPosition(view)).getCodComision();

                // A failure while launching is only logged, and the screen stays open.
                try {
                    /** instancia un objeto tipo Intent que contiene el contexto del activity actual y al que voy */
                    Intent intent = new Intent(getApplicationContext(), DetalleComisionActivity.class);

                    /** configura un objeto tipo bundle que almacena valores definidos por un clave(String) valor */
                    Bundle bundle = new Bundle();

                    /** se envia como parametro el objeto Comision y se asigna una clave unica */
                    bundle.putSerializable("comision", comision);
                    bundle.putString("cod_solicitud", cod_comision);
                    /** se envian los parametros fechaDesde, fechaHasta, cod_estado y estado del filtro */
                    bundle.putString("fechaDesde",fechaDesde );
                    // The key spellings, including lowercase "fechahasta", must match what the
                    // target screen reads.
                    bundle.putString("fechahasta", fechaHasta);
                    bundle.putString("cod_estado", CodEstado);
                    bundle.putString("estado",DescripcionEstado);

                    /** se configura el Bundle anterior como un grupo de valores para el Intent */
                    intent.putExtras(bundle);
                    // finish() follows the start, so coming back means a new instance built from
                    // the forwarded filter extras.
                    startActivity(intent);
                    finish();
                }catch (Exception e){
                    Log.e(TAG,e.getMessage());
                }

            }
        });

        /** asigna el adaptador del recyclerview */
        recyclerViewPedidos.setAdapter(adapter);

        /** instancia el search view para buscar por coincidencia */
        editsearch= (SearchView)findViewById(R.id.search);

        /** establece el SearchView como SetOnQueryTextListener para que reciba notificaciones de consultas de texto */
        editsearch.setOnQueryTextListener(this);
    }

    /** metodo sobrescrito, el envio de la busqueda no se procesa */
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the default SearchView behaviour. Filtering happens on
        // text change.
        return false;
    }

    /** metodo sobrescrito que filtra la lista con el texto ingresado */
    @Override
    public boolean onQueryTextChange(String newText) {
        // Filtering runs on every keystroke. Clearing the field sends an empty string.
        adapter.filter(newText);
        return false;
    }

    /**
     * metodo para cargar los datos
     * fechaDesde: fecha inicial utilizada para filtrar las comisiones
     * fechaHasta: fecha final utilizada para filtrar las comisiones
     * CodEstado: codigo de estado de la comision
     * DescripcionEstado: nombre del estado de la comision
     */
    private void cargarData2(){

        // On failure the fields keep their defaults of null for the dates and state code and ""
        // for the description.
        try {
            /** Esta variable de tipo Bundle obtiene del Intent los datos(cadenas) que fueron enviados por el activity anterior */
            Bundle objetoEnviado = getIntent().getExtras();

            /** verifica si el objetoEnviado la variable de tipo Bundle esta vacia o no*/
            if(objetoEnviado != null){

                /** asignamos las cadenas de texto recibidas
                 * a los elementos tipo etiqueta o textview
                 */
                fechaDesde = objetoEnviado.getString("fechaDesde");
                // No start date means no lower bound, shown as "TODAS".
                if (fechaDesde == null || fechaDesde.isEmpty() || fechaDesde == ""){
                    lblfechaDesde.setText("TODAS");
                }else {
                    lblfechaDesde.setText(fechaDesde);
                }

                fechaHasta = objetoEnviado.getString("fechahasta");
                // No end date means no upper bound, shown as "TODAS".
                if (fechaHasta == null || fechaHasta.isEmpty() || fechaHasta == ""){
                    lblfechaHasta.setText("TODAS");
                }else {
                    lblfechaHasta.setText(fechaHasta);
                }

                CodEstado = objetoEnviado.getString("cod_estado");
                DescripcionEstado = objetoEnviado.getString("estado");

                if(DescripcionEstado == null || DescripcionEstado.isEmpty() || DescripcionEstado==""){
                    lblEstado.setText("TODOS");
                }else {
                    lblEstado.setText(DescripcionEstado);
                }
            }
        }catch (Exception e){
            Log.e(TAG,e.getMessage());
        }
    }

    /**
     * Metodo que consulta en la base de datos SQLite la lista de comisiones con diferentes estados
     * de acuerdo con la seleccion del usuario, la lista es almacena en el elemento ArrayList (listaComisiones)
     */
    private void consultarListaPedidos() {

        /** define un objeto que manipula bases de datos SQLite
         * obtenido en modo lectura desde el objeto DatabaseHelper
        */
        SQLiteDatabase db = conn.getReadableDatabase();

        /** condiciones adicionales de la consulta segun el filtro */
        String sql = "";

        /** valores que sustituyen los parametros (?) de la consulta */
        ArrayList<String> parametros = new ArrayList<>();

        // Each fragment ends in "AND", so the mandatory user condition can follow it.
        try {
            /** verifica si ambas fechas tienen valor */
            if( ((fechaDesde != null) && (fechaDesde != "") && (!fechaDesde.isEmpty())) &&
                    ((fechaHasta != null) && (fechaHasta != "") && (!fechaHasta.isEmpty())) ){

                // Dates are compared as text, so order depends on the stored format sorting
                // lexically.
                sql = " comisiones.fecha between ? AND ? AND ";
                parametros.add(fechaDesde);
                parametros.add(fechaHasta);

            }else{
                /** verifica si solo la fecha anterio esta vacio */
                if( ((fechaDesde == null) || (fechaDesde == "") || (fechaDesde.isEmpty())) &&
                        ((fechaHasta != null) && (!fechaHasta.isEmpty()) ) ){

                    // This sets only an upper bound on the date.
                    sql = " comisiones.fecha <= ? AND ";
                    parametros.clear();
                    parametros.add(String.valueOf(fechaHasta));

                }
                /** verifica si solo la fecha posterior esta vacio */
                if( ((fechaHasta == null) || (fechaHasta == "") || (fechaHasta.isEmpty())) &&
                        ((fechaDesde != null) && (!fechaDesde.isEmpty()) ) ){

                    // This sets only a lower bound on the date.
                    sql = " comisiones.fecha >= ? AND ";
                    parametros.clear();
                    parametros.add(String.valueOf(fechaDesde));
                }
            }
            // A state code of "0" means all states, so the condition is skipped for it.
            if( (CodEstado != null) && (CodEstado != "") && (!CodEstado.isEmpty()) && (!CodEstado.equals("0")) ){

                sql += " comisiones.cod_estado_com = ? AND ";
                parametros.add(CodEstado);
            }

            // This query always filters by the logged-in user, with no admin branch. The joins are
            // inner joins, so commissions without a matching order, currency or state row are left
            // out.
            rawQuery =
                    "SELECT comisiones.cod_pedido, pedido.fecha, pedido.hora, comisiones.total_comision, " +
                            "moneda.descripcion, estado_comision.idRemota, estado_comision.descripcion, " +
                            "comisiones.idRemota FROM comisiones " +
                            "INNER JOIN pedido ON comisiones.cod_pedido = pedido.codigo " +
                            "INNER JOIN moneda ON comisiones.cod_moneda = moneda.idRemota " +
                            "INNER JOIN estado_comision ON comisiones.cod_estado_com = estado_comision.idRemota WHERE " + sql +
                            "comisiones.cod_usuario = ? " +
                            "ORDER BY comisiones.fecha DESC, comisiones.hora DESC";
            // The user id is added last, to match the final "?" in the SQL.
            parametros.add(String.valueOf(datos.getId_login_user()));

            Cursor cursor = db.rawQuery(rawQuery, parametros.toArray(new String[0]));

            /**
             * recorre el cursor hasta que no haya mas registros
             * y asigna los valores de cada columna al objeto comision
             */
            while (cursor.moveToNext()) {

                // The indexes below follow the SELECT list order.
                Comisiones comisiones = new Comisiones();
                Double Totalprecio = cursor.getDouble(3);
                // es-VE formatting with two fixed decimals turns 1234.5 into "1.234,50".
                NumberFormat Formatprecio = NumberFormat.getInstance(new Locale("es", "VE"));
                Formatprecio.setMaximumFractionDigits(2);
                Formatprecio.setMinimumFractionDigits(2);

                // comisiones.cod_pedido is stored as the request code.
                comisiones.setCodSolicitud(cursor.getString(0));
                comisiones.setFecha(cursor.getString(1));
                comisiones.setHora(cursor.getString(2));
                comisiones.setMonto(Formatprecio.format(Totalprecio));
                comisiones.setMoneda(cursor.getString(4));
                comisiones.setCodEstado(cursor.getString(5));
                comisiones.setEstado(cursor.getString(6));
                // comisiones.idRemota is the code forwarded as "cod_solicitud" when the item is
                // tapped.
                comisiones.setCodComision(cursor.getString(7));

                /** se guarda el objeto comision en una lista de clase Comisiones (listaComisiones)*/
                listaComisiones.add(comisiones);
            }
            cursor.close();
        /**controla cualquier error generado en la consulta */
        }catch (SQLException e){
            // A SQL error shows a toast. Any other exception is only logged. In both cases the
            // rows read so far are kept.
            Log.e(TAG,"SQL ERROR: " +e.getMessage());
            Toast.makeText(this,"Ha ocurrido un error. Por favor intente de nuevo.",Toast.LENGTH_SHORT).show();
        }catch (Exception e){
            Log.e(TAG,e.getMessage());
        }
        /**se cierra la conexion de la base de dato*/
        db.close();
    }

    /**
     * Metodo que filtra los pedido de acuerdo al texto
     * parametros:
     *           codigo: lista de pedidos filtrada por codigo
     *           cliente: lista de pedidos filtrada por nombre del cliente
     *           rif: lista de pedidos filtrada por rif del cliente
     *           fecha: lista de pedidos filtrada por fecha
     *           texto: texto ingresado por el usuario
     */
    private ArrayList<Pedidos> filter( ArrayList<Pedidos> codigo, ArrayList<Pedidos> cliente, ArrayList<Pedidos> rif,
                                       ArrayList<Pedidos> fecha, String texto) {
        //new array list that will hold the filtered data
        ArrayList<Pedidos> listafiltrada = new ArrayList<>();
        // Matches from each list are appended in turn, so an order can appear more than once.
        try {
            //looping through existing elements
            String s = texto.toLowerCase();
            /**
             * verifica si el texto ingresado por el usuario coincide con los codigos de los pedidos
             */
            for (Pedidos cod : codigo) {
                String codigos = cod.getCodPedido().toLowerCase();
                if (codigos.contains(s)) {
                    listafiltrada.add(cod);
                }
            }

            for (Pedidos ccliente : cliente) {
                String clientes = ccliente.getClientePedido().toLowerCase();
                if (clientes.contains(s)) {
                    listafiltrada.add(ccliente);
                }
            }

            for (Pedidos crif : rif) {
                String rifs = crif.getRifclientePedido().toLowerCase();
                if (rifs.contains(s)) {
                    listafiltrada.add(crif);
                }
            }

            // The date match uses the date string of each order.
            for (Pedidos cfecha : fecha) {
                String fechas = cfecha.getFechaPedido().toLowerCase();
                if (fechas.contains(s)) {
                    listafiltrada.add(cfecha);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns an empty list when nothing matches or when texto is null.
        return listafiltrada;
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP with SINGLE_TOP brings back the existing filter screen instead of stacking a
        // new one.
        Intent intent =  new Intent(getBaseContext(), FiltroDComisionesActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
