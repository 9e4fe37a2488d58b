/*
 * Lists products (Producto) with id, name, line, subline and price, and filters them by a typed
 * query. The caller's list is the shown list. The constructor copies its contents into arraylist,
 * and filter clears the shown list and refills it from that copy before redrawing every row. Row
 * clicks are passed to the listener given to setOnClickListener.
 */
package com.velvevan.adaptadores;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvevan.R;
import com.velvevan.entidades.Producto;

import java.util.ArrayList;
import java.util.Locale;

public class ListaProductosAdapter extends RecyclerView.Adapter<ListaProductosAdapter.ProductosViewHolder> implements View.OnClickListener{

    /**
     * Same object the caller passed, so filtering also changes the caller's list.
     */
    ArrayList<Producto> listaProductos;
    /**
     * Fixed copy taken at construction. Products added to the shown list afterwards are not in it
     * and vanish at the next filter call.
     */
    private ArrayList<Producto> arraylist;
    private View.OnClickListener listener;

    public  ListaProductosAdapter(ArrayList<Producto> listaProductos){

        this.listaProductos = listaProductos;
        arraylist = new ArrayList<Producto>();
        this.arraylist.addAll(listaProductos);

    }

    @Override
    public ListaProductosAdapter.ProductosViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_producto, null, false);
        view.setOnClickListener(this);

        return new ProductosViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductosViewHolder holder, int position) {

        // toString() here throws NullPointerException for a product whose id or price is null.
        holder.idP.setText(listaProductos.get(position).getIdProducto().toString());
        holder.nombreP.setText(listaProductos.get(position).getNombreProducto());
        holder.linea.setText(listaProductos.get(position).getLineaProducto());
        holder.sublinea.setText(listaProductos.get(position).getSublineaProducto());
        holder.precio.setText(listaProductos.get(position).getPrecioProducto().toString());
    }

    @Override
    public int getItemCount() {
        return listaProductos.size();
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
     * The match is a case-insensitive substring in the default locale. For example, "ACE" becomes
     * "ace" and keeps a product whose line is "Aceites". Price is not searched, and a null query
     * throws at toLowerCase.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        listaProductos.clear();
        // An empty query brings back every product in snapshot order.
        if (charText.length() == 0) {
            listaProductos.addAll(arraylist);
        } else {

            // Id, name, line and subline are tested in turn; a product that matches in several of
            // them is added once.
            for (Producto wp : arraylist) {

                if (wp.getIdProducto().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listaProductos.add(wp);
                }
                else if (wp.getNombreProducto().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listaProductos.add(wp);
                }
                else if (wp.getLineaProducto().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listaProductos.add(wp);
                }
                else if (wp.getSublineaProducto().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listaProductos.add(wp);
                }

            }
        }
        // The list contents may change anywhere, so all rows are rebound.
        notifyDataSetChanged();
    }

    public class ProductosViewHolder extends RecyclerView.ViewHolder {

        /**
         * Filled once per holder in the constructor below, so each bind only sets text.
         */
        TextView idP, nombreP, linea, sublinea, precio;

        public ProductosViewHolder(View itemView){
            super(itemView);

            idP = (TextView) itemView.findViewById(R.id.textIdProduct);
            nombreP = (TextView) itemView.findViewById(R.id.textNombreProduct);
            linea = (TextView) itemView.findViewById(R.id.textLinea);
            sublinea = (TextView) itemView.findViewById(R.id.textSublinea);
            precio = (TextView) itemView.findViewById(R.id.textPrecio);

        }

    }

}
