/*
 * Lists orders (Pedidos) with code, client, RIF, date, total and numeric status, plus a status
 * icon, and supports a text search over code, client and RIF. As in the other list adapters, the
 * caller's list is the shown list, and filter rebuilds it from a snapshot copy taken in the
 * constructor. When a row is bound, an order with no remote id gets the pending icon unless its
 * status is 7, while the status text still shows the stored value. Row clicks go to the listener
 * set with setOnClickListener.
 */
package com.velvevan.adaptadores;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvevan.R;
import com.velvevan.entidades.Pedidos;

import java.util.ArrayList;
import java.util.Locale;

public class ListaPedidosAdapter extends RecyclerView.Adapter<ListaPedidosAdapter.PedidosViewHolder> implements View.OnClickListener{

    /**
     * The caller's own list, cleared and refilled by filter.
     */
    ArrayList<Pedidos> listaPedidos;
    /**
     * A snapshot of the orders at construction; it is the source for every filter result.
     */
    private ArrayList<Pedidos> arraylist;
    private View.OnClickListener listener;

    public  ListaPedidosAdapter(ArrayList<Pedidos> listaPedidos){

        this.listaPedidos = listaPedidos;
        arraylist = new ArrayList<Pedidos>();
        this.arraylist.addAll(listaPedidos);

    }

    @Override
    public PedidosViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_pedidos, null, false);
        view.setOnClickListener(this);

        return new PedidosViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PedidosViewHolder holder, int position) {
        holder.idP.setText(listaPedidos.get(position).getCodPedido());
        holder.clienteP.setText(listaPedidos.get(position).getClientePedido());
        holder.rifP.setText(listaPedidos.get(position).getRifclientePedido());
        holder.fechaP.setText(listaPedidos.get(position).getFechaPedido());
        holder.totalP.setText(String.valueOf(listaPedidos.get(position).getTotalPedido()));
        // This text is set before the check below, because that check reads the status back from
        // the TextView.
        holder.statusP.setText(String.valueOf(listaPedidos.get(position).getStatusPedido()));

        // Starts as the stored status and decides the icon; it may be changed to 0 below.
        Integer StatusPed = listaPedidos.get(position).getStatusPedido();

        // Pedidos sin id remoto se muestran como pendientes, salvo los anulados
        if (listaPedidos.get(position).getIdremota()==null) {
            try {
                // Example: status 3 with no remote id becomes 0 and shows ic_pendient, while the
                // text still reads 3. Status 7 keeps 7 and shows ic_anulado.
                if (!"7".equals(holder.statusP.getText().toString())){
                    StatusPed= 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //Coloca un icono en cada pedido dependiendo del estado del pedido
        switch(StatusPed){
            case 0: holder.iconStatus.setImageResource(R.drawable.ic_pendient); break;
            case 1: holder.iconStatus.setImageResource(R.drawable.ic_enviado); break;
            case 2: holder.iconStatus.setImageResource(R.drawable.ic_aprobado); break;
            case 3: holder.iconStatus.setImageResource(R.drawable.ic_preparado); break;
            case 4: holder.iconStatus.setImageResource(R.drawable.ic_facturado); break;
            case 5: holder.iconStatus.setImageResource(R.drawable.ic_despachado); break;
            case 6: holder.iconStatus.setImageResource(R.drawable.ic_entregado); break;
            case 7: holder.iconStatus.setImageResource(R.drawable.ic_anulado); break;

            case 8: holder.iconStatus.setImageResource(R.drawable.ic_anulado); break;
            case 9: holder.iconStatus.setImageResource(R.drawable.ic_anulado); break;
            default: break;
        }
    }

    @Override
    public int getItemCount() {
        return listaPedidos.size();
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
     * Lower-cases the query in the default locale and keeps orders whose code, client or RIF
     * contains it. Date, total and status are not searched, and an empty query restores the full
     * snapshot in order.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        listaPedidos.clear();
        if (charText.length() == 0) {
            listaPedidos.addAll(arraylist);
        } else {

            // A record that matches in more than one field is added only once.
            for (Pedidos wp : arraylist) {

                if (wp.getCodPedido().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listaPedidos.add(wp);
                }
                else if (wp.getClientePedido().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listaPedidos.add(wp);
                }
                else if (wp.getRifclientePedido().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listaPedidos.add(wp);
                }

            }
        }
        // Rebinds every row, since any number of rows may have been removed or restored.
        notifyDataSetChanged();
    }

    public class PedidosViewHolder extends RecyclerView.ViewHolder {

        TextView idP, clienteP, rifP, fechaP, totalP, statusP;
        ImageView iconStatus;

        public PedidosViewHolder(View itemView){
            super(itemView);

            idP = (TextView) itemView.findViewById(R.id.textIdPedido);
            clienteP = (TextView) itemView.findViewById(R.id.textClientPedido);
            rifP = (TextView) itemView.findViewById(R.id.textRifPedido);
            fechaP = (TextView) itemView.findViewById(R.id.textFechaPedido);
            totalP = (TextView) itemView.findViewById(R.id.textTotalPed);
            statusP = (TextView) itemView.findViewById(R.id.textStatusP);
            // The status icon is the view with the imageFlecha id.
            iconStatus = (ImageView)itemView.findViewById(R.id.imageFlecha);

        }

    }

}
