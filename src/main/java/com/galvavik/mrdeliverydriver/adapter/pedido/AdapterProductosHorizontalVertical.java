/*
 * Lists product categories vertically, with each row showing the category name, a horizontal list
 * of its products and a "see more" link. Tapping the link stores the category id and name in
 * Preferencias and then opens ProductosListado with an Intent that carries no extras.
 */
package com.galvavik.mrdeliverydriver.adapter.pedido;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvavik.mrdeliverydriver.R;
import com.galvavik.mrdeliverydriver.activity.pedido.ProductosListado;
import com.galvavik.mrdeliverydriver.json.pedido.JSON_Productos;
import com.galvavik.mrdeliverydriver.utilis.Preferencias;

import java.util.List;

public class AdapterProductosHorizontalVertical extends RecyclerView.Adapter<AdapterProductosHorizontalVertical.RevistaViewHolder> {

    private Context context;
    private List<JSON_Productos.Categoriasproducto> items;
    /**
     * Created once per adapter and shared by every row's click listener.
     */
    Preferencias preferencias;

    public AdapterProductosHorizontalVertical(Context context, List<JSON_Productos.Categoriasproducto> items) {
        this.context = context;
        this.items = items;
        preferencias = new Preferencias(this.context);
    }

    @NonNull
    @Override
    public RevistaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_productos_horizontal_vertical, parent, false);
        return new RevistaViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RevistaViewHolder holder, int position) {
        // final so the anonymous click listener can capture this row's category.
        final JSON_Productos.Categoriasproducto categoria = items.get(position);
        holder.nombre.setText(categoria.getNombre());
        // A new inner adapter is built on every bind, so a recycled row never keeps showing the
        // previous category's products.
        holder.productos.setAdapter(new AdapterProductosHorizontal(categoria.getProductos(), context));
        holder.verMas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both values are written before startActivity, because the Intent below carries
                // nothing.
                preferencias.setIdCategoria(categoria.getId());
                preferencias.setNombreCategoria(categoria.getNombre());
                context.startActivity(new Intent(context, ProductosListado.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return items != null ? items.size() : 0;
    }

    class RevistaViewHolder extends RecyclerView.ViewHolder {

        TextView nombre, verMas;
        RecyclerView productos;

        RevistaViewHolder(View itemView) {
            super(itemView);
            nombre = itemView.findViewById(R.id.card_productos_hv_nombre);
            verMas = itemView.findViewById(R.id.card_productos_hv_ver_mas);
            productos = itemView.findViewById(R.id.card_productos_hv_lista);
            // The layout manager is set once per holder, so rebinding only swaps the inner
            // adapter; the inner list scrolls sideways.
            productos.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
        }
    }
}
