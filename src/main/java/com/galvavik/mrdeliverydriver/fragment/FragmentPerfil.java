/*
 * Shows a delivery driver's profile screen with identity, vehicle, QR image, a weekly dashboard
 * and the wallet balance, along with controls to go on or off duty and a bottom sheet of pending
 * order requests. onCreateView sets up the bottom sheet first, because that step creates the
 * shared Preferencias instance. It then binds the remaining views, asks the server whether the
 * driver is active, and renders the stored profile through cargar, which chains into
 * cargarDashBoard. Every server call uses Cliente.getClient with the stored base URL and is
 * enqueued asynchronously, so all UI changes happen inside Retrofit callbacks. Pull-to-refresh
 * logs in again with the stored credentials, saves the returned driver data into preferences and
 * renders it again.
 */
package com.galvavik.mrdeliverydriver.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvavik.mrdeliverydriver.R;
import com.galvavik.mrdeliverydriver.activity.Reportes;
import com.galvavik.mrdeliverydriver.adapter.AdapterBilletera;
import com.galvavik.mrdeliverydriver.adapter.AdapterSolicitudes;
import com.galvavik.mrdeliverydriver.interfaces.IOnBackPressed;
import com.galvavik.mrdeliverydriver.json.JSON_Billetera;
import com.galvavik.mrdeliverydriver.json.JSON_Login;
import com.galvavik.mrdeliverydriver.json.JSON_PedidosPendientes;
import com.galvavik.mrdeliverydriver.pojo.POJO_IdConductor;
import com.galvavik.mrdeliverydriver.pojo.POJO_IdConductorEstado;
import com.galvavik.mrdeliverydriver.pojo.POJO_Log;
import com.galvavik.mrdeliverydriver.pojo.POJO_Login;
import com.galvavik.mrdeliverydriver.retrofit.Cliente;
import com.galvavik.mrdeliverydriver.retrofit.MrDeliveryService;
import com.galvavik.mrdeliverydriver.retrofit.Respuesta;
import com.galvavik.mrdeliverydriver.tracking.LocationService;
import com.galvavik.mrdeliverydriver.utilis.FormatoDecimal;
import com.galvavik.mrdeliverydriver.utilis.HabilitarGps;
import com.galvavik.mrdeliverydriver.utilis.Preferencias;
import com.galvavik.mrdeliverydriver.utilis.ToastMensaje;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the single click listener for every profile control through one switch on view id. It
 * also answers back presses so the host can close the requests sheet before leaving the screen.
 */
public class FragmentPerfil extends Fragment implements View.OnClickListener, IOnBackPressed {
    TextView tv_cuenta_informacion_carnet, tv_d_fecha, tv_d_monto, tv_d_cantidad, tv_d_billetera, tv_extrato, tv_cuenta_informacion_vehiculo, tv_cuenta_informacion_nombre, tv_cortesias,tv_mensaje;
    ToastMensaje toastMensaje;
    ImageView tv_cuenta_informacion_fotoperfil;
    FormatoDecimal formatoDecimal;
    FloatingActionButton bt_perfil_configuracion;
    Button bt_activo, bt_inactivo, reportes;
    SwipeRefreshLayout swipeRefreshLayout;
    Preferencias preferencias;
    BottomSheetBehavior bs_solicitudes;
    /**
     * Tracks which image the credential dialog currently shows: true means the QR image and false
     * means the profile photo. credencial sets it, and each tap on the dialog image flips it.
     */
    boolean credencial = false;
    HabilitarGps habilitarGps;
    /**
     * Shared by the activate and deactivate flows. Each flow replaces it with a new dialog and
     * dismisses it in its own callback.
     */
    ProgressDialog pDialog;
    ImageView bt_menu,iv_qr,iv_credencial,iv_nivel_driver;
    ProgressBar simpleProgressBar;
    /**
     * Starts as null and is still null when cargarSolicitudes first binds the skeleton to it. A
     * loaded, non-empty request list replaces it with a fresh adapter.
     */
    AdapterSolicitudes adapterSolicitudes;
    RecyclerView rv_solicitudes;
    LinearLayout ll_agregar_lugar,ll_mensaje;

