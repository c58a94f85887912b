/*
 * Shows one delivery order to the driver and lets the driver move it through its statuses.
 * onCreate binds the layout and asks for the map, and onMapReady then starts cargarDatos. Its
 * Retrofit callback fills the customer, store, order, status-button, time, map and shipment
 * sections from one response. The order id and order type are read from static fields of
 * PasoDeParametros, and the loaded detail is written back there for cargarMapa to read. Status
 * changes, waiting minutes and rejection each send a request behind a progress dialog; on success
 * they either reload the order or return to MainActivity and close this screen.
 */
package com.galvavik.mrdeliverydriver.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvavik.mrdeliverydriver.R;
import com.galvavik.mrdeliverydriver.adapter.AdapterProductosPedidos;
import com.galvavik.mrdeliverydriver.dialog.Animacion;
import com.galvavik.mrdeliverydriver.dialog.Icono;
import com.galvavik.mrdeliverydriver.dialog.RonaldAlertDialog;
import com.galvavik.mrdeliverydriver.dialog.RonaldAlertDialogListener;
import com.galvavik.mrdeliverydriver.json.JSON_DetallePedido;
import com.galvavik.mrdeliverydriver.pojo.POJO_IdConductorIdPedido;
import com.galvavik.mrdeliverydriver.pojo.POJO_IdPedido;
import com.galvavik.mrdeliverydriver.pojo.POJO_IdPedidoMinutos;
import com.galvavik.mrdeliverydriver.pojo.POJO_Log;
import com.galvavik.mrdeliverydriver.retrofit.Cliente;
import com.galvavik.mrdeliverydriver.retrofit.MrDeliveryService;
import com.galvavik.mrdeliverydriver.retrofit.Respuesta;
import com.galvavik.mrdeliverydriver.utilis.PasoDeParametros;
import com.galvavik.mrdeliverydriver.utilis.Preferencias;
import com.galvavik.mrdeliverydriver.utilis.ToastMensaje;
import com.galvavik.mrdeliverydriver.utilis.WorkaroundMapFragment;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnClickListener so the customer contact and map labels can share one handler.
 * Implements OnMapReadyCallback because loading the order is deferred until the map object exists.
 */
public class DetallePedido extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback {

    /**
     * Created in iniciar. It supplies the base URL for every request, the driver id, the currency
     * label, the phone country code and the base address for store images.
     */
    Preferencias preferencias;
    TextView titulo, tv_tiempo;
    RecyclerView rv_productos;
    AdapterProductosPedidos adapterProductosPedidos;

    ToastMensaje toastMensaje;
    /**
     * Shared by every request in this class. Each request method assigns a fresh dialog before
     * enqueueing, and each callback dismisses whatever dialog the field holds when that callback
     * runs.
     */
    ProgressDialog pDialog;

    FloatingActionMenu materialDesignFAM;
    /**
     * Assigned only in menuabajocircular, and only when TIPO_PEDIDO is 1. mostrarEstados touches
     * them only under the same condition.
     */
    FloatingActionButton fabRechazar, fabEnCamino, fabEnDestino, fabMinutosDeEspera, fabFinalizar;
    /**
     * textView is bound to R.id.tv_boton in iniciar. menuabajocircular makes it visible for order
     * type 1, and envio makes it invisible for shipments. ll_cliente is hidden by
     * cargarDatosCliente.
     */
    LinearLayout textView, ll_cliente;

    /**
     * Set on every successful load by cargarDatosCliente and read later by contactar when the
     * driver taps the contact label.
     */
    JSON_DetallePedido.Cliente cliente;
    /**
     * Set by cargarDatosComercio on each successful load. rutaComercio and rutaCliente read
     * coordinates from it, so it is null until the first load succeeds.
     */
    JSON_DetallePedido pedidoDetalle;

    /**
     * Null until onMapReady. addMyLocation and cargarMapa both use it, and both are reached only
     * through onMapReady or through requests that onMapReady started.
     */
    private GoogleMap mMap;
    /**
     * Rebuilt by every cargarMapa call. Index 0 holds the customer or shipment-origin marker, and
     * index 1 holds the store or shipment-destination marker.
     */
    private List<Marker> mMarkers;

    NestedScrollView nestedScrollView;
    Toolbar mToolbar;
    CollapsingToolbarLayout collapsingToolbarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base call must run before setContentView so the AppCompat theme and window are set
        // up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detalle_pedido);

        // The toolbar is fetched before setSupportActionBar so the options menu from
        // onCreateOptionsMenu appears on it.
        mToolbar = findViewById(R.id.collapsing_toolbar);
        nestedScrollView = findViewById(R.id.nestedScrollView);

