/*
 * Lists pending delivery requests as swipeable cards. A right swipe asks for confirmation. A "Si"
 * sends the request's id to aceptarPedido. On success, the order id and TIPO_PEDIDO=1 are stored
 * in static fields of PasoDeParametros, and then DetallePedido or DetallePedidoHuawei is opened,
 * depending on whether Google Play services report SUCCESS. The accepted row is then removed from
 * the list. The constructor installs the swipe handling itself, so the context passed in must be
 * an Activity and the RecyclerView must be the one that shows this adapter.
 */
package com.galvavik.mrdeliverydriver.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvavik.mrdeliverydriver.R;
import com.galvavik.mrdeliverydriver.activity.DetallePedido;
import com.galvavik.mrdeliverydriver.activity.DetallePedidoHuawei;
import com.galvavik.mrdeliverydriver.dialog.Animacion;
import com.galvavik.mrdeliverydriver.dialog.Icono;
import com.galvavik.mrdeliverydriver.dialog.RonaldAlertDialog;
import com.galvavik.mrdeliverydriver.dialog.RonaldAlertDialogListener;
import com.galvavik.mrdeliverydriver.json.JSON_PedidosPendientes;
import com.galvavik.mrdeliverydriver.pojo.POJO_IdSolicitudPedido;
import com.galvavik.mrdeliverydriver.retrofit.Cliente;
import com.galvavik.mrdeliverydriver.retrofit.Respuesta;
import com.galvavik.mrdeliverydriver.utilis.PasoDeParametros;
import com.galvavik.mrdeliverydriver.utilis.Preferencias;
import com.galvavik.mrdeliverydriver.utilis.ToastMensaje;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdapterSolicitudes extends RecyclerView.Adapter<AdapterSolicitudes.RevistaViewHolder> {

    @NonNull
    private List<JSON_PedidosPendientes> items;

    private Context context;
    Preferencias preferencias;
    /**
     * A single dialog field is shared by every accept flow; each confirmation replaces it with a
     * new dialog.
     */
    ProgressDialog pDialog;
    ToastMensaje toastMensaje;
    /**
     * Kept only so tocar() can attach the swipe helper to this list.
     */
    RecyclerView recyclerView;

    public AdapterSolicitudes(@NonNull List<JSON_PedidosPendientes> items, Context context, RecyclerView recyclerView) {
        this.items = items;
        this.context = context;
        preferencias=new Preferencias(context);
        // The cast fails at construction if the context is not an Activity.
        toastMensaje=new ToastMensaje((Activity)this.context);
        this.recyclerView=recyclerView;
        notifyDataSetChanged();

        // Swipe support is wired here, so simply creating the adapter is enough to enable
        // swipe-to-accept.
        tocar();
    }

    /*Usaremos este metodo para limpiar los datos del RecycleView**/
    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }


    /**
     * Método que crea la vista de cada item
     */
    @NonNull
    @Override
    public RevistaViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.card_solicitudes, viewGroup, false);
        return new RevistaViewHolder(v);
    }

    /**
     * Método que se ejecuta cuando se obtiene
     * el objeto con el método onCreateViewHolder
     */
    @Override
    public void onBindViewHolder(RevistaViewHolder revistaViewholder, int position) {
        revistaViewholder.nombreEmpresa.setText(items.get(position).getNombrecomercio());
        revistaViewholder.precio.setText(items.get(position).getPreciopedido()+" "+preferencias.getMoneda());
        revistaViewholder.precio.setText(items.get(position).getPreciopedido()+" "+preferencias.getMoneda());
        revistaViewholder.fecha.setText(items.get(position).getFecha()+" "+items.get(position).getHora());

        // An empty image name hides the image and shows the longer "Pedido # id" label. Both
        // branches set the visibility, because holders are recycled between rows with and without
        // images.
        if(items.get(position).getImagencomercio().equals("")){
            revistaViewholder.nro.setText("Pedido # "+items.get(position).getIdpedido());
            revistaViewholder.imageView.setVisibility(View.GONE);
        }else{
            revistaViewholder.nro.setText("# "+items.get(position).getIdpedido());
            revistaViewholder.imageView.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(preferencias.getBaseArchivos()+items.get(position).getImagencomercio())
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.imagen_espera)
                    .into(revistaViewholder.imageView);
        }

    }

    /**
     * position is the adapter position read when the swipe ended; it is used only to fetch the
     * row.
     */
    private void aceptar(final int position) {
        // the row itself: the list may change (another accepted row removed) before the reply comes
        final JSON_PedidosPendientes pedido = items.get(position);
        // Nothing is sent until the user confirms. The dialog cannot be dismissed by tapping
        // outside, so it ends only through one of its two buttons.
        new RonaldAlertDialog.Builder((Activity)context)
                .setTitle("Confirmar")
                .setMessage("¿Aceptar pedido #"+pedido.getId()+"?")
                .setNegativeBtnText("No")
                .setPositiveBtnText("Si")
                .setAnimation(Animacion.POP)
                .isCancellable(false)
                .setIcon(R.drawable.ic_back, Icono.Gone)
                .OnPositiveClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {


                        // The progress dialog can be cancelled, but that only hides it; the
                        // request already queued still runs its callback.
                        pDialog=new ProgressDialog(context);
                        pDialog.setTitle("Pedido # "+pedido.getId());
                        pDialog.setMessage("Verificando...");
                        pDialog.setCancelable(true);
                        pDialog.show();
                        // The request body carries getId(), while the detail screen later receives
                        // getIdpedido(); these are two different fields of the row.
                        POJO_IdSolicitudPedido pojo_idSolicitudPedido=new POJO_IdSolicitudPedido(pedido.getId());
                        Cliente.getClient(preferencias.getBaseUrl()).aceptarPedido(pojo_idSolicitudPedido)
                                .enqueue(new Callback<Respuesta<String>>() {
                                    @Override
                                    public void onResponse(@NonNull Call<Respuesta<String>> call, @NonNull Response<Respuesta<String>> response) {
                                        if (response.isSuccessful()) {
                                            try {
                                                // Any exception in this block, such as one from
                                                // reading the body or starting the activity, ends in
                                                // the generic retry message.
                                                if (response.body().respuestaExitosa()) {
                                                    // The detail screen reads the order from these
                                                    // static fields, so they must be set before
                                                    // startActivity.
                                                    PasoDeParametros.ID_PEDIDO=pedido.getIdpedido();
                                                    PasoDeParametros.TIPO_PEDIDO=1;
                                               if(isGMSAvailable()){
                                                   context.startActivity(new Intent(context, DetallePedido.class) );
                                               }else{
                                                  context.startActivity(new Intent(context, DetallePedidoHuawei.class) );
                                                }
                                                    // The index is looked up again from the held row, so
                                                    // the removal matches the list as it is when the
                                                    // reply arrives.
                                                    int fila = items.indexOf(pedido);
                                                    items.remove(fila);
                                                    notifyItemRemoved(fila);
                                                } else {
                                                    toastMensaje.msj(response.body().getMensaje());
                                                }
                                            } catch (Exception e) {
                                                toastMensaje.msj("Error intente nuevamente");
                                            }
                                        } else {
                                            // An unsuccessful response carries no parsed body
                                            toastMensaje.msj("Error intente nuevamente");
                                        }
                                        // Runs after every reply. When the row stays in the list,
                                        // this rebinds the card that the swipe pushed off screen,
                                        // so it is shown again.
                                        notifyDataSetChanged();
                                        pDialog.dismiss();
                                    }
                                    @Override
                                    public void onFailure(@NonNull Call<Respuesta<String>> call, @NonNull Throwable t) {
                                        toastMensaje.msj("Error intente nuevamente");
                                        notifyDataSetChanged();
                                        pDialog.dismiss();
                                    }
                                });
                    }
                })
                .OnNegativeClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        // Declining also rebinds the list, so the swiped card returns to its
                        // place.
                        notifyDataSetChanged();
                    }
                })
                .build();
    }

    /**
     * Only ConnectionResult.SUCCESS counts as available; any other status sends the driver to the
     * Huawei detail screen.
     */
    private boolean isGMSAvailable() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context);
        return resultCode == ConnectionResult.SUCCESS;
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

        TextView nombreEmpresa;
        ImageView imageView;
       TextView nro;
       TextView precio;
       TextView fecha;
        LinearLayout linearLayout;
        RevistaViewHolder(View view) {
            super(view);
            nombreEmpresa=view.findViewById(R.id.card_solicitud_nombre);
            imageView=view.findViewById(R.id.card_solicitud_imagen);
            nro=view.findViewById(R.id.card_solicitud_nro);
            precio=view.findViewById(R.id.card_solicitud_precio);
            fecha=view.findViewById(R.id.card_solicitud_fecha);
            linearLayout=view.findViewById(R.id.card_solicitud_elegir);

        }
    }

    /**
     * One Paint is reused across every swipe frame.
     */
    private Paint paint = new Paint();
    private void tocar(){
        // No drag directions and a right-only swipe: cards cannot be reordered, and only a swipe
        // to the right triggers accept.
        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // Returning false declines every move, to match the absence of drag directions.
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                final int position = viewHolder.getAdapterPosition();
                if (direction == ItemTouchHelper.RIGHT) {
                    final JSON_PedidosPendientes deletedModel = items.get(position);
                    aceptar(position);
                }
            }

            @Override
            public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                // Extra drawing happens only during swipes, and only while the card moves right
                // (dX > 0).
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    View itemView = viewHolder.itemView;
                    float height = itemView.getBottom() - itemView.getTop();
                    float width = height / 3;

                    if (dX > 0) {
                        paint.setColor(Color.parseColor("#FF6500"));
                        // The filled rectangle runs from the card's left edge to dX, so the colour
                        // grows as the card slides.
                        RectF background = new RectF(itemView.getLeft(), itemView.getTop(), dX, itemView.getBottom());
                        c.drawRect(background, paint);

                        Bitmap icon= BitmapFactory.decodeResource(context.getResources(), R.drawable.recy);
                        Bitmap icon2=Bitmap.createScaledBitmap(icon,100,40,false);
                        // Insets are a third of the card height. For a card 120 px tall, the icon
                        // spans left+40 to left+200 and top+40 to bottom-40, a 160×40 area that
                        // the 100×40 bitmap is stretched to fill.
                        RectF icon_dest = new RectF(itemView.getLeft() + width, itemView.getTop() + width, itemView.getLeft() + 5 * width, itemView.getBottom() - width);
                        c.drawBitmap(icon2,null,icon_dest,paint);
                    }
                }
                // The super call is what moves the card by dX; it runs after the background, so
                // the card is drawn on top.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }

        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
        // one helper per list: the helper of an earlier load still holds that load's items
        if (recyclerView.getTag() instanceof ItemTouchHelper) {
            ((ItemTouchHelper) recyclerView.getTag()).attachToRecyclerView(null);
        }
        // The tag holds the helper so that the next adapter built for this list can find and
        // detach it.
        recyclerView.setTag(itemTouchHelper);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }
}
