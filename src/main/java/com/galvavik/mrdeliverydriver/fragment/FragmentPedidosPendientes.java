/*
 * Shows the driver's pending order requests as a vertical list fetched from the server.
 * onCreateView inflates fragment_solicitudes, iniciar binds the views and pull-to-refresh, and
 * cargarSolicitudes shows a shimmering placeholder while the request for the stored driver id runs
 * asynchronously. The callback does one of three things: it installs a new AdapterSolicitudes,
 * which also receives the RecyclerView, shows the empty-state text for zero requests, or just
 * hides the placeholder. A server refusal or an HTTP error status removes the placeholder without
 * any message. A network failure opens a full-screen dialog whose buttons start the load again.
 */
package com.galvavik.mrdeliverydriver.fragment;

import android.app.Dialog;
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvavik.mrdeliverydriver.R;
import com.galvavik.mrdeliverydriver.adapter.AdapterSolicitudes;
import com.galvavik.mrdeliverydriver.json.JSON_PedidosPendientes;
import com.galvavik.mrdeliverydriver.pojo.POJO_IdConductor;
import com.galvavik.mrdeliverydriver.pojo.POJO_Log;
import com.galvavik.mrdeliverydriver.retrofit.Cliente;
import com.galvavik.mrdeliverydriver.retrofit.MrDeliveryService;
import com.galvavik.mrdeliverydriver.retrofit.Respuesta;
import com.galvavik.mrdeliverydriver.utilis.Preferencias;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentPedidosPendientes extends Fragment implements View.OnClickListener {

    RecyclerView rv_solicitudes;
    /**
     * Null until the first non-empty response; each load hands its current value to the skeleton
     * as the adapter that hide() puts back.
     */
    AdapterSolicitudes adapterSolicitudes;
    /**
     * Both are built alike in iniciar; the base URL is read through preferencias and the driver
     * name and id through preferences.
     */
    Preferencias preferencias,preferences;
    TextView tv_mensaje;
    /**
     * Empty-state container, hidden at the start of each load and shown only for an empty list.
     */
    LinearLayout ll_mensaje;
    SwipeRefreshLayout swipeRefreshLayout;

    LinearLayout ll_agregar_lugar;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_solicitudes, container, false);
        // iniciar has to run before cargarSolicitudes, which relies on the views and preference
        // fields that iniciar assigns.
        iniciar(view);
        cargarSolicitudes();

        return view;
    }

    /**
     * Binds the views, puts the stored driver name into the empty-state text and wires
     * pull-to-refresh; it needs an attached activity for getActivity().
     */
    public void iniciar(View view){
        getActivity().setTitle("Solicitudes de pedidos");

        preferencias = new Preferencias(getActivity());
        preferences = new Preferencias(getActivity());
        ll_mensaje = view.findViewById(R.id.ll_mensaje);
        tv_mensaje = view.findViewById(R.id.tv_mensaje);
        tv_mensaje.setText(preferences.getNombre()+" aún no tienes solicitudes de pedidos.");


        ll_agregar_lugar = view.findViewById(R.id.ll_solicitud);


        rv_solicitudes = view.findViewById(R.id.rv_solicitudes);

        rv_solicitudes.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        swipeRefreshLayout = view.findViewById(R.id.swipelayout_Inicio);
        swipeRefreshLayout.setColorSchemeResources(R.color.refresh,R.color.colorPrimary, R.color.colorBlanco);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                // After a fixed 1500 ms the spinner is stopped and the list reloaded; from then on
                // the reload's own skeleton shows progress.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                        cargarSolicitudes();

                    }
                }, 1500);

            }
        });

    }

    /**
     * Starts one asynchronous load with a new skeleton each time; the list is filled from the
     * callback, not when this method returns.
     */
    private void cargarSolicitudes(){
        ll_mensaje.setVisibility(View.GONE);
        // Shows 10 shimmering placeholder rows at a 25 degree angle with a 1500 ms sweep until
        // hide() or a new adapter replaces them.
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


        MrDeliveryService service = Cliente.getClient(preferencias.getBaseUrl());

        // The request body holds only the driver id from preferences.
        POJO_IdConductor pojo_idConductor = new POJO_IdConductor(preferences.getIdConductor());

        System.out.println(pojo_idConductor.toString());


        Call<Respuesta<List<JSON_PedidosPendientes>>> respuest = service.listarSolicitudesPedidos(pojo_idConductor);
        respuest.enqueue(new Callback<Respuesta<List<JSON_PedidosPendientes>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<JSON_PedidosPendientes>>> call, Response<Respuesta<List<JSON_PedidosPendientes>>> response) {
                if (response.isSuccessful()) {
                    // Any exception while the body is read or the adapter is built, for example a
                    // null body, is caught so that the placeholder is still hidden and a retry
                    // toast appears.
                    try {
                        Respuesta<List<JSON_PedidosPendientes>> respuesta = response.body();
                        if (respuesta.respuestaExitosa()){

                            // Zero requests show the empty-state message in place of the
                            // placeholder.
                            if (respuesta.getData().size() == 0){

                                ll_mensaje.setVisibility(View.VISIBLE);
                                skeletonComercios.hide();


                            }else{

                                // A fresh adapter per load; setting it takes the skeleton's place
                                // on screen, so hide() is not called in this branch.
                                adapterSolicitudes = new AdapterSolicitudes(respuesta.getData(),getActivity(),rv_solicitudes);

                                rv_solicitudes.setAdapter(adapterSolicitudes);

                            }
                        }else{
                            // A refusal from the server only clears the placeholder, with no toast
                            // and no empty-state message.
                            skeletonComercios.hide();
                        }
                    }catch (Exception e){
                        skeletonComercios.hide();
                        msj("Error Intente nuevamente");
                    }
                }else{
                    skeletonComercios.hide();
                }
            }

            // Runs when no HTTP response arrived; it hides the placeholder and offers the retry
            // dialog, with no toast.
            @Override
            public void onFailure(Call<Respuesta<List<JSON_PedidosPendientes>>> call, Throwable t) {
                skeletonComercios.hide();
                internet(1);
            }
        });
    }



    /**
     * Posts an error text to the server log endpoint with a fixed label and the driver id; a
     * successful response is ignored.
     */
    private void log(final String error){
        POJO_Log pojo_log = new POJO_Log(error,"notificacionconductor/listar",""+preferencias.getIdConductor());
        Call<Respuesta<String>> logg = Cliente.getClient(preferencias.getBaseUrl()).log(pojo_log);
        logg.enqueue(new Callback<Respuesta<String>>() {
            @Override
            public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
                if (response.isSuccessful()){

                }else{

                }
            }

            @Override
            public void onFailure(Call<Respuesta<String>> call, Throwable t) {
                log(t.toString());
            }
        });
    }

    /**
     * Shows a short centered toast and swallows any exception, such as one raised when the
     * fragment has lost its activity.
     */
    private void msj(String mensaje){
        try {
            Toast toast = Toast.makeText(getActivity(), mensaje, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER| Gravity.CENTER, 17, 17);
            toast.show();
        }catch (Exception e){

        }

    }

    /**
     * Builds a full-screen dialog with no title; the isAdded() check stops it when the fragment
     * has no host, since getActivity() and getResources() would fail.
     */
    private void internet(int i){
        if (!isAdded()) return;
        Dialog dialogo = new Dialog(getActivity());

        dialogo.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Window features must be requested before setContentView, so these two calls keep this
        // order.
        dialogo.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialogo.setContentView(R.layout.dialog_internet);


        TextView tv_internet_aceptar = dialogo.findViewById(R.id.bt_internet_aceptar);
        LinearLayout ll_internet_aceptar = dialogo.findViewById(R.id.ll_internet_aceptar);
        // The text button and its row both reload the list and close the dialog, so either tap
        // target retries.
        tv_internet_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cargarSolicitudes();
                dialogo.dismiss();
            }
        });
        ll_internet_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cargarSolicitudes();
                dialogo.dismiss();
            }
        });

        // Sizing the window to the display's pixel width and height, for example 1080 by 2340,
        // makes the dialog cover the whole screen.
        int ancho = getResources().getDisplayMetrics().widthPixels;
        int alto = getResources().getDisplayMetrics().heightPixels;
        dialogo.getWindow().setLayout(ancho,alto);
        dialogo.show();
    }



    @Override
    public void onClick(View view) {

        // The request row and the message row both fall through to break and take no action.
        switch (view.getId()){
            case R.id.ll_solicitud:
            case R.id.ll_mensaje:



                break;

        }
    }
}
