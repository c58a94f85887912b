/*
 * Shows past orders as card_pedido cards, backed by an ArrayList the adapter creates itself;
 * addAll fills it and clear empties it. Each card shows status, date, merchant and client names, a
 * price breakdown and the merchant image loaded with Glide. Tapping a card writes the order id and
 * type 2 into PasoDeParametros. It then opens DetallePedido when Google Play services are
 * available, and the alternative detail activity otherwise.
 */
package com.galvavik.mrdeliverydriver.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvavik.mrdeliverydriver.R;
import com.galvavik.mrdeliverydriver.activity.DetallePedido;
import com.galvavik.mrdeliverydriver.activity.DetallePedidoHuawei;
import com.galvavik.mrdeliverydriver.json.JSON_PedidosEnCurso;
import com.galvavik.mrdeliverydriver.utilis.PasoDeParametros;
import com.galvavik.mrdeliverydriver.utilis.Preferencias;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;
import java.util.List;

public class AdapterPedidosHistorico extends RecyclerView.Adapter<AdapterPedidosHistorico.RevistaViewHolder>{
    private List<JSON_PedidosEnCurso> items;

    private Context context;
    Preferencias preferencias;

    /**
     * Starts with an empty list that is never reassigned, so the null check in getItemCount cannot
     * trigger. The list shows nothing until addAll is called.
     */
    public AdapterPedidosHistorico(Context context) {
        items= new ArrayList<>();
        this.context = context;
        preferencias= new Preferencias(context);

    }
    /**
     * Appends rather than replaces, so repeated calls accumulate and clear must be called first to
     * swap the contents. ArrayList.addAll copies the elements, so later changes to the passed list
     * are not seen. A null argument throws.
     */
    public void addAll(List<JSON_PedidosEnCurso> pedidos){
        items.addAll(pedidos);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public RevistaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_pedido, parent, false);
        RevistaViewHolder pvh = new RevistaViewHolder(v);
        return pvh;
    }
    @Override
    public void onBindViewHolder(RevistaViewHolder holder, final int position) {
        holder.estado.setText("     "+items.get(position).getEstadoPedido().getNombre()+"     ");
        holder.fecha.setText(items.get(position).getFecha()+" "+items.get(position).getHora());
        // Unlike the current-orders card, this line names the merchant and the client instead of
        // the client and the payment method.
        holder.nombreCliente.setText(Html.fromHtml("<b>Comercio: </b> "+items.get(position).getComercio().getNombre()+ "<br><b>Cliente: </b>"+items.get(position).getCliente().getNombre()));
        holder.nro.setText("Pedido # "+items.get(position).getId());
        // There is no type-3 branch here, so the Delivery line is always the delivery price alone,
        // with the currency after each value.
        holder.monto.setText(Html.fromHtml("<b>Pedido: </b>"+items.get(position).getPreciopedido()+" "+preferencias.getMoneda()+
                " <br><b>Delivery: </b>"+items.get(position).getPreciodelivery()+" "+preferencias.getMoneda()+
                " <br><b>Total: </b>"+ items.get(position).getTotal() +" "+preferencias.getMoneda()));

        // Uses the same URL and caching as the current-orders list but no override, so Glide sizes
        // the request to the ImageView.
        Glide.with(context)
                .load(preferencias.getBaseArchivos()+items.get(position).getComercio().getImagen())
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.imagen_espera)
                .into(holder.imageView);

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Intent has no extras, so both static fields must be set before
                // startActivity. Type 2 here, against 1 in AdapterPedidosEnCurso, is the only
                // difference in what gets stored.
                PasoDeParametros.ID_PEDIDO=items.get(position).getId();
                PasoDeParametros.TIPO_PEDIDO=2;
                if (isGMSAvailable()) {
                    context.startActivity(new Intent(context, DetallePedido.class));
                } else {
                    context.startActivity(new Intent(context, DetallePedidoHuawei.class));
                }
            }
        });



    }
    /**
     * Returns true only when the availability check gives ConnectionResult.SUCCESS.
     */
    private boolean isGMSAvailable(){
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        if(status == ConnectionResult.SUCCESS){
            return  true;
        }
        return  false;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Holds the card's views, looked up once when the card is inflated and reused on each bind.
     */
    class RevistaViewHolder extends RecyclerView.ViewHolder {

        TextView estado,nro,nombreCliente,monto,fecha;
        LinearLayout linearLayout;
        ImageView imageView;
        RevistaViewHolder(View itemView) {

            super(itemView);
            imageView=itemView.findViewById(R.id.card_solicitud_imagen_comercio);
            estado=itemView.findViewById(R.id.card_pedido_estado);
            nro=itemView.findViewById(R.id.card_solicitud_nroPedido);
            fecha=itemView.findViewById(R.id.card_solicitud_fecha);
            nombreCliente=itemView.findViewById(R.id.card_solicitud_nombreCliente);
            monto=itemView.findViewById(R.id.card_solicitud_detallePrecios);
            linearLayout=itemView.findViewById(R.id.card_solicitud_elegir);
        }
    }



}
