/*
 * Shows a cart as one list that mixes header rows (Sucursal, plain text) and product rows
 * (Producto wrapping a ProductoModel), choosing each row's layout from the item's getType. On a
 * product row the user can raise or lower the quantity. Each change updates the ProductoModel in
 * place, passes the new quantity to the VariablesCarrito object under the product's codigo, and
 * rebinds the whole list. Lowering a quantity of one opens a confirmation dialog instead.
 * Confirming removes the product from the cart, and from items and booleans at the same index. The
 * context must be an Activity, because the dialog builder casts it.
 */
package com.galvavik.mrdeliverydriver.adapter.pedido;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvavik.mrdeliverydriver.R;
import com.galvavik.mrdeliverydriver.activity.pedido.Comercio;
import com.galvavik.mrdeliverydriver.dialog.Animacion;
import com.galvavik.mrdeliverydriver.dialog.Icono;
import com.galvavik.mrdeliverydriver.dialog.RonaldAlertDialog;
import com.galvavik.mrdeliverydriver.dialog.RonaldAlertDialogListener;
import com.galvavik.mrdeliverydriver.utilis.Preferencias;
import com.galvavik.mrdeliverydriver.utilis.pedido.VariablesCarrito;

import java.util.ArrayList;
import java.util.List;

public class AdapterCarrito extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference from the constructor; clear() swaps in a new list, and getItemCount treats
     * null as zero rows.
     */
    List<ItemCarrito> items = new ArrayList<>();
    /**
     * One flag per index of items, all false at first; true means the row's name and detail are
     * shown single-line. It must stay as long as items, which is why removals take both lists'
     * entry at the same index.
     */
    List<Boolean> booleans = new ArrayList<>();
    Context context;
    Preferencias preferencias;

    /**
     * Replaces the list instead of emptying it, so the list the caller passed in keeps its
     * contents.
     */
    public void clear() {
        items = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Fills booleans with one false per item so its indexes line up with items. Preferencias built
     * from the context supplies the currency used for prices and the cart.
     */
    public AdapterCarrito(List<ItemCarrito> items, Context context) {
        this.items = items;
        this.context = context;
        preferencias = new Preferencias(context);
        booleans = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            booleans.add(false);
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        switch (viewType) {
            case ItemCarrito.TYPE_HEADER: {
                final View view = layoutInflater.inflate(R.layout.card_carrito_info_cabecera, viewGroup, false);
                return new HeaderViewHolder(view);
            }
            case ItemCarrito.TYPE_EVENT: {
                final View view = layoutInflater.inflate(R.layout.card_carrito_info, viewGroup, false);
                return new EventViewHolder(view);
            }
        }
        throw new IllegalStateException("unsupported item type");
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder baseHolder, final int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case ItemCarrito.TYPE_HEADER: {
                final Sucursal header = (Sucursal) items.get(position);
                final HeaderViewHolder holder = (HeaderViewHolder) baseHolder;
                holder.txt_header.setText(header.getString());
                break;
            }
            case ItemCarrito.TYPE_EVENT: {
                // The cart is fetched on every bind with the current currency from Preferencias.
                final VariablesCarrito carrito = VariablesCarrito.getInstance(preferencias.getMoneda());
                final Producto event = (Producto) items.get(position);
                final EventViewHolder holder = (EventViewHolder) baseHolder;
                // The clarification is appended on a new line only when it is not the empty
                // string; aclaracion must not be null, since equals is called on it.
                if (event.getProducto().getAclaracion().equals("")) {
                    holder.detalle.setText(event.getProducto().getDetalleTotal());
                } else {
                    holder.detalle.setText(event.getProducto().getDetalleTotal() + "\n" + "Aclaración: " + event.getProducto().getAclaracion());
                }
                holder.cantidad.setText("" + event.getProducto().getCantidad());
                holder.nombre.setText(event.getProducto().getNombreProducto());
                // Each tap flips this row's flag, so the first tap collapses name and detail to
                // one line and the next restores wrapping.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        booleans.set(position, !booleans.get(position));
                        if (booleans.get(position)) {
                            holder.detalle.setSingleLine(true);
                            holder.nombre.setSingleLine(true);
                        } else {
                            holder.detalle.setSingleLine(false);
                            holder.nombre.setSingleLine(false);
                        }
                    }
                });

                // Raises the quantity by one (e.g. 2 becomes 3) and passes it to the cart by
                // codigo. It always switches the minus icon back to the minus drawable, since the
                // quantity is now at least 2. notifyDataSetChanged rebinds every row, which
                // recomputes the row price.
                holder.positivo.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
                    @Override
                    public void onClick(View view) {
                        event.getProducto().setCantidad(event.getProducto().getCantidad() + 1);
                        double cantidad = event.getProducto().getCantidad();
                        double precio = event.getProducto().getPrecioProducto();
                        holder.cantidad.setText("" + event.getProducto().getCantidad());
                        holder.negativo.setBackgroundResource(R.drawable.ic_menos);
                        carrito.actualizarCantidadEnProducto(event.getProducto().getCodigo(), event.getProducto().getCantidad());
                        notifyDataSetChanged();
                    }
                });
                // Three cases, traced by quantity. At 1, the next value would be 0, so only the
                // delete dialog opens and nothing changes yet. At 2, it drops to 1 and the icon
                // becomes the trash can, showing the next tap deletes. At 3 or more, it simply
                // drops by one. The cart gets the new quantity in both decrement cases.
                holder.negativo.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
                    @Override
                    public void onClick(View view) {
                        if (event.getProducto().getCantidad() - 1 == 0) {
                            eliminarDeCarrito(position);
                        } else {
                            if (event.getProducto().getCantidad() - 1 == 1) {
                                holder.negativo.setBackgroundResource(R.drawable.ic_basurero);
                                event.getProducto().setCantidad(event.getProducto().getCantidad() - 1);
                                holder.cantidad.setText("" + event.getProducto().getCantidad());
                                carrito.actualizarCantidadEnProducto(event.getProducto().getCodigo(), event.getProducto().getCantidad());
                            } else {
                                event.getProducto().setCantidad(event.getProducto().getCantidad() - 1);
                                holder.cantidad.setText("" + event.getProducto().getCantidad());
                                carrito.actualizarCantidadEnProducto(event.getProducto().getCodigo(), event.getProducto().getCantidad());
                            }
                        }
                        // Runs in every case, including when only the dialog was opened and
                        // nothing changed.
                        notifyDataSetChanged();
                    }
                });

                // Sets the icon on every bind so recycled views never keep the wrong one: exactly
                // 1 shows the trash can, and any other quantity shows minus.
                switch (event.getProducto().getCantidad()) {
                    case 1: {
                        holder.negativo.setBackgroundResource(R.drawable.ic_basurero);
                        break;
                    }
                    default: {
                        holder.negativo.setBackgroundResource(R.drawable.ic_menos);
                        break;
                    }
                }
                // The row total is the unit precio times cantidad, prefixed by the currency, e.g.
                // 12.5 × 3 is shown after the currency as "37.5". The double is turned into text
                // by plain string concatenation.
                holder.precio.setText(preferencias.getMoneda() + " " +(event.getProducto().getPrecio()*event.getProducto().getCantidad()));
                break;
            }
        }
    }

    /**
     * Builds and shows a confirmation dialog for the product at this position; the cart is changed
     * only if the positive button is pressed. The cast throws if the adapter was given a context
     * that is not an Activity.
     */
    private void eliminarDeCarrito(int position) {
        Producto producto = ((Producto) items.get(position));
        new RonaldAlertDialog.Builder(
                ((Activity) context))
                .setTitle("Eliminar " + producto.getProducto().getNombreProducto())
                .setMessage("¿Seguro de eliminar Producto del carrito?")
                .setNegativeBtnText("Cancelar")
                .setPositiveBtnText("Si")
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .setIcon(R.drawable.ic_atras, Icono.Gone)
                .OnPositiveClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        // The product is removed from the cart by codigo before the local lists
                        // are touched.
                        final VariablesCarrito carrito = VariablesCarrito.getInstance(preferencias.getMoneda());
                        carrito.eliminarProducto(producto.getProducto().getCodigo());

                        // Removes the row and its flag at the same index, then notifies this
                        // adapter and Comercio.carritoInfo. Any exception in these steps is caught
                        // and ignored, so the cart removal above stays in effect even if a list
                        // removal throws.
                        try {
                            items.remove(position);
                            booleans.remove(position);
                            notifyDataSetChanged();
                            Comercio.carritoInfo.notifyItemRemoved(position);
                        }
                        catch (Exception E){

                        }
                    }
                })
                .OnNegativeClicked(new RonaldAlertDialogListener() {
                    // Cancelling leaves the cart, quantity and list as they were.
                    @Override
                    public void OnClick() {

                    }
                })
                .build();
    }

