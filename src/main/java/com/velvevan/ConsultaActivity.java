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

import com.velvevan.adaptadores.ListaPedidosAdapter;
import com.velvevan.datostemp.datos;
import com.velvevan.entidades.Pedidos;
import com.velvevan.provider.DatabaseHelper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Screen that lists orders filtered by the date range and status received in the Intent extras.
 * The SearchView narrows the loaded list further through the adapter.
 */
public class ConsultaActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    private static final String TAG = ConsultaActivity.class.getSimpleName();

    /** elemento de la interfaz tipo buscador */
    private SearchView editsearch;

    /** elemento de la interfaz tipo recycler view que muestra la lista de pedidos */
    RecyclerView recyclerViewPedidos;

    /** objeto que permite la configuracion de la distribuccion de un recyclerview */
    LinearLayoutManager mLayoutManager;

    /** instancia del adaptador de la lista de pedidos */
    ListaPedidosAdapter adapter;

    /** valor de validacion de estatus que se envia a StatusActivity */
    String validacion_status = null;

    /** define una consulta personalizada con parametros asignados por el usuario */
    String rawQuery;

    /** objeto de la clase DatabaseHelper para la conexion con la base de dato */
    DatabaseHelper conn;

    /** variable que almacena la lista de pedidos */
    ArrayList<Pedidos>listaPedidos;

    /** elementos de las interfaces que muestran informacion a los usuarios y otros */
    TextView lblfechaDesde,lblfechaHasta,lblEstado;

    /** variale que almacena el valor de fecha desde, hasta y el codigo de estatus del pedido */
    String fechaDesde=null, fechaHasta=null, CodEstado=null, DescripcionEstado="";


    /**
     * The order of steps matters here. The labels must be bound before cargarData2 writes to them,
     * and the extras must be read before the query uses them. The list must be filled before the
     * adapter is built around it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Must run before setContentView, because AppCompatActivity sets up its delegate in
        // super.onCreate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consulta);

        /** se instancian los elementos de la interfaz grafica */
        lblfechaDesde=(TextView)findViewById(R.id.txt_fechaDesde);
        lblfechaHasta=(TextView)findViewById(R.id.txt_fechaHasta);
        lblEstado=(TextView)findViewById(R.id.txt_estado);

        /** se instancia el recyclerview donde se visualizara la lista de pedidos */
        recyclerViewPedidos = (RecyclerView)findViewById(R.id.recyclerPedidos);

        /** realiza el objeto tenga un tamano fijo*/
        recyclerViewPedidos.setHasFixedSize(true);

        /** asigna la distribucion del recyclerview */
        mLayoutManager = new LinearLayoutManager(this);
        // A RecyclerView draws nothing until a layout manager is set.
        recyclerViewPedidos.setLayoutManager(mLayoutManager);

        /** instancia el ArrayList que almacenara todos los pedidos */
        listaPedidos=new ArrayList<Pedidos>();

        /**
         * se instancia un objeto de la clase DatabaseHelper
         * con el nombre de la base de datos
        */
        conn = new DatabaseHelper(this,"fuerzam.db",null,1);

        /** ejecuta el metodo cargarData2 para asignar los datos recibidos desde
         * el activity que envia los parametros para realizar la consulta
         */
        cargarData2();

        /** metodo que realiza la consulta que selecciona la lista de pedidos a mostrar */
        consultarListaPedidos();

        /** instancia un objeto de la clase ListaPedidosAdapter y se pasa como parametro el ArrayList listaPedidos */
        adapter = new ListaPedidosAdapter(listaPedidos);

        /** asigna la accion al pulsar un elemento de la lista */
        adapter.setOnClickListener(new View.OnClickListener() {
            // The adapter position of the tapped view indexes listaPedidos directly. This holds
            // only while the adapter shows the same list in the same order.
            @Override
            public void onClick(View view) {
                /** instancia un objeto tipo pedidos */
                Pedidos ped = listaPedidos.get(recyclerViewPedidos.getChildAdapterPosition(view));

                /** instancia un objeto tipo Intent que contiene el contexto del activity actual y al que voy */
                Intent intent = new Intent(getApplicationContext(), StatusActivity.class);

                /** configura un objeto tipo bundle que almacena valores definidos por un clave(String) valor */
                Bundle bundle = new Bundle();

                /** se envia como parametro el objeto Pedido y se asigna una clave unica */
                bundle.putSerializable("pedido", ped);
                // validacion_status is never assigned in this class, so the value sent under
                // "val_status" is always null.
                bundle.putSerializable("val_status", validacion_status);
                /** se envian los parametros fechaDesde, fechaHasta, cod_estado y estado del filtro */
                bundle.putString("fechaDesde",fechaDesde );
                // The key is lowercase "fechahasta", while "fechaDesde" is camel case. The
                // receiving screen must read these exact spellings.
                bundle.putString("fechahasta", fechaHasta);
                // The filter values are passed along so the next screen can rebuild this same
                // query when it comes back.
                bundle.putString("cod_estado", CodEstado);
                bundle.putString("estado",DescripcionEstado);

                /** se configura el Bundle anterior como un grupo de valores para el Intent */
                intent.putExtras(bundle);
                // This screen finishes itself, so returning here means a new instance rebuilt from
                // the forwarded extras.
                startActivity(intent);
                finish();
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
        // Returning false leaves the submit action to the SearchView's default handling. Filtering
        // happens on every keystroke in onQueryTextChange instead.
        return false;
    }

    /** metodo sobrescrito que filtra la lista con el texto ingresado */
    @Override
    public boolean onQueryTextChange(String newText) {
        // Each change re-filters the adapter's data. An empty string comes in when the field is
        // cleared.
        // Returning false leaves the SearchView free to apply its default behaviour as well.
        adapter.filter(newText);
        return false;
    }

    /**
     * metodo para cargar los datos
     * fechaDesde: fecha inicial utilizada para filtrar los pedidos
     * fechaHasta: fecha final utilizada para filtrar los pedidos
     * CodEstado: codigo de estado del pedido
     * DescripcionEstado: nombre del estado del pedido
     */
    private void cargarData2(){

        // Any failure here is only logged, so the fields keep their defaults of null for the dates
        // and state code and "" for the description.
        try {
            /** Esta variable de tipo Bundle obtiene del Intent los datos(cadenas) que fueron enviados por el activity anterior */
            Bundle objetoEnviado = getIntent().getExtras();

            /** verifica si el objetoEnviado la variable de tipo Bundle esta vacia o no*/
            if(objetoEnviado != null){
                /** asignamos las cadenas de texto recibidas
                 * a los elementos tipo etiqueta o textview
                 */
                fechaDesde = objetoEnviado.getString("fechaDesde");
                // A missing or empty start date means no lower bound. The label shows "TODAS" in
                // that case.
                if (fechaDesde == null || fechaDesde.isEmpty() || fechaDesde == ""){
                    lblfechaDesde.setText("TODAS");
                }else {
                    lblfechaDesde.setText(fechaDesde);
                }

                fechaHasta = objetoEnviado.getString("fechahasta");
                // A missing or empty end date means no upper bound, shown as "TODAS".
                if (fechaHasta == null || fechaHasta.isEmpty() || fechaHasta == ""){
                    lblfechaHasta.setText("TODAS");
                }else {
                    lblfechaHasta.setText(fechaHasta);
                }

                // A state code of "0" means "all states". The query below skips the state
                // condition for that value.
                CodEstado = objetoEnviado.getString("cod_estado");
                DescripcionEstado = objetoEnviado.getString("estado");

                // The literal is placed first in equals so that a null CodEstado does not throw.
                if("0".equals(CodEstado)){
                    lblEstado.setText("TODOS");
                }else{
                    lblEstado.setText(DescripcionEstado);
                }
            }
        }catch (Exception e){
            // Log.e takes the message as given. An exception with no message passes null here.
            Log.e(TAG,e.getMessage());
        }
    }

    /**
     * Metodo que consulta en la base de datos SQLite la lista de diversos pedidos con diferentes estatus de acuerdo con la seleccion del usuario
     * la lista es almacena en el elemento ArrayList (listaPedidos)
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
        // argumentos stays null unless one of the branches below builds it.
        // SQLiteDatabase.rawQuery accepts null when the SQL has no placeholders.
        String[] argumentos = null;

        // Every condition fragment ends in "AND". This lets the user filter always be appended
        // last without leaving a dangling operator.
        try {
            /** verifica si ambas fechas tienen valor */
            if( ((fechaDesde != null) && (fechaDesde != "") && (!fechaDesde.isEmpty())) &&
                    ((fechaHasta != null) && (fechaHasta != "") && (!fechaHasta.isEmpty())) ){

                // Dates are compared as text, so the range is chronological only if the stored
                // format sorts lexically, such as yyyy-MM-dd.
                sql = " pedido.fecha between ? AND ? AND ";
                // The order of the parameters must match the order of the "?" marks: start date
                // first, then end date.
                parametros.add(fechaDesde);
                parametros.add(fechaHasta);

            }else{
                /** verifica si solo la fecha anterio esta vacio */
                if( ((fechaDesde == null) || (fechaDesde == "") || (fechaDesde.isEmpty())) &&
                        ((fechaHasta != null) && (!fechaHasta.isEmpty()) ) ){

                    // This sets only an upper bound on the date.
                    sql = " pedido.fecha <= ? AND ";
                    parametros.clear();
                    parametros.add(String.valueOf(fechaHasta));

                }
                /** verifica si solo la fecha posterior esta vacio */
                if( ((fechaHasta == null) || (fechaHasta == "") || (fechaHasta.isEmpty())) &&
                        ((fechaDesde != null) && (!fechaDesde.isEmpty()) ) ){

                    // This sets only a lower bound.
                    sql = " pedido.fecha >= ? AND ";
                    parametros.clear();
                    parametros.add(String.valueOf(fechaDesde));
                }
            }
            // This condition is appended after the date fragment, so its parameter comes after the
            // date values.
            if( (CodEstado != null) && (CodEstado != "") && (!CodEstado.isEmpty()) && (!CodEstado.equals("0")) ){

                sql += " pedido.cod_estatus = ? AND ";
                parametros.add(CodEstado);
            }
            // The type code "2" marks a user who sees every order.
            String cod_admin = "2";
            // This looks up the logged-in user by remote id to decide which query to build.
            Cursor isAdmin = db.rawQuery( "SELECT * FROM usuario WHERE usuario.idRemota = ?",
                    new String[]{String.valueOf(datos.getId_login_user())});

            // If no local row matches the user, the code falls through to the per-user query.
            if(isAdmin.moveToFirst()){
                // Column 1 of usuario is read as the user type.
                String TipUser = isAdmin.getString(1);
                // A null in that column would throw NullPointerException here. That exception is
                // not a SQLException, so the catch below does not handle it.
                if(TipUser.equals(cod_admin)){

                    // The admin query has no user condition, only the date and state filters built
                    // above. usuario is left-joined: the device holds only the logged-in user.
                    rawQuery =
                            "SELECT pedido.codigo, cliente.descripcion, cliente.rif, pedido.fecha, pedido.total_pedido, " +
                                    "estatus_pedido.idRemota, estatus_pedido.nombre, usuario.idRemota AS usuario, pedido.idRemota, pedido.hora, pedido.comentario " +
                                    "FROM pedido " +
                                    "INNER JOIN cliente ON pedido.cod_cliente = cliente.idRemota " +
                                    "INNER JOIN estatus_pedido ON pedido.cod_estatus = estatus_pedido.idRemota " +
                                    "LEFT JOIN usuario ON pedido.cod_usuario = usuario.idRemota WHERE " + sql + "1 = 1 " +
                                    "ORDER BY pedido.codigo DESC, pedido.fecha DESC, pedido.hora DESC";
                    argumentos = parametros.toArray(new String[0]);

                }else{

                    // sql is spliced in right after WHERE. Its trailing "AND" joins it to the user
                    // condition.
                    rawQuery =
                            "SELECT pedido.codigo, cliente.descripcion, cliente.rif, pedido.fecha, pedido.total_pedido, " +
                                    "estatus_pedido.idRemota, estatus_pedido.nombre, usuario.idRemota AS usuario, pedido.idRemota, pedido.hora, pedido.comentario " +
                                    "FROM pedido " +
                                    "INNER JOIN cliente ON pedido.cod_cliente = cliente.idRemota " +
                                    "INNER JOIN estatus_pedido ON pedido.cod_estatus = estatus_pedido.idRemota " +
                                    "INNER JOIN usuario ON pedido.cod_usuario = usuario.idRemota WHERE " + sql +
                                    "usuario.idRemota = ? " +
                                    "ORDER BY pedido.codigo DESC, pedido.fecha DESC, pedido.hora DESC";
                    // The user id must be added last, because its "?" is the final placeholder in
                    // the SQL.
                    parametros.add(String.valueOf(datos.getId_login_user()));
                    argumentos = parametros.toArray(new String[0]);
                }
            }else{
                rawQuery =
                        "SELECT pedido.codigo, cliente.descripcion, cliente.rif, pedido.fecha, pedido.total_pedido, " +
                                "estatus_pedido.idRemota, estatus_pedido.nombre, usuario.idRemota AS usuario, pedido.idRemota, pedido.hora, pedido.comentario " +
                                "FROM pedido " +
                                "INNER JOIN cliente ON pedido.cod_cliente = cliente.idRemota " +
                                "INNER JOIN estatus_pedido ON pedido.cod_estatus = estatus_pedido.idRemota " +
                                "INNER JOIN usuario ON pedido.cod_usuario = usuario.idRemota WHERE " + sql +
                                "usuario.idRemota = ? " +
                                "ORDER BY pedido.codigo DESC, pedido.fecha DESC, pedido.hora DESC";
                // The final placeholder is again the user id, after any date and state values.
                parametros.add(String.valueOf(datos.getId_login_user()));
                argumentos = parametros.toArray(new String[0]);
            }
            isAdmin.close();

            Cursor cursor = db.rawQuery(rawQuery, argumentos);

            /**
             * recorre el cursor hasta que no haya mas registros
             * y asigna los valores de cada columna al objeto pedido
             */
            while (cursor.moveToNext()) {
                // The column indexes follow the SELECT list order. Changing that list means
                // updating these indexes too.
                Pedidos pedidos = new Pedidos();
                pedidos.setCodPedido(cursor.getString(0));
                pedidos.setClientePedido(cursor.getString(1));
                pedidos.setRifclientePedido(cursor.getString(2));
                // The date and time columns are joined with a space into one display string.
                pedidos.setFechaPedido(cursor.getString(3)+ " " +cursor.getString(9));
                Double Totalprecio = cursor.getDouble(4);
                // The es-VE locale uses "." for grouping and "," for decimals. With exactly two
                // decimals, 1234.5 is formatted as "1.234,50".
                NumberFormat Formatprecio = NumberFormat.getInstance(new Locale("es", "VE"));
                Formatprecio.setMaximumFractionDigits(2);
                Formatprecio.setMinimumFractionDigits(2);
                pedidos.setTotalPedido(Formatprecio.format(Totalprecio));
                // This takes estatus_pedido.idRemota as an int.
                pedidos.setStatusPedido(cursor.getInt(5));
                pedidos.setNamestatusPedido(cursor.getString(6));
                // Index 8 is pedido.idRemota. Index 7, the user alias, is not read.
                pedidos.setIdremota(cursor.getString(8));

                /** se guarda el objeto pedido en una lista de clase Pedidos (listaPedidos)*/
                listaPedidos.add(pedidos);
            }
            cursor.close();
        /**controla cualquier error generado en la consulta */
        }catch (SQLException e){
            // Only SQLException is caught. The rows read before the error remain in the list.
            Log.e(TAG,e.getMessage());
            Toast.makeText(this,"Ha ocurrido un error. Por favor intente de nuevo",Toast.LENGTH_SHORT).show();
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
     *           texto: texto ingresado por el usuario
     */
    private ArrayList<Pedidos> filter(ArrayList<Pedidos> codigo, ArrayList<Pedidos> cliente, ArrayList<Pedidos> rif, String texto) {
        //new array list that will hold the filtered data
        ArrayList<Pedidos> listafiltrada = new ArrayList<>();
        // Every match is added once per list it appears in. Duplicates are possible when the same
        // order is passed in several lists.
        try {
            //looping through existing elements
            String s = texto.toLowerCase();
            /**
             * verifica si el texto ingresado por el usuario coincide con los codigos de los pedidos
             */
            for (Pedidos cod : codigo) {
                // A null code would throw. The catch below then returns the matches gathered so
                // far.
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

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns an empty list when nothing matches or when texto is null.
        return listafiltrada;
    }

    @Override
    public void onBackPressed() {
        // With CLEAR_TOP and SINGLE_TOP, the filter screen already in the back stack is reused,
        // and the activities above it are removed.
        Intent intent =  new Intent(getBaseContext(), FiltroDPedidosActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
