/*
 * Shows category cards, each with a rounded image, a name and a check mark that is visible only on
 * the selected category. Tapping a card sends that category to the InterfaceCategoriasProductos
 * callback, then marks it as the single selected item and rebinds the list. Selection is stored on
 * the category objects themselves, inside the list the caller passed in, so the caller sees the
 * same flags.
 */
package com.galvavik.mrdeliverydriver.adapter.pedido;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galvavik.mrdeliverydriver.R;
import com.galvavik.mrdeliverydriver.interfaces.InterfaceCategoriasProductos;
import com.galvavik.mrdeliverydriver.json.pedido.JSON_Categorias;
import com.galvavik.mrdeliverydriver.utilis.Preferencias;

import java.util.List;

public class AdapterCategoriaComercios extends RecyclerView.Adapter<AdapterCategoriaComercios.RevistaViewHolder> {
    private List<JSON_Categorias.Categoriasciudade> items;
    private Context context;
    int width;
    Preferencias preferencias;
    InterfaceCategoriasProductos interfaceCategoriasProductos;
    /**
     * New categories go in front of the existing ones, not after them, and the caller's list is
     * changed too because it is held by reference.
     */
    public void addAll(List<JSON_Categorias.Categoriasciudade> newlist) {
        items.addAll(0, newlist);
        notifyDataSetChanged();
    }

    public AdapterCategoriaComercios(Context context, List<JSON_Categorias.Categoriasciudade> items, int width,
                                     InterfaceCategoriasProductos interfaceCategoriasProductos) {
        this.width = width; this.interfaceCategoriasProductos = interfaceCategoriasProductos;
        this.context = context;
        this.items = items;
        preferencias = new Preferencias(context);
    }

    /**
     * Empties the very list passed to the constructor, so the caller's list is emptied as well.
     */
    public void clear() {
            items.clear();
            notifyDataSetChanged();
    }

    @Override
    public RevistaViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_categoria_comercios, parent, false);
        return new RevistaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RevistaViewHolder holder, final int position) {
        // The image URL is the base from Preferencias joined as-is with the item's image path; no
        // separator is added. The bitmap is wrapped in a drawable with 8dp rounded corners.
        Glide.with(context)
                .asBitmap()
                .load(preferencias.getBaseArchivos()+items.get(position).getImagen())
                .centerCrop()
                .placeholder(R.drawable.imagen_espera)
                .into(new BitmapImageViewTarget(holder.imagen) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(dpToPx(8));
                        circularBitmapDrawable.setAntiAlias(true);
                        holder.imagen.setImageDrawable(circularBitmapDrawable);
                    }
                });
        // The callback runs first, so it sees the previous selection flags. Then every item is
        // unselected and only the tapped one is selected, and a full rebind updates all check
        // marks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interfaceCategoriasProductos.categoria(items.get(position));
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setSeleccionado(false);
                }
                items.get(position).setSeleccionado(true);
                notifyDataSetChanged();
            }
        });
        // GONE, not INVISIBLE, so an unselected card reserves no space for the check mark.
        if(items.get(position).isSeleccionado()){
            holder.check.setVisibility(View.VISIBLE);
        }
        else {
            holder.check.setVisibility(View.GONE);
        }
        holder.nombre.setText(items.get(position).getNombre());
    }
    /**
     * Scales by densityDpi over the 160 dpi baseline and rounds, e.g. 8dp at 480 dpi gives 8 × 3 =
     * 24 px.
     */
    public int dpToPx(int dp) {
        float px = dp * (context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
        return Math.round(px);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items != null ? items.size() : 0;
    }

    class RevistaViewHolder extends RecyclerView.ViewHolder {
        ImageView imagen, check;
        TextView nombre;

        RevistaViewHolder(final View itemView) {
            super(itemView);
            check = itemView.findViewById(R.id.card_iv_categoria_comercio_check);
            nombre = itemView.findViewById(R.id.card_tv_categoria_comercio_nombre);
            imagen = itemView.findViewById(R.id.card_iv_categoria_comercio_imagen);
        }
    }
}