//Método que devuelve el tamaño del ArrayList
    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

//Método que indica el tipo de resgistro
    @Override
    public int getItemViewType(int position) {
        // Sucursal items report 0 (header) and Producto items report 1 (product row).
        return items.get(position).getType();
    }

//Clase ViewHolder para las Cabeceras
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView txt_header;

        HeaderViewHolder(View view) {
            super(view);
            txt_header= view.findViewById(R.id.txt_header);

        }
    }


//ClaseViewHolder para los registros de tipo event
    private class EventViewHolder extends RecyclerView.ViewHolder {
        TextView detalle, nombre, precio, cantidad;
        ImageView negativo, positivo;
        EventViewHolder(View item_view) {
            super(item_view);
            detalle = item_view.findViewById(R.id.card_carrito_info_detalle);
            cantidad = item_view.findViewById(R.id.card_carrito_info_cantidad);
            nombre = item_view.findViewById(R.id.card_carrito_info_nombre);
            precio = item_view.findViewById(R.id.card_carrito_info_precio);
            negativo = item_view.findViewById(R.id.card_producto_item_negativo);
            positivo = item_view.findViewById(R.id.card_producto_item_positivo);

        }
    }


//Clases que Heredan de acuerdo al tipo

    public static class Sucursal extends ItemCarrito {
        private String texto;

        public Sucursal(String texto) {
            this.texto = texto;
        }

        public String getString() {
            return texto;
        }

        @Override
        public int getType() {
            return TYPE_HEADER;
        }
    }

    /**
     * Holds the ProductoModel by reference. The quantity handlers mutate it through getProducto,
     * so the change is seen by the same object in items.
     */
    public static class Producto extends ItemCarrito {

        private ProductoModel event;
        public Producto(ProductoModel event) {
            this.event = event;
        }


        public ProductoModel getProducto() {
            return event;
        }

        @Override
        public int getType() {
            return TYPE_EVENT;
        }
    }
