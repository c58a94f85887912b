/*
 * Shows the product lines of one order as three levels of nested RecyclerViews. Each product card
 * holds a list of its ObligatoriosExtrasPedido groups, and each group holds a list of its options.
 * Every bind at one level builds a fresh adapter for the level below and passes the product's
 * quantity down, so the option totals scale with how many units were ordered. The two inner
 * adapters are non-static inner classes: they use the enclosing instance's context, and the option
 * level also uses its preferencias.
 */
package com.galvavik.mrdeliverydriver.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvavik.mrdeliverydriver.R;
import com.galvavik.mrdeliverydriver.json.JSON_DetallePedido;
import com.galvavik.mrdeliverydriver.utilis.Preferencias;

import java.util.List;

public class AdapterProductosPedidos extends RecyclerView.Adapter<AdapterProductosPedidos.RevistaViewHolder>{


  /**
   * Created once per outer adapter. The option-level binding in AdapterProductosItemsOpcion also
   * reads it, through the enclosing instance, to append the getMoneda() text.
   */
  Preferencias preferencias;

    /**
     * Stored by reference, not copied, so clear() empties the caller's own list as well.
     */
    @NonNull
    private List<JSON_DetallePedido.DetallesPedido> items;

    private Context context;

    /**
     * The context is reused by Glide and by the nested LinearLayoutManagers, so it must outlive
     * the list it feeds.
     */
    public AdapterProductosPedidos(@NonNull List<JSON_DetallePedido.DetallesPedido> items, Context context) {
        this.items = items;
        this.context = context;
        preferencias=new Preferencias(context);
    }

    /**
    Usaremos este metodo para limpiar los datos del RecycleView**/
    public void clear() {
        // Clears the shared list, then redraws; without the notify the RecyclerView would keep
        // showing rows it can no longer index.
        this.items.clear();
        notifyDataSetChanged();
    }


