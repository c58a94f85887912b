/*
 * Shows a list of shops as cards in a RecyclerView, with name, category text, delivery price, time
 * range, a cover image and badges for closed, new, favourite and card payment, and lets the list
 * be searched by text. onBindViewHolder fills each card and attaches a click handler. For an open
 * shop, the handler writes the shop into Preferencias and the static PasoDeParametros fields, then
 * starts the Comercio activity. For a closed shop, it shows one of two confirmation dialogs, and
 * their positive button sets the same static model before starting that activity. The filter
 * always reads mEmpresaListCopia and replaces mEmpresaList. Binding, item count and both dialogs
 * index mEmpresaList by adapter position.
 */
package com.galvavik.mrdeliverydriver.adapter.pedido;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galvavik.mrdeliverydriver.R;
import com.galvavik.mrdeliverydriver.activity.pedido.Comercio;
import com.galvavik.mrdeliverydriver.dialog.Animacion;
import com.galvavik.mrdeliverydriver.dialog.Icono;
import com.galvavik.mrdeliverydriver.dialog.RonaldAlertDialog;
import com.galvavik.mrdeliverydriver.dialog.RonaldAlertDialogListener;
import com.galvavik.mrdeliverydriver.json.pedido.JSON_Comercios;
import com.galvavik.mrdeliverydriver.utilis.PasoDeParametros;
import com.galvavik.mrdeliverydriver.utilis.Preferencias;
import com.galvavik.mrdeliverydriver.utilis.pedido.ModelComercio;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements Filterable so callers can run getFilter().filter(text) against the shop list.
 */
public class AdapterComercios extends RecyclerView.Adapter<AdapterComercios.myViewHolader> implements Filterable {


