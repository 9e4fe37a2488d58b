package com.velvevan;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.velvevan.datostemp.datos;
import com.velvevan.entidades.EstadoPedidos;
import com.velvevan.provider.DatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class FiltroDPedidosActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = FiltroDPedidosActivity.class.getSimpleName();

    /**
     * One formatter serves both pickers, so both dates use yyyy-MM-dd with ASCII digits under
     * Locale.US.
     */
    private SimpleDateFormat FormatFecha;

    private EditText txtFechaDesde, txtFechaHasta;
    private Button BtnConsultar;
    private DatePickerDialog desdeDatePickerDialog;
    private DatePickerDialog hastaDatePickerDialog;

    Spinner SpinnerEstado;
    DatabaseHelper conn;
    ArrayList<EstadoPedidos> estadolist;
    ArrayList<String> listaEstado;
    String CodEstado, DescripcionEstado;
    FloatingActionButton fab;
    TextView DescripcionCabecera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filtro_dpedidos);

        // Opens version 1 of fuerzam.db. cargarEstados reads the states through this helper.
        conn = new DatabaseHelper(this, "fuerzam.db", null, 1);
        SpinnerEstado = (Spinner) findViewById(R.id.spinner_estado);
        DescripcionCabecera = (TextView) findViewById(R.id.txt_lbl_descripcion);
        DescripcionCabecera.setText("Pedidos");
        FormatFecha = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        // The views must be looked up before setDateTimeField registers listeners on them.
        findViewsById();
        setDateTimeField();

        //Cargar lista de estados de pedido desde la bd local
        cargarEstados();

        // The adapter shows listaEstado, which cargarEstados has just filled.
        ArrayAdapter<CharSequence> adaptador = new ArrayAdapter(this,R.layout.spinner_item,listaEstado);
        SpinnerEstado.setAdapter(adaptador);
        SpinnerEstado.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long idl) {
                if(position !=0){
                    // The selection is also stored in datos.
                    datos.setId_tpago(estadolist.get(position -1).getCodEstadoPedido());
                    datos.setNombre_tpago(estadolist.get(position -1).getDescripcion());

                    CodEstado = estadolist.get(position -1).getCodEstadoPedido();
                    DescripcionEstado = estadolist.get(position -1).getDescripcion();
                }else {
                    CodEstado = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void findViewsById() {
        txtFechaDesde = (EditText) findViewById(R.id.txtFechaDesde);
        // With TYPE_NULL no keyboard opens, so the field is filled only by its date picker.
        txtFechaDesde.setInputType(InputType.TYPE_NULL);
        txtFechaDesde.requestFocus();

        txtFechaHasta = (EditText) findViewById(R.id.txtFechaHasta);
        txtFechaHasta.setInputType(InputType.TYPE_NULL);

        fab = (FloatingActionButton) findViewById(R.id.fab);
    }

    private void setDateTimeField() {
        txtFechaDesde.setOnClickListener(this);
        txtFechaHasta.setOnClickListener(this);
        fab.setOnClickListener(this);

        // Both dialogs are seeded with the day this method ran.
        Calendar newCalendar = Calendar.getInstance();

        desdeDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // monthOfYear is zero-based, matching Calendar.set. Index 11 is formatted as month
                // 12.
                newDate.set(year, monthOfYear, dayOfMonth);
                txtFechaDesde.setText(FormatFecha.format(newDate.getTime()));
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        hastaDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                txtFechaHasta.setText(FormatFecha.format(newDate.getTime()));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Fills estadolist from estatus_pedido. _id goes to CodIdPedido, and idRemota goes to
     * CodEstadoPedido, which is forwarded as cod_estado.
     */
    private void cargarEstados() {
        SQLiteDatabase db = conn.getReadableDatabase();
        EstadoPedidos estado = null;
        try {
            // Creating the list inside try, before the query, gives obtenerLista in finally a list
            // even when reading fails.
            estadolist =  new ArrayList<EstadoPedidos>();

            Cursor cursor = db.rawQuery("SELECT estatus_pedido._id, estatus_pedido.nombre, estatus_pedido.idRemota FROM estatus_pedido",null);
            while(cursor.moveToNext()){
                estado = new EstadoPedidos();
                estado.setCodIdPedido(cursor.getString(0));
                estado.setCodEstadoPedido(cursor.getString(2));

                //El estado con código remoto 1 se muestra como Enviado
                Integer StatusPed = Integer.parseInt(estado.getCodEstadoPedido().toString());
                // A null or non-numeric idRemota makes the parse throw. The Exception catch then
                // ends the loop, and only the rows added before it remain.
                if(StatusPed == 1){
                    estado.setDescripcion("Enviado");
                }else {
                    estado.setDescripcion(cursor.getString(1));
                }

                estadolist.add(estado);
            }
            cursor.close();
        } catch (SQLException ex) {
            Log.e(TAG, ex.getMessage());
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        } finally {
            obtenerLista();
        }
        db.close();
    }
    private void obtenerLista() {
        listaEstado = new ArrayList<String>();
        listaEstado.add("Todos");
        for (int i=0; i < estadolist.size(); i++) {
            listaEstado.add(estadolist.get(i).getDescripcion() + " ");
        }
    }


    @Override
    public void onClick(View view) {
        // The click source is matched by identity against the stored views. Any other view is
        // ignored.
        if (view == txtFechaDesde){
            desdeDatePickerDialog.show();
        } else if (view == txtFechaHasta) {
            hastaDatePickerDialog.show();
        } else if (view == fab) {
            Consultar();
        }
    }

    private void Consultar(){
        String FechaDesde = txtFechaDesde.getText().toString();
        String FechaHasta = txtFechaHasta.getText().toString();

        if (txtFechaDesde != null && txtFechaHasta != null && CodEstado != null){
            try {
                Intent intent = new Intent(this, ConsultaActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("fechaDesde", FechaDesde);
                bundle.putString("fechahasta", FechaHasta);
                bundle.putString("cod_estado", CodEstado);
                bundle.putString("estado", DescripcionEstado);
                intent.putExtras(bundle);
                startActivity(intent);
                // finish() removes the filter screen after ConsultaActivity is started.
                finish();
            }catch (Exception ex){
                Log.e(TAG, ex.getMessage());
            }
        }else if(CodEstado == null){
            try {
                // The code "0" requests orders in any state.
                String cod_estado = "0";
                DescripcionEstado = "Todos";
                Intent intent = new Intent(this, ConsultaActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("fechaDesde", FechaDesde);
                bundle.putString("fechahasta", FechaHasta);
                bundle.putString("cod_estado", cod_estado);
                bundle.putString("estado", DescripcionEstado);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }catch (Exception ex){
                Log.e(TAG, ex.getMessage());
            }
        }else if(txtFechaDesde == null){
            Toast.makeText(this, "Seleccione un fecha desde válida", Toast.LENGTH_SHORT).show();
        }else if(txtFechaDesde == null){
            Toast.makeText(this, "Seleccione un fecha hasta válida", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends MainActivity to the front with CLEAR_TOP and SINGLE_TOP, which clears the activities
     * above an existing instance and reuses that instance. finish() then closes this screen.
     */
    public void onBackPressed() {
        startActivity(new Intent(getBaseContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
