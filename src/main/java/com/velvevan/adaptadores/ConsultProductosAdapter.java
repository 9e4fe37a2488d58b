/*
 * Shows AddProducto items read-only, one row per item with id, name, line, price, quantity and
 * subtotal as text. The adapter keeps the caller's list as its own, so updateItem, addItem and
 * removeItem change that list and then tell the RecyclerView which rows to redraw. Clicks on any
 * row view are forwarded to the listener passed to setOnClickListener, if one was set.
 */
package com.velvevan.adaptadores;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvevan.R;
import com.velvevan.entidades.AddProducto;

import java.util.ArrayList;

public class ConsultProductosAdapter extends RecyclerView.Adapter<ConsultProductosAdapter.AddProductosViewHolder> implements View.OnClickListener{

    /**
     * Shared with the caller without a copy. A caller that changes the list directly must also
     * call a notify method, or the screen will not follow.
     */
    ArrayList<AddProducto> addProductos;
    private View.OnClickListener listener;
    private Cursor cursor;

    public  ConsultProductosAdapter(ArrayList<AddProducto> addProductos){

        this.addProductos = addProductos;
    }

    @Override
    public ConsultProductosAdapter.AddProductosViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.consult_item_producto, null, false);
        // The adapter itself is each row's click listener, so the outside listener can be set or
        // replaced after the rows exist.
        view.setOnClickListener(this);

        return new AddProductosViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AddProductosViewHolder holder, int position) {

        // Numbers are turned into text first, because TextView.setText with an int reads it as a
        // resource id.
        holder.idP.setText(String.valueOf(addProductos.get(position).getIdProducto()));
        holder.nombreP.setText(addProductos.get(position).getNombreProducto());
        holder.linea.setText(addProductos.get(position).getLineaProducto());
        holder.precio.setText(String.valueOf(addProductos.get(position).getPrecioProducto()));
        holder.cantidad.setText(String.valueOf(addProductos.get(position).getCantidadProducto()));
        holder.subtotal.setText(String.valueOf(addProductos.get(position).getSubTotal()));

    }

    @Override
    public int getItemCount() {
        return addProductos.size();
    }

    /**
     * Replaces the element at position and refills the same list from a copy in unchanged order.
     * An index outside 0..size-1 throws before the redraw.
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
        // Items at and after position have shifted down by one, so they are rebound to show the
        // right data.
        notifyItemRangeChanged(position, addProductos.size());

    }

    public void removeItem(int posicion){

        // Only the removed row is announced; the RecyclerView moves the rows after it up.
        addProductos.remove(posicion);
        notifyItemRemoved(posicion);

    }

    public void setOnClickListener(View.OnClickListener listener){

        this.listener = listener;
    }
    @Override
    public void onClick(View view) {

        // With no listener set, a click does nothing.
        if (listener!=null){
            listener.onClick(view);
        }

    }

    public class AddProductosViewHolder extends RecyclerView.ViewHolder {

        TextView idP, nombreP, linea, precio, cantidad, subtotal;

        public AddProductosViewHolder(View itemView){
            super(itemView);

            idP = (TextView) itemView.findViewById(R.id.textIdProductS);
            nombreP = (TextView) itemView.findViewById(R.id.textNombreProductS);
            linea = (TextView) itemView.findViewById(R.id.textLineaS);
            precio = (TextView) itemView.findViewById(R.id.textPrecioS);
            cantidad = (TextView) itemView.findViewById(R.id.textCantidadS);
            subtotal = (TextView) itemView.findViewById(R.id.textSubP);

        }

    }

}