//Clase padre
    public static abstract class ItemCarrito {
        public static final int TYPE_HEADER = 0;
        public static final int TYPE_EVENT = 1;

        public abstract int getType();
    }

    /**
     * precio is the per-unit value multiplied by cantidad for the row total. cantidad is changed
     * in place by the plus and minus handlers.
     */
    public static class ProductoModel {
        String aclaracion, nombreProducto, codigo, urlFoto, detalleTotal;
        double precio, precioProducto;
        int cantidad;

        /**
         * The arguments do not follow the field order: precio comes before cantidad and urlFoto,
         * and precioProducto before detalleTotal. Two doubles at different positions are easy to
         * swap by mistake.
         */
        public ProductoModel(String aclaracion, String nombreProducto, String codigo, double precio, int cantidad, String urlFoto, double precioProducto, String detalleTotal) {
            this.aclaracion = aclaracion; this.nombreProducto = nombreProducto; this.codigo = codigo;
            this.precio = precio; this.cantidad = cantidad; this.urlFoto = urlFoto; this.precioProducto = precioProducto; this.detalleTotal = detalleTotal;
        }

        public String getDetalleTotal() {
            return detalleTotal;
        }

        public double getPrecioProducto() {
            return precioProducto;
        }

        public void setPrecioProducto(double precioProducto) {
            this.precioProducto = precioProducto;
        }

        public String getAclaracion() {
            return aclaracion;
        }

        public void setAclaracion(String aclaracion) {
            this.aclaracion = aclaracion;
        }


        public String getNombreProducto() {
            return nombreProducto;
        }

        public void setNombreProducto(String nombreProducto) {
            this.nombreProducto = nombreProducto;
        }

        public String getCodigo() {
            return codigo;
        }

        public void setCodigo(String codigo) {
            this.codigo = codigo;
        }

        public double getPrecio() {
            return precio;
        }

        public void setPrecio(double precio) {
            this.precio = precio;
        }

        public int getCantidad() {
            return cantidad;
        }

        public void setCantidad(int cantidad) {
            this.cantidad = cantidad;
        }

        public String getUrlFoto() {
            return urlFoto;
        }

        public void setUrlFoto(String urlFoto) {
            this.urlFoto = urlFoto;
        }
    }
}
