/*
 * Backs a RecyclerView of clients, each row showing name, rif and phone. A row click reaches the
 * adapter, because it is the click listener of every item view, and the adapter passes it on to
 * the listener given to setOnClickListener. filter rebuilds the shown list from the snapshot and
 * rebinds all rows. The list handed to the constructor is changed in place, so the caller sees the
 * filtered content too.
 */
package com.velvevan.adaptadores;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvevan.R;
import com.velvevan.entidades.Usuario;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The displayed list is the caller's list and gets rewritten by filtering; arraylist is a snapshot
 * taken at construction and acts as the full source.
 */
public class ListaPersonasAdapter extends RecyclerView.Adapter<ListaPersonasAdapter.PersonasViewHolder> implements View.OnClickListener{

    ArrayList<Usuario> listaUsuario;
    /**
     * Never changed after the constructor, so filter can always rebuild from the full set, even
     * after an earlier query emptied listaUsuario.
     */
    private ArrayList<Usuario> arraylist;
    private View.OnClickListener listener;

    public  ListaPersonasAdapter(ArrayList<Usuario> listaUsuario){

        this.listaUsuario = listaUsuario;
        arraylist = new ArrayList<Usuario>();
        // A separate copy is needed because filter clears listaUsuario; without it, clearing would
        // also wipe the source that filter refills from.
        this.arraylist.addAll(listaUsuario);

    }

    @Override
    public PersonasViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_personas, null, false);
        // The adapter itself handles clicks for every row and passes on only the clicked view, so
        // the receiver must work out the row from that view, for example through its position in
        // the RecyclerView.
        view.setOnClickListener(this);

        return new PersonasViewHolder(view);
    }
    @Override
    public void onBindViewHolder(PersonasViewHolder holder, int position) {

        holder.nombre.setText(listaUsuario.get(position).getNombre());
        holder.rif.setText(listaUsuario.get(position).getRif());
        holder.telefono.setText(listaUsuario.get(position).getTelefono());

    }

    @Override
    public int getItemCount() {
        return listaUsuario.size();
    }

    public void setOnClickListener(View.OnClickListener listener){

        this.listener = listener;
    }
    @Override
    public void onClick(View view) {

        // With no listener set, a row click does nothing.
        if (listener!=null){
            listener.onClick(view);
        }

    }
    /**
     * Matching is case-insensitive substring matching in the default locale; an empty query
     * restores the full snapshot.
     */
    public void filter(String charText) {
        // The query must not be null, and every client needs a non-null name, rif and phone for
        // the tests below. Example: the query "ABA" becomes "aba", and a client named "Abasto
        // Central" is kept by the name test alone.
        charText = charText.toLowerCase(Locale.getDefault());
        listaUsuario.clear();
        if (charText.length() == 0) {
            listaUsuario.addAll(arraylist);
        } else {

            // A client that matches in several fields is listed once.
            for (Usuario wp : arraylist) {

                if (wp.getNombre().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listaUsuario.add(wp);
                }
                else if (wp.getRif().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listaUsuario.add(wp);
                }
                else if (wp.getTelefono().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listaUsuario.add(wp);
                }
            }
        }
        // Rebinds every row, since the whole list may have changed.
        notifyDataSetChanged();
    }

    public class PersonasViewHolder extends RecyclerView.ViewHolder {

        TextView nombre, rif, telefono;

        public PersonasViewHolder(View itemView){
            super(itemView);

            nombre = (TextView) itemView.findViewById(R.id.textNombre);
            rif = (TextView) itemView.findViewById(R.id.textRif);
            telefono = (TextView) itemView.findViewById(R.id.textTelefono);

        }

    }
}