    /**
     * Call order matters here. bootomSolicitudes creates preferencias, which consultarEstado and
     * cargar read. iniciar binds the buttons and image views that cargar fills and that the status
     * callback recolors.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mi_cuenta, container, false);
        bootomSolicitudes(view);
        iniciar(view);
        consultarEstado();
        cargar();

        return view;
    }

    /**
     * Asks the server whether the driver is currently active and colors the two status buttons to
     * match. The primary color marks the button that switches to the other state. For example,
     * data true highlights bt_inactivo and grays bt_activo, which is the same pair the activation
     * callback sets.
     */
    private void consultarEstado() {
        POJO_IdConductor pojo_idConductor = new POJO_IdConductor(preferencias.getIdConductor());
        MrDeliveryService mrApi = Cliente.getClient(preferencias.getBaseUrl());
        Call<Respuesta<Boolean>> gr = mrApi.verificarActivo(pojo_idConductor);
        gr.enqueue(new Callback<Respuesta<Boolean>>() {
            @Override
            public void onResponse(Call<Respuesta<Boolean>> call, Response<Respuesta<Boolean>> response) {
                if (response.isSuccessful()) {
                    try{
                        Respuesta<Boolean> respuesta = response.body();
                        // A null body or a null data value makes this block throw, either through
                        // the method call or through auto-unboxing the Boolean. The empty catch
                        // below then leaves the buttons with their layout colors.
                        if (respuesta.respuestaExitosa()) {
                            if (respuesta.getData()) {
                                bt_inactivo.setBackgroundResource(R.drawable.boton_rectangular_primary);
                                bt_activo.setBackgroundResource(R.drawable.boton_rectangular_plomo);
                            } else {
                                bt_activo.setBackgroundResource(R.drawable.boton_rectangular_primary);
                                bt_inactivo.setBackgroundResource(R.drawable.boton_rectangular_plomo);

                            }

                        } else {
                        }
                    }catch (Exception e){}

                }
            }

            // A network failure changes nothing, so the buttons keep whatever background they
            // already had.
            @Override
            public void onFailure(Call<Respuesta<Boolean>> call, Throwable t) {


            }
        });

    }

