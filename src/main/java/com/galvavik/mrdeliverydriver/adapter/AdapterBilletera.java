/*
 * Shows wallet movements as cards in a RecyclerView, one card_movimiento_cartera view per
 * JSON_Billetera.Movimiento, with its amount, detail text, running balance and date. The amount
 * and the balance are prefixed with the currency from Preferencias and passed through
 * FormatoDecimal.round with 2 as the place count. The movement type then decides the amount's sign
 * and text colour.
 */
package com.galvavik.mrdeliverydriver.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvavik.mrdeliverydriver.R;
import com.galvavik.mrdeliverydriver.json.JSON_Billetera;
import com.galvavik.mrdeliverydriver.utilis.FormatoDecimal;
import com.galvavik.mrdeliverydriver.utilis.Preferencias;

import java.util.List;

public class AdapterBilletera extends RecyclerView.Adapter<AdapterBilletera.RevistaViewHolder>{
    private List<JSON_Billetera.Movimiento> items;
    private Context context;
    FormatoDecimal formatoDecimal;
    Preferencias preferencias;


    /**
     * Keeps the caller's list by reference, not a copy, so clear() also empties the caller's list.
     * That list must be non-null and mutable for clear() to work.
     */
    public AdapterBilletera(Context context, List<JSON_Billetera.Movimiento> items) {
        this.items = items;
        this.context = context;
        formatoDecimal = new FormatoDecimal();
        preferencias=new Preferencias(context);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public RevistaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_movimiento_cartera, parent, false);
        RevistaViewHolder pvh = new RevistaViewHolder(v);
        return pvh;
    }
    @Override
    public void onBindViewHolder(RevistaViewHolder holder, final int position) {

        // The amount text set here is replaced in both branches below, which add the sign and the
        // colour.
        holder.monto.setText(preferencias.getMoneda()+" "+ formatoDecimal.round(items.get(position).getMonto(), 2));
        holder.descripcion.setText(items.get(position).getDetalle());
        holder.saldo.setText("Saldo:  "+ preferencias.getMoneda()+" "+formatoDecimal.round(items.get(position).getSaldoactual(),2));
        holder.fecha.setText(items.get(position).getFecha());


        // Any type other than exactly "Ingreso" is shown as a debit, and the match is
        // case-sensitive. The amount gets a minus after the currency, so an amount of 20 reads as
        // the currency followed by -20. A null type throws here.
        if(!items.get(position).getNombretipomovimiento().equals("Ingreso"))
        {

            holder.monto.setTextColor(Color.parseColor("#b12515"));

            holder.monto.setText(preferencias.getMoneda()+" -"+ formatoDecimal.round(items.get(position).getMonto(), 2));


        }else
        {
            holder.monto.setTextColor(Color.parseColor("#2ab10d"));
            holder.monto.setText(preferencias.getMoneda()+" "+ formatoDecimal.round(items.get(position).getMonto(), 2));

        }


    }
    @Override
    public int getItemCount() {
        // A null list shows as empty, but clear() and onBindViewHolder still need a non-null one.
        return items != null ? items.size() : 0;
    }

    /**
     * Looks up the four TextViews once per inflated card, so binding only has to set text and
     * colour.
     */
    class RevistaViewHolder extends RecyclerView.ViewHolder {

        TextView descripcion,saldo,monto,fecha;

        RevistaViewHolder(View itemView) {

            super(itemView);
            descripcion=itemView.findViewById(R.id.card_cartera_descripcion);
            saldo=itemView.findViewById(R.id.card_cartera_saldo);
            monto=itemView.findViewById(R.id.card_cartera_movimiento);
            fecha=itemView.findViewById(R.id.card_cartera_fecha);



        }
    }



}
