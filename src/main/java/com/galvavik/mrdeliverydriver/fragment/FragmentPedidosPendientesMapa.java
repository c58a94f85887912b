/*
 * Shows the driver's pending order requests either as a vertical list or as a horizontal pager
 * over a Google map. onCreateView inflates the layout, wires the views and pull-to-refresh in
 * iniciar, then starts the first load in cargarSolicitudes, before onViewCreated asks the embedded
 * SupportMapFragment for its map. cargarSolicitudes sends the driver id from Preferencias through
 * Retrofit and, on a non-empty reply, picks the list or the pager from the conUbicacion flag.
 * Pager items reach the map only through interfaceCliente, which moves the camera with mMap, so
 * the map must be ready before an item triggers it. A network failure opens a full-screen retry
 * dialog that calls cargarSolicitudes again.
 */
package com.galvavik.mrdeliverydriver.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvavik.mrdeliverydriver.R;
import com.galvavik.mrdeliverydriver.adapter.AdapterSolicitudes;
import com.galvavik.mrdeliverydriver.adapter.HorizontalPagerAdapter;
import com.galvavik.mrdeliverydriver.interfaces.InterfaceCliente;
import com.galvavik.mrdeliverydriver.json.JSON_PedidosPendientes;
import com.galvavik.mrdeliverydriver.json.JSON_PedidosPendientesMapa;
import com.galvavik.mrdeliverydriver.pojo.POJO_IdConductor;
import com.galvavik.mrdeliverydriver.retrofit.Cliente;
import com.galvavik.mrdeliverydriver.retrofit.MrDeliveryService;
import com.galvavik.mrdeliverydriver.retrofit.Respuesta;
import com.galvavik.mrdeliverydriver.utilis.Preferencias;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentPedidosPendientesMapa extends Fragment implements View.OnClickListener, OnMapReadyCallback {
    /**
     * Vertical list used when the reply has conUbicacion == 0; it is also the view the loading
     * skeleton is bound to.
     */
    RecyclerView rv_solicitudes;
    LinearLayout ll_agregar_lugar;
    AdapterSolicitudes adapterSolicitudes;
    /**
     * Callback handed to HorizontalPagerAdapter; built in iniciar and used to center the map on a
     * chosen request.
     */
    InterfaceCliente interfaceCliente;
    HorizontalPagerAdapter adapter;
    ViewPager vp_solicitudes;
    LinearLayout ll_mensaje;
    TextView tv_mensaje;
    /**
     * Two separate Preferencias over the same activity: preferencias supplies the base URL, and
     * preferences supplies the driver name and id.
     */
    Preferencias preferencias, preferences;
    SwipeRefreshLayout swipeRefreshLayout;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_solicitudes_mapa, container, false);

        // iniciar must run first: cargarSolicitudes touches ll_mensaje, rv_solicitudes and
        // preferencias, which stay null until iniciar assigns them.
        iniciar(v);
        cargarSolicitudes();

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The map is a child fragment inside this fragment's layout, so it is looked up through
        // the child fragment manager once the view exists; getMapAsync later calls onMapReady on
        // this fragment.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    /**
     * Null until onMapReady runs; addMyLocation and mostrarCliente both dereference it.
     */
    private GoogleMap mMap;
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.getUiSettings().setRotateGesturesEnabled(true);
        mMap.getUiSettings().setTiltGesturesEnabled(true);
        mMap.getUiSettings().setMapToolbarEnabled(false);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setCompassEnabled(false);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        addMyLocation(true);
    }

    private void addMyLocation(boolean add) {
        // setMyLocationEnabled needs the fine-location permission; without it this method only
        // requests the permission with request code 1 and does not touch the map's location layer.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(add);
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    public void iniciar(View v) {
        getActivity().setTitle("Solicitudes de pedidos");

        // Pager items call mostrarCliente with a request whose latitude and longitude arrive as
        // strings, so Double.parseDouble turns "-12.05" into -12.05; a non-numeric value throws
        // NumberFormatException out of the callback.
        interfaceCliente = new InterfaceCliente() {
            @Override
            public void mostrarCliente(JSON_PedidosPendientes ocomcerciosAbiertos) {
                LatLng location = new LatLng(Double.parseDouble(ocomcerciosAbiertos.getLatitud()), Double.parseDouble(ocomcerciosAbiertos.getLongitud()));
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(location) //Centra el mapa en la ubicación del cliente
                        .zoom(17) //Establece el zoom
                        .bearing(45) //Establece la orientación con el noreste arriba
                        .tilt(30) //Bajar el punto de vista de la cámara 30 grados
                        .build();
                // Animates to the new camera instead of jumping; mMap must already have been set
                // by onMapReady.
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        };

        preferencias = new Preferencias(getActivity());
        preferences = new Preferencias(getActivity());
        ll_mensaje = v.findViewById(R.id.ll_mensaje);
        tv_mensaje = v.findViewById(R.id.tv_mensaje);

        // The empty-state text is prefixed with the stored driver name; ll_mensaje is made visible
        // only when a successful reply has zero requests.
        tv_mensaje.setText(preferences.getNombre()+" aún no tienes solicitudes de pedidos.");
        ll_agregar_lugar = v.findViewById(R.id.ll_solicitud);
        rv_solicitudes = v.findViewById(R.id.rv_solicitudes);
        vp_solicitudes = v.findViewById(R.id.vp_solicitudes);
        rv_solicitudes.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayout.VERTICAL, false));

        swipeRefreshLayout = v.findViewById(R.id.swipelayout_Inicio);
        swipeRefreshLayout.setColorSchemeResources(R.color.refresh, R.color.colorPrimary, R.color.colorBlanco);

        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The reload starts only after the 1.5 s delay, at the same moment the
                        // spinner is hidden, so the spinner covers the wait and not the network
                        // call.
                        swipeRefreshLayout.setRefreshing(true);
                        // OCULTAR REFRESH DE SWIPLE DESPUES DE 1.5s
                        (new Handler()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                swipeRefreshLayout.setRefreshing(false);
                                cargarSolicitudes();
                            }
                        }, 1500);
                    }
                }
        );
    }

    private void cargarSolicitudes() {
        ll_mensaje.setVisibility(View.GONE);
        // Shows 10 shimmering item_skeleton_pedidos rows over rv_solicitudes while the request
        // runs. Every path below hides it, except the two non-empty branches, where rv_solicitudes
        // instead gets a new adapter or is hidden.
        final SkeletonScreen skeletonComercios = Skeleton.bind(rv_solicitudes)
                .adapter(adapterSolicitudes)
                .shimmer(true)
                .angle(25)
                .frozen(false)
                .color(R.color.colorLineSqueleton)
                .duration(1500)
                .count(10)
                .load(R.layout.item_skeleton_pedidos)
                .show();

        // Builds the service from the base URL stored in preferences on every load, so a changed
        // URL takes effect on the next call.
        MrDeliveryService service_v2 = Cliente.getClient(preferencias.getBaseUrl());

        // PARAMETROS
        POJO_IdConductor params = new POJO_IdConductor(preferences.getIdConductor());
        System.out.println(params.toString());

        // Retrofit on Android delivers onResponse and onFailure on the main thread, so the
        // callbacks update views directly.
        service_v2.listarSolicitudesPedidosMapa(params).enqueue(new Callback<Respuesta<JSON_PedidosPendientesMapa>>() {
            @Override
            public void onResponse(@NonNull Call<Respuesta<JSON_PedidosPendientesMapa>> call, @NonNull Response<Respuesta<JSON_PedidosPendientesMapa>> response) {
                // A non-2xx status or a reply whose respuestaExitosa is false only hides the
                // skeleton, with no message. Any exception while reading the body, including a
                // null body, also shows a toast.
                if (response.isSuccessful()) {
                    try {
                        Respuesta<JSON_PedidosPendientesMapa> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            if (respuesta.getData().getSolicitudes().size() == 0) {
                                ll_mensaje.setVisibility(View.VISIBLE);
                                skeletonComercios.hide();
                            }
                            else {

                                // conUbicacion == 0 selects the plain list. Any other value
                                // selects the map pager and hides the swipe layout, so
                                // pull-to-refresh is not available in that mode.
                                if(respuesta.getData().getConUbicacion() == 0) {
                                    adapterSolicitudes = new AdapterSolicitudes(respuesta.getData().getSolicitudes(), getActivity(), rv_solicitudes);
                                    rv_solicitudes.setAdapter(adapterSolicitudes);
                                    rv_solicitudes.setVisibility(View.VISIBLE);
                                }
                                else {
                                    rv_solicitudes.setVisibility(View.GONE);
                                    adapter = new HorizontalPagerAdapter(getActivity(), respuesta.getData().getSolicitudes(), interfaceCliente);
                                    vp_solicitudes.setAdapter(adapter);
                                    vp_solicitudes.setVisibility(View.VISIBLE);
                                    swipeRefreshLayout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            skeletonComercios.hide();
                        }
                    } catch (Exception e) {
                        skeletonComercios.hide();
                        msj("Error Intente nuevamente");
                    }
                } else {
                    skeletonComercios.hide();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Respuesta<JSON_PedidosPendientesMapa>> call, @NonNull Throwable t) {
                skeletonComercios.hide();
                // Transport failures, such as no connection or a timeout, open the retry dialog
                // instead of showing a toast.
                internet(1);
            }
        });
    }
    /**
     * Shows a short toast, centered and offset 17 pixels on each axis. Any exception while making
     * or showing it is swallowed, so a failed message never breaks the caller.
     */
    private void msj(String mensaje) {
        try {
            Toast toast = Toast.makeText(getActivity(), mensaje, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 17, 17);
            toast.show();
        } catch (Exception e) {

        }
    }

    private void internet(int error) {

        // Skips the dialog once the fragment is detached, because getActivity and getResources
        // need an attached fragment.
        if (!isAdded()) return;
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_internet);

        TextView bt_aceptar = dialog.findViewById(R.id.bt_internet_aceptar);
        LinearLayout ll_aceptar = dialog.findViewById(R.id.ll_internet_aceptar);

        // The button and its surrounding layout both retry the same way: reload, then dismiss. A
        // second failure opens a fresh dialog.
        bt_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cargarSolicitudes();
                dialog.dismiss();
            }
        });

        ll_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cargarSolicitudes();
                dialog.dismiss();
            }
        });

        // configuramos el ancho y alto del dialog, con referencia al activity.
        int ancho = getResources().getDisplayMetrics().widthPixels;
        // Sizes the dialog window to the full display in pixels, so it covers the whole screen.
        int alto = getResources().getDisplayMetrics().heightPixels;
        dialog.getWindow().setLayout(ancho, alto);
        dialog.show();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

}