        setSupportActionBar(mToolbar);
        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);

        // The map sits inside a NestedScrollView, so the scroll view would normally capture
        // vertical drags meant for the map.
        WorkaroundMapFragment mapFragment = (WorkaroundMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // On every touch of the map fragment, the scroll view is told not to intercept the
        // gesture. Without this, dragging the map scrolls the page instead of panning the map.
        mapFragment.setListener(new WorkaroundMapFragment.OnTouchListener() {
            @Override
            public void onTouch() {
              nestedScrollView.requestDisallowInterceptTouchEvent(true);
            }
        });

        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);

        // Creates the preferences, the toast helper and the views that cargarDatos and its
        // callback depend on.
        iniciar();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored before anything else, because cargarMapa and addMyLocation dereference mMap.
        mMap = googleMap;
        // Turns on rotate and tilt gestures, the map toolbar, zoom buttons, the compass and the
        // my-location button. The my-location button only appears once addMyLocation enables the
        // location layer.
        mMap.getUiSettings().setRotateGesturesEnabled(true);
        mMap.getUiSettings().setTiltGesturesEnabled(true);
        mMap.getUiSettings().setMapToolbarEnabled(true);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setCompassEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);

        // cargarDatos only enqueues the request. Its callback is delivered later on the main
        // thread, after menuabajocircular has run, so the FAB fields that mostrarEstados uses are
        // already assigned by then.
        cargarDatos();
        menuabajocircular();

        // Run last so any permission prompt appears after the map is set up and loading has
        // started.
        addMyLocation(true);
    }

    /**
     * Enables the blue location layer when fine location is granted. Otherwise it requests the
     * permission with request code 1, the code onRequestPermissionsResult checks.
     */
    private void addMyLocation(boolean habilitar) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(habilitar);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 with a granted first result calls addMyLocation again. If the
        // permission is denied, the layer stays off and is not requested again until the next
        // onMapReady.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            addMyLocation(true);
        }
    }

    /**
     * Returning true shows the menu. For order types other than 1 nothing is inflated, so the menu
     * is empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();

        // Order type 1 is the only type that gets the status menu. The same test gates the FAB
        // menu and the status buttons.
        if (PasoDeParametros.TIPO_PEDIDO == 1) {
            menuInflater.inflate(R.menu.menu_estados, menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The nav_finalizar_pedido item opens the rejection confirmation in cancelarPedido, not a
        // status change. Every item is reported as handled because the method returns true.
        if (item.getItemId() == R.id.nav_finalizar_pedido) {
            cancelarPedido();
        }

        return true;
    }

    /**
     * Opens a near full-screen dialog that asks for waiting minutes and sends them for the current
     * order. A successful save reloads the order so the time line shows the new value.
     */
    private void minutosDeEspera() {

        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_minutos_espera);

        TextView guardar = dialog.findViewById(R.id.bt_agregarUbicacion_guardar);
        TextView omitir = dialog.findViewById(R.id.bt_agregarUbicacion_omitir);
        final TextInputEditText nombreUbicacion = dialog.findViewById(R.id.et_minutos);

        guardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Accepts one to nine digits after trimming. For example, "15" passes, while "",
                // "1.5" and "-3" fail. Nine digits at most (999999999) keeps Integer.parseInt
                // below the int limit of 2147483647, so parsing cannot overflow.
                if (!nombreUbicacion.getText().toString().trim().matches("\\d{1,9}")) {
                    nombreUbicacion.setError("Ingresar minutos");
                    nombreUbicacion.requestFocus();
                } else {

                    // The progress dialog is stored in the shared field so the callback below can
                    // dismiss it.
                    pDialog = new ProgressDialog(DetallePedido.this);
                    pDialog.setTitle("Pedido # " + PasoDeParametros.ID_PEDIDO);
                    pDialog.setMessage("Cargando...");
                    pDialog.setCancelable(true);
                    pDialog.show();

                    // The same trimmed text that passed the regex is parsed here, so the value is
                    // a non-negative int.
                    POJO_IdPedidoMinutos pojo = new POJO_IdPedidoMinutos(PasoDeParametros.ID_PEDIDO, Integer.parseInt(nombreUbicacion.getText().toString().trim()));
                    // A service is obtained per request from the configured base URL, so a changed
                    // base URL takes effect on the next call.
                    MrDeliveryService mrDeliveryService = Cliente.getClient(preferencias.getBaseUrl());
                    Call<Respuesta<String>> call = mrDeliveryService.actualizarMinutos(pojo);
                    call.enqueue(new Callback<Respuesta<String>>() {
                        @Override
                        public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
                            if (response.isSuccessful()) {
                                try {

                                    Respuesta repuesta = response.body();

                                    // The server can answer HTTP 200 and still refuse the request.
                                    // Only respuestaExitosa decides between reloading and just
                                    // showing the server's message.
                                    if (repuesta.respuestaExitosa()) {
                                        pDialog.dismiss();
                                        toastMensaje.msj("" + repuesta.getMensaje());
                                        toastMensaje.msj("" + repuesta.getMensaje());
                                        // Reloading refreshes the time text and the status buttons
                                        // from the server. cargarDatos assigns a new progress
                                        // dialog after this one has been dismissed.
                                        cargarDatos();
                                    } else {
                                        toastMensaje.msj("" + repuesta.getMensaje());
                                        pDialog.dismiss();
                                    }

                                } catch (Exception ex) {
                                    toastMensaje.msj("" + ex.getMessage());
                                    pDialog.dismiss();
                                }
                            } else {
                                toastMensaje.msj("Error Intente nuevamente");
                                pDialog.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(Call<Respuesta<String>> call, Throwable t) {
                            // onFailure covers transport errors such as no connectivity, as
                            // opposed to HTTP error codes, which are handled in the branch above.
                            toastMensaje.msj("Error, activa tus datos o una red wifi");
                            pDialog.dismiss();
                        }
                    });

                    // The input dialog closes as soon as the request is enqueued, before any
                    // answer arrives. The progress dialog alone shows that the request is still
                    // running.
                    dialog.dismiss();
                }
            }
        });

        omitir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The dialog is sized to the full screen width and 95% of the height. For example, a
        // 1080×2000 px screen gives 1080×1900.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.95);
        dialog.getWindow().setLayout(width, height);
        dialog.show();
    }

    /**
     * Asks the driver to confirm a status change before sending it. Codes 1, 2 and 3 build the
     * same dialog with a different icon, the positive button calls cambiarEstado with the same
     * code, and the negative button only closes. Any other code shows nothing.
     */
    private void camibarEstado(final int estado, String mensaje) {

        switch (estado) {

            case 1:

                // Code 1 is the "on the way" change, started by fabEnCamino.
                new RonaldAlertDialog.Builder(this)
                        .setTitle("Confirmar")
                        .setMessage(mensaje)
                        .setNegativeBtnText("Cancelar")
                        .setPositiveBtnText("Si")
                        .setAnimation(Animacion.POP)
                        .isCancellable(true)
                        .setIcon(R.drawable.ic_delivery, Icono.Visible)
                        .OnPositiveClicked(new RonaldAlertDialogListener() {
                            @Override
                            public void OnClick() {
                                cambiarEstado(estado);
                            }
                        })
                        .OnNegativeClicked(new RonaldAlertDialogListener() {
                            @Override
                            public void OnClick() {
                            }
                        })
                        .build();

                break;
            case 2:

                // Code 2 is the "at destination" change, started by fabEnDestino.
                new RonaldAlertDialog.Builder(this)
                        .setTitle("Confirmar")
                        .setMessage(mensaje)
                        .setNegativeBtnText("Cancelar")
                        .setPositiveBtnText("Si")
                        .setAnimation(Animacion.POP)
                        .isCancellable(true)
                        .setIcon(R.drawable.ic_home_delivery, Icono.Visible)
                        .OnPositiveClicked(new RonaldAlertDialogListener() {
                            @Override
                            public void OnClick() {
                                cambiarEstado(estado);
                            }
                        })
                        .OnNegativeClicked(new RonaldAlertDialogListener() {
                            @Override
                            public void OnClick() {
                            }
                        })
                        .build();

                break;

            case 3:

                // Code 3 finishes the order. It is started by fabFinalizar and by finalizarPedido.
                new RonaldAlertDialog.Builder(this)
                        .setTitle("Confirmar")
                        .setMessage(mensaje)
                        .setNegativeBtnText("Cancelar")
                        .setPositiveBtnText("Si")
                        .setAnimation(Animacion.POP)
                        .isCancellable(true)
                        .setIcon(R.drawable.ic_delivery_man, Icono.Visible)
                        .OnPositiveClicked(new RonaldAlertDialogListener() {
                            @Override
                            public void OnClick() {
                                cambiarEstado(estado);
                            }
                        })
                        .OnNegativeClicked(new RonaldAlertDialogListener() {
                            @Override
                            public void OnClick() {
                            }
                        })
                        .build();

                break;

            default:
                break;

        }
    }

    /**
     * Sends the confirmed status change for this driver and order, then either reloads or leaves
     * the screen. It is only called from the confirmation dialogs in camibarEstado, so estado is
     * 1, 2 or 3 here.
     */
    private void cambiarEstado(final int estado) {

        // The request body pairs the logged-in driver's id with the current order id. Both come
        // from shared state, not from parameters.
        POJO_IdConductorIdPedido pojo = new POJO_IdConductorIdPedido(preferencias.getIdConductor(), PasoDeParametros.ID_PEDIDO);
        Call<Respuesta<String>> call = null;
        MrDeliveryService mrDeliveryService = Cliente.getClient(preferencias.getBaseUrl());

        // Each code maps to its own endpoint: 1 to en camino, 2 to llegando, 3 to finalizado.
        switch (estado) {

            case 1:
                call = mrDeliveryService.actualizarEstadoEnCamino(pojo);
                break;

            case 2:
                call = mrDeliveryService.actualizarEstadoLlegando(pojo);
                break;

            case 3:
                call = mrDeliveryService.actualizarEstadoFinalizado(pojo);
                break;

            default:
                break;

        }

        // The progress dialog is shown only after the call is chosen, and it stays up until one of
        // the callback branches dismisses it.
        pDialog = new ProgressDialog(this);
        pDialog.setTitle("Pedido # " + PasoDeParametros.ID_PEDIDO);
        pDialog.setMessage("Cargando...");
        pDialog.setCancelable(true);
        pDialog.show();

        call.enqueue(new Callback<Respuesta<String>>() {
            @Override
            public void onResponse(Call<Respuesta<String>> llamada, Response<Respuesta<String>> response) {

                if (response.isSuccessful()) {

                    try {

                        Respuesta<String> repuesta = response.body();

                        if (repuesta.respuestaExitosa()) {

                            pDialog.dismiss();
                            toastMensaje.msj("" + repuesta.getMensaje());
                            // Finishing (code 3) returns to MainActivity with a fade and finishes
                            // this activity, so Back does not reopen a closed order. Codes 1 and 2
                            // reload so that mostrarEstados can hide the button just used.
                            if (estado == 3) {
                                startActivity(new Intent(DetallePedido.this, MainActivity.class));
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                finish();
                            } else {
                                cargarDatos();
                            }

                        } else {
                            System.out.println(repuesta.getMensaje() + "   ascascacacascasc 1");
                            toastMensaje.msj("" + repuesta.getMensaje());
                            pDialog.dismiss();
                        }

                    } catch (Exception ex) {
                        System.out.println(ex.toString() + "   ascascacacascasc 2");
                        toastMensaje.msj("" + ex.getMessage());
                        pDialog.dismiss();
                    }
                } else {
                    // Reached for non-2xx HTTP codes. The body is not read in this case.
                    toastMensaje.msj("Error Intente nuevamente");
                    pDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Respuesta<String>> call, Throwable t) {
                System.out.println(t.toString() + "   ascascacacascasc 3");
                toastMensaje.msj("Error, activa tus datos o una red wifi");
                pDialog.dismiss();
            }
        });
    }

    //    MÉTODOS PARA EL JSON
    private void cargarDatos() {

        // Fetches the full order detail and fans the result out to every section of the screen. It
        // is the single refresh path, called from onMapReady, after waiting minutes or a status
        // change succeed, and from the retry dialog.
        pDialog = new ProgressDialog(this);
        pDialog.setTitle("Pedido # " + PasoDeParametros.ID_PEDIDO);
        pDialog.setMessage("Cargando...");
        pDialog.setCancelable(true);
        pDialog.show();

        // Only the order id from PasoDeParametros is sent. The driver id is not part of this
        // request.
        POJO_IdPedido pojo = new POJO_IdPedido(PasoDeParametros.ID_PEDIDO);
        MrDeliveryService mrDeliveryService = Cliente.getClient(preferencias.getBaseUrl());
        Call<Respuesta<JSON_DetallePedido>> call = mrDeliveryService.detallePedido(pojo);

        call.enqueue(new Callback<Respuesta<JSON_DetallePedido>>() {
            @Override
            public void onResponse(Call<Respuesta<JSON_DetallePedido>> call, Response<Respuesta<JSON_DetallePedido>> response) {
                if (response.isSuccessful()) {
                    Respuesta<JSON_DetallePedido> repuesta = response.body();

                    if (repuesta.respuestaExitosa()) {
                        // Stored in the static field before the sections are filled, because
                        // cargarMapa reads coordinates from there instead of from its argument.
                        PasoDeParametros.json_detallePedido = repuesta.getData();

                        // The customer section goes first, then the store section (which also sets
                        // pedidoDetalle), then the order lines and prices, and then the status
                        // buttons.
                        cargarDatosCliente(repuesta.getData().getCliente());
                        cargarDatosComercio(repuesta.getData());
                        cargarDatosPedido(repuesta.getData());
                        // The status list is handed to mostrarEstados, which reads the entries by
                        // fixed index.
                        mostrarEstados(repuesta.getData().getEstado().getEstados());
                        // Shows the approximate time and the waiting time joined by " - ". For
                        // example, 30 and 10 display as "30 - 10".
                        tv_tiempo.setText(repuesta.getData().getEstado().getTiempo().getTiempoaproximado() + " - "
                                + repuesta.getData().getEstado().getTiempo().getTiempoespera());

                            // The map is redrawn on every load, and envio then switches the layout
                            // to the shipment view when the order carries a shipment.
                            cargarMapa(repuesta);
                            envio(repuesta.getData());
                            // The progress dialog is dismissed only after every section has been
                            // filled.
                            pDialog.dismiss();

                    } else {
                        // A refusal from the server shows its message and leaves the previously
                        // shown data in place.
                        toastMensaje.msj("" + repuesta.getMensaje());
                        pDialog.dismiss();
                    }
                } else {
                    toastMensaje.msj("Error Intente nuevamente");
                    pDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Respuesta<JSON_DetallePedido>> call, Throwable t) {
                // On a transport failure the full-screen retry dialog opens, and the error text is
                // sent to the server log.
                toastMensaje.msj("Error, activa tus datos o una red wifi");
                pDialog.dismiss();
                internet(1);
                 log(t.toString());
            }
        });
    }

    /**
     * Posts an error message to the server's log endpoint, tagged with the fixed label
     * "pedido/obtener2" and the driver id. The outcome is ignored in both callbacks, so logging
     * never affects the screen.
     */
    private void log(String mensaje) {
//        LOG
        POJO_Log pojo_log = new POJO_Log(mensaje, "pedido/obtener2", "" + preferencias.getIdConductor());
        MrDeliveryService mrDeliveryService = Cliente.getClient(preferencias.getBaseUrl());
        Call<Respuesta<String>> respuesta = mrDeliveryService.log(pojo_log);
        respuesta.enqueue(new Callback<Respuesta<String>>() {
            @Override
            public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
                // The result is evaluated and discarded, so nothing happens on success.
                response.isSuccessful();
            }

            @Override
            public void onFailure(Call<Respuesta<String>> call, Throwable t) {
            }
        });
    }

    /**
     * Switches the screen to the shipment layout when the order carries a shipment. Without one,
     * the method changes nothing and the store section stays as filled.
     */
    private void envio(final JSON_DetallePedido data) {
        if (data.getEnvio() != null) {
            LinearLayout llComercio = findViewById(R.id.ll_comercio);
            LinearLayout ll_boton = findViewById(R.id.tv_boton);
            LinearLayout ll_envios = findViewById(R.id.ll_envios);

            // The store block is removed from the layout. The tv_boton block is only made
            // invisible, so it still takes up space, and the shipment block is shown.
            llComercio.setVisibility(View.GONE);
            ll_boton.setVisibility(View.INVISIBLE);
            ll_envios.setVisibility(View.VISIBLE);

            TextView tvDondeCompramos = findViewById(R.id.tv_envios_detalle_donde_compramos);
            TextView tvDondeRecogemosUbi = findViewById(R.id.tv_envios_detalle_donde_recogemos_ubi);
            TextView tvDondeEntregamos = findViewById(R.id.tv_envios_detalle_donde_entregamos);
            TextView tvDondeEntregamosUbi = findViewById(R.id.tv_envios_detalle_donde_entregamos_ubi);
            TextView tvQueCompraremos = findViewById(R.id.tv_envios_detalle_que_compraremos);
            TextView tvQueLlevaremosObjeto = findViewById(R.id.tv_envios_detalle_que_llevaremos_objeto);
            TextView tvDondeEntregamosTelefono = findViewById(R.id.tv_envios_detalle_donde_entregamos_telefono);
            TextView tvDondeCompramosTelefono = findViewById(R.id.tv_envios_detalle_donde_compramos_telefono);
            TextView tvEnvioValor = findViewById(R.id.tv_envios_valor);

            // Tapping the destination phone offers two options. Index 0 dials the raw destination
            // number. Index 1 opens WhatsApp with the driver's country code prepended and every
            // '+' removed; for example, "+12" and "345" become "12345".
            tvDondeEntregamosTelefono.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    final ArrayList<String> opciones = new ArrayList<>();
                    opciones.add("Llamar");
                    opciones.add("Whatssap");

                    new AlertDialog.Builder(DetallePedido.this)
                            .setTitle("Elija una Opción:")
                            .setCancelable(false)
                            .setAdapter(new ArrayAdapter<>(DetallePedido.this, android.R.layout.simple_list_item_1, opciones), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int opcionSeleccionada) {

                                    switch (opcionSeleccionada) {
                                        // LLAMAR
                                        case 0:

                                            // The dialed number has no country code, unlike the
                                            // WhatsApp branch below.
                                            llamar(data.getEnvio().getTelefonoDestino());

                                            break;
                                        // MENSAJE WHASSAP
                                        case 1:

                                            String numero = (String.valueOf(preferencias.getCodTelefono() + data.getEnvio().getTelefonoDestino())).replace("+", "").trim();
                                            mensajeWhatssap(numero);

                                            break;
                                        default:
                                            break;
                                    }

                                }
                            })
                            .setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int i) {

                                }
                            })
                            .show();
                }
            });

            // The same two-option chooser as above, but for the origin phone of the shipment.
            tvDondeCompramosTelefono.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    final ArrayList<String> opciones = new ArrayList<>();
                    opciones.add("Llamar");
                    opciones.add("Whatssap");

                    new AlertDialog.Builder(DetallePedido.this)
                            .setTitle("Elija una Opción:")
                            .setCancelable(false)
                            .setAdapter(new ArrayAdapter<>(DetallePedido.this, android.R.layout.simple_list_item_1, opciones), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int opcionSeleccionada) {

                                    switch (opcionSeleccionada) {
                                        // LLAMAR
                                        case 0:

                                            llamar(data.getEnvio().getTelefonoOrigen());

                                            break;
                                        // MENSAJE WHASSAP
                                        case 1:

                                            String numero = (String.valueOf(preferencias.getCodTelefono() + data.getEnvio().getTelefonoOrigen())).replace("+", "").trim();
                                            mensajeWhatssap(numero);

                                            break;
                                        default:
                                            break;
                                    }

                                }
                            })
                            .setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int i) {

                                }
                            })
                            .show();


                }
            });


            // For shipment type "1", the prompts are relabelled to pickup wording. For other
            // types, the origin phone label is removed when the number is empty, so the driver
            // cannot open a chooser for an empty number.
            if (data.getEnvio().getTipoEnvio().equals("1")) {

                tvDondeCompramos.setText("¿Dónde recogemos?");
                tvQueCompraremos.setText("¿Qué llevamos?");

            } else {
                if (data.getEnvio().getTelefonoOrigen().equals("")) {
                    tvDondeCompramosTelefono.setVisibility(View.GONE);
                }
            }

            // Shows the item description, and the shipment value followed by the currency from
            // preferences.
            tvQueLlevaremosObjeto.setText(data.getEnvio().getDescripcion());
            tvEnvioValor.setText(data.getEnvio().getValor() + " " + preferencias.getMoneda());

            // Origin and destination are each shown as bold Dirección, Referencia and Nota lines
            // separated by HTML line breaks.
            tvDondeRecogemosUbi.setText(Html.fromHtml("<b>Dirección: </b>" + data.getEnvio().getDireccionOrigen() + "<br>"
                    + "<b>Referencia: </b>" + data.getEnvio().getDetalleOrigen() + "<br>"
                    + "<b>Nota: </b>" + data.getEnvio().getNotaOrigen() + ""));

            tvDondeEntregamosUbi.setText(Html.fromHtml("<b>Dirección: </b>" + data.getEnvio().getDireccionDestino() + "<br>"
                    + "<b>Referencia: </b>" + data.getEnvio().getDetalleDestino() + "<br>"
                    + "<b>Nota: </b>" + data.getEnvio().getNotaDestino() + ""));
        }
    }

    /**
     * Redraws the two markers for the current order and moves the camera to the second one. All
     * coordinates are parsed from the strings in PasoDeParametros.json_detallePedido, which
     * cargarDatos sets just before calling this.
     */
    private void cargarMapa(Respuesta<JSON_DetallePedido> repuesta) {

        // The map and the marker list are cleared first, so repeated reloads do not stack
        // duplicate markers.
        mMap.clear();
        mMarkers = new ArrayList<>();

//        CLIENTE / ORIGEN DEL ENVÍO

        Bitmap resize = null;

        // With a shipment, the first marker is the shipment origin (punto_a). Otherwise it is the
        // customer's address (marker_casa).
        if (repuesta.getData().getEnvio() != null){

            BitmapDrawable bitmapDraw = ((BitmapDrawable) getResources().getDrawable(R.drawable.punto_a));
            Bitmap b = bitmapDraw.getBitmap();
            // Marker icons are scaled to 160×190 px without filtering. The same size is used for
            // both markers.
            resize = Bitmap.createScaledBitmap(b, 160, 190, false);

            // Latitude and longitude arrive as strings and are converted with Double.parseDouble.
            // Title and snippet come from the origin address and origin detail.
            LatLng origen = new LatLng(Double.parseDouble(PasoDeParametros.json_detallePedido.getEnvio().getLatitudOrigen()), Double.parseDouble(PasoDeParametros.json_detallePedido.getEnvio().getLongitudOrigen()));
            mMarkers.add(mMap.addMarker(new MarkerOptions()
                    .position(origen)
                    .title(PasoDeParametros.json_detallePedido.getEnvio().getDireccionOrigen())
                    .snippet(PasoDeParametros.json_detallePedido.getEnvio().getDetalleOrigen())
                    .icon(BitmapDescriptorFactory.fromBitmap(resize))));

        } else {

            BitmapDrawable bitmapDraw = ((BitmapDrawable) getResources().getDrawable(R.drawable.marker_casa));
            Bitmap b = bitmapDraw.getBitmap();
            resize = Bitmap.createScaledBitmap(b, 160, 190, false);

            // For a regular order, the first marker sits on the order's own coordinates and shows
            // its address and reference.
            LatLng origen = new LatLng(Double.parseDouble(PasoDeParametros.json_detallePedido.getLatitud()), Double.parseDouble(PasoDeParametros.json_detallePedido.getLongitud()));
            mMarkers.add(mMap.addMarker(new MarkerOptions()
                    .position(origen)
                    .title(PasoDeParametros.json_detallePedido.getDireccion())
                    .snippet(PasoDeParametros.json_detallePedido.getReferencia())
                    .icon(BitmapDescriptorFactory.fromBitmap(resize))));
        }

//        MOSTRAMOS LA VENTANA DE INFORMACIÓN DEL PRIMER MARCADOR
        mMarkers.get(0).showInfoWindow();

//        COMERCIO / DESTINO DEL ENVÍO

        BitmapDrawable bitmapDraw2 ;
        // The second icon follows the same choice as the first: punto_b for shipments,
        // marker_comercio for store orders.
        Bitmap b2 ;
        if (repuesta.getData().getEnvio() != null){
            bitmapDraw2 = ((BitmapDrawable) getResources().getDrawable(R.drawable.punto_b));
            b2 = bitmapDraw2.getBitmap();
        }else {
            bitmapDraw2 = ((BitmapDrawable) getResources().getDrawable(R.drawable.marker_comercio));
            b2 = bitmapDraw2.getBitmap();
        }

        // Scaled to the same 160×190 px as the first marker, so the two icons match.
        Bitmap resize2 = Bitmap.createScaledBitmap(b2, 160, 190, false);
        LatLng ubicacionComercio = new LatLng(Double.parseDouble(PasoDeParametros.json_detallePedido.getComercio().getLatitud()), Double.parseDouble(PasoDeParametros.json_detallePedido.getComercio().getLongitud()));
        LatLng destino = null;
        // With a shipment, the second marker is the delivery destination. Otherwise it is the
        // store, which then uses its name as both title and snippet.
        if (repuesta.getData().getEnvio() != null){
            destino = new LatLng(Double.parseDouble(PasoDeParametros.json_detallePedido.getEnvio().getLatitudDestino()), Double.parseDouble(PasoDeParametros.json_detallePedido.getEnvio().getLongitudDestino()));
            mMarkers.add(mMap.addMarker(new MarkerOptions()
                    .position(destino)
                    .title(PasoDeParametros.json_detallePedido.getEnvio().getDireccionDestino())
                    .snippet(PasoDeParametros.json_detallePedido.getEnvio().getDetalleDestino())
                    .icon(BitmapDescriptorFactory.fromBitmap(resize2))));
        } else {
            destino = new LatLng(Double.parseDouble(PasoDeParametros.json_detallePedido.getComercio().getLatitud()), Double.parseDouble(PasoDeParametros.json_detallePedido.getComercio().getLongitud()));
            mMarkers.add(mMap.addMarker(new MarkerOptions()
                    .position(destino)
                    .title(PasoDeParametros.json_detallePedido.getComercio().getNombre())
                    .snippet(PasoDeParametros.json_detallePedido.getComercio().getNombre())
                    .icon(BitmapDescriptorFactory.fromBitmap(resize2))));
        }

        // Centra la cámara sobre el segundo marcador con zoom e inclinación.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(destino)
                .zoom(18f)
                .bearing(45f)
                .tilt(45f)
                .build();
        // Animates, rather than jumps, to the destination at zoom 18 with a 45° bearing and a 45°
        // tilt.
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));


        int width = getResources().getDisplayMetrics().widthPixels;
    }
    /**
     * Fills the store section and keeps the whole detail in pedidoDetalle for the route buttons.
     * For order type 2, the store's phone and contact options are hidden.
     */
    private void cargarDatosComercio(JSON_DetallePedido repuesta) {

        pedidoDetalle = repuesta;

        ImageView ivComercioImagen = findViewById(R.id.iv_comercio_imagen);
        TextView tvComercioNombre = findViewById(R.id.tv_comercio_nombre);
        TextView tvComercioCelular = findViewById(R.id.tv_comercio_celular);

        // This text is replaced further down by the labelled phone without the country code.
        tvComercioCelular.setText(repuesta.getComercio().getCodigopaistelefono() + repuesta.getComercio().getTelefono());
        TextView tvComercioComunicarse = findViewById(R.id.tv_comercio_comunicarse);

        // The chooser mirrors the shipment one. Dialing uses the country code plus the phone as
        // stored, and WhatsApp uses the same digits with every '+' removed; for example, "+12" and
        // "345" become "12345".
        tvComercioComunicarse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final ArrayList<String> opciones = new ArrayList<>();
                opciones.add("Llamar");
                opciones.add("Whatssap");

                new AlertDialog.Builder(DetallePedido.this)
                        .setTitle("Elija una Opción:")
                        .setCancelable(false)
                        .setAdapter(new ArrayAdapter<>(DetallePedido.this, android.R.layout.simple_list_item_1, opciones), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int opcionSeleccionada) {

                                switch (opcionSeleccionada) {
                                    // LLAMAR
                                    case 0:

                                        llamar(repuesta.getComercio().getCodigopaistelefono() + repuesta.getComercio().getTelefono());

                                        break;
                                    // MENSAJE WHASSAP
                                    case 1:

                                        String numero = (repuesta.getComercio().getCodigopaistelefono() + repuesta.getComercio().getTelefono()).replace("+", "").trim();
                                        mensajeWhatssap(numero);

                                        break;
                                    default:
                                        break;
                                }

                            }
                        })
                        .setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {

                            }
                        })
                        .show();
            }
        });


        // Order type 2 hides the store contact label and phone, so the chooser above cannot be
        // opened.
        if (PasoDeParametros.TIPO_PEDIDO == 2){
            tvComercioComunicarse.setVisibility(View.GONE);
            tvComercioCelular.setVisibility(View.GONE);
        }

        // The store image path is relative and is joined to the base archive URL from preferences.
        // ic_user shows while loading and if the load fails.
        Glide.with(DetallePedido.this)
                .load(preferencias.getBaseArchivos() + repuesta.getComercio().getImagen())
                .dontAnimate()
                .placeholder(R.drawable.ic_user).into(ivComercioImagen);

        // Final phone text: a bold label followed by the phone without its country code.
        tvComercioCelular.setText(Html.fromHtml("<b>Teléfono: </b>" + repuesta.getComercio().getTelefono()));
        tvComercioNombre.setText(Html.fromHtml("<b>Nombre: </b>" + repuesta.getComercio().getNombre()));
    }

    /**
     * Hides status buttons that no longer apply, for order type 1 only. Entry 2 being set hides
     * "on the way", and entry 3 being set hides "at destination". The buttons are only ever hidden
     * here, never shown again.
     */
    private void mostrarEstados(List<JSON_DetallePedido.Estado_> estados) {

        if (PasoDeParametros.TIPO_PEDIDO == 1) {

            // Positions in the status list have fixed meanings, so the list must hold at least
            // four entries.
            if (estados.get(2).getEstado()) {
                fabEnCamino.setVisibility(View.GONE);
            }

            if (estados.get(3).getEstado()) {
                fabEnDestino.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Fills the product list, the prices, the address, the payment lines and the billing data from
     * the loaded order.
     */
    private void cargarDatosPedido(JSON_DetallePedido repuesta) {

        // A new adapter is created on every load, so a reload fully replaces the product rows.
        adapterProductosPedidos = new AdapterProductosPedidos(repuesta.getDetallesPedido(), DetallePedido.this);
        rv_productos.setAdapter(adapterProductosPedidos);

        TextView tvDetallePedido_contadorPedidos = findViewById(R.id.tv_detalle_pedido_cantidad_pedidos2);
        // Shows the order counter prefixed with "Nº".
        tvDetallePedido_contadorPedidos.setText("Nº " + repuesta.getContadorpedidos());

        TextView tvTotal = findViewById(R.id.tv_detallePedido_total);
        TextView tvTotalTipoPago = findViewById(R.id.tv_detallePedido_total_tipoPago);
        // Amounts are shown as the raw value followed by the currency label from preferences.
        tvTotal.setText(repuesta.getTotal() + " " + preferencias.getMoneda());

        TextView tvPedido = findViewById(R.id.tv_detallePedido_pedido);
        tvPedido.setText(repuesta.getPreciopedido() + " " + preferencias.getMoneda());

        TextView tvEnvio = findViewById(R.id.tv_detallePedido_envio);
        TextView tvCliente_direccion = findViewById(R.id.tv_cliente_direccion);
        TextView tvClientePagado_ = findViewById(R.id.tv_cliente_pagado);
        // Address and reference are shown on two bold-labelled lines.
        tvCliente_direccion.setText(Html.fromHtml("<b>Dirección: </b>" + repuesta.getDireccion() + " " +
                "<br><b>Referencia: </b>" + repuesta.getReferencia() + "" +
                ""));

        try {
            // A gateway flag of 1 or more shows the "paid" label, and 0 hides it. Any exception
            // here, for example a missing payment method, is swallowed and leaves the label as it
            // was.
            if (repuesta.getFormaPago().getIsPasarela() >= 1){
                tvClientePagado_.setVisibility(View.VISIBLE);
            } else {
                tvClientePagado_.setVisibility(View.GONE);
            }
        } catch (Exception ex){}

        try {
            // Shows the payment method name. An exception skips the update silently.
            tvTotalTipoPago.setText(Html.fromHtml("<b>Total: </b>" + " " +
                    "<br><b>Método de pago: </b>" + repuesta.getFormaPago().getNombre() + "" +
                    ""));
        } catch (Exception ex){}

        // The city factor row is shown only for a positive factor price, labelled with the factor
        // city's name. Once shown, it is not hidden by later loads.
        if (repuesta.getPreciofactor() > 0) {

            LinearLayout llEnvioFactor = findViewById(R.id.ll_detallePedido_envio_factor);
            TextView tvDetallePedidoEnvioFactorTitulo = findViewById(R.id.tv_detallePedido_envio_factor_titulo);
            TextView tv_detallePedido_envio_factor = findViewById(R.id.tv_detallePedido_envio_factor);

            tv_detallePedido_envio_factor.setText(repuesta.getPreciofactor() + " " + preferencias.getMoneda());
            tvDetallePedidoEnvioFactorTitulo.setText("Factor: " + repuesta.getFactorCiudad().getNombre());
            llEnvioFactor.setVisibility(View.VISIBLE);

        }

        // When the order is paid with points (flag 1), the delivery line gets a bold points label
        // before the delivery price. Otherwise it combines the delivery price with the total
        // commission.
        if (repuesta.getPagoporpunto() == 1){
            tvEnvio.setText(Html.fromHtml("<b>Pago con puntos " + "</b>" + repuesta.getPreciodelivery() + " " + preferencias.getMoneda()));
        } else {
            tvEnvio.setText(repuesta.getPreciodelivery() + repuesta.getTotalcomision() + " " + preferencias.getMoneda());
        }

        TextView tvCliente_razonSocial = findViewById(R.id.tv_cliente_razonSocial);

        // If both the business name and the tax id are empty strings, dashes are shown. If either
        // one is present, both values are printed as they are.
        if (repuesta.getRazonsocial().equals("") && repuesta.getNit().equals("")) {
            tvCliente_razonSocial.setText(Html.fromHtml("<b>Razón Social: </b>------<br><b>Nit</b>: ------"));
        } else {
            tvCliente_razonSocial.setText(Html.fromHtml("<b>Razón Social: </b>" + repuesta.getRazonsocial() + "<br><b>Nit</b>: " + repuesta.getNit()));
        }
    }

    /**
     * Fills the customer section and keeps the customer for contactar. Order type 2 hides the
     * customer contact, map, phone and whole block, and a customer with id 2 also hides the block.
     */
    private void cargarDatosCliente(JSON_DetallePedido.Cliente cliente) {

        this.cliente = cliente;

        ImageView ivClienteImagen = findViewById(R.id.iv_cliente_imagen);
        TextView tvClienteNombre = findViewById(R.id.tv_cliente_nombre);
        TextView tvClienteCelular = findViewById(R.id.tv_cliente_celular);
        TextView tvClienteComunicarse = findViewById(R.id.tv_cliente_comunicarse);
        TextView tvClienteMapa = findViewById(R.id.tv_cliente_mapa);

        if (PasoDeParametros.TIPO_PEDIDO == 2){
            tvClienteComunicarse.setVisibility(View.GONE);
            tvClienteMapa.setVisibility(View.GONE);
            tvClienteCelular.setVisibility(View.GONE);
            ll_cliente.setVisibility(View.GONE);
        }

        // This check runs after the type test, so it hides ll_cliente for id 2 whatever the order
        // type.
        if (cliente.getId() == 2){
            ll_cliente.setVisibility(View.GONE);
        }

        // The profile value is loaded as given, without the archive base URL used for store
        // images. ic_user is the placeholder.
        Glide.with(DetallePedido.this)
                .load(cliente.getPerfil())
                .dontAnimate()
                .placeholder(R.drawable.ic_user).into(ivClienteImagen);

        // Both labels route to onClick in this activity, which switches on the view id.
        tvClienteComunicarse.setOnClickListener(this);
        tvClienteMapa.setOnClickListener(this);

        // Shows the country code and the phone separated by a space.
        tvClienteCelular.setText(Html.fromHtml("<b>Celular: </b>" + cliente.getCodigopais() + " " + cliente.getTelefono()));
        tvClienteNombre.setText(Html.fromHtml("<b>Nombre: </b>" + cliente.getNombre()));

    }

    /**
     * Shows a full-screen connectivity dialog whose accept label and its container both retry
     * cargarDatos and then close. After a failed rejection, this therefore reloads the order; it
     * does not resend the rejection.
     */
    private void internet(int tipo) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_internet);

        TextView tvAceptar = dialog.findViewById(R.id.bt_internet_aceptar);
        LinearLayout llAceptar = dialog.findViewById(R.id.ll_internet_aceptar);


        tvAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cargarDatos();
                dialog.dismiss();
            }
        });

        llAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cargarDatos();
                dialog.dismiss();
            }
        });

        // Sized to the full display width and height, so it covers the whole screen.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        dialog.getWindow().setLayout(width, height);
        dialog.show();
    }

    /**
     * Creates the helpers and binds the views that cargarDatos and its callback use, and sets the
     * title from the order id.
     */
    private void iniciar() {

        preferencias = new Preferencias(this);

        ll_cliente = findViewById(R.id.ll_cliente);
        titulo = findViewById(R.id.tv_detalle_pedido_titulo);
        tv_tiempo = findViewById(R.id.tv_pedido_proceso_tiempo);
        toastMensaje = new ToastMensaje(this);
        textView = findViewById(R.id.tv_boton);

        titulo.setText("Pedido # " + PasoDeParametros.ID_PEDIDO);

        rv_productos = findViewById(R.id.rv_productos);
        // The RecyclerView needs its vertical layout manager before cargarDatosPedido attaches an
        // adapter, or no rows are laid out.
        rv_productos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

    }

    /**
     * Sets up the floating action menu for order type 1 and hides it for every other type. Each
     * item first closes the menu and then starts its confirmation or dialog.
     */
    private void menuabajocircular() {
        View v = findViewById(R.id.material_design_android_floating_action_menu);

        if (PasoDeParametros.TIPO_PEDIDO == 1){

            textView.setVisibility(View.VISIBLE);
            // v already is the menu view. View.findViewById returns the view itself when its own
            // id matches, so this is the same object cast to the menu type.
            materialDesignFAM = v.findViewById(R.id.material_design_android_floating_action_menu);

            materialDesignFAM.setAnimated(true);

            fabRechazar = v.findViewById(R.id.material_design_floating_action_menu_item0);
            fabEnCamino = v.findViewById(R.id.material_design_floating_action_menu_item1);
            fabEnDestino = v.findViewById(R.id.material_design_floating_action_menu_item2);
            fabMinutosDeEspera = v.findViewById(R.id.material_design_floating_action_menu_item3);
            fabFinalizar = v.findViewById(R.id.material_design_floating_action_menu_item4);

            // The same color is applied to four of the five items. The reject item keeps its
            // layout color.
            fabEnCamino.setColorNormal(Color.parseColor("#FF6500"));
            fabEnDestino.setColorNormal(Color.parseColor("#FF6500"));
            fabMinutosDeEspera.setColorNormal(Color.parseColor("#FF6500"));
            fabFinalizar.setColorNormal(Color.parseColor("#FF6500"));

            // "On the way" goes through the confirmation with code 1.
            fabEnCamino.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    materialDesignFAM.close(true);
                    camibarEstado(1, "Estado en camino");
                }
            });

            fabRechazar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    materialDesignFAM.close(true);
                    cancelarPedido();
                }
            });

            // "At destination" goes through the confirmation with code 2.
            fabEnDestino.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    materialDesignFAM.close(true);
                    camibarEstado(2, "Estado en destino");
                }
            });

            // Opens the waiting-minutes dialog, which sends its own request.
            fabMinutosDeEspera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    materialDesignFAM.close(true);
                    minutosDeEspera();
                }
            });

            // "Finish" goes through the confirmation with code 3, which returns to MainActivity on
            // success.
            fabFinalizar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    materialDesignFAM.close(true);
                    camibarEstado(3, "Estado pedido finalizado");
                }
            });

        } else {
            // For other order types the whole FAB menu is removed, and the FAB fields stay
            // unassigned.
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the rejection warning, including the order id, and calls rechazar only when the driver
     * confirms. The negative button just closes. It is reachable from the FAB, the options menu
     * item and rechazarPedido.
     */
    private void cancelarPedido() {

        new RonaldAlertDialog.Builder(this)
                .setTitle("Cancelar pedido")
                .setMessage("Solo está permitido en caso de:\n" +
                        "El comercio no cuenta con todos los productos en stock.\n" +
                        "Antes de cancelar el pedido *informar el problema a central de soporte." +
                        "¿Esta seguro de rechazar el pedido \n# " + PasoDeParametros.ID_PEDIDO + "?")
                .setPositiveBtnText("Si, estoy seguro")
                .setNegativeBtnText("No")
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .setIcon(R.drawable.ic_caution, Icono.Visible)
                .OnPositiveClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        rechazar();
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
     * Sends the rejection for the current order. On success it returns to MainActivity and
     * finishes this screen.
     */
    private void rechazar() {

        pDialog = new ProgressDialog(this);
        pDialog.setTitle("Pedido # " + PasoDeParametros.ID_PEDIDO);
        pDialog.setMessage("Rechazando...");
        pDialog.setCancelable(true);
        pDialog.show();

        POJO_IdPedido pojo_idPedido = new POJO_IdPedido(PasoDeParametros.ID_PEDIDO);
        MrDeliveryService mrDeliveryService = Cliente.getClient(preferencias.getBaseUrl());
        Call<Respuesta<String>> call = mrDeliveryService.rechazarPedido(pojo_idPedido);
        call.enqueue(new Callback<Respuesta<String>>() {
            @Override
            public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {

                if (response.isSuccessful()) {
                    try {

                        Respuesta<String> respuesta = response.body();

                        (toastMensaje).msj("" + respuesta.getMensaje());

                        // The server message has already been shown whatever the result. Only a
                        // successful answer leaves the screen, with a fade.
                        if (respuesta.respuestaExitosa()) {
                            pDialog.dismiss();
                            startActivity(new Intent(DetallePedido.this, MainActivity.class));
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            finish();
                        } else {
                            pDialog.dismiss();
                        }

                    } catch (Exception ex) {
                        (toastMensaje).msj("" + ex.getMessage());
                        pDialog.dismiss();
                    }
                } else {
                    (toastMensaje).msj("Error Intente nuevamente");
                    pDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Respuesta<String>> call, Throwable t) {
                (toastMensaje).msj("Error, activa tus datos o una red wifi");
                pDialog.dismiss();
                // A transport failure opens the retry dialog, whose retry reloads the order
                // detail.
                internet(1);
            }
        });
    }

    /**
     * Delegates to the standard back handling, closing this screen as Back would.
     */
    public void atras(View v) {
        onBackPressed();
    }


    /**
     * Handles the two customer labels registered in cargarDatosCliente. Any other view id is
     * ignored.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_cliente_comunicarse:

                // Opens the call or WhatsApp chooser for the customer.
                contactar();

                break;

            case R.id.tv_cliente_mapa:

                // Opens MapsPedido.
                startActivity(new Intent(DetallePedido.this, MapsPedido.class));

                break;

            default:

                break;
        }
    }

    /**
     * Offers call or WhatsApp for the stored customer, so it needs cargarDatosCliente to have run.
     * Dialing uses the phone alone, while WhatsApp prepends the customer's country code and strips
     * every '+'; for example, "+12" and "345" become "12345".
     */
    private void contactar() {
        final ArrayList<String> opciones = new ArrayList<>();
        opciones.add("Llamar");
        opciones.add("WhastApp");

        new AlertDialog.Builder(this)
                .setTitle("Elija una Opción:")
                .setCancelable(false)
                .setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, opciones), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int opcionSeleccionada) {

                        switch (opcionSeleccionada) {
                            // LLAMAR
                            case 0:

                                llamar((cliente.getTelefono()) + "");
                                break;
                            // MENSAJE WHASSAP
                            case 1:

                                String numero = (cliente.getCodigopais() + cliente.getTelefono()).replace("+", "").trim();
                                mensajeWhatssap(numero);

                                break;
                            default:
                                break;
                        }

                    }
                })
                .setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {

                    }
                })
                .show();
    }

    /**
     * Opens the WhatsApp send link for the given digits with a view intent. Any exception, such as
     * no app able to handle the link, becomes a long toast instead of a crash.
     */
    private void mensajeWhatssap(String numero) {

        try {

            Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=" + numero);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));

        } catch (Exception ex) {
            Toast.makeText(this, "Función no disponible versión de Android incompatible", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
     * needed. TextUtils.isEmpty treats null and "" alike, and both show a short toast instead.
     */
    private void llamar(String telefono) {

        if (!TextUtils.isEmpty(telefono)) {
            String dial = "tel:" + telefono;
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(dial)));
        } else {
            Toast.makeText(this, "Ingresa un número de teléfono", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Public entry with a View parameter that leads to the same rejection confirmation as the
     * reject FAB.
     */
    public void rechazarPedido(View view) {
        cancelarPedido();
    }

    /**
     * Same finish path as fabFinalizar (code 3), only with a different confirmation message.
     */
    public void finalizarPedido(View view) {
        camibarEstado(3, "Estado finalizado");
    }

    public void mapaPedido(View view) {
        startActivity(new Intent(DetallePedido.this, MapsPedido.class));
    }

    /**
     * Builds a geo URI from the store coordinates, for example "geo:1.5,2.5", and restricts the
     * intent to the Google Maps package. It needs pedidoDetalle, which is set on the first
     * successful load.
     */
    public void rutaComercio(View view) {
        Uri gmmIntentUri = Uri.parse("geo:" + pedidoDetalle.getComercio().getLatitud() + "," + pedidoDetalle.getComercio().getLongitud() );
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        startActivity(mapIntent);
    }

    public void rutaCliente(View view) {
        // Uses the order's own coordinates, the customer's location, in the same geo URI form, and
        // likewise needs a completed load.
        Uri gmmIntentUri = Uri.parse("geo:" + pedidoDetalle.getLatitud() + "," + pedidoDetalle.getLongitud() );
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        startActivity(mapIntent);
    }
}
