/*
 * Shows products as one flat RecyclerView list of horizontal cards, one per
 * JSON_Productos.Producto, with no header rows. Binding fills in the name, the detail and the
 * price in the stored currency. It marks products whose habilitado is 2 with the agotado label,
 * shows a discount price when there is one, and loads a rounded image. When the product has no
 * image, it uses the image of PasoDeParametros.modelComercio instead. A tap hands the product to
 * the Producto screen through PasoDeParametros.producto, and getFilter narrows the list by name or
 * detail while itemsCopia keeps the constructor's list.
 */
package com.galvavik.mrdeliverydriver.adapter.pedido;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galvavik.mrdeliverydriver.R;
import com.galvavik.mrdeliverydriver.activity.pedido.Producto;
import com.galvavik.mrdeliverydriver.json.pedido.JSON_Productos;
import com.galvavik.mrdeliverydriver.utilis.PasoDeParametros;
import com.galvavik.mrdeliverydriver.utilis.Preferencias;

import java.util.ArrayList;
import java.util.List;

public class AdapterProductosHorizontal extends RecyclerView.Adapter<AdapterProductosHorizontal.RevistaViewHolder> implements Filterable {

    private Context context;
    /**
     * items is what is displayed, and the filter replaces it. itemsCopia starts as the same list
     * object and is what every filter pass reads.
     */
    private List<JSON_Productos.Producto> items,itemsCopia;
    Preferencias preferencias;

    public AdapterProductosHorizontal(List<JSON_Productos.Producto> items,Context context){
        this.items = items;
        this.itemsCopia = items;
        this.context =context;
        preferencias = new Preferencias(this.context);
    }
    /**
     * Empties in place the list given to the constructor, which itemsCopia also refers to, then
     * redraws.
     */
    public void clear(){
        this.items.clear();
        notifyDataSetChanged();
    }
    @Override
    public RevistaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_producto_horizontal,parent,false);
        return new RevistaViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RevistaViewHolder holder, int position) {
        final JSON_Productos.Producto detalleCabecera = items.get(position);
        holder.h_nombrePro.setText(detalleCabecera.getNombre());
        holder.h_detalle.setText(detalleCabecera.getDetalle());
        holder.h_precioPro.setText(preferencias.getMoneda()+" "+detalleCabecera.getPrecio());
        // Only a habilitado value of 2 shows the agotado label. Any other value hides it, which
        // resets recycled cards.
        if (detalleCabecera.getHabilitado()==2){
            holder.h_agotado.setVisibility(View.VISIBLE);
        }else {
            holder.h_agotado.setVisibility(View.GONE);
        }
        // A discount above zero shows the discount price and the h_tachado view and greys the
        // normal price. At zero or below, both are hidden and the price is black again.
        if (detalleCabecera.getPreciodescuento()>0){
            holder.h_precioDescuento.setVisibility(View.VISIBLE);
            holder.h_tachado.setVisibility(View.VISIBLE);

            holder.h_precioDescuento.setText(preferencias.getMoneda()+" "+detalleCabecera.getPreciodescuento());
            holder.h_precioPro.setTextColor(Color.parseColor("#bebebe"));
        }else {

            holder.h_precioPro.setTextColor(Color.parseColor("#000000"));
            holder.h_precioDescuento.setVisibility(View.GONE);
            holder.h_tachado.setVisibility(View.GONE);


        }

        // Both branches load through Glide with the same crop, placeholder and 8 dp rounding; only
        // the image name differs.
        if (detalleCabecera.getImagen()!=null && !detalleCabecera.getImagen().equals("")){
            holder.h_img.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .asBitmap()
                    .load(preferencias.getBaseArchivos()+detalleCabecera.getImagen()).centerCrop().placeholder(R.drawable.imagen_espera).into(new BitmapImageViewTarget(holder.h_img) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCornerRadius(dpToPx(8));
                circularBitmapDrawable.setAntiAlias(true);
                holder.h_img.setImageDrawable(circularBitmapDrawable);
                }
            });
        }else {
            // With no product image, PasoDeParametros.modelComercio must already be set when the
            // card binds, since its getImagen() is called here.
            Glide.with(context)
                    .asBitmap()
                    .load(preferencias.getBaseArchivos()+PasoDeParametros.modelComercio.getImagen()).centerCrop().placeholder(R.drawable.imagen_espera).into(new BitmapImageViewTarget(holder.h_img) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCornerRadius(dpToPx(8));
                circularBitmapDrawable.setAntiAlias(true);
                holder.h_img.setImageDrawable(circularBitmapDrawable);
                }
            });
        }

        // The listener captures this position's product, so a tap opens the product the card shows
        // now, even after recycling.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PasoDeParametros.producto = detalleCabecera;
                context.startActivity(new Intent(context, Producto.class));
            }
        });
    }
    /**
     * Same conversion as in AdapterProductos: dp times densityDpi/160, rounded, so 8 dp at 320 dpi
     * gives 16 px.
     */
    public int dpToPx(int dp) {
        return Math.round(dp*(context.getResources().getDisplayMetrics().densityDpi/(float) DisplayMetrics.DENSITY_DEFAULT));
    }

    @Override
    public int getItemCount() {
        return (items != null) ? items.size() : 0;
    }

    /**
     * The field initializers read itemView. Java runs them after super(v) returns, when itemView
     * is already set, so the constructor body has nothing left to do.
     */
    class RevistaViewHolder extends RecyclerView.ViewHolder {

        TextView h_agotado = itemView.findViewById(R.id.card_catalogo_producto_agotado_horizontal);
        TextView h_tachado= itemView.findViewById(R.id.card_catalogo_producto_horizontal_precio_tachado);
        TextView h_precioDescuento= itemView.findViewById(R.id.card_catalogo_producto_horizontal_preciodescuento);
        TextView h_nombrePro= itemView.findViewById(R.id.card_catalogo_producto_horizontal_nombre_producto);
        TextView h_precioPro= itemView.findViewById(R.id.card_catalogo_producto_horizontal_precio);
        TextView h_detalle= itemView.findViewById(R.id.card_catalogo_producto_horizontal_detalle);
        ImageView h_img= itemView.findViewById(R.id.card_catalogo_producto_horizontal_imagen);

        RevistaViewHolder(View v){
            super(v);

        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<JSON_Productos.Producto> items; // this thread's own list: the adapter's changes only in publishResults
                // An empty query restores the constructor's list object unchanged.
                if (charString.isEmpty()) {
                    items=itemsCopia;
                } else {
                    // A product is kept when its lowercased name or detail contains the lowercased
                    // query, so "cola" keeps "Coca-Cola 500ml". The kept products follow
                    // itemsCopia's order.
                    ArrayList<JSON_Productos.Producto> filteredList = new ArrayList<>();
                    for (JSON_Productos.Producto row : itemsCopia) {

                        System.out.println(row.getNombre().toLowerCase()+"    scascascascasc");
                        // match by name or detail
                        if (row.getNombre().toLowerCase().contains(charString.toLowerCase()) || row.getDetalle().toLowerCase().contains(charString.toLowerCase())) {
                            System.out.println(row.getNombre().toLowerCase()+"    scascascascasc ffff");
                            filteredList.add(row);
                        }

                    }
                    items = filteredList;

                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = items;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread with the list built in performFiltering and redraws all
                // cards.
                items = (ArrayList<JSON_Productos.Producto>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
