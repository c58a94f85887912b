/*
 * Lists delivered orders as card_movimiento cards, one per JSON_BilleteraLista.Pedido. Each card
 * shows the order number, the delivery price followed by the currency from Preferencias, and the
 * date joined to the time by a space. Binding only sets text; no click handling is attached to the
 * card.
 */
package com.galvavik.mrdeliverydriver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvavik.mrdeliverydriver.R;
import com.galvavik.mrdeliverydriver.json.JSON_BilleteraLista;
import com.galvavik.mrdeliverydriver.utilis.Preferencias;

import java.util.List;

public class AdapterMovimientos extends RecyclerView.Adapter<AdapterMovimientos.RevistaViewHolder>{
    private List<JSON_BilleteraLista.Pedido> items;

    private Context context;
    Preferencias preferencias;

    /**
     * Stores the given list by reference, so clear() empties the caller's list as well. The list
     * must be mutable, or clear() throws UnsupportedOperationException.
     */
    public AdapterMovimientos( List<JSON_BilleteraLista.Pedido> items, Context context) {
        this.items = items;
        this.context = context;
        preferencias= new Preferencias(context);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public RevistaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_movimiento, parent, false);
        RevistaViewHolder pvh = new RevistaViewHolder(v);
        return pvh;
    }
    @Override
    public void onBindViewHolder(RevistaViewHolder holder, final int position) {


        holder.nro.setText("Pedido # "+items.get(position).getNumeropedido());
        // Unlike the wallet adapter, the currency comes after the value here, and the value is
        // printed as returned without rounding.
        holder.precio.setText(items.get(position).getPreciodelivery()+" "+preferencias.getMoneda());
        holder.fecha.setText(items.get(position).getFecha()+" "+items.get(position).getHora());



    }
    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a crash during layout.
        return items != null ? items.size() : 0;
    }

    class RevistaViewHolder extends RecyclerView.ViewHolder {

        TextView nro,precio,fecha;
        LinearLayout linearLayout;

        RevistaViewHolder(View itemView) {

            super(itemView);

            nro=itemView.findViewById(R.id.card_solicitud_nro);
            precio=itemView.findViewById(R.id.card_solicitud_precio);
           fecha=itemView.findViewById(R.id.card_solicitud_fecha);
            linearLayout=itemView.findViewById(R.id.card_solicitud_elegir);
        }
    }



}
