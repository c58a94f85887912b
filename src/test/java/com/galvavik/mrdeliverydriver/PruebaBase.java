package com.galvavik.mrdeliverydriver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvavik.mrdeliverydriver.retrofit.Cliente;
import com.galvavik.mrdeliverydriver.utilis.Preferencias;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import servidor.ServidorMrDelivery;

/** The host's part: the API stand-in on 127.0.0.1, the app's own preferences pointing at it, waiting helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class PruebaBase {

    protected static ServidorMrDelivery servidor;

    @Before
    public void prepararServidor() {
        if (servidor == null) {
            // Port from the "puerto" system property; 0 picks a free one.
            servidor = ServidorMrDelivery.iniciar(Integer.getInteger("puerto", 0));
            // As on Android, Retrofit hands its answers to the main looper: it looks for Dalvik to do so.
            Cliente.okHttpClient.dispatcher();
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            // Restored in finally so the rest of the JVM sees the real VM name even if getClient
            // throws.
            try {
                Cliente.getClient(urlApi());
            } finally {
                System.setProperty("java.vm.name", vm);
            }
        }
        // Runs before every test, so each test starts from the same server data.
        servidor.reiniciar();
        Preferencias preferencias = new Preferencias(RuntimeEnvironment.getApplication());
        // Points the app's own preferences at the local server.
        preferencias.setBaseUrl(urlApi());
        preferencias.setBaseArchivos("http://127.0.0.1:" + servidor.getPuerto());
    }

    protected static String urlApi() {
        return "http://127.0.0.1:" + servidor.getPuerto() + "/api/";
    }

    /** Runs the main looper until the condition holds (answers come from the server's thread). */
    protected static void esperar(BooleanSupplier condicion) {
        // Gives up after 15 s of real time.
        long fin = System.currentTimeMillis() + 15000;
        while (true) {
            // Answers are posted from the server's thread, so the main looper is idled on every
            // round.
            shadowOf(Looper.getMainLooper()).idle();
            if (condicion.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > fin) {
                throw new AssertionError("the expected state was not reached");
            }
            try {
                // Real time for the server's thread to answer.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until every call to the server has been answered and its answer handled on the main looper. */
    protected static void esperarRespuestas() {
        esperar(() -> Cliente.okHttpClient.dispatcher().runningCallsCount() == 0);
        // Runs callbacks already posted to the main looper once no call is running.
        pasar(0);
    }

    protected static void pasar(long milisegundos) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milisegundos));
    }

    /** A pull to refresh: the gesture ends in the layout calling its listener once its spinner animation ends. */
    protected static void refrescar(SwipeRefreshLayout deslizable) throws Exception {
        // Renaming the private field in the library breaks this with NoSuchFieldException.
        Field oyente = SwipeRefreshLayout.class.getDeclaredField("mListener");
        oyente.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) oyente.get(deslizable)).onRefresh();
    }

    /** Starts the activity that the given one started last, as the host does. */
    protected static Activity siguiente(Activity desde) {
        // Each call consumes one started intent; it must name a component, so intents such as tel:
        // links are not accepted here.
        Intent intent = shadowOf(desde).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity was started from " + desde.getClass().getSimpleName());
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> clase = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(clase, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static String texto(Activity pantalla, int id) {
        return ((TextView) pantalla.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast shown through the app's ToastMensaje (its custom view), or "". */
    protected static String toastMensaje() {
        Toast toast = ShadowToast.getLatestToast();
        // Also "" when the toast has no custom view.
        return toast == null || toast.getView() == null ? "" : texto(toast.getView(), R.id.text);
    }

    private static String texto(View vista, int id) {
        return ((TextView) vista.findViewById(id)).getText().toString();
    }

    /** The map of the fragment shown in MainActivity, or of the activity itself, once it is ready. */
    protected static GoogleMap mapa(FragmentActivity pantalla) {
        // MainActivity keeps the map in the fragment of fl_contenedor; other screens hold it
        // themselves.
        Fragment mostrado = pantalla.getSupportFragmentManager().findFragmentById(R.id.fl_contenedor);
        FragmentManager fm = mostrado != null ? mostrado.getChildFragmentManager() : pantalla.getSupportFragmentManager();
        GoogleMap[] mapa = new GoogleMap[1];
        ((SupportMapFragment) fm.findFragmentById(R.id.map)).getMapAsync(m -> mapa[0] = m);
        esperar(() -> mapa[0] != null);
        return mapa[0];
    }

    /** The texts the screen shows, in order. */
    protected static List<String> textos(View vista) {
        List<String> textos = new ArrayList<>();
        // Hidden subtrees count as no text, so text of gone views never matches.
        if (vista.getVisibility() != View.VISIBLE) {
            return textos;
        }
        if (vista instanceof TextView && ((TextView) vista).getText().length() > 0) {
            textos.add(((TextView) vista).getText().toString());
        }
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                textos.addAll(textos(((ViewGroup) vista).getChildAt(i)));
            }
        }
        return textos;
    }
}