    /**
     * Rows currently displayed; starts as the constructor's list and is swapped for each filter
     * result.
     */
    private List<JSON_Comercios.Comercio> mEmpresaList;
    /**
     * Full list kept as the search source; an empty query publishes it again.
     */
    private List<JSON_Comercios.Comercio> mEmpresaListCopia;
    private Context context;
    /**
     * Width in pixels given to every cover image; its height is derived from it in
     * onBindViewHolder.
     */
    int largo;
    Preferencias preferencias;
    public AdapterComercios(Context context, List<JSON_Comercios.Comercio> mEmpresaList, int largo) {
        // Both fields point to the same list object, so the shown list and the search source are
        // identical until a filter publishes a different list.
        this.mEmpresaList = this.mEmpresaListCopia = mEmpresaList;
        this.context = context;
        this.largo=largo;
        preferencias = new Preferencias(context);
    }
    @NonNull
    @Override
    public myViewHolader onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.card_comercio, parent, false);
        AdapterComercios.myViewHolader viewHolder = new myViewHolader(view);
        return viewHolder;
    }
    private void animacionCircular(final View view) {
        // Grows a circle from the view's top-left corner up to a radius equal to its larger side,
        // and makes the view visible as the animation starts.
        Animator anim = ViewAnimationUtils.createCircularReveal(view, 0, 0, 0, Math.max(view.getWidth(), view.getHeight()));
        view.setVisibility(View.VISIBLE);
        anim.start();
    }
    @Override
    public void onBindViewHolder(@NonNull final AdapterComercios.myViewHolader viewHolder, final int position) {
        final JSON_Comercios.Comercio model = mEmpresaList.get(position);
        viewHolder.titulo.setText(model.getNombre());

        viewHolder.imagen.setClipToOutline(true);
        // The image is sized to largo wide and 60 percent as tall, truncated by the int cast; for
        // example, largo 300 gives 300 by 180.
        viewHolder.imagen.setLayoutParams(new LinearLayout.LayoutParams(largo, (int) (largo*0.6)));
        // A price of exactly zero shows the free-shipping text instead of the currency and amount.
        if (model.getPrecio() == 0) {
            viewHolder.precio.setText("Envío gratis");
        } else {
            viewHolder.precio.setText(preferencias.getMoneda() + " " + model.getPrecio());
        }
        viewHolder.categorias.setText(model.getDescripcioncategoriacomercio());
        // The cover image is used only when it is neither null nor empty; otherwise the city
        // category image is loaded. Both are prefixed with the base files path from Preferencias.
        if(!(model.getImagenportada()==null||model.getImagenportada().equals(""))) {
            Glide.with(context)
                    .load(preferencias.getBaseArchivos() + model.getImagenportada())
                    .listener(new RequestListener<Drawable>() {

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide apply its normal failure handling, so the
                            // placeholder set below still governs what is shown.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // On success the bounce animation plays and the logo is shown 1.5
                            // seconds later; dontAnimate stops Glide's own transition so only this
                            // bounce runs.
                            Animation animacion = AnimationUtils.loadAnimation(context, R.anim.bounce_un_seg);
                            viewHolder.imagen.startAnimation(animacion);
                            // A no-argument Handler posts to the looper of the thread running this
                            // callback.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    viewHolder.imagenLogo.setVisibility(View.VISIBLE);
                                }
                            }, 1500);
                            // False lets Glide go on to set the loaded drawable into the
                            // ImageView.
                            return false;
                        }
                    }).centerCrop().dontAnimate()
                    .placeholder(R.drawable.imagen_espera).into(viewHolder.imagen);
        }else{
            // This is the same loading and animation path as the cover branch, differing only in
            // the image path.
            Glide.with(context)
                    .load(preferencias.getBaseArchivos() + model.getImagencategoriaciudad())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            Animation animacion = AnimationUtils.loadAnimation(context, R.anim.bounce_un_seg);
                            viewHolder.imagen.startAnimation(animacion);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    viewHolder.imagenLogo.setVisibility(View.VISIBLE);
                                }
                            }, 1500);
                            return false;
                        }
                    }).centerCrop().dontAnimate()
                    .placeholder(R.drawable.imagen_espera).into(viewHolder.imagen);
        }

        viewHolder.titulo.setText(model.getNombre());
        // A con_tarjeta value of 1 shows both card icons; the click handler uses the same flag to
        // set online payment.
        if (model.getCon_tarjeta() == 1) {
            viewHolder.tarjeta_mastercard.setVisibility(View.VISIBLE);
            viewHolder.tarjeta_visa.setVisibility(View.VISIBLE);

        } else {
            viewHolder.tarjeta_mastercard.setVisibility(View.GONE);
            viewHolder.tarjeta_visa.setVisibility(View.GONE);
        }
        // For example, an approximate time of 20 and a wait time of 35 give "20 - 35 min.".
        viewHolder.tiempo.setText(model.getTiempoaproximado() + " - " + model.getTiempoespera() + " min.");
        // The listener captures this bind's model and position, so a tap acts on the shop bound
        // here.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This flag is reset on every tap, whether the shop is open or closed.
                preferencias.setProductoDestacado(false);
                // A shop counts as open only if its estado is not "cerrado" and cerradoporhoy is
                // not 1.
                if (!model.getEstado().equals("cerrado") && model.getCerradoporhoy() != 1) {
                    // Only emite_factura == 1 turns invoicing on; any other value turns it off.
                    preferencias.setEmite_factura(model.getEmite_factura() == 1 ? true:false);
                    // This static flag is true only on the open path; the closed branch below sets
                    // it false before any dialog appears.
                    PasoDeParametros.agregarCarrito = true;
                    preferencias.setIdComercio(model.getId());
                    // The static model is filled before startActivity, so the Comercio screen
                    // started next has the shop data available.
                    PasoDeParametros.modelComercio = new ModelComercio(model.getId(),
                            model.getTiempoaproximado(), model.getPrecio(), model.getPreciominimopedido(),
                            model.getNombre(), model.getImagen(), model.getTiempoespera(),
                            model.getPagoporpunto(), model.getPreciofactor(), model.getNombrefactor(), model.getLatitud(), model.getLongitud(), model.getFavorito(),
                            model.getTiempoparabrir(), model.getTiempoqueabre(), model.getCerradoporhoy(), model.getEstado(), model.getMax_envio_puntos(), model.getLink());
                    if (model.getCon_tarjeta() == 1) {
                        preferencias.setPagoOnline(true);
                    } else {
                        preferencias.setPagoOnline(false);
                    }
                    // The activity is started from the adapter's context, without extras; shop
                    // data travels through Preferencias and PasoDeParametros.
                    context.startActivity(new Intent(context, Comercio.class));
                } else {
                    PasoDeParametros.agregarCarrito = false;
                    // When a shop is both closed for today and has estado "cerrado", the
                    // closed-for-today dialog wins.
                    if (model.getCerradoporhoy() == 1) {
                        dialogoCerradoPorHoy(position);
                    } else if (model.getEstado().equals("cerrado")) {
                        dialogoCerrado(position);
                    }
                }
            }
        });
        // Closed rows get a label and a half-transparent image. Both branches set alpha and
        // visibility because recycled holders keep the values of the previous row.
        if (model.getEstado().equals("cerrado") || model.getCerradoporhoy() == 1) {
            // Here too, closed for today takes precedence over plain closed, matching the click
            // handler.
            if (model.getCerradoporhoy() == 1) {
                viewHolder.cerrado.setText("   Cerrado por hoy   ");
            } else {
                viewHolder.cerrado.setText("   Cerrado   ");
            }
            viewHolder.cerrado.setVisibility(View.VISIBLE);
            viewHolder.imagen.setAlpha((float) 0.5);

        } else {
            viewHolder.imagen.setAlpha((float) 0.99);
            viewHolder.cerrado.setVisibility(View.GONE);

        }
        // Only nuevo == 1 shows the new badge; each branch sets visibility explicitly because
        // holders are reused.
        if (model.getNuevo() == 1) {
            viewHolder.nuevo.setVisibility(View.VISIBLE);
        } else {
            viewHolder.nuevo.setVisibility(View.GONE);
        }
        if (model.getFavorito()) {
            viewHolder.favorito.setBackgroundResource(R.drawable.ic_like);
        } else {
            viewHolder.favorito.setBackgroundResource(R.drawable.ic_un_like);
        }
    }

    // Conversor de DP a pixeles
    public int dpToPx(int dp) {
        // densityDpi divided by the 160 dpi baseline gives the scale; for example, at 480 dpi, 10
        // dp becomes round(10 × 3.0) = 30 px.
        float densidad = context.getResources().getDisplayMetrics().densityDpi;
        return Math.round(dp * (densidad / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Looks up every child view of card_comercio once per holder, so binding does no findViewById
     * calls.
     */
    class myViewHolader extends RecyclerView.ViewHolder {
        TextView titulo, categorias, precio, tiempo, nuevo, cerrado;
        ImageView imagen, favorito, imagenLogo, tarjeta_visa, tarjeta_mastercard;

        myViewHolader(View view) {
            super(view);
            tarjeta_mastercard = view.findViewById(R.id.card_tarjeta_mastercard);
            tarjeta_visa = view.findViewById(R.id.card_tarjeta_visa);
            nuevo = view.findViewById(R.id.cardComercioNuevo);
            cerrado = view.findViewById(R.id.cardComercioCerrado);
            titulo = view.findViewById(R.id.cardComercioNombre);
            categorias = view.findViewById(R.id.cardComercioCategorias);
            precio = view.findViewById(R.id.cardComercioPrecio);
            tiempo = view.findViewById(R.id.cardComercioTiempo);
            imagen = view.findViewById(R.id.cardComercioImagen);
            imagenLogo = view.findViewById(R.id.cardComercioImagenLogo);
            favorito = view.findViewById(R.id.cardComercioFavorito);


        }
    }

    /**
     * Dialog for a shop that is currently closed, titled with its opening time and describing the
     * time left until it opens. The positive button stores the shop id and the static model and
     * then opens Comercio; the negative button does nothing. pos indexes mEmpresaList as it stands
     * when the button is pressed.
     */
    private void dialogoCerrado(final int pos) {
        // The cast requires the adapter to have been built with an Activity context, otherwise it
        // throws ClassCastException.
        new RonaldAlertDialog.Builder((Activity) context)
                .setTitle("Abrimos  a las "+mEmpresaList.get(pos).getTiempoqueabre())
                .setMessage("Abre en " + mEmpresaList.get(pos).getTiempoparabrir() + ".\nNo puedes realizar pedidos,\nsolo podrás ver\nlos productos.")
                .setNegativeBtnText("No")
                .setPositiveBtnText("Si, continuar")
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .setIcon(R.drawable.ic_tiempo_restante, Icono.Visible)
                .OnPositiveClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        // Unlike the closed-for-today dialog, this path also records the shop id
                        // in Preferencias.
                        preferencias.setIdComercio(mEmpresaList.get(pos).getId());
                        PasoDeParametros.modelComercio = new ModelComercio(
                                mEmpresaList.get(pos).getId(),
                                mEmpresaList.get(pos).getTiempoaproximado(),
                                mEmpresaList.get(pos).getPrecio(),
                                mEmpresaList.get(pos).getPreciominimopedido(),
                                mEmpresaList.get(pos).getNombre(),
                                mEmpresaList.get(pos).getImagen(),
                                mEmpresaList.get(pos).getTiempoespera(),
                                mEmpresaList.get(pos).getPagoporpunto(),
                                mEmpresaList.get(pos).getPreciofactor(),
                                mEmpresaList.get(pos).getNombrefactor(),
                                mEmpresaList.get(pos).getLatitud(),
                                mEmpresaList.get(pos).getLongitud(),
                                mEmpresaList.get(pos).getFavorito(),
                                mEmpresaList.get(pos).getTiempoparabrir(),
                                mEmpresaList.get(pos).getTiempoqueabre(),
                                mEmpresaList.get(pos).getCerradoporhoy(),
                                mEmpresaList.get(pos).getEstado(), mEmpresaList.get(pos).getMax_envio_puntos(), mEmpresaList.get(pos).getLink());

                        context.startActivity(new Intent(context, Comercio.class));
                    }
                })
                .OnNegativeClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {


                    }
                })
                .build();

    }

    /**
     * Dialog for a shop closed for the rest of today. Its positive button sets the static model
     * and opens Comercio without storing the shop id in Preferencias; the negative button does
     * nothing.
     */
    private void dialogoCerradoPorHoy(final int pos) {
        new RonaldAlertDialog.Builder((Activity) context)
                .setTitle("Este comercio\nestá cerrado por hoy")
                .setMessage("No puedes realizar pedidos,\nsolo podrás ver\nlos productos.")
                .setNegativeBtnText("No")
                .setPositiveBtnText("Si, continuar")
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .setIcon(R.drawable.ic_cerrado, Icono.Visible)
                .OnPositiveClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        PasoDeParametros.modelComercio = new ModelComercio(
                                mEmpresaList.get(pos).getId(),
                                mEmpresaList.get(pos).getTiempoaproximado(),
                                mEmpresaList.get(pos).getPrecio(),
                                mEmpresaList.get(pos).getPreciominimopedido(),
                                mEmpresaList.get(pos).getNombre(),
                                mEmpresaList.get(pos).getImagen(),
                                mEmpresaList.get(pos).getTiempoespera(),
                                mEmpresaList.get(pos).getPagoporpunto(),
                                mEmpresaList.get(pos).getPreciofactor(),
                                mEmpresaList.get(pos).getNombrefactor(),
                                mEmpresaList.get(pos).getLatitud(),
                                mEmpresaList.get(pos).getLongitud(),
                                mEmpresaList.get(pos).getFavorito(),
                                mEmpresaList.get(pos).getTiempoparabrir(),
                                mEmpresaList.get(pos).getTiempoqueabre(),
                                mEmpresaList.get(pos).getCerradoporhoy(),
                                mEmpresaList.get(pos).getEstado(), mEmpresaList.get(pos).getMax_envio_puntos(), mEmpresaList.get(pos).getLink());

                        context.startActivity(new Intent(context, Comercio.class));
                    }
                })
                .OnNegativeClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {


                    }
                })
                .build();

    }

    private void msj(String mensaje) {
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return mEmpresaList != null ? mEmpresaList.size() : 0;
    }

    @Override
    public Filter getFilter() {
        // Android runs performFiltering on a worker thread and publishResults on the UI thread, so
        // only publishResults touches the adapter's fields.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String buscar = charSequence.toString();
                List<JSON_Comercios.Comercio> mEmpresaList; // this thread's own list: the adapter's changes only in publishResults
                // An empty query publishes the full source list unchanged.
                if (buscar.isEmpty()) {
                    mEmpresaList = new ArrayList<>();
                    mEmpresaList = mEmpresaListCopia;
                } else {
                    try {
                        ArrayList<JSON_Comercios.Comercio> filtradosNombres = new ArrayList<>();
                        for (JSON_Comercios.Comercio comercio : mEmpresaListCopia) {
                            // This is a case-insensitive substring match on the name or the
                            // category description; for example, "piz" matches a shop named
                            // "Pizzería Roma".
                            if (comercio.getNombre().toLowerCase().contains(buscar.toLowerCase()) || comercio.getDescripcioncategoriacomercio().toLowerCase().contains(buscar.toLowerCase()))
                                filtradosNombres.add(comercio);
                        }
                        mEmpresaList = filtradosNombres;

                    } catch (Exception e) {
                        // Any exception during matching, such as a null name, falls back to
                        // showing every shop.
                        mEmpresaList = mEmpresaListCopia;
                    }
                }
                FilterResults results = new FilterResults();
                results.values = mEmpresaList;
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterData) {
                // The cast requires every published list to be an ArrayList, including the
                // constructor's list, which is returned for an empty query.
                mEmpresaList = (ArrayList<JSON_Comercios.Comercio>) filterData.values;
                // This is a full refresh, because the row set can change arbitrarily between
                // queries.
                notifyDataSetChanged();
            }
        };
    }
}
