/*
 * Shows the driver's orders in progress as a vertical list loaded from the server. onCreateView
 * inflates the layout, iniciar binds the views and pull-to-refresh, and cargarSolicitudes then
 * shows a shimmering placeholder list while it asks the service for the orders of the driver id
 * stored in Preferencias. The asynchronous callback does one of three things: it installs a new
 * AdapterPedidosEnCurso, shows the empty-state message, or hides the placeholder and reports the
 * error in a toast. A network failure also logs the exception remotely and opens a full-screen
 * dialog whose buttons call cargarSolicitudes again.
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
import com.galvavik.mrdeliverydriver.adapter.AdapterPedidosEnCurso;
import com.galvavik.mrdeliverydriver.json.JSON_PedidosEnCurso;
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

public class FragmentPedidosEnCurso extends Fragment implements View.OnClickListener {

    RecyclerView rv_solicitudes;
    /**
     * Null until the first non-empty response; cargarSolicitudes hands its current value to the
     * skeleton as the adapter to put back on hide.
     */
    AdapterPedidosEnCurso adapterPedidosEnCurso;
    /**
     * Both are built the same way in iniciar; the code reads the base URL through preferencias and
     * the driver name and id mostly through preferences.
     */
    Preferencias preferencias,preferences;
    TextView tv_mensaje;
    /**
     * Empty-state container, hidden at the start of each load and shown only when the server
     * returns an empty list.
     */
    LinearLayout ll_mensaje;
    SwipeRefreshLayout swipeRefreshLayout;

    LinearLayout ll_agregar_lugar;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pedidos_en_curso, container, false);
        // iniciar must run first, because cargarSolicitudes uses ll_mensaje, rv_solicitudes and
        // the preference fields that it assigns.
        iniciar(view);
        cargarSolicitudes();

        return view;
    }

    /**
     * Binds the layout views, fills the empty-state text with the stored driver name and wires
     * pull-to-refresh; it calls getActivity(), so the fragment must be attached.
     */
    public void iniciar(View view){
        getActivity().setTitle("Pedidos en curso");

        preferencias = new Preferencias(getActivity());
        preferences = new Preferencias(getActivity());
        ll_mensaje = view.findViewById(R.id.ll_mensaje);
        tv_mensaje = view.findViewById(R.id.tv_mensaje);
        tv_mensaje.setText(preferences.getNombre()+" aún no tienes pedidos en curso.");


        ll_agregar_lugar = view.findViewById(R.id.ll_solicitud);


        rv_solicitudes = view.findViewById(R.id.rv_solicitudes);

        rv_solicitudes.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        swipeRefreshLayout = view.findViewById(R.id.swipelayout_Inicio);
        swipeRefreshLayout.setColorSchemeResources(R.color.refresh,R.color.colorPrimary, R.color.colorBlanco);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                // The spinner stays for a fixed 1500 ms, then it is turned off and the list
                // reloaded; the reload shows its own skeleton, so the spinner does not track the
                // request time.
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
     * Starts one asynchronous load; every call builds a new skeleton and a new request, and the
     * result arrives in the callback, not on return.
     */
    private void cargarSolicitudes(){
        ll_mensaje.setVisibility(View.GONE);
        // Puts 10 shimmering item_skeleton_pedidos rows in the list, with a 45 degree angle and a
        // 1500 ms sweep, until hide() restores the kept adapter or the success branch sets a new
        // one.
        SkeletonScreen skeletonComercios = Skeleton.bind(rv_solicitudes)
                .adapter(adapterPedidosEnCurso)
                .shimmer(true)
                .angle(45)
                .frozen(false)
                .duration(1500)
                .color(R.color.colorLineSqueleton)
                .count(10)
                .load(R.layout.item_skeleton_pedidos)
                .show();

        System.out.println(preferencias.getBaseUrl()+"  acascascascascas");

        MrDeliveryService service = Cliente.getClient(preferencias.getBaseUrl());

        System.out.println(preferences.getIdConductor()+" ascascad");


        // The request body carries only the driver id read from preferences.
        Call<Respuesta<List<JSON_PedidosEnCurso>>> respuest = service.listarPedidosEnCurso(new POJO_IdConductor(preferences.getIdConductor()));
        respuest.enqueue(new Callback<Respuesta<List<JSON_PedidosEnCurso>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<JSON_PedidosEnCurso>>> call, Response<Respuesta<List<JSON_PedidosEnCurso>>> response) {
                // Three outcomes: HTTP success with an accepted answer, HTTP success with a
                // server-side refusal, and an HTTP error status.
                if (response.isSuccessful()) {
                    Respuesta<List<JSON_PedidosEnCurso>> respuesta = response.body();
                    if (respuesta.respuestaExitosa()){

                        // A non-empty list gets a fresh adapter on each load, and setting it on
                        // the RecyclerView takes the place of the skeleton adapter, so this branch
                        // does not call hide().
                        if (respuesta.getData().size() > 0){


                            adapterPedidosEnCurso = new AdapterPedidosEnCurso(respuesta.getData(), getActivity());

                            rv_solicitudes.setAdapter(adapterPedidosEnCurso);
                        }else{
                            // For zero orders the placeholder is removed and the empty-state
                            // message is shown in its place.
                            skeletonComercios.hide();
                            ll_mensaje.setVisibility(View.VISIBLE);
                        }
                    }else{
                        // The empty-string prefix turns a null mensaje into the text "null"
                        // instead of passing null to the toast.
                        msj(""+response.body().getMensaje());
                        skeletonComercios.hide();
                    }
                }else{
                    skeletonComercios.hide();
                    msj("Error Intente nuevamente");
                }
            }

            // Runs when no HTTP response arrived, for example with no connectivity; it shows a
            // toast and the retry dialog, and it sends the exception text to the server log.
            @Override
            public void onFailure(Call<Respuesta<List<JSON_PedidosEnCurso>>> call, Throwable t) {
                msj("Error, activa tus datos o una red wifi");
                skeletonComercios.hide();
                internet(1);
                log(t.toString());
            }
        });
    }

    /**
     * Posts the error text to the server log endpoint with a fixed label and the driver id, and
     * ignores the response whether it succeeds or fails.
     */
    private void log(final String error){
        POJO_Log pojo_log = new POJO_Log(error,"pedidoconductor/listaraceptados2",""+preferencias.getIdConductor());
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

            }
        });
    }

    /**
     * Shows a short centered toast; any exception, such as one from a missing activity when a late
     * callback arrives, is swallowed.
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
     * Builds a full-screen dialog with no title and a transparent window; it returns at once if
     * the fragment is not attached, since getActivity() and getResources() need a host.
     */
    private void internet(int i){
        if (!isAdded()) return;
        Dialog dialogo = new Dialog(getActivity());

        dialogo.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestWindowFeature must come before setContentView, or Android rejects it, so this
        // order must be kept.
        dialogo.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialogo.setContentView(R.layout.dialog_internet);


        TextView tv_internet_aceptar = dialogo.findViewById(R.id.bt_internet_aceptar);
        LinearLayout ll_internet_aceptar = dialogo.findViewById(R.id.ll_internet_aceptar);
        // The text button and its surrounding row both retry the load and close the dialog, so a
        // tap anywhere on the row works.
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

        // The window is sized to the display's full pixel width and height, for example 1080 by
        // 2340, so the dialog covers the whole screen.
        int ancho = getResources().getDisplayMetrics().widthPixels;
        int alto = getResources().getDisplayMetrics().heightPixels;
        dialogo.getWindow().setLayout(ancho,alto);
        dialogo.show();
    }



    @Override
    public void onClick(View view) {

        // Both cases fall through to break and do nothing.
        switch (view.getId()){
            case R.id.ll_solicitud:
            case R.id.ll_mensaje:



                break;

        }
    }
}
