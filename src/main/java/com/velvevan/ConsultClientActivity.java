/*
 * Lists the clients from the local cliente table in a RecyclerView and opens ClienteActivity for
 * the one tapped. The rows are read once in onCreate, before the adapter is built. Which clients
 * appear depends on the logged-in user taken from datos: one user type sees all clients, and
 * everyone else sees only those tied to their own cod_profit_user. Typing in the search box passes
 * the text to the adapter's filter.
 */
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

import com.velvevan.adaptadores.ListaPersonasAdapter;
import com.velvevan.datostemp.datos;
import com.velvevan.entidades.Usuario;
import com.velvevan.provider.DatabaseHelper;
import com.velvevan.sync.SyncAdapter;

import java.util.ArrayList;

public class ConsultClientActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    DatabaseHelper conn;
    ArrayList<Usuario> listaUsuario;
    RecyclerView recyclerViewUsuarios;

    /**
     * Holds whichever client query consultarListaPersonas chose, so a single read loop serves
     * every branch.
     */
    private Cursor cursor;
    ListaPersonasAdapter adapter;
    private static final String TAG = ConsultClientActivity.class.getSimpleName();
    private SearchView editsearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_client);

        conn = new DatabaseHelper(this, "fuerzam.db", null, 1);
        listaUsuario = new ArrayList<>();
        recyclerViewUsuarios = (RecyclerView) findViewById(R.id.recyclerClient);
        recyclerViewUsuarios.setLayoutManager(new LinearLayoutManager(this));

        // The list must be filled before the adapter is created from it, since nothing later on
        // this screen reloads it.
        consultarListaPersonas();

        adapter = new ListaPersonasAdapter(listaUsuario);
        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String id = listaUsuario.get(recyclerViewUsuarios.getChildAdapterPosition(view)).getId();
                String nombre = listaUsuario.get(recyclerViewUsuarios.getChildAdapterPosition(view)).getNombre();
                String rif = listaUsuario.get(recyclerViewUsuarios.getChildAdapterPosition(view)).getRif();
                String telef = listaUsuario.get(recyclerViewUsuarios.getChildAdapterPosition(view)).getTelefono();

                // The clicked row's adapter position indexes listaUsuario directly, so this relies
                // on the adapter listing rows in the same order as that list.
                Usuario user = listaUsuario.get(recyclerViewUsuarios.getChildAdapterPosition(view));

                try {
                    Intent intent = new Intent(ConsultClientActivity.this, ClienteActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole Usuario goes to ClienteActivity as a Serializable extra under the
                    // key usuario. Finishing here takes this screen off the back stack.
                    bundle.putSerializable("usuario", user);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        });

        recyclerViewUsuarios.setAdapter(adapter);

        editsearch = (SearchView) findViewById(R.id.search);
        editsearch.setOnQueryTextListener(this);

        SyncAdapter.inicializarSyncAdapter(this);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView, since filtering already
        // happens as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The adapter does the filtering on every change, including when the box is cleared to an
        // empty string.
        adapter.filter(newText);
        return false;
    }

    private void llenarlistas() {
    }

    private void consultarListaPersonas() {
        SQLiteDatabase db = conn.getReadableDatabase();

        try {
            String cod_admin = "2";
            // Looks up the logged-in user by the remote id held in datos; column 1 of that row is
            // treated as the user type.
            Cursor isAdmin = db.rawQuery("SELECT * FROM usuario WHERE usuario.idRemota = ?",
                    new String[]{String.valueOf(datos.getId_login_user())});
            if (isAdmin.moveToFirst()) {
                String TipUser = isAdmin.getString(1);
                // Administrators see every client, other users only their own
                if (TipUser.equals(cod_admin)) {
                    cursor = db.rawQuery("SELECT * FROM cliente ORDER BY descripcion", null);
                } else {
                    cursor = db.rawQuery("SELECT * FROM cliente WHERE cod_profit_user = ? ORDER BY descripcion",
                            new String[]{String.valueOf(datos.getId_profit_login_user())});
                }
            } else {
                // When no usuario row matches, the code falls back to the same per-user filter as
                // non-administrators.
                cursor = db.rawQuery("SELECT * FROM cliente WHERE cod_profit_user = ? ORDER BY descripcion",
                        new String[]{String.valueOf(datos.getId_profit_login_user())});
            }

            // Columns 1, 2, 4 and 7 of cliente become the name, Rif, phone and id; no other
            // columns are read.
            while (cursor.moveToNext()) {
                Usuario usuario = new Usuario();
                usuario.setNombre(cursor.getString(1));
                usuario.setRif(cursor.getString(2));
                usuario.setTelefono(cursor.getString(4));
                usuario.setId(cursor.getString(7));

                listaUsuario.add(usuario);
            }
            cursor.close();
            isAdmin.close();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
        // The database is closed whether or not the query failed, so on error the list stays empty
        // or holds only the rows read so far.
        db.close();
    }

    private ArrayList<Usuario> filter(ArrayList<Usuario> usuario, ArrayList<Usuario> rif,
                                      ArrayList<Usuario> tlf, String texto) {
        ArrayList<Usuario> listafiltrada = new ArrayList<>();
        try {
            String s = texto.toLowerCase();

            for (Usuario user : usuario) {
                String users = user.getNombre();
                users = users.toLowerCase();
                if (users.contains(s)) {
                    listafiltrada.add(user);
                }
            }

            for (Usuario crif : rif) {
                String rifs = crif.getRif();
                rifs = rifs.toLowerCase();
                if (rifs.contains(s)) {
                    listafiltrada.add(crif);
                }
            }

            for (Usuario ctlf : tlf) {
                String tlfs = ctlf.getTelefono();
                tlfs = tlfs.toLowerCase();
                if (tlfs.contains(s)) {
                    listafiltrada.add(ctlf);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return listafiltrada;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, ClienteActivity.class);
        startActivity(intent);
        finish();
    }

}
