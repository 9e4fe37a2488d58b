/*
 * Lists commission requests (Comisiones) with request code, date, currency, amount and state, and
 * narrows them with a text search. The constructor keeps the caller's list as the shown list and
 * copies its contents into arraylist, a snapshot. filter clears the shown list, refills it from
 * that snapshot and then redraws. Row clicks are forwarded to the listener given to
 * setOnClickListener.
 */
package com.velvevan.adaptadores;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvevan.R;
import com.velvevan.entidades.Comisiones;

import java.util.ArrayList;
import java.util.Locale;

public class ListaComisionesAdapter extends RecyclerView.Adapter<ListaComisionesAdapter.ComisionesViewHolder> implements View.OnClickListener{

    /**
     * The shown list is the same object the caller passed in, so each filter call clears and
     * refills the caller's list too.
     */
    ArrayList<Comisiones> listaComisiones;
    /**
     * The snapshot is taken only in the constructor. Records added to the shown list later are not
     * in it and drop out at the next filter call.
     */
    private ArrayList<Comisiones> arraylist;
    private View.OnClickListener listener;

    public  ListaComisionesAdapter(ArrayList<Comisiones> listaComisiones){

        this.listaComisiones = listaComisiones;
        arraylist = new ArrayList<Comisiones>();
        this.arraylist.addAll(listaComisiones);

    }

    @Override
    public ComisionesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_comisiones, null, false);
        view.setOnClickListener(this);

        return new ComisionesViewHolder(view);
    }
    @Override
    public void onBindViewHolder(ComisionesViewHolder holder, int position) {

        holder.idC.setText(listaComisiones.get(position).getCodSolicitud());
        holder.fecha.setText(listaComisiones.get(position).getFecha());
        holder.moneda.setText(listaComisiones.get(position).getMoneda());
        holder.monto.setText(listaComisiones.get(position).getMonto());
        holder.estadoC.setText(listaComisiones.get(position).getEstado());

    }

    @Override
    public int getItemCount() {
        return listaComisiones.size();
    }

    public void setOnClickListener(View.OnClickListener listener){

        this.listener = listener;
    }
    @Override
    public void onClick(View view) {

        if (listener!=null){
            listener.onClick(view);
        }

    }
    /**
     * Case-insensitive substring search in the default locale. For example, "PEN" becomes "pen"
     * and keeps a record whose state is "Pendiente". A null query throws NullPointerException at
     * toLowerCase.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        listaComisiones.clear();
        // An empty query restores every snapshot record in its original order.
        if (charText.length() == 0) {
            listaComisiones.addAll(arraylist);
        } else {

            // A record that matches in several fields is listed once.
            for (Comisiones wp : arraylist) {

                // Fields are tested in this order, and results keep the snapshot's order whichever
                // field matched.
                if (wp.getCodSolicitud().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listaComisiones.add(wp);
                }
                else if (wp.getFecha().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listaComisiones.add(wp);
                }
                else if (wp.getMoneda().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listaComisiones.add(wp);
                }
                else if (wp.getMonto().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listaComisiones.add(wp);
                }
                else if (wp.getEstado().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listaComisiones.add(wp);
                }
            }
        }
        // The list may have shrunk or grown anywhere, so every row is rebound.
        notifyDataSetChanged();
    }

    public class ComisionesViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each field is bound in onBindViewHolder to the getter of the same position in the
         * declaration order.
         */
        TextView idC, fecha, moneda, monto, estadoC;

        public ComisionesViewHolder(View itemView){
            super(itemView);

            idC = (TextView) itemView.findViewById(R.id.textIdSolicitud);
            fecha = (TextView) itemView.findViewById(R.id.textFecha);
            moneda = (TextView) itemView.findViewById(R.id.textMoneda);
            monto = (TextView) itemView.findViewById(R.id.textMonto);
            estadoC = (TextView) itemView.findViewById(R.id.textStatus);

        }

    }
}
