/*
 * A ViewPager adapter that shows pending delivery requests as full-page cards, using the same
 * card_solicitudes layout as the list. Tapping a page hands that page's request to
 * interfaceCliente.mostrarCliente. Because getItemPosition always reports POSITION_NONE, every
 * notifyDataSetChanged rebuilds all the pages from the current list. The view fields are
 * reassigned on each instantiateItem, so after a call they point only at the last page built.
 */
package com.galvavik.mrdeliverydriver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvavik.mrdeliverydriver.R;
import com.galvavik.mrdeliverydriver.interfaces.InterfaceCliente;
import com.galvavik.mrdeliverydriver.json.JSON_PedidosPendientes;
import com.galvavik.mrdeliverydriver.utilis.Preferencias;

import java.util.List;

public class HorizontalPagerAdapter extends PagerAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    List<JSON_PedidosPendientes> pedidos;
    Preferencias preferencias;
    InterfaceCliente interfaceCliente;
    TextView nombreEmpresa;
    ImageView imageView;
    TextView nro;
    TextView precio;
    TextView fecha;
    LinearLayout linearLayout;
    /**
     * The list is held by reference; changes to it appear only after notifyDataSetChanged.
     */
    public HorizontalPagerAdapter(Context context, List<JSON_PedidosPendientes> pedidos, InterfaceCliente interfaceCliente) {
        this.pedidos = pedidos;
        mContext = context;
        this.interfaceCliente=interfaceCliente;
        mLayoutInflater = LayoutInflater.from(mContext);
        preferencias=new Preferencias(mContext);
    }

    @Override
    public int getCount() {
        return (null != pedidos ? pedidos.size() : 0);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and re-instantiate every page on each data change,
        // so edited or removed requests never keep stale pages.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = mLayoutInflater.inflate(R.layout.card_solicitudes, container, false);

        // These shared fields are overwritten for each page; the page's own views keep their
        // content once it is bound.
        nombreEmpresa=itemView.findViewById(R.id.card_solicitud_nombre);
        imageView=itemView.findViewById(R.id.card_solicitud_imagen);
        nro=itemView.findViewById(R.id.card_solicitud_nro);
        precio=itemView.findViewById(R.id.card_solicitud_precio);
        fecha=itemView.findViewById(R.id.card_solicitud_fecha);
        linearLayout=itemView.findViewById(R.id.card_solicitud_elegir);




        nombreEmpresa.setText(pedidos.get(position).getNombrecomercio());
        precio.setText(pedidos.get(position).getPreciopedido()+" "+preferencias.getMoneda());
        precio.setText(pedidos.get(position).getPreciopedido()+" "+preferencias.getMoneda());

        fecha.setText(pedidos.get(position).getFecha()+" "+pedidos.get(position).getHora());

        // Same rule as the list cards: with no image name, the image is hidden and the longer
        // "Pedido # id" label is shown.
        if(pedidos.get(position).getImagencomercio().equals("")){
            nro.setText("Pedido # "+pedidos.get(position).getIdpedido());
            imageView.setVisibility(View.GONE);
        }else{
            nro.setText("# "+pedidos.get(position).getIdpedido());
            imageView.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(preferencias.getBaseArchivos()+pedidos.get(position).getImagencomercio())
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.imagen_espera)
                    .into(imageView);
        }

        // The page must be added to the container here; the pager does not add the returned object
        // by itself.
        container.addView(itemView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the list at tap time using the position captured when the page was built.
                interfaceCliente.mostrarCliente(pedidos.get(position));
            }
        });

        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an equality check between
        // view and key is enough.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes exactly the view that instantiateItem added for this page.
        container.removeView((View) object);
    }

}
