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
import com.velvevan.entidades.EstadoComision;
import com.velvevan.provider.DatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class FiltroDComisionesActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = FiltroDComisionesActivity.class.getSimpleName();

    /**
     * Shared by both pickers, so both fields hold dates as yyyy-MM-dd. Locale.US keeps the digits
     * ASCII whatever the device locale is.
     */
    private SimpleDateFormat FormatFecha;

    private EditText txtFechaDesde, txtFechaHasta;
    private Button BtnConsultar;
    private DatePickerDialog desdeDatePickerDialog;
    private DatePickerDialog hastaDatePickerDialog;

    Spinner SpinnerEstado;
    DatabaseHelper conn;
    ArrayList<EstadoComision> estadolist;
    ArrayList<String> listaEstado;
    String CodEstado, DescripcionEstado;

    FloatingActionButton fab;
    TextView DescripcionCabecera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filtro_dcomisiones);

        // Helper on fuerzam.db, version 1. cargarEstados opens a readable database through it.
        conn = new DatabaseHelper(this, "fuerzam.db", null, 1);
        SpinnerEstado = (Spinner) findViewById(R.id.spinner_estado);
        DescripcionCabecera = (TextView) findViewById(R.id.txt_lbl_descripcion);
        DescripcionCabecera.setText("Comisiones");
        FormatFecha = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        // findViewsById must run before setDateTimeField, which attaches listeners to the views it
        // looks up. Swapping the two calls would dereference null fields.
        findViewsById();
        setDateTimeField();

        //Cargar lista de estados de comisión desde la bd local
        cargarEstados();

        ArrayAdapter<CharSequence> adaptador = new ArrayAdapter(this,R.layout.spinner_item,listaEstado);
        SpinnerEstado.setAdapter(adaptador);
        SpinnerEstado.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long idl) {
                if(position !=0){
                    // The chosen code and description are also copied into datos.
                    datos.setId_tpago(estadolist.get(position -1).getCodEstadoComision());
                    datos.setNombre_tpago(estadolist.get(position -1).getDescripcion());

                    CodEstado = estadolist.get(position -1).getCodEstadoComision();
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
        // TYPE_NULL keeps the soft keyboard from opening, so dates come only from the picker
        // dialogs shown in onClick.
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

        // Both dialogs start on the day this method ran, not on the date already in the field.
        Calendar newCalendar = Calendar.getInstance();

        desdeDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // DatePicker months are zero-based like Calendar's, so monthOfYear needs no
                // adjustment. Month index 0 formats as 01.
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
     * Reads _id, descripcion and idRemota. _id goes to CodIdComision, and idRemota goes to
     * CodEstadoComision, which later travels as cod_estado.
     */
    private void cargarEstados() {
        SQLiteDatabase db = conn.getReadableDatabase();
        EstadoComision estado = null;
        try {
            // The list is created before the query, so obtenerLista in the finally block always
            // has a list to read, even if the query throws part-way.
            estadolist =  new ArrayList<EstadoComision>();
            Cursor cursor = db.rawQuery("SELECT estado_comision._id, estado_comision.descripcion, estado_comision.idRemota FROM estado_comision",null);
            while(cursor.moveToNext()){
                estado = new EstadoComision();
                estado.setCodIdComision(cursor.getString(0));
                estado.setDescripcion(cursor.getString(1));
                estado.setCodEstadoComision(cursor.getString(2));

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
        // The view is compared by identity with the fields set in findViewsById. Clicks on any
        // other view do nothing.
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
                Intent intent = new Intent(getApplicationContext(), ConsultaComisionesActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("fechaDesde", FechaDesde);
                bundle.putString("fechahasta", FechaHasta);
                bundle.putString("cod_estado", CodEstado);
                bundle.putString("estado", DescripcionEstado);
                intent.putExtras(bundle);
                startActivity(intent);
                // finish() drops this filter screen from the back stack once the results screen is
                // launched.
                finish();
            }catch (Exception ex){
                Log.e(TAG, ex.getMessage());
            }
        }else if(CodEstado == null){
            try {
                // All states are requested with the code "0".
                String cod_estado = "0";
                DescripcionEstado = "Todos";
                Intent intent = new Intent(getApplicationContext(), ConsultaComisionesActivity.class);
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
     * CLEAR_TOP together with SINGLE_TOP finishes any activities above an existing MainActivity
     * and delivers the intent to that instance instead of creating a new one. finish() then closes
     * this screen.
     */
    public void onBackPressed() {
        startActivity(new Intent(getBaseContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