    /**
     * Método que crea la vista de cada item
     */
    @NonNull
    @Override
    public RevistaViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the card its layout params, while the
        // RecyclerView still adds the view itself.
        View v = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.card_producto_pedido, viewGroup, false);
        return new RevistaViewHolder(v);
    }

    /**
     * Método que se ejecuta cuando se obtiene
     * el objeto con el método onCreateViewHolder
     */
    @Override
    public void onBindViewHolder(RevistaViewHolder revistaViewholder, int i) {


        // A new child adapter is built on every bind, so a recycled card never keeps the groups of
        // the product it showed before.
        revistaViewholder.lista.setAdapter(new AdapterProductosItems(items.get(i).getObligatoriosExtrasPedido(), context, items.get(i).getCantidad()));

        revistaViewholder.nombreProducto.setText(items.get(i).getProducto().getNombre());

        // Any remark shorter than two characters, including an empty one, is shown as "Sin
        // Aclaración" instead of as blank text.
        if(items.get(i).getAclaracion().length()<2){
            revistaViewholder.aclaracion.setText(Html.fromHtml("<b>Aclaración: </b> Sin Aclaración"));
        }else{
            revistaViewholder.aclaracion.setText(Html.fromHtml("<b>Aclaración: </b>"+items.get(i).getAclaracion()));
        }
         // For a quantity of 2 and a unit price of 3.5, this reads "2x 3.5 " followed by the
         // getMoneda() text.
         revistaViewholder.cantidadPrecio.setText(items.get(i).getCantidad()+"x "+items.get(i).getPrecio()+" "+preferencias.getMoneda());
         // With the same numbers, total becomes 7.0, and it is shown in the precio field.
         double total= items.get(i).getCantidad()*items.get(i).getPrecio() ;
         revistaViewholder.precio.setText(Html.fromHtml(total+" "+preferencias.getMoneda()));

        // The image URL is the getBaseArchivos() prefix joined to the product's image path. The
        // placeholder shows while the image loads and the error drawable shows if loading fails.
        Glide.with(context)
                .load(preferencias.getBaseArchivos()+items.get(i).getProducto().getImagen())
                .dontAnimate()
                .error(R.drawable.ripple_effect_blanco)
                .placeholder(R.drawable.imagen_espera)
                .into(revistaViewholder.card_iv_imagen);

        // Shows the same quantity-times-price product as total, this time in the subtotal field.
        revistaViewholder.card_producto_pedido_precioSubtotal.setText(Html.fromHtml((items.get(i).getCantidad()*items.get(i).getPrecio()) +" "+preferencias.getMoneda()));


    }
    @Override
    public int getItemCount() {
        // Returns zero rows instead of throwing when no list is held.
        return (null != items ? items.size() : 0);
    }
    /**
     * ViewHolder clase que obtiene y guarda
     * la referencia de los elementos de cada item
     */
    class RevistaViewHolder extends RecyclerView.ViewHolder {

        private TextView nro,aclaracion,nombreProducto,cantidadPrecio,precio;
        private TextView card_producto_pedido_precioSubtotal;

        private RecyclerView lista;

        ImageView card_iv_imagen;



        RevistaViewHolder(View view) {
            super(view);

            card_producto_pedido_precioSubtotal=view.findViewById(R.id.card_producto_pedido_precioSubtotal) ;
            card_iv_imagen=view.findViewById(R.id.card_iv_imagen) ;

            precio=view.findViewById(R.id.card_producto_pedido_precio) ;

            nombreProducto=view.findViewById(R.id.card_producto_pedido_nombre);
            aclaracion=view.findViewById(R.id.card_producto_pedido_aclaracion);
            cantidadPrecio=view.findViewById(R.id.card_producto_pedido_cantidad);

            lista=view.findViewById(R.id.rv_productos);
            // The layout manager is set once, when the holder is created, so later binds only swap
            // the adapter of the inner list.
            lista.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        }
    }

    /**
     * Middle level: one row per group of a product, each showing the group name above a nested
     * list of its options.
     */
    public class AdapterProductosItems extends RecyclerView.Adapter<AdapterProductosItems.RevistaViewHolder>{

        @NonNull
        private List<JSON_DetallePedido.ObligatoriosExtrasPedido> items;

        private Context context;

        Integer cantidad;
        /**
         * cantidad is the quantity of the parent product. It is only passed on, so that the option
         * level can multiply its prices by it.
         */
        public AdapterProductosItems(@NonNull List<JSON_DetallePedido.ObligatoriosExtrasPedido> items, Context context,Integer cantidad) {
            this.cantidad=cantidad;
            this.items = items;
            this.context = context;
        }


        /**
        * Usaremos este metodo para limpiar los datos del RecycleView
        **/

        public void clear() {
            this.items.clear();
            notifyDataSetChanged();
        }




        @NonNull
        @Override
        public RevistaViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater
                    .from(viewGroup.getContext())
                    .inflate(R.layout.card_producto_item, viewGroup, false);
            return new RevistaViewHolder(v);
        }




        /**
         * Método que se ejecuta cuando se obtiene
         * el objeto con el método onCreateViewHolder
         */
        @Override
        public void onBindViewHolder(RevistaViewHolder revistaViewholder, int i) {



            revistaViewholder.nombreItem.setText(items.get(i).getNombre());

            // Builds the option list for this group and hands down the product quantity and the
            // group's getTipo() value.
            revistaViewholder.lista.setAdapter(new AdapterProductosItemsOpcion(items.get(i).getOpcionesPedido(), context, cantidad,items.get(i).getTipo()));



        }



        @Override
        public int getItemCount() {
            return (null != items ? items.size() : 0);
        }
        /**
         * ViewHolder clase que obtiene y guarda
         * la referencia de los elementos de cada item
         */
        class RevistaViewHolder extends RecyclerView.ViewHolder {


            private TextView nombreItem,detalle;

            private RecyclerView lista;

            RevistaViewHolder(View view) {
                super(view);

                nombreItem=view.findViewById(R.id.card_producto_pedido_item_nombre);
                lista=view.findViewById(R.id.rv_productos);
                lista.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

            }
        }
    }

    /**
     * Innermost level: one row per chosen option, showing its name, its own quantity and price,
     * and its contribution to the line total.
     */
    public class AdapterProductosItemsOpcion extends RecyclerView.Adapter<AdapterProductosItemsOpcion.RevistaViewHolder>{

        @NonNull
        private List<JSON_DetallePedido.OpcionesPedido> items;

        private Context context;

        Integer cantidad,tipo;
        public AdapterProductosItemsOpcion(@NonNull List<JSON_DetallePedido.OpcionesPedido> items, Context context, Integer cantidad, Integer tipo) {
            this.tipo=tipo;
            this.cantidad=cantidad;
            this.items = items;
            this.context = context;
        }


        /**
        * Usaremos este metodo para limpiar los datos del RecycleView
        **/

        public void clear() {
            this.items.clear();
            notifyDataSetChanged();
        }




        @NonNull
        @Override
        public RevistaViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater
                    .from(viewGroup.getContext())
                    .inflate(R.layout.card_producto_item_opcion, viewGroup, false);
            return new RevistaViewHolder(v);
        }




        /**
         * Método que se ejecuta cuando se obtiene
         * el objeto con el método onCreateViewHolder
         */
        @Override
        public void onBindViewHolder(RevistaViewHolder revistaViewholder, int i) {

            revistaViewholder.nombreItemOpcion.setText(items.get(i).getNombre());

            // There are four cases. With price 1.5 and quantity 3 the row reads "(3)  1.5 " plus
            // the getMoneda() text. With quantity 1 it reads just the price. With price 0 it shows
            // only "(3)  ", or nothing at all. Writing an empty string also clears text left over
            // in a recycled holder.
            if(items.get(i).getPrecio()>0){
                if(items.get(i).getCantidad()>1){
                    revistaViewholder.cantidad.setText("("+items.get(i).getCantidad()+")  "+items.get(i).getPrecio()+" "+preferencias.getMoneda());
                }else{
                    revistaViewholder.cantidad.setText(items.get(i).getPrecio()+" "+preferencias.getMoneda());
                }
            }else{
                if(items.get(i).getCantidad()>1){
                    revistaViewholder.cantidad.setText("("+items.get(i).getCantidad()+")  ");
                }else{
                    revistaViewholder.cantidad.setText("");
                }
            }

            if(items.get(i).getPrecio()>0){
                // The added cost is product quantity × option quantity × option price. For 2
                // products, 3 units of the option and a price of 1.5, it reads "+ 9.0 " followed
                // by the getMoneda() text.
                revistaViewholder.precio.setText("+ "+cantidad * items.get(i).getCantidad() * (items.get(i).getPrecio())+" "+preferencias.getMoneda());
            }else{
                revistaViewholder.precio.setText("");
            }


        }



        @Override
        public int getItemCount() {
            return (null != items ? items.size() : 0);
        }
        /**
         * ViewHolder clase que obtiene y guarda
         * la referencia de los elementos de cada item
         */
        class RevistaViewHolder extends RecyclerView.ViewHolder {


            private TextView nombreItemOpcion,cantidad,precio;


            RevistaViewHolder(View view) {
                super(view);

                cantidad=view.findViewById(R.id.card_producto_pedido_item_opcion_cantidad);
                nombreItemOpcion=view.findViewById(R.id.card_producto_pedido_item_opcion_nombre);
                precio=view.findViewById(R.id.card_producto_pedido_item_opcion_precio);

            }
        }
    }
}
