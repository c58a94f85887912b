/*
 * Shows the driver's order history as a paged list. It requests page 1 when the view is created
 * and the next page whenever the list is scrolled to its bottom, appending each non-empty page to
 * the adapter. An empty page marks the end and, on page 1, shows a no-history message. The shared
 * flags cargando and ultimaPagina keep scroll events from firing overlapping or needless requests.
 * Pull to refresh clears the list and restarts from page 1 after a short delay. A network failure
 * shows a retry dialog for the same page and sends a log entry to the server.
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
import com.galvavik.mrdeliverydriver.adapter.AdapterPedidosHistorico;
import com.galvavik.mrdeliverydriver.json.JSON_PedidosEnCurso;
import com.galvavik.mrdeliverydriver.pojo.POJO_IdConductorPaginacion;
import com.galvavik.mrdeliverydriver.pojo.POJO_Log;
import com.galvavik.mrdeliverydriver.retrofit.Cliente;
import com.galvavik.mrdeliverydriver.retrofit.MrDeliveryService;
import com.galvavik.mrdeliverydriver.retrofit.Respuesta;
import com.galvavik.mrdeliverydriver.utilis.Preferencias;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentHistorial extends Fragment {

    RecyclerView rv_historial;
    AdapterPedidosHistorico adapterPedidosHistorico;
    Preferencias preferencias;
    TextView tv_mensaje;
    LinearLayout ll_mensaje;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Last page that returned data; a scroll to the bottom asks for pagina + 1.
     */
    int pagina;
    /**
     * cargando is true while a request is in flight. ultimaPagina turns true once a page comes
     * back empty, and only a refresh resets it.
     */
    boolean cargando, ultimaPagina;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_historial, container, false);
        // iniciar must run first so that preferencias and the adapter exist when cargarHistorial
        // uses them.
        iniciar(view);
        // Each time the view is created, loading starts again from page 1.
        cargarHistorial(1);

        return view;
    }

    public void iniciar(View view) {
        getActivity().setTitle("Historial de pedidos");

        preferencias = new Preferencias(getActivity());
        ll_mensaje = view.findViewById(R.id.ll_mensaje);
        tv_mensaje = view.findViewById(R.id.tv_mensaje);
        // The message is prepared now but stays hidden until page 1 comes back empty.
        tv_mensaje.setText(preferencias.getNombre() + " aún no tienes pedidos en tu historial.");

        rv_historial = view.findViewById(R.id.rv_historial);
        rv_historial.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        adapterPedidosHistorico = new AdapterPedidosHistorico(getActivity());
        rv_historial.setAdapter(adapterPedidosHistorico);
        rv_historial.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Loads more only when no request is running, the end has not been reached, the
                // list is not empty, and canScrollVertically(1) is false, meaning the list cannot
                // scroll further down. For example, after page 2 has loaded, reaching the bottom
                // requests page 3, and further scroll events are ignored while cargando is true.
                if (!cargando && !ultimaPagina && adapterPedidosHistorico.getItemCount() > 0
                        && !recyclerView.canScrollVertically(1)) {
                    cargarHistorial(pagina + 1);
                }
            }
        });

        swipeRefreshLayout = view.findViewById(R.id.swipelayout_historial);
        swipeRefreshLayout.setColorSchemeResources(R.color.refresh, R.color.colorPrimary, R.color.colorBlanco);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                // Handler() binds to the current thread's looper, the main one here, so the reload
                // runs there 1500 ms later.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                        // Clearing the list and resetting ultimaPagina before requesting page 1
                        // lets paging start over; pagina is overwritten when page 1 returns data.
                        adapterPedidosHistorico.clear();
                        ll_mensaje.setVisibility(View.GONE);
                        ultimaPagina = false;
                        cargarHistorial(1);
                    }
                }, 1500);

            }
        });
    }

    private void cargarHistorial(final int numeroPagina) {
        // Set before enqueue so that scroll events during the request do not start a second one;
        // both callbacks clear it.
        cargando = true;
        MrDeliveryService service = Cliente.getClient(preferencias.getBaseUrl());

        // enqueue is asynchronous, and on Android Retrofit delivers the callbacks on the main
        // thread, so they may update views.
        Call<Respuesta<List<JSON_PedidosEnCurso>>> respuest = service.listarHistorialDePedidos(new POJO_IdConductorPaginacion(preferencias.getIdConductor(), numeroPagina));
        respuest.enqueue(new Callback<Respuesta<List<JSON_PedidosEnCurso>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<JSON_PedidosEnCurso>>> call, Response<Respuesta<List<JSON_PedidosEnCurso>>> response) {
                cargando = false;
                if (response.isSuccessful()) {
                    Respuesta<List<JSON_PedidosEnCurso>> respuesta = response.body();
                    // The body's own success check follows the HTTP one; when it fails, the body's
                    // message is shown as a toast.
                    if (respuesta.respuestaExitosa()) {
                        if (respuesta.getData().size() > 0) {
                            // pagina advances only on a non-empty page, so a later request never
                            // skips a page.
                            pagina = numeroPagina;
                            adapterPedidosHistorico.addAll(respuesta.getData());
                        } else {
                            // An empty page ends paging; the empty-state message appears only if
                            // even the first page had nothing.
                            ultimaPagina = true;
                            if (numeroPagina == 1) {
                                ll_mensaje.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // Prefixing "" turns a null message into the text "null" instead of
                        // throwing.
                        msj("" + respuesta.getMensaje());
                    }
                } else {
                    // Non-2xx status: the list is unchanged, and because cargando was cleared,
                    // scrolling to the bottom can try again.
                    msj("Error Intente nuevamente");
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<JSON_PedidosEnCurso>>> call, Throwable t) {
                cargando = false;
                msj("Error, activa tus datos o una red wifi");
                // The retry dialog asks for the same page that failed, so that page is not
                // skipped.
                internet(numeroPagina);
                // t.toString() gives the exception class name followed by its message.
                log(t.toString());
            }
        });
    }

    /**
     * Reports a failure to the server, tagged with the request path and the driver id. Both
     * callbacks are empty, so the result of the log call, and any failure of it, are ignored.
     */
    private void log(final String error) {
        POJO_Log pojo_log = new POJO_Log(error, "pedidoconductor/listarhistorial2", "" + preferencias.getIdConductor());
        Call<Respuesta<String>> logg = Cliente.getClient(preferencias.getBaseUrl()).log(pojo_log);
        logg.enqueue(new Callback<Respuesta<String>>() {
            @Override
            public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
            }

            @Override
            public void onFailure(Call<Respuesta<String>> call, Throwable t) {
            }
        });
    }

    /**
     * Any exception while building or showing the toast is swallowed, so a callback that arrives
     * after the fragment has left does not crash.
     */
    private void msj(String mensaje) {
        try {
            Toast toast = Toast.makeText(getActivity(), mensaje, Toast.LENGTH_SHORT);
            // Centered, then shifted 17 pixels right and down.
            toast.setGravity(Gravity.CENTER | Gravity.CENTER, 17, 17);
            toast.show();
        } catch (Exception e) {

        }
    }

    private void internet(final int numeroPagina) {
        // Skips the dialog when the fragment is not attached, since getActivity and getResources
        // below need a host.
        if (!isAdded()) return;
        Dialog dialogo = new Dialog(getActivity());

        // The transparent window background leaves only the layout's own drawing visible; the
        // title feature is requested before setContentView, as the framework requires.
        dialogo.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogo.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialogo.setContentView(R.layout.dialog_internet);

        TextView tv_internet_aceptar = dialogo.findViewById(R.id.bt_internet_aceptar);
        LinearLayout ll_internet_aceptar = dialogo.findViewById(R.id.ll_internet_aceptar);
        // The button and its surrounding layout do the same thing: retry the failed page and close
        // the dialog.
        tv_internet_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cargarHistorial(numeroPagina);
                dialogo.dismiss();
            }
        });
        ll_internet_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cargarHistorial(numeroPagina);
                dialogo.dismiss();
            }
        });

        // Sized to the full screen in pixels, so the dialog covers the whole display.
        int ancho = getResources().getDisplayMetrics().widthPixels;
        int alto = getResources().getDisplayMetrics().heightPixels;
        dialogo.getWindow().setLayout(ancho, alto);
        dialogo.show();
    }
}
