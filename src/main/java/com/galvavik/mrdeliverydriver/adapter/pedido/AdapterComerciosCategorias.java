/*
 * Shows shop categories as items with a name, an image and a check mark, and works as a
 * single-choice toggle. Each tap reports the chosen category name, or an empty string when the
 * choice is cleared, to an InterfaceCategoriasProductos callback. Images load in
 * onViewAttachedToWindow, while text and the check mark are set in onBindViewHolder. addAll and
 * clear change the constructor's list in place, so that list must be mutable.
 */
package com.galvavik.mrdeliverydriver.adapter.pedido;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvavik.mrdeliverydriver.R;
import com.galvavik.mrdeliverydriver.interfaces.InterfaceCategoriasProductos;
import com.galvavik.mrdeliverydriver.json.pedido.JSON_Comercios;
import com.galvavik.mrdeliverydriver.utilis.Preferencias;

import java.util.List;

public class AdapterComerciosCategorias extends RecyclerView.Adapter<AdapterComerciosCategorias.RevistaViewHolder> {

    /**
     * This is the caller's own list object, and selection flags are written directly on its
     * elements.
     */
    private List<JSON_Comercios.Categoriascomercio> items;
    private Context context;
     InterfaceCategoriasProductos interfaceCategoriasProductos;

    Preferencias preferencias;

    public void addAll(List<JSON_Comercios.Categoriascomercio> categoriascomercios) {
        // New categories are inserted at index 0, ahead of any already present.
        items.addAll(0, categoriascomercios);

        notifyDataSetChanged();
    }

    public AdapterComerciosCategorias(Context context, List<JSON_Comercios.Categoriascomercio> items, InterfaceCategoriasProductos interfaceCategoriasProductos) {
        this.context = context;
       this.interfaceCategoriasProductos=interfaceCategoriasProductos;
        this.items = items;
        preferencias = new Preferencias(this.context);

    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RevistaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.card_comercios_categoria, parent, false);
        return new  RevistaViewHolder(view);
    }
    @Override
    public void onViewAttachedToWindow(RevistaViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        // The image is loaded each time a holder enters the window, using its layout position in
        // the current list.
        Glide.with(context)
                .load(preferencias.getBaseArchivos()+items.get(holder.getLayoutPosition()).getImagen()).dontAnimate().placeholder(R.drawable.circle).into(holder.imagen);

    }

    @Override
    public void onBindViewHolder(RevistaViewHolder holder, final int position) {
        holder.nombre.setText(items.get(position).getNombre());
        // Prints each row's image URL to standard output on every bind.
        System.out.println(preferencias.getBaseArchivos()+items.get(position).getImagen()+"  dscsdcscdsdcsdcsd");

        if (items.get(position).isSeleccionado()){
            holder.check.setVisibility(View.VISIBLE);
        }else{

            holder.check.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes this bind's position and the selection state at tap time.
                filtrar(position,items.get(position).isSeleccionado());
            }
        });
    }
    /**
     * Clears every selection, then toggles the tapped item. Tapping a selected item leaves nothing
     * selected and sends an empty string, while tapping an unselected item selects it alone and
     * sends its name.
     */
    private void filtrar(int position,boolean estado){
        for (int x=0;x<items.size();x++){
            if (items.get(x).isSeleccionado()) {
                items.get(x).setSeleccionado(false);
            }
        }
        items.get(position).setSeleccionado(!estado);
        if(estado){
            interfaceCategoriasProductos.filtrarCategoria("");
        }else{
            if (!estado)
                interfaceCategoriasProductos.filtrarCategoria(items.get(position).getNombre());
        }
        // Every row is redrawn so each check mark matches the new single selection.
        notifyDataSetChanged();

    }
    @Override
    public int getItemCount() {
        // A null list reports zero items.
        return items != null ? items.size() : 0;
    }

    /**
     * Caches the name, image and check views of card_comercios_categoria for reuse.
     */
    class RevistaViewHolder extends RecyclerView.ViewHolder {

        TextView nombre;
        ImageView imagen;
        ImageView check;

        RevistaViewHolder(View itemView) {
            super(itemView);
            nombre = itemView.findViewById(R.id.card_tv_categoria_comercio_nombre);
            imagen = itemView.findViewById(R.id.card_iv_categoria_comercio_imagen);
            check = itemView.findViewById(R.id.card_iv_categoria_comercio_check);

        }
    }
}