    /**
     * Shows the spinner and a shimmering ten-row skeleton over the requests list, then fetches the
     * driver's pending order requests. An empty result shows the "no requests" message. A
     * non-empty result installs a new AdapterSolicitudes and expands the sheet.
     */
    private void cargarSolicitudes() {
        simpleProgressBar.setVisibility(View.VISIBLE);
        // Hides any earlier "no requests" message so that a reload starts from the loading state.
        ll_mensaje.setVisibility(View.GONE);
        // Binding the skeleton puts placeholder rows built from item_skeleton_pedidos into
        // rv_solicitudes until hide is called or a new adapter is set.
        SkeletonScreen skeletonComercios = Skeleton.bind(rv_solicitudes)
                .adapter(adapterSolicitudes)
                .shimmer(true)
                .angle(25)
                .frozen(false)
                .color(R.color.colorLineSqueleton)
                .duration(1500)
                .count(10)
                .load(R.layout.item_skeleton_pedidos)
                .show();
        MrDeliveryService mrApi = Cliente.getClient(preferencias.getBaseUrl());
        POJO_IdConductor pojo_idConductor = new POJO_IdConductor(preferencias.getIdConductor());
        // Prints the request body to standard output for debugging.
        System.out.println(pojo_idConductor.toString());
        Call<Respuesta<List<JSON_PedidosPendientes>>> gr = mrApi.listarSolicitudesPedidos(pojo_idConductor);
        gr.enqueue(new Callback<Respuesta<List<JSON_PedidosPendientes>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<JSON_PedidosPendientes>>> call, Response<Respuesta<List<JSON_PedidosPendientes>>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<List<JSON_PedidosPendientes>> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            // An empty list counts as a successful answer. It shows the message
                            // and removes the skeleton, and the sheet stays in whatever state the
                            // caller left it, which is expanded when opened from the settings
                            // button.
                            if(respuesta.getData().size()==0){
                                ll_mensaje.setVisibility(View.VISIBLE);
                                skeletonComercios.hide();
                            }else {
                                // The non-empty branch does not call hide. Setting the new adapter
                                // on the recycler replaces the skeleton rows directly.
                                bs_solicitudes.setState(BottomSheetBehavior.STATE_EXPANDED);
                                adapterSolicitudes = new AdapterSolicitudes(respuesta.getData(), getActivity(),rv_solicitudes);
                                rv_solicitudes.setAdapter(adapterSolicitudes);
                            }

                        } else {
                            skeletonComercios.hide();
                        }
                        // This runs on both the success and the unsuccessful-flag paths. The catch
                        // below covers a null body or null data with the same cleanup.
                        simpleProgressBar.setVisibility(View.GONE);
                    } catch (Exception e) {
                        simpleProgressBar.setVisibility(View.GONE);
                        skeletonComercios.hide();
                    }
                } else {
                    simpleProgressBar.setVisibility(View.GONE);
                    skeletonComercios.hide();
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<JSON_PedidosPendientes>>> call, Throwable t) {
                simpleProgressBar.setVisibility(View.GONE);
                skeletonComercios.hide();
            }
        });
    }

    /**
     * Creates the Preferencias instance that every other method reads. It binds the bottom sheet's
     * views, writes a greeting that uses the stored driver name, and registers this fragment for
     * the back arrow and the request row. It then attaches a BottomSheetBehavior and starts it
     * hidden.
     */
    private void bootomSolicitudes(View view) {
        preferencias = new Preferencias(getActivity());
        System.out.println("ggsggasdas sacascascasc");
        View bottomSheet = view.findViewById(R.id.bottom_sheet);
        final ImageView ivBack = view.findViewById(R.id.iv_bs_solicitud_back);
        ll_agregar_lugar = view.findViewById(R.id.ll_solicitud);
        simpleProgressBar = view.findViewById(R.id.simpleProgressBar);
        rv_solicitudes = view.findViewById(R.id.rv_solicitudes);
        ll_mensaje = view.findViewById(R.id.ll_mensaje);
        tv_mensaje = view.findViewById(R.id.tv_mensaje);
        // Uses the name as stored at view creation time. A later refresh that changes the name
        // does not rewrite this text.
        tv_mensaje.setText(preferencias.getNombre()+" aún \nno tienes solicitud de pedidos.");
        // A vertical, non-reversed list, so requests appear top to bottom in server order.
        rv_solicitudes.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        ll_agregar_lugar.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        bs_solicitudes = BottomSheetBehavior.from(bottomSheet);

        // Each state case only reaches the log line before it. Opening and closing therefore come
        // entirely from the explicit setState calls in onClick, cargarSolicitudes and
        // onBackPressed.
        bs_solicitudes.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                System.out.println("estado favorito " + newState);
                switch (newState) {
                    case BottomSheetBehavior.STATE_HIDDEN:
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED: {

                    }
                    break;
                    case BottomSheetBehavior.STATE_COLLAPSED: {
                    }
                    break;
                    case BottomSheetBehavior.STATE_DRAGGING:

                        break;
                    case BottomSheetBehavior.STATE_SETTLING:

                        break;
                    case BottomSheetBehavior.STATE_HALF_EXPANDED:

                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        // Starting hidden keeps the sheet off screen until the settings button expands it.
        // onBackPressed relies on this to tell whether the sheet is open.
        bs_solicitudes.setState(BottomSheetBehavior.STATE_HIDDEN);

    }


    /**
     * Sets the screen title, creates the formatting, toast and GPS helpers, binds every profile
     * view, and registers this fragment as the click listener for each control handled in onClick.
     */
    private void iniciar(View view) {
        System.out.println("ggsggasdas sacascascascasc");

        formatoDecimal = new FormatoDecimal();
        toastMensaje = new ToastMensaje(getActivity());
        getActivity().setTitle("Mi perfil");
        habilitarGps = new HabilitarGps(getActivity());
        tv_cuenta_informacion_fotoperfil = view.findViewById(R.id.tv_cuenta_informacion_fotoperfil);
        reportes = view.findViewById(R.id.bt_cuenta_reporte);
        reportes.setOnClickListener(this);
        iv_qr = view.findViewById(R.id.iv_qr);
        iv_credencial = view.findViewById(R.id.iv_credencial);
        tv_cuenta_informacion_carnet = view.findViewById(R.id.tv_cuenta_informacion_carnet);
        tv_cuenta_informacion_nombre = view.findViewById(R.id.tv_cuenta_informacion_nombre);
        tv_d_fecha = view.findViewById(R.id.tv_cuenta_semana);
        tv_d_fecha.setOnClickListener(this);
        iv_nivel_driver = view.findViewById(R.id.iv_nivel_driver);
        tv_d_cantidad = view.findViewById(R.id.tv_cuenta_cantidad);
        tv_d_billetera = view.findViewById(R.id.tv_cuenta_billetera);
        tv_extrato = view.findViewById(R.id.tv_extrato);
        tv_cortesias = view.findViewById(R.id.tv_cortesias);
        tv_d_monto = view.findViewById(R.id.tv_cuenta_monto);
        tv_cuenta_informacion_vehiculo = view.findViewById(R.id.tv_cuenta_informacion_vehiculo);
        bt_activo = view.findViewById(R.id.bt_perfil_activo);
        bt_inactivo = view.findViewById(R.id.bt_perfil_inactivo);
        bt_perfil_configuracion = view.findViewById(R.id.bt_perfil_configuracion);
        bt_menu = view.findViewById(R.id.bt_perfil_menu);
        iv_credencial.setOnClickListener(this);
        bt_inactivo.setOnClickListener(this);
        bt_perfil_configuracion.setOnClickListener(this);
        bt_menu.setOnClickListener(this);
        bt_activo.setOnClickListener(this);
        iv_nivel_driver.setOnClickListener(this);
        iv_qr.setOnClickListener(this);

        swipeRefreshLayout = view.findViewById(R.id.swipelayout_Inicio);
        //change the onRefresh() color
        swipeRefreshLayout.setColorSchemeResources(R.color.refresh, R.color.colorPrimary, R.color.colorBlanco);

        //reload the profile after a short delay when the user pulls to refresh
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        // The spinner stays visible for a fixed 1500 ms and is then cleared.
                        // perfil is asynchronous, so the spinner can disappear before the login
                        // reply arrives.
                        swipeRefreshLayout.setRefreshing(true);
                        // The Handler is created on the thread running onRefresh, which is the
                        // main thread, so the delayed runnable can touch views directly.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                System.out.println(" ggsggasdas sacascascs");
                                perfil();
                                swipeRefreshLayout.setRefreshing(false);

                            }
                        }, 1500);

                    }
                }
        );


    }

    /**
     * Refreshes the profile by calling the login endpoint again with the stored email and
     * password. On a successful flag, it copies each driver field into preferences and then calls
     * cargar to redraw the screen and reload the dashboard. An unsuccessful flag, an exception or
     * a transport failure is only printed, and the screen keeps its old values.
     */
    private void perfil() {
        MrDeliveryService mrApi = Cliente.getClient(preferencias.getBaseUrl());
        POJO_Login registro = new POJO_Login(preferencias.getCorreo(), preferencias.getPassword());
        Call<Respuesta<JSON_Login>> gr = mrApi.login(registro);
        gr.enqueue(new Callback<Respuesta<JSON_Login>>() {
            @Override
            public void onResponse(Call<Respuesta<JSON_Login>> call, Response<Respuesta<JSON_Login>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<JSON_Login> respuesta = response.body();
                        System.out.println("fallov 0  ggsggasdas " + respuesta.respuestaExitosa() + " " + respuesta.getMensaje());
                        if (respuesta.respuestaExitosa()) {
                            preferencias.setNombre(respuesta.getData().getConductor().getNombre());
                            // The surname is the paternal and maternal surnames joined by a single
                            // space.
                            preferencias.setApellido(respuesta.getData().getConductor().getApellidopaterno() + " " + respuesta.getData().getConductor().getApellidomaterno());
                            // Overwrites the stored driver id, and every later request body takes
                            // its id from this value.
                            preferencias.setIdConductor(respuesta.getData().getConductor().getId());
                            preferencias.setEmail(respuesta.getData().getConductor().getEmail());
                            preferencias.setTelefono(respuesta.getData().getConductor().getTelefono());
                            preferencias.setCodTelefono(respuesta.getData().getConductor().getCodigopais());
                            preferencias.setUrlPhoto(respuesta.getData().getConductor().getFotografia());
                            preferencias.setQrImagen(respuesta.getData().getConductor().getImagen_qr());
                            System.out.println(respuesta.getData().getConductor().getImagen_qr() + " ggsggasdas getImagen_qr");
                            preferencias.setCi(respuesta.getData().getConductor().getCi());
                            // The vehicle text is rebuilt only when at least one vehicle is
                            // returned, and only the first one is used. With an empty list, the
                            // previously stored HTML stays in place.
                            if (respuesta.getData().getVehiculo().size() > 0) {
                                // Builds a small HTML snippet of bold labels and values separated
                                // by line breaks. cargar and credencial both render it through
                                // Html.fromHtml.
                                preferencias.setPlaca("<b>Vehiculo:</b> " + respuesta.getData().getVehiculo().get(0).getNombretipovehiculo() + "<br><b>Marca:</b> " + respuesta.getData().getVehiculo().get(0).getMarca() + "<br><b>Modelo:</b> " + respuesta.getData().getVehiculo().get(0).getModelo() + "<br><b>Placa:</b> " + respuesta.getData().getVehiculo().get(0).getPlaca() + "<br><b>Año:</b> " + respuesta.getData().getVehiculo().get(0).getYear());
                            }
                            cargar();

                        } else {
                            System.out.println("fallov 0 0 ggsggasdas");
                        }
                    } catch (Exception e) {
                        System.out.println(e.toString() + " ggsggasdas");
                    }
                } else {
                    System.out.println("fallov  ggsggasdas");

                }
                System.out.println("fallov 1  ggsggasdas");

            }

            @Override
            public void onFailure(Call<Respuesta<JSON_Login>> call, Throwable t) {
                System.out.println("eroreeae");

            }
        });

    }

    /**
     * Renders the profile purely from preferences, with no network call of its own, then starts
     * the dashboard request. Image URLs are the stored files base followed by the stored relative
     * path. Glide caches all of them on disk and shows imagen_espera while loading.
     */
    private void cargar() {
        Glide.with(getActivity()).load(preferencias.getBaseArchivos() + preferencias.getQrImagen()).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.imagen_espera).into(iv_qr);
        Glide.with(getActivity()).load(preferencias.getBaseArchivos() + preferencias.getUrlPhoto()).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.imagen_espera).into(tv_cuenta_informacion_fotoperfil);
        tv_cuenta_informacion_nombre.setText(preferencias.getNombre());
        // The country code and the phone number are joined with no separator, so a code and a
        // number appear as one continuous string.
        tv_cuenta_informacion_carnet.setText(preferencias.getCodTelefono() + preferencias.getTelefono());
        tv_cuenta_informacion_vehiculo.setText(Html.fromHtml(preferencias.getPlaca()));


        cargarDashBoard();

    }


    /**
     * Fetches the wallet and weekly dashboard for the stored driver id and fills the dashboard
     * views. It also installs the statement listener, so tapping the statement does nothing until
     * one successful response has arrived.
     */
    private void cargarDashBoard() {
        POJO_IdConductor pojo_historial = new POJO_IdConductor(preferencias.getIdConductor());
        MrDeliveryService mrApi = Cliente.getClient(preferencias.getBaseUrl());
        Call<Respuesta<JSON_Billetera>> gr = mrApi.billetera(pojo_historial);
        gr.enqueue(new Callback<Respuesta<JSON_Billetera>>() {
            @Override
            public void onResponse(Call<Respuesta<JSON_Billetera>> call, Response<Respuesta<JSON_Billetera>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<JSON_Billetera> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            String fechainicio = respuesta.getData().getDashboard().getFechainicio() + "  al  " + respuesta.getData().getDashboard().getFechafin();
                            // Every dash in the combined string becomes a slash. For example,
                            // "a-b-c  al  d-e-f" becomes "a/b/c  al  d/e/f".
                            fechainicio = fechainicio.replace("-", "/");
                            tv_d_fecha.setText(fechainicio);
                            tv_d_cantidad.setText(respuesta.getData().getDashboard().getCantidad() + "");
                            // Both amounts go through formatoDecimal.round with 2 as its second
                            // argument, and each is followed by a space and the stored currency
                            // code.
                            tv_d_monto.setText(formatoDecimal.round(respuesta.getData().getDashboard().getTotal(), 2) + " " + preferencias.getMoneda());
                            tv_d_billetera.setText(formatoDecimal.round(respuesta.getData().getBilletera().getSaldo(), 2) + " " + preferencias.getMoneda());
                            tv_cortesias.setText(respuesta.getData().getCortesias() + "");

                            tv_extrato.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The listener captures this response, so it reflects the
                                    // balance from the last successful load. Any balance not
                                    // exactly 0, including a negative one, opens the movements
                                    // list.
                                    if (respuesta.getData().getBilletera().getSaldo() != 0) {
                                        verAbonos(respuesta.getData().getBilletera().getMovimientos());
                                    } else {
                                        toastMensaje.msj("Su saldo es de 0  " + preferencias.getMoneda());
                                    }
                                }
                            });


                        }
                    } catch (Exception e) {
                    }
                }
            }

            // Only transport failures are reported to the server log. Unsuccessful responses and
            // parsing exceptions are dropped silently.
            @Override
            public void onFailure(Call<Respuesta<JSON_Billetera>> call, Throwable t) {
                log(t.toString());

            }
        });

    }


    /**
     * Sends a message to the server log endpoint, tagged with the route "conductor/billetera" and
     * the driver id converted to a string. Both the outcome and any failure are ignored.
     */
    private void log(String mensaje) {
        MrDeliveryService mrApi = Cliente.getClient(preferencias.getBaseUrl());
        POJO_Log registro = new POJO_Log(mensaje, "conductor/billetera", preferencias.getIdConductor()+"");
        Call<Respuesta<String>> gr = mrApi.log(registro);
        gr.enqueue(new Callback<Respuesta<String>>() {
            @Override
            public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
                if (response.isSuccessful()) {

                }
            }
            @Override
            public void onFailure(Call<Respuesta<String>> call, Throwable t) {
            }
        });
    }

    /**
     * Shows the wallet movements in a title-less dialog that uses the full screen width and 90
     * percent of the height. For example, a display 2000 pixels tall gives a dialog 1800 pixels
     * tall, truncated to an int.
     */
    private void verAbonos(List<JSON_Billetera.Movimiento> lista) {
        System.out.println(lista.size() + " sacascascascascascascasc");
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_extracto);
        RecyclerView rv_abonos = dialog.findViewById(R.id.lv_abonos);
        rv_abonos.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        AdapterBilletera adapter = new AdapterBilletera(getActivity(), lista);
        rv_abonos.setAdapter(adapter);
        int width = getActivity().getResources().getDisplayMetrics().widthPixels;
        int height = (int) (getActivity().getResources().getDisplayMetrics().heightPixels * 0.9);
        dialog.getWindow().setLayout(width, height);
        dialog.show();

    }

    /**
     * Dispatches on the id of the tapped view. The report button and the week label both open
     * Reportes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_cuenta_reporte:
                startActivity(new Intent(getActivity(), Reportes.class));
                break;
            case R.id.bt_perfil_activo: {
                // Going active requires GPS to be on. If it is off, the method only asks the user
                // to enable it and sends nothing, so the user must tap again afterward.
                if (habilitarGps.verificarGPS_Activo()) {
                    pDialog = new ProgressDialog(getActivity());
                    pDialog.setTitle("Estado");
                    pDialog.setMessage("Activando...");
                    pDialog.setCancelable(true);
                    pDialog.show();
                    // true asks the server to mark this driver as active.
                    POJO_IdConductorEstado pojo_historial = new POJO_IdConductorEstado(preferencias.getIdConductor(),true);
                    System.out.println(pojo_historial.toString());
                    MrDeliveryService mrApi = Cliente.getClient(preferencias.getBaseUrl());
                    Call<Respuesta<String>> gr = mrApi.actualizarEstado(pojo_historial);
                    gr.enqueue(new Callback<Respuesta<String>>() {
                        @Override
                        public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
                            if (response.isSuccessful()) {
                                try {
                                    if (response.body().respuestaExitosa()) {
                                        // Looks up the raw sound resource by name and plays it
                                        // once. The player is released when playback completes.
                                        int id = getResources().getIdentifier("timbre_corto", "raw", getActivity().getPackageName());
                                        MediaPlayer mp= MediaPlayer.create(getActivity(), id);
                                        mp.setOnCompletionListener(MediaPlayer::release);
                                        mp.start();
                                        toastMensaje.msj(response.body().getMensaje());
                                        // Location tracking starts only after the server confirms
                                        // the status change. The button colors are then swapped so
                                        // that the inactive button becomes the highlighted action.
                                        getActivity().startService(new Intent(getActivity(), LocationService.class));
                                        bt_activo.setBackgroundResource(R.drawable.boton_rectangular_plomo);
                                        bt_inactivo.setBackgroundResource(R.drawable.boton_rectangular_primary);
                                    } else {
                                        toastMensaje.msj(response.body().getMensaje());
                                    }
                                } catch (Exception e) {
                                    toastMensaje.msj(e.getMessage());
                                }
                            } else {
                                toastMensaje.msj(response.message());
                            }
                            // The progress dialog is dismissed on every response path: success,
                            // server refusal, exception or HTTP error.
                            pDialog.dismiss();
                        }

                        @Override
                        public void onFailure(Call<Respuesta<String>> call, Throwable t) {
                            pDialog.dismiss();
                            toastMensaje.msj(t.getMessage());
                        }
                    });
                } else {
                    habilitarGps.solicitarActivarGPS();
                }
            }
            break;
            case R.id.bt_perfil_configuracion:
                // Starts loading and expands the sheet at once, so the skeleton is visible while
                // the request is in flight.
                cargarSolicitudes();
                bs_solicitudes.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;

            case R.id.bt_perfil_inactivo: {
                // Tracking is stopped before the server is asked, so it stays stopped even if the
                // deactivation request fails.
                getActivity().stopService(new Intent(getActivity(), LocationService.class));
                inactivo();
            }
            break;
            case R.id.iv_bs_solicitud_back: {
                bs_solicitudes.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
            break;
            // The credential icon opens the dialog on the profile photo, and the QR icon opens it
            // on the QR image.
            case R.id.iv_credencial: {
                credencial(false);

            }
            break;
            case R.id.iv_nivel_driver: {
                toastMensaje.msj(preferencias.getNombre()+" eres nivel 1,\n realiza mas pedidos para subir de nivel.");

            }
            break;
            case R.id.iv_qr: {
                credencial(true);
            }
            break;
            case R.id.tv_cuenta_semana: {
                startActivity(new Intent(getActivity(), Reportes.class));

            }
            break;

        }

    }

    /**
     * Shows a full-screen credential dialog with a transparent background, the full name, the id
     * document and the vehicle HTML. The qr argument chooses the first image. Each tap loads the
     * other image and flips credencial. For example, opening with true shows the QR, the first tap
     * loads the photo and sets the flag to false, and the next tap brings the QR back.
     */
    private void credencial(boolean qr) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Android requires window features to be requested before setContentView, so this call
        // must stay ahead of the next line.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_credencial);
        credencial = qr;
        Button bt_nombre = dialog.findViewById(R.id.bt_credencial_nombre);
        Button bt_licencia = dialog.findViewById(R.id.bt_credencial_licencia);
        TextView tv_placa = dialog.findViewById(R.id.bt_credencial_placa);
        final ImageView imageView = dialog.findViewById(R.id.iv_credencial);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!credencial) {
                    Glide.with(getActivity()).load(preferencias.getBaseArchivos() + preferencias.getQrImagen()).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.imagen_espera).into(imageView);
                } else {
                    Glide.with(getActivity()).load(preferencias.getBaseArchivos() + preferencias.getUrlPhoto()).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.imagen_espera).into(imageView);
                }
                credencial = !credencial;

            }
        });


        if (credencial) {
            Glide.with(getActivity()).load(preferencias.getBaseArchivos() + preferencias.getQrImagen()).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.imagen_espera).into(imageView);
        } else {
            Glide.with(getActivity()).load(preferencias.getBaseArchivos() + preferencias.getUrlPhoto()).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.imagen_espera).into(imageView);
        }
        // The name shown is the stored first name and surnames joined by a space, as perfil saved
        // them.
        bt_nombre.setText(preferencias.getNombre() + " " + preferencias.getApellido());
        bt_licencia.setText(preferencias.getCi());
        tv_placa.setText(Html.fromHtml(preferencias.getPlaca()));

        // The dialog is sized to the full display in pixels.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        dialog.getWindow().setLayout(width, height);
        dialog.show();

    }


    /**
     * Asks the server to mark the driver inactive, with no GPS check. On success, it plays the
     * same short chime, shows the server's message and swaps the highlight back to the activate
     * button. Every other outcome shows a message and dismisses the progress dialog.
     */
    private void inactivo() {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setTitle("Estado");
        pDialog.setMessage("Fuera de servicio...");
        pDialog.setCancelable(true);
        pDialog.show();
        POJO_IdConductorEstado pojo_historial = new POJO_IdConductorEstado(preferencias.getIdConductor(),false);
        MrDeliveryService mrApi = Cliente.getClient(preferencias.getBaseUrl());
        Call<Respuesta<String>> gr = mrApi.actualizarEstado(pojo_historial);
        gr.enqueue(new Callback<Respuesta<String>>() {
            @Override
            public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
                if (response.isSuccessful()) {
                    try {
                        if (response.body().respuestaExitosa()) {
                            int id = getResources().getIdentifier("timbre_corto", "raw", getActivity().getPackageName());
                            MediaPlayer mp= MediaPlayer.create(getActivity(), id);
                            mp.setOnCompletionListener(MediaPlayer::release);
                            mp.start();
                            toastMensaje.msj(response.body().getMensaje());
                            bt_inactivo.setBackgroundResource(R.drawable.boton_rectangular_plomo);
                            bt_activo.setBackgroundResource(R.drawable.boton_rectangular_primary);

                        } else {
                            toastMensaje.msj(response.body().getMensaje());
                        }
                    } catch (Exception e) {
                        toastMensaje.msj(e.getMessage());
                    }
                } else {
                    toastMensaje.msj(response.message());
                }
                pDialog.dismiss();
            }

            @Override
            public void onFailure(Call<Respuesta<String>> call, Throwable t) {
                pDialog.dismiss();
                toastMensaje.msj(t.getMessage());
            }
        });
    }


    /**
     * Returns true when the press is used to hide an expanded requests sheet. In every other sheet
     * state, including collapsed or half-expanded, it returns false so the caller treats the press
     * as not consumed.
     */
    @Override
    public boolean onBackPressed() {
        if (bs_solicitudes.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bs_solicitudes.setState(BottomSheetBehavior.STATE_HIDDEN);
            return true;
        } else {
            return false;
        }

    }
}
