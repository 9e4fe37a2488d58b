/*
 * Shows and edits the app's sync configuration, which is stored in the local SQLite table
 * configuracion. The settings are the server protocol, an external and a local address and port,
 * and switches for remote-versus-local address, automatic sync, GPS and commissions. onCreate
 * loads the stored row into the form through cargardataConfig, which also records the table's row
 * count in dataExite. Save later uses that count to choose between an update and an insert. After
 * a save, actualizaract copies the active address into the static datos holder and then ends the
 * whole process. When LoginActivity.Demo is set, the form is disabled and Save only shows a notice
 * and returns to MainActivity.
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
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

import com.velvevan.datostemp.datos;
import com.velvevan.provider.DatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ConfigActivity extends AppCompatActivity {

    private static final String TAG = ConfigActivity.class.getSimpleName();
    Button cleardb;

    Switch switch_gps,switch_comisiones;

    DatabaseHelper conn;
    EditText campoProtocolo, campoDirecIPExt, campoPortExt, campoDirecIPLoc, campoPortLoc, campoNombreBD;
    Switch switch_dir, switch_SyncA;
    /**
     * Row count of configuracion, set by cargardataConfig and cargardatossync. Save treats any
     * nonzero value as an existing row to update, so one of those loads must run before Save.
     */
    Integer dataExite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config);
        // Every activity shown opens the same fuerzam.db file at schema version 1, each through
        // its own helper.
        conn = new DatabaseHelper(this, "fuerzam.db", null, 1);

        campoProtocolo = (EditText) findViewById(R.id.editText_protocolo);
        campoDirecIPExt = (EditText) findViewById(R.id.editText_dir_serv_ext);
        campoPortExt = (EditText) findViewById(R.id.editText_port_serv);
        campoDirecIPLoc = (EditText) findViewById(R.id.editText_dir_serv_loc);
        campoPortLoc = (EditText) findViewById(R.id.editText_port_serv_loc);

        switch_dir = (Switch) findViewById(R.id.switch1);
        switch_SyncA = (Switch) findViewById(R.id.switch2);
        switch_gps = (Switch) findViewById(R.id.switchGPS);
        switch_comisiones = (Switch) findViewById(R.id.switchComisiones);

        // Loading must come after the views are bound above, because it writes straight into them
        // and also sets dataExite for Save.
        cargardataConfig();

        iniActionBar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_config, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // Home goes through onBackPressed, so the up arrow and the back key both lead to
        // MainActivity.
        switch (item.getItemId()){
            case R.id.action_inicio:
                Menu();
                return true;
            case R.id.action_exit:
                Logout();
                return true;
            case R.id.action_save:
                Save();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void iniActionBar(){
        android.support.v7.app.ActionBar aBar = getSupportActionBar();
        if(aBar != null){
            // Passing a single flag to setDisplayOptions replaces every display option, which
            // turns the title off; setDisplayShowTitleEnabled two lines below turns it back on.
            aBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME);
            aBar.setIcon(R.mipmap.ic_launcher);
            aBar.setDisplayShowTitleEnabled(true);
            // getDrawable on a color resource yields a plain color drawable, which fills the bar
            // with colorPrimary.
            aBar.setBackgroundDrawable(getResources().getDrawable(R.color.colorPrimary));
        }
    }

    public void cargardataConfig() {
        SQLiteDatabase db = conn.getReadableDatabase();
        try {
            // The count is read before the rows so that dataExite is set even when the table is
            // empty and the row loop below never runs.
            Cursor data = db.rawQuery("SELECT COUNT(*) FROM configuracion",null);
            while (data.moveToNext()) {
                dataExite = data.getInt(0);
                if (dataExite == 0) {
                }
            }
            data.close();
            Cursor cursor = db.rawQuery("SELECT * FROM configuracion",null);
            // If the table held several rows, each one overwrites the form and the last row is
            // what stays visible.
            while (cursor.moveToNext()) {

                campoProtocolo.setText(cursor.getString(1));
                campoDirecIPExt.setText(cursor.getString(2));
                campoPortExt.setText(String.valueOf(cursor.getInt(3)));
                campoDirecIPLoc.setText(cursor.getString(4));
                campoPortLoc.setText(String.valueOf(cursor.getInt(5)));

                // Switches are only ever unchecked here, never checked, so a flag holding its
                // enabled value leaves the switch as the layout set it. Column 7 uses 0 for the
                // remote address, while the other three flags use 1 for on.
                if(cursor.getInt(7)!=0) {
                      switch_dir.setChecked(false);
                }
                if(cursor.getInt(8)!=1) {
                      switch_SyncA.setChecked(false);
                }
                if(cursor.getInt(10)!=1) {
                      switch_gps.setChecked(false);
                }
                if(cursor.getInt(11)!=1) {
                      switch_comisiones.setChecked(false);
                }

                // In demo mode the configuration is read-only
                if (LoginActivity.Demo){

                    switch_dir.setEnabled(false);
                    switch_SyncA.setEnabled(false);
                    switch_gps.setEnabled(false);
                    switch_comisiones.setEnabled(false);
                    campoProtocolo.setEnabled(false);
                    campoDirecIPExt.setEnabled(false);
                    campoPortExt.setEnabled(false);
                    campoDirecIPLoc.setEnabled(false);
                    campoPortLoc.setEnabled(false);
                }

            }
            cursor.close();

        } catch (SQLException e) {
            // A failed query is only logged; fields filled before the failure keep their values,
            // and dataExite stays as it was if the count was not reached.
            Log.e(TAG, e.getMessage());
        } catch (Exception n) {
            Log.e(TAG, n.getMessage());
        }
        // Both catch blocks fall through to here, so the database is closed on the success path
        // and the error path alike.
        db.close();
    }

    public void Save() {
        // In demo mode nothing is written; MostarDemo shows a notice and leaves for MainActivity.
        if (LoginActivity.Demo){
            MostarDemo();
        }else {
            Date date = new Date();
            SimpleDateFormat dateformat = new SimpleDateFormat("dd-MM-yyyy hh:mm a");

            SQLiteDatabase db = conn.getWritableDatabase();

            try {
                // All writes happen in one transaction. It commits only if
                // setTransactionSuccessful below is reached; otherwise endTransaction in the
                // finally block rolls it back.
                db.beginTransaction();

                // The configuration always uses id_config 1, both for the insert and for the WHERE
                // clause of the update.
                Integer ID = 1;

                ContentValues values = new ContentValues();
                values.put("id_config", ID);
                values.put("protocolo", campoProtocolo.getText().toString());
                values.put("direccionip_ext", campoDirecIPExt.getText().toString());
                // Ports are stored as the text typed into the field; no numeric check is made
                // here.
                values.put("port_ext", campoPortExt.getText().toString());
                values.put("direccionip_loc", campoDirecIPLoc.getText().toString());
                values.put("port_loc", campoPortLoc.getText().toString());

                // Checked means remote and is stored as "0", which matches the 0-means-remote rule
                // that cargardatossync applies to column 7.
                if (switch_dir.isChecked()) {
                    Toast.makeText(this, "Se ha habilitado una direccion remota", Toast.LENGTH_SHORT).show();
                    values.put("select_sync", "0");
                } else {
                    Toast.makeText(this, "Se ha habilitado una direccion local", Toast.LENGTH_SHORT).show();
                    values.put("select_sync", "1");
                }

                // Each of the four switches queues its own toast, so one save shows four messages
                // before the update or insert result.
                if (switch_SyncA.isChecked()) {
                    Toast.makeText(this, "Se ha habilitado la actualizaci\u00f3n autom\u00e1tica", Toast.LENGTH_SHORT).show();
                    values.put("active_sync_a", "1");
                } else {
                    Toast.makeText(this, "Se ha desactivado la actualizaci\u00f3n autom\u00e1tica", Toast.LENGTH_SHORT).show();
                    values.put("active_sync_a", "0");
                }

                if (switch_gps.isChecked()) {
                    Toast.makeText(this, "Se ha habilitado el uso de GPS", Toast.LENGTH_SHORT).show();
                    values.put("select_gps", "1");
                } else {
                    Toast.makeText(this, "Se ha desactivado el uso de GPS", Toast.LENGTH_SHORT).show();
                    values.put("select_gps", "0");
                }

                if (switch_comisiones.isChecked()) {
                    Toast.makeText(this, "Se ha habilitado el uso de Comisiones", Toast.LENGTH_SHORT).show();
                    values.put("select_comisiones", "1");
                } else {
                    Toast.makeText(this, "Se ha desactivado el uso de Comisiones", Toast.LENGTH_SHORT).show();
                    values.put("select_comisiones", "0");
                }

                // dataExite holds the row count from the last load. A nonzero count updates the
                // row whose id_config is 1, and if no such row exists the update changes nothing.
                // A count of zero inserts a new row.
                if (dataExite != 0) {
                    db.update("configuracion", values, "id_config='" + ID + "'", null);
                    Toast.makeText(getApplicationContext(), "Se ha actualizado datos de sincronizaci\u00f3n", Toast.LENGTH_SHORT).show();
                } else {
                    Long idResultante = db.insert("configuracion", "id_config", values);
                    // insert returns the new row id, or -1 on failure. Success is reported only
                    // for id 1; any other id, including -1, shows the error toast.
                    if (idResultante == 1) {
                        Toast.makeText(getApplicationContext(), "Se ha guardado exitosamente la configuraci\u00f3n", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Ha ocurrido un error al guardar datos de configuraci\u00f3n", Toast.LENGTH_SHORT).show();
                    }
                }

                db.setTransactionSuccessful();

            } catch (SQLException e) {
                Log.e(TAG, e.getMessage());
            } catch (Exception n) {
                Log.e(TAG, n.getMessage());
            } finally {
                db.endTransaction();
                // actualizaract runs from finally, so the shutdown is scheduled even when the save
                // failed and was rolled back.
                actualizaract();
            }

            // This close runs after actualizaract has already reloaded datos through
            // cargardatossync, which opens and closes its own readable handle.
            db.close();

        }
    }

    /**
     * Copies the saved configuration into the static datos holder: the protocol, one address and
     * port pair chosen by column 7, and column 6 as the BD value. It then logs the result and also
     * refreshes dataExite.
     */
    public void cargardatossync() {
        SQLiteDatabase db = conn.getReadableDatabase();
        try {
            Cursor data = db.rawQuery("SELECT COUNT(*) FROM configuracion",null);
            while (data.moveToNext()) {
                dataExite = data.getInt(0);
            }
            data.close();

            Cursor cursor = db.rawQuery("SELECT * FROM configuracion",null);
            while (cursor.moveToNext()) {

                datos.setProtocolo(cursor.getString(1));

                // Column 7 selects the remote (0) or local address
                if(cursor.getInt(7)==0) {
                    datos.setIP(cursor.getString(2));
                    datos.setPuerto(String.valueOf(cursor.getInt(3)));
                }else {
                    datos.setIP(cursor.getString(4));
                    datos.setPuerto(String.valueOf(cursor.getInt(5)));
                }
                datos.setBD(cursor.getString(6));
                Log.i(TAG, "Protocolo: " + datos.getProtocolo() + " IP: " + datos.getIP() + " Puerto: "  + datos.getPuerto() + " BD: " + datos.getBD());
            }
            cursor.close();

        } catch (SQLException e) {
            // Only SQLException is caught here, unlike cargardataConfig, which also logs any other
            // exception.
            Log.e(TAG, e.getMessage());
        }
        db.close();
    }

    /**
     * Reloads datos from the saved row. After 5000 ms it finishes every activity in the task and
     * ends the process with System.exit(0), so the next launch begins in a new process.
     */
    private void actualizaract() {
        cargardatossync();
        // A Handler created without a looper binds to the current thread, here the UI thread, so
        // the delayed Runnable runs there too.
        Handler handler = new Handler();
        Toast.makeText(this, "Se cerrara la aplicacion para guardar cambios", Toast.LENGTH_SHORT).show();
        handler.postDelayed(new Runnable() {
            public void run() {
                finishAffinity();
                System.exit(0);
            }
        }, 5000);
    }

    /**
     * Runs instead of saving in demo mode: after a 2000 ms delay it opens a new MainActivity and
     * finishes this screen.
     */
    private void MostarDemo() {
        Handler handler = new Handler();
        Toast.makeText(this, "No se puede configurar. Esta es una DEMO.", Toast.LENGTH_SHORT).show();
        handler.postDelayed(new Runnable() {
            public void run() {
                startActivity(new Intent(ConfigActivity.this, MainActivity.class));
                finish();
            }
        }, 2000);
    }

    public void Menu() {
        Intent mIntent = new Intent(getBaseContext(), MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings back an existing MainActivity in the task and removes
        // the activities above it, instead of stacking a new copy; this screen then finishes.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(mIntent);
        finish();
    }

    public void Encriptacion() {
        Intent mIntent = new Intent(getBaseContext(), EncriptacionActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(mIntent);
        finish();
    }

    public void GPS() {
        Intent mIntent = new Intent(getBaseContext(), GPSActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(mIntent);
        finish();
    }

    public void Logout() {
        // Only asks for confirmation; the actual move to LoginActivity happens in the dialog's Yes
        // button.
        confirmExit().show();
    }

    @Override
    public void onBackPressed() {
        // Back never pops to the previous screen; it always routes to MainActivity with the same
        // flags Menu uses.
        Intent mIntent = new Intent(getBaseContext(), MainActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(mIntent);
        finish();
    }

    /**
     * Yes returns to LoginActivity with clear-top flags and finishes this screen. No has an empty
     * handler, so the dialog just closes and nothing changes.
     */
    private Dialog confirmExit() {

        AlertDialog.Builder alertdb = new AlertDialog.Builder(this);

        alertdb.setMessage(getString(R.string.confirm_exit))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent mIntent = new Intent(getBaseContext(), LoginActivity.class);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(mIntent);
                        finish();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        return alertdb.create();
    }
}
