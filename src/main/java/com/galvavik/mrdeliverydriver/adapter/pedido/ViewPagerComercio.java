/*
 * Feeds a ViewPager with banner images. Each page is a new ImageView that Glide loads from the
 * base files string in Preferencias plus the banner's image path, sized to the width and height
 * given at construction. The pages are the ImageViews themselves, which is why isViewFromObject
 * compares by identity.
 */
package com.galvavik.mrdeliverydriver.adapter.pedido;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvavik.mrdeliverydriver.R;
import com.galvavik.mrdeliverydriver.json.pedido.JSON_Productos;
import com.galvavik.mrdeliverydriver.utilis.Preferencias;

import java.util.List;

public class ViewPagerComercio extends PagerAdapter {
    private Context context;
    private List<JSON_Productos.Banner> banners;
    /**
     * Target pixel size passed to Glide's override, so images are decoded at page size instead of
     * full resolution.
     */
    private int ancho, alto;
    Preferencias preferencias;

    public ViewPagerComercio(Context context, List<JSON_Productos.Banner> banners, int ancho, int alto) {
        this.context = context;
        this.banners = banners;
        this.ancho = ancho;
        this.alto = alto;
        preferencias = new Preferencias(context);
    }

    @Override
    public int getCount() {
        // A null banner list yields zero pages.
        return banners != null ? banners.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The URL is the stored base string followed directly by the image path, with no separator
        // added. The placeholder shows until loading ends, dontAnimate skips the fade-in, and ALL
        // caches both the source and the resized image on disk.
        Glide.with(context)
                .load(preferencias.getBaseArchivos() + banners.get(position).getImagen())
                .override(ancho, alto)
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.imagen_espera)
                .into(imageView);
        // The view must be in the container before it is returned, or the pager has nothing to
        // display for this position.
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the exact view returned by instantiateItem, so pages that scroll away do not
        // pile up in the container.
        container.removeView((View) object);
    }
}
