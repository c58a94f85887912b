/*
 * Shows a product catalogue as a RecyclerView that mixes section header rows with product rows,
 * and each row object reports its own view type. getItemViewType passes that type to
 * onCreateViewHolder, which inflates the matching card, and onBindViewHolder casts the row and its
 * holder to the matching classes. Product cards show the name, the detail, the price in the stored
 * currency, an optional discount price and a rounded image. A tap hands the product to the
 * Producto screen through PasoDeParametros. getFilter narrows the shown rows to products whose
 * name or detail contains the query, while itemsCopia keeps the unfiltered list.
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

public class AdapterProductos extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    Context context;
    /**
     * Built once in the constructor and read on every bind for the currency prefix and the base
     * path of image files.
     */
    Preferencias preferencias;

    /**
     * Product row that wraps one JSON_Productos.Producto and reports TYPE_DETALLE.
     */
    public static class ProductoDetalle extends ProductoAbstact {

        private JSON_Productos.Producto productos;

        public ProductoDetalle(JSON_Productos.Producto productos){
            this.productos = productos;
        }
        JSON_Productos.Producto getDetalleProducto(){
            return productos;
        }
        @Override
        public int getType() {
            return TYPE_DETALLE;
        }
    }

    /**
     * Section header row that carries only the text shown in the header card.
     */
    public static class ProductoCabecera extends ProductoAbstact{
       private String string;

       public ProductoCabecera(String str){
           this.string = str;
       }
       public String getString(){
           return string;
       }

        @Override
        public int getType() {
            return TYPE_CABECERA;
        }
    }

    /**
     * Base of every row. getType must return one of the two constants, because onCreateViewHolder
     * and onBindViewHolder throw IllegalStateException for any other value.
     */
    public static abstract class ProductoAbstact{
       final static int TYPE_CABECERA = 0;
       final static int TYPE_DETALLE = 1;
        abstract int getType();
    }

    public AdapterProductos(List<ProductoAbstact> item,Context context){
        this.items = item;
        this.itemsCopia = item;
        this.context =context;
        preferencias = new Preferencias(context);
    }

    /**
     * items is what the RecyclerView shows, and publishResults replaces it. itemsCopia starts as
     * the same list object as items and is the source that every filter pass reads from.
     */
    private List<ProductoAbstact> items,itemsCopia;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View v;
        // viewType comes from getItemViewType, which is the row's getType(): 0 inflates a header
        // card and 1 a product card.
        switch (viewType){
            case ProductoAbstact.TYPE_CABECERA:
                v=inflater.inflate(R.layout.card_productos_cabecera,parent,false);
                return new HeaderViewHolder(v);
            case ProductoAbstact.TYPE_DETALLE:
                v=inflater.inflate(R.layout.card_producto,parent,false);
                return new EventViewHolder(v);
            default:
                throw new IllegalStateException("unsupported item type");
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType){
            case ProductoAbstact.TYPE_CABECERA:
                // The casts hold because this position's type is the same one that chose the
                // holder class in onCreateViewHolder.
                ProductoCabecera productoCabecera = (ProductoCabecera)items.get(position);
                HeaderViewHolder cabecera = (HeaderViewHolder) holder;
                cabecera.tv_cabecera.setText(productoCabecera.getString());
                break;
            case ProductoAbstact.TYPE_DETALLE:
                final ProductoDetalle detalleCabecera = (ProductoDetalle) items.get(position);
                EventViewHolder event = (EventViewHolder)holder;
                event.nombrePro.setText(detalleCabecera.getDetalleProducto().getNombre());
                event.detalle.setText(detalleCabecera.getDetalleProducto().getDetalle());

                // The price text is the stored currency, a space, then the value; a currency "$"
                // and a price 12.5 give "$ 12.5".
                event.precioPro.setText(preferencias.getMoneda()+" "+detalleCabecera.getDetalleProducto().getPrecio());

                // A discount above zero shows the discount price and the tachado view and greys
                // the normal price. Otherwise both are hidden and the price turns black again,
                // which a recycled card needs.
                if (detalleCabecera.getDetalleProducto().getPreciodescuento()>0){
                    event.precioDescuento.setVisibility(View.VISIBLE);
                    event.tachado.setVisibility(View.VISIBLE);

                    event.precioDescuento.setText(preferencias.getMoneda()+" "+detalleCabecera.getDetalleProducto().getPreciodescuento());
                    event.precioPro.setTextColor(Color.parseColor("#bebebe"));
                }else {

                    event.precioPro.setTextColor(Color.parseColor("#000000"));
                    event.precioDescuento.setVisibility(View.GONE);
                    event.tachado.setVisibility(View.GONE);


                }
                // A null or empty image name hides the image view. Otherwise Glide loads base path
                // plus name, centre-cropped, with a placeholder shown while it loads.
                if (detalleCabecera.getDetalleProducto().getImagen()!=null && !detalleCabecera.getDetalleProducto().getImagen().equals("")){
                    event.img.setVisibility(View.VISIBLE);


                    Glide.with(context).asBitmap()
                            .load(preferencias.getBaseArchivos()+detalleCabecera.getDetalleProducto().
                                    getImagen()).centerCrop().placeholder(R.drawable.imagen_espera).into(new BitmapImageViewTarget(event.img) {
                        // Overrides Glide's default setter so the loaded bitmap is shown with 8 dp
                        // rounded corners.
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(dpToPx(8));
                        circularBitmapDrawable.setAntiAlias(true);
                        ((EventViewHolder) holder).img.setImageDrawable(circularBitmapDrawable);
                        }
                    });
                }else {
                    event.img.setVisibility(View.GONE);
                }

                // The listener is set on every bind so a recycled card opens the product it now
                // shows. The product is passed through the static PasoDeParametros.producto before
                // the activity starts.
                event.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PasoDeParametros.producto = detalleCabecera.getDetalleProducto();
                        context.startActivity(new Intent(context, Producto.class));
                    }
                });
               break;
            default:
                throw new IllegalStateException("unsupported item type");
        }
    }


    /**
     * Scales dp by densityDpi over the 160 dpi baseline and rounds; 8 dp on a 480 dpi screen gives
     * 8 × 3 = 24 px.
     */
    public int dpToPx(int dp) {
        return Math.round(dp*(context.getResources().getDisplayMetrics().densityDpi/(float) DisplayMetrics.DENSITY_DEFAULT));
    }

    @Override
    public int getItemCount() {
        return (items != null) ? items.size() : 0;
    }

    /**
     * Each row reports its own type, and that type drives both onCreateViewHolder and
     * onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    /**
     * Holds the single text view of a header card.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder
    {

        TextView tv_cabecera;

        HeaderViewHolder(final View itemView)
        {
            super(itemView);
            tv_cabecera = itemView.findViewById(R.id.txt_header);

        }

    }

    /**
     * Caches the product card's views once so that each bind needs no view lookups.
     */
    private class EventViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView tachado,precioDescuento,nombrePro,precioPro,detalle;
        ImageView img;
        
        EventViewHolder(View itemView) {
            super(itemView);
            tachado= itemView.findViewById(R.id.card_catalogo_producto_precio_tachado);
            precioDescuento= itemView.findViewById(R.id.card_catalogo_producto_preciodescuento);
            nombrePro= itemView.findViewById(R.id.card_catalogo_producto_nombre_producto);
            precioPro= itemView.findViewById(R.id.card_catalogo_producto_precio);
            detalle= itemView.findViewById(R.id.card_catalogo_producto_detalle);
            img= itemView.findViewById(R.id.card_catalogo_producto_imagen);
        }

        @Override
        public void onClick(final View v) {
            switch (v.getId()){
                default:
                    break;
            }
        }
    }

    @Override
    public Filter getFilter() {
        // Android's Filter calls performFiltering off the main thread, then calls publishResults
        // on the main thread with the returned FilterResults.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<ProductoAbstact> items; // this thread's own list: the adapter's changes only in publishResults
                // An empty query returns itemsCopia itself, with its header rows included.
                if (charString.isEmpty()) {
                    items=itemsCopia;
                } else {
                    ArrayList<ProductoAbstact> filteredList = new ArrayList<>();
                    for (ProductoAbstact row : itemsCopia) {
                        // only product rows are matched, by name or detail
                        if (row.getType()==ProductoAbstact.TYPE_DETALLE){
                            ProductoDetalle productoDetalle = (ProductoDetalle) row;
                            // Both sides are lowercased, so the match ignores case: the query
                            // "PIZ" keeps a product named "Pizza Grande". The result has no header
                            // rows and follows itemsCopia's order.
                            if (productoDetalle.getDetalleProducto().getNombre().toLowerCase().contains(charString.toLowerCase()) || productoDetalle.getDetalleProducto().getDetalle().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(row);
                            }
                        }

                    }
                    items = filteredList;
                    System.out.println(items.size() + "  cdfcscsad size");
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = items;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the shown list and redraws every row. itemsCopia stays untouched for
                // the next query.
                items = (ArrayList<ProductoAbstact>) results.values;
                notifyDataSetChanged();
            }
        };
    }

}
