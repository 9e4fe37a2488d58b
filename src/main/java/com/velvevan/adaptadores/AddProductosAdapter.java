/*
 * Shows a list of AddProducto rows with id, name, line, price, quantity and subtotal, and lets the
 * user highlight one row by tapping its inner layout. The adapter keeps the caller's list as its
 * own, so updateItem, addItem and removeItem change that list and then tell the RecyclerView which
 * rows to rebind. The highlighted row is kept in row_index: each bind compares it with the row's
 * position to pick the background, and a tap also hands the index to
 * ProductActivity.btnChangeColor. Taps on the whole row view go through onClick to the listener
 * given to setOnClickListener.
 */
package com.velvevan.adaptadores;

import android.database.Cursor;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyLog;
import com.velvevan.ProductActivity;
import com.velvevan.R;
import com.velvevan.entidades.AddProducto;

import java.util.ArrayList;

public class AddProductosAdapter extends RecyclerView.Adapter<AddProductosAdapter.AddProductosViewHolder> implements View.OnClickListener{

    /**
     * The constructor stores this list without copying it, so the caller and the adapter share it,
     * and getItemCount and onBindViewHolder read it directly.
     */
    ArrayList<AddProducto> addProductos;
    private View.OnClickListener listener;
    private Cursor cursor;
    View view;
    /**
     * Adapter position of the highlighted row. The start value -1 matches no position, so no row
     * is highlighted until the first tap.
     */
    int row_index=-1;

    public  AddProductosAdapter(ArrayList<AddProducto> addProductos){

        this.addProductos = addProductos;
    }

    @Override
    public AddProductosAdapter.AddProductosViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_item_producto, null, false);
        // Row clicks pass through this adapter's onClick, which reads listener only when a click
        // happens, so rows created before setOnClickListener still reach it.
        view.setOnClickListener(this);

        return new AddProductosViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AddProductosViewHolder holder, final int position) {

        holder.idP.setText(String.valueOf(addProductos.get(position).getIdProducto()));
        holder.nombreP.setText(addProductos.get(position).getNombreProducto());
        holder.linea.setText(addProductos.get(position).getLineaProducto());
        holder.precio.setText(String.valueOf(addProductos.get(position).getPrecioProducto()));
        holder.cantidad.setText(String.valueOf(addProductos.get(position).getCantidadProducto()));
        holder.subtotal.setText(String.valueOf(addProductos.get(position).getSubTotal()));

        Log.i(VolleyLog.TAG, "Item Selected: "+holder.linearlayout.isSelected());
        holder.linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The holder's current position, not the one from bind time, which after an insert
                // or removal can point at another row until the row is bound again.
                row_index=holder.getAdapterPosition();
                // Rebinds every row, so the row highlighted before loses its colour and the tapped
                // row gets it through the position check below.
                notifyDataSetChanged();
                String idItem = String.valueOf(addProductos.get(row_index).getIdProducto());
                ProductActivity.btnChangeColor(row_index);

            }
        });
        // Example: after a tap on the third row, row_index is 2. The row bound at position 2 turns
        // light blue and every other row turns white, which also clears the colour from recycled
        // views.
        if(row_index==position){
            holder.linearlayout.setBackgroundColor(Color.parseColor("#9FD9F3"));
        }else {
            holder.linearlayout.setBackgroundColor(Color.parseColor("#ffffff"));
        }

    }

    @Override
    public int getItemCount() {
        return addProductos.size();
    }

    /**
     * Replaces the element at position, throwing IndexOutOfBoundsException outside 0..size-1. It
     * then refills the same list object from a copy of itself in the same order and rebinds all
     * rows.
     */
    public void updateItem(int position, AddProducto datos){
        addProductos.remove(position);
        addProductos.add(position, datos);
        ArrayList<AddProducto> actualizarDatos = new ArrayList<>(addProductos);
        addProductos.clear();
        addProductos.addAll(actualizarDatos);

        notifyDataSetChanged();
    }

    public void addItem(int position, AddProducto datos){
        addProductos.add(position, datos);
        ArrayList<AddProducto> actualizarDatos = new ArrayList<>(addProductos);
        addProductos.clear();
        addProductos.addAll(actualizarDatos);

        notifyItemInserted(position);
        // Rows from position onward each moved down by one, so they are marked changed and rebound
        // with their new data.
        notifyItemRangeChanged(position, addProductos.size());

    }

    public void removeItem(int posicion){

        // For a bad index the removal throws before any notification, so the view is left as it
        // was.
        addProductos.remove(posicion);
        notifyItemRemoved(posicion);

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
     * Looks up the row's views once when the holder is created, so each bind only sets text and
     * colour.
     */
    public class AddProductosViewHolder extends RecyclerView.ViewHolder {

        TextView idP, nombreP, linea, precio, cantidad, subtotal;
        LinearLayout linearlayout;

        public AddProductosViewHolder(View itemView){
            super(itemView);

            idP = (TextView) itemView.findViewById(R.id.textIdProductS);
            nombreP = (TextView) itemView.findViewById(R.id.textNombreProductS);
            linea = (TextView) itemView.findViewById(R.id.textLineaS);
            precio = (TextView) itemView.findViewById(R.id.textPrecioS);
            cantidad = (TextView) itemView.findViewById(R.id.textCantidadS);
            subtotal = (TextView) itemView.findViewById(R.id.textSubP);
            linearlayout = (LinearLayout)itemView.findViewById(R.id.linearLayout);

        }

    }

}
