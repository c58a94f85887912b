/*
 * Drives the driver app's order screens under Robolectric against the local API server that the
 * base class starts and resets before each test. The screens covered are pending requests accepted
 * by swiping, requests on a map, orders in progress, paged history, the order detail with its
 * state steps, and failing answers. Each test writes a driver into the app preferences before
 * building MainActivity or DetallePedido, because the activity reads them when it is built. Order
 * id and type pass between screens through the static PasoDeParametros fields, which tests read
 * after a click or set before building the detail. Answers come back on the server's thread, so
 * every check after a request runs the main looper through esperar or pasar.
 */
package com.galvavik.mrdeliverydriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvavik.mrdeliverydriver.activity.DetallePedido;
import com.galvavik.mrdeliverydriver.activity.MainActivity;
import com.galvavik.mrdeliverydriver.activity.MapsPedido;
import com.galvavik.mrdeliverydriver.adapter.AdapterSolicitudes;
import com.galvavik.mrdeliverydriver.fragment.FragmentPerfil;
import com.galvavik.mrdeliverydriver.pojo.POJO_IdSolicitudPedido;
import com.galvavik.mrdeliverydriver.retrofit.Cliente;
import com.galvavik.mrdeliverydriver.utilis.PasoDeParametros;
import com.galvavik.mrdeliverydriver.utilis.Preferencias;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

public class PedidosTest extends PruebaBase {

    @Test
    public void deslizarLasSolicitudesLasAceptaYAbreElDetalle() throws Exception {
        MainActivity main = conductor(1);
        // Driver 1 starts with two pending requests; abrir returns only once the app's adapter
        // holds exactly two cards.
        RecyclerView rv = abrir(main, R.id.nav_pedidos_pendientes, R.id.rv_solicitudes, 2);
        assertTrue(textos(rv).containsAll(List.of("Pizzería Don Mario", "# 202", "Pedido # 201")));

        // meanwhile María takes order 202 (her request 3); the list, pulled again, holds only 201
        assertTrue(Cliente.getClient(urlApi()).aceptarPedido(new POJO_IdSolicitudPedido(3)).execute().body().respuestaExitosa());
        // The current adapter is kept so the wait below can tell a new adapter, set by the
        // refresh, from the old one that still holds two items.
        RecyclerView.Adapter primera = rv.getAdapter();
        // refrescar calls the layout's refresh listener directly, so the list is reloaded without
        // any touch gesture.
        refrescar(main.findViewById(R.id.swipelayout_Inicio));
        // Advancing the main looper's clock by 1.5 s lets delayed work posted by the refresh run
        // before polling starts.
        pasar(1500);
        esperar(() -> rv.getAdapter() != primera && rv.getAdapter() instanceof AdapterSolicitudes && rv.getAdapter().getItemCount() == 1);

        // Position 0 is now the only card left, the request for order 201.
        deslizar(rv, 0);
        // The confirmation names number 1, while the assertions below expect order 201, so the
        // dialog and the detail use different ids.
        assertEquals("¿Aceptar pedido #1?", textoDialogo(R.id.tv_ronald_mensaje));
        confirmar();
        esperar(() -> rv.getAdapter().getItemCount() == 0);
        // Accepting stores the order id and type 1 in PasoDeParametros before DetallePedido
        // starts; type 1 is what detalle uses for an order in progress, and history sets 2.
        assertEquals(201, PasoDeParametros.ID_PEDIDO);
        assertEquals(1, PasoDeParametros.TIPO_PEDIDO);
        assertTrue(siguiente(main) instanceof DetallePedido);

        // the server holds it as the driver's: the list is empty and it is in progress
        abrir(main, R.id.nav_pedidos_pendientes, R.id.rv_solicitudes, -1);
        // With -1 abrir does not wait for cards, so this waits for the empty-list message instead.
        esperar(() -> main.findViewById(R.id.ll_mensaje).getVisibility() == View.VISIBLE);
        assertEquals("Carlos aún no tienes solicitudes de pedidos.", texto(main, R.id.tv_mensaje));
        // In progress now holds three cards: the two the server already had for driver 1, plus
        // 201.
        RecyclerView enCurso = abrir(main, R.id.nav_pedidos_en_curso, R.id.rv_solicitudes, 3);
        assertTrue(textos(enCurso).contains("Pedido # 201"));
    }

    @Test
    public void solicitudesEnElMapaComoListaOPaginasSegunElConductor() {
        MainActivity carlos = conductor(1);
        RecyclerView rv = abrir(carlos, R.id.nav_pedidos_pendientes_mapa, R.id.rv_solicitudes, 2);
        assertTrue(textos(rv).contains("Pizzería Don Mario"));
        // For driver 1 the requests show as a list and the pager stays hidden.
        assertEquals(View.GONE, carlos.findViewById(R.id.vp_solicitudes).getVisibility());
        assertFalse(mapa(carlos).isMyLocationEnabled()); // no permission yet: it is asked for
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(carlos).getLastRequestedPermission().requestedPermissions[0]);

        // The grant is made on the application, so it only affects activities built after this
        // line.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        // Driver 2 gets the same requests as pages of a ViewPager instead of a list.
        MainActivity maria = conductor(2);
        abrir(maria, R.id.nav_pedidos_pendientes_mapa, R.id.rv_solicitudes, -1);
        ViewPager vp = maria.findViewById(R.id.vp_solicitudes);
        // Both the adapter and two attached pages are awaited, because the loop below only
        // searches attached children.
        esperar(() -> vp.getAdapter() != null && vp.getChildCount() == 2);
        assertEquals(View.VISIBLE, vp.getVisibility());
        assertEquals(View.GONE, maria.findViewById(R.id.rv_solicitudes).getVisibility());
        // Letting layout run first gives the map a measured height to check.
        pasar(100);
        assertTrue(maria.findViewById(R.id.map).getHeight() > 0); // the map takes the room the list leaves
        GoogleMap mapa = mapa(maria);
        // Clicking the page for order 203 moves the camera to its point at zoom 17.
        for (int i = 0; i < vp.getChildCount(); i++) {
            if (textos(vp.getChildAt(i)).contains("# 203")) {
                vp.getChildAt(i).performClick();
            }
        }
        assertEquals(new LatLng(-17.7752, -63.1905), mapa.getCameraPosition().target);
        assertEquals(17f, mapa.getCameraPosition().zoom, 0);
        // Location is on here because the permission was granted before this activity was built.
        assertTrue(mapa.isMyLocationEnabled());
    }

    @Test
    public void pedidosEnCursoAbrenSuDetalle() {
        MainActivity main = conductor(1);
        RecyclerView rv = abrir(main, R.id.nav_pedidos_en_curso, R.id.rv_solicitudes, 2);
        assertTrue(textos(rv).containsAll(List.of("Pedido # 301", "Pedido # 302")));
        // The state is matched in the joined list, so it may sit inside a longer text on the card.
        assertTrue(textos(rv).toString().contains("En camino"));
        // tarjeta returns the card's clickable view inside the row whose texts contain the given
        // one.
        tarjeta(rv, "Pedido # 301").performClick();
        assertEquals(301, PasoDeParametros.ID_PEDIDO);
        assertEquals(1, PasoDeParametros.TIPO_PEDIDO);
        assertTrue(siguiente(main) instanceof DetallePedido);
    }

    @Test
    public void historialCargaPorPaginasYAbreElDetalleDeSoloLectura() {
        MainActivity main = conductor(1);
        RecyclerView rv = abrir(main, R.id.nav_historial, R.id.rv_historial, 10);
        // The first history request asks for page 1; getUltimoCuerpo reads the JSON body of the
        // last call to that route.
        assertEquals(1, servidor.getUltimoCuerpo("pedidoconductor/listarhistorial2").get("pagina").getAsInt());
        // Scrolling to the last of the ten loaded rows makes the list ask for page 2, which adds
        // one row, giving 11.
        rv.scrollToPosition(9);
        esperar(() -> rv.getAdapter().getItemCount() == 11);
        assertEquals(2, servidor.getUltimoCuerpo("pedidoconductor/listarhistorial2").get("pagina").getAsInt());

        // Scrolling back brings the card for order 401 into the attached children that tarjeta
        // searches.
        rv.scrollToPosition(0);
        pasar(100);
        tarjeta(rv, "Pedido # 401").performClick();
        assertEquals(2, PasoDeParametros.TIPO_PEDIDO);
        // History opens the detail with type 2, which hides the action menu, the client block and
        // every toolbar item.
        DetallePedido detalle = cargado((DetallePedido) siguiente(main));
        assertEquals(View.GONE, detalle.findViewById(R.id.material_design_android_floating_action_menu).getVisibility());
        assertEquals(View.GONE, detalle.findViewById(R.id.ll_cliente).getVisibility());
        assertFalse(((Toolbar) detalle.findViewById(R.id.collapsing_toolbar)).getMenu().hasVisibleItems());
    }

    @Test
    public void detalleDeUnPedidoDeComercioMuestraClienteProductosYTotales() {
        DetallePedido d = detalle(301);
        // The detail asks for the order exactly once; cargado has already waited for that answer.
        assertEquals(1, servidor.getRutas().stream().filter("pedido/obtener2"::equals).count());
        List<String> t = textos(d.findViewById(R.id.nestedScrollView));
        // The list itself is the failure message, so a missing text shows what was actually
        // displayed.
        assertTrue(t.toString(), t.containsAll(List.of("Nombre: Ana Suárez", "Celular: +591 71111111",
                "Nombre: Pizzería Don Mario", "Pizza Pepperoni", "Familiar", "69.0 Bs.", "10.0 Bs.", "79.0 Bs.",
                "Total: \nMétodo de pago: Pago QR", "Razón Social: Ana Suárez\nNit: 4455667", "20 - 30")));
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_cliente_pagado).getVisibility());
        GoogleMap mapa = mapa(d);
        // posiciones lists the markers in the order they were added; the camera ends on the second
        // one.
        assertEquals(List.of(new LatLng(-17.7752, -63.1905), new LatLng(-17.7770, -63.1870)), posiciones(mapa));
        assertEquals(new LatLng(-17.7770, -63.1870), mapa.getCameraPosition().target);
    }

    @Test
    public void detalleDeUnEnvioMuestraOrigenYDestino() {
        DetallePedido d = detalle(201);
        // Order 201 is a delivery without a store, so the store block is hidden and the delivery
        // block is filled.
        assertEquals(View.GONE, d.findViewById(R.id.ll_comercio).getVisibility());
        List<String> t = textos(d.findViewById(R.id.ll_envios));
        assertTrue(t.toString(), t.containsAll(List.of("¿Dónde recogemos?", "¿Qué llevamos?", "Sobre con documentos")));
        assertEquals(List.of(new LatLng(-17.7752, -63.1905), new LatLng(-17.7990, -63.1702)), posiciones(mapa(d)));
        // The phone text opens a call or chat chooser; option 0 yields the dial intent.
        d.findViewById(R.id.tv_envios_detalle_donde_entregamos_telefono).performClick();
        assertEquals("tel:73333333", opcion(d, 0).getDataString());
    }

    @Test
    public void estadosDelPedidoEnCaminoLlegandoYFinalizado() {
        DetallePedido d = detalle(301);
        // Each menu item asks for confirmation, moves the order one state on, hides itself and
        // shows a toast; the last one closes the detail and reopens MainActivity.
        d.findViewById(R.id.material_design_floating_action_menu_item1).performClick();
        confirmar();
        esperar(() -> d.findViewById(R.id.material_design_floating_action_menu_item1).getVisibility() == View.GONE);
        assertEquals("Pedido # 301: En camino", toastMensaje());
        d.findViewById(R.id.material_design_floating_action_menu_item2).performClick();
        confirmar();
        esperar(() -> d.findViewById(R.id.material_design_floating_action_menu_item2).getVisibility() == View.GONE);
        assertEquals("Pedido # 301: Llegando", toastMensaje());
        d.findViewById(R.id.material_design_floating_action_menu_item4).performClick();
        confirmar();
        esperar(d::isFinishing);
        assertEquals("Pedido # 301: Finalizado", toastMensaje());
        assertTrue(siguiente(d) instanceof MainActivity);
    }

    @Test
    public void minutosDeEsperaSeSumanAlPedidoYVaciosONoEnterosSeRechazan() {
        DetallePedido d = detalle(301);
        // Item 3 opens the dialog for extra minutes.
        d.findViewById(R.id.material_design_floating_action_menu_item3).performClick();
        Dialog dialogo = ShadowDialog.getLatestDialog();
        EditText minutos = dialogo.findViewById(R.id.et_minutos);
        // An empty field sets the error and sends nothing.
        dialogo.findViewById(R.id.bt_agregarUbicacion_guardar).performClick();
        assertEquals("Ingresar minutos", minutos.getError().toString());
        // Eleven digits are above Integer.MAX_VALUE (2147483647), so parsing fails and the same
        // error is set.
        minutos.setText("12345678901"); // not an int
        // Clearing the error first shows that the second press set it again.
        minutos.setError(null);
        dialogo.findViewById(R.id.bt_agregarUbicacion_guardar).performClick();
        assertEquals("Ingresar minutos", minutos.getError().toString());
        assertTrue(dialogo.isShowing());
        // Neither rejected input reached the server.
        assertFalse(servidor.getRutas().contains("pedido/aumentartiempo"));
        minutos.setText("15");
        dialogo.findViewById(R.id.bt_agregarUbicacion_guardar).performClick();
        // Adding 15 raises only the upper bound, from 30 to 45, so "20 - 30" becomes "20 - 45".
        esperar(() -> texto(d, R.id.tv_pedido_proceso_tiempo).equals("20 - 45"));
        assertEquals("Se aumentaron 15 minutos al pedido # 301", toastMensaje());
    }

    @Test
    public void rechazarElPedidoLoDevuelveALasSolicitudes() {
        DetallePedido d = detalle(302);
        // Rejecting goes through the toolbar menu item, not the action menu.
        shadowOf(d).clickMenuItem(R.id.nav_finalizar_pedido);
        confirmar();
        esperar(d::isFinishing);
        assertEquals("Pedido # 302 rechazado, vuelve a las solicitudes", toastMensaje());
        MainActivity main = (MainActivity) siguiente(d);
        // Pending now holds three cards, because the rejected order 302 is offered again.
        RecyclerView rv = abrir(main, R.id.nav_pedidos_pendientes, R.id.rv_solicitudes, 3);
        assertTrue(textos(rv).contains("# 302"));
    }

    @Test
    public void contactarRutasYMapaDelPedidoAbrenSusPantallas() {
        DetallePedido d = detalle(301);
        d.findViewById(R.id.tv_cliente_comunicarse).performClick();
        // The first click's option 0 dials the client's number as stored.
        assertEquals("tel:71111111", opcion(d, 0).getDataString());
        d.findViewById(R.id.tv_cliente_comunicarse).performClick();
        // Option 1 opens a chat link whose number has 591 prepended to the same digits.
        assertEquals("https://api.whatsapp.com/send?phone=59171111111", opcion(d, 1).getDataString());
        d.findViewById(R.id.tv_comercio_comunicarse).performClick();
        assertEquals("tel:+59133345678", opcion(d, 0).getDataString());

        // The click handlers are called directly with a null view; each one starts a geo intent
        // bound to the maps package.
        d.rutaCliente(null);
        Intent ruta = shadowOf(d).getNextStartedActivity();
        assertEquals("geo:-17.7752,-63.1905", ruta.getDataString());
        assertEquals("com.google.android.apps.maps", ruta.getPackage());
        d.rutaComercio(null);
        assertEquals("geo:-17.7770,-63.1870", shadowOf(d).getNextStartedActivity().getDataString());

        d.findViewById(R.id.tv_cliente_mapa).performClick();
        // siguiente consumes the intent started by the click, so the next call builds the one from
        // mapaPedido.
        assertTrue(siguiente(d) instanceof MapsPedido);
        d.mapaPedido(null);
        MapsPedido maps = (MapsPedido) siguiente(d);
        GoogleMap mapa = mapa(maps);
        assertEquals(List.of(new LatLng(-17.7752, -63.1905), new LatLng(-17.7770, -63.1870)), posiciones(mapa));
        // Unlike the detail, this screen centres the camera on the first marker.
        assertEquals(new LatLng(-17.7752, -63.1905), mapa.getCameraPosition().target);
    }

    @Test
    public void pasosFueraDeOrdenSeRechazanSinCambiarElEstado() {
        DetallePedido d = detalle(301);
        // Finishing straight from Aceptado is refused by the server, and its message is shown as a
        // toast.
        d.finalizarPedido(null);
        confirmar();
        esperar(() -> toastMensaje().contains("no puede pasar"));
        assertEquals("El pedido # 301 está en estado Aceptado, no puede pasar a Finalizado", toastMensaje());
        // Llegando is refused too while the order is still Aceptado.
        d.findViewById(R.id.material_design_floating_action_menu_item2).performClick();
        confirmar();
        esperar(() -> toastMensaje().endsWith("Llegando"));
        assertEquals("El pedido # 301 está en estado Aceptado, no puede pasar a Llegando", toastMensaje());
        assertFalse(d.isFinishing());
        assertNull(shadowOf(d).getNextStartedActivity());
        // A fresh MainActivity reloads from the server, so the card still reading Aceptado proves
        // the state did not change.
        RecyclerView rv = abrir(conductor(1), R.id.nav_pedidos_en_curso, R.id.rv_solicitudes, 2);
        assertTrue(textos(tarjeta(rv, "Pedido # 301")).toString().contains("Aceptado"));
    }

    @Test
    public void aceptarUnaSolicitudYaTomadaSeRechazaYNegarNoEnviaNada() throws Exception {
        MainActivity maria = conductor(2);
        RecyclerView rv = abrir(maria, R.id.nav_pedidos_pendientes, R.id.rv_solicitudes, 2);
        deslizar(rv, 0);
        // The negative button closes the dialog without sending an accept request.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ronald_negativo).performClick();
        pasar(100);
        assertFalse(servidor.getRutas().contains("pedidoconductor/aceptar"));

        // meanwhile driver 1 takes order 202 (his request 2); María's card of it (request 3) is stale
        assertTrue(Cliente.getClient(urlApi()).aceptarPedido(new POJO_IdSolicitudPedido(2)).execute().body().respuestaExitosa());
        // Position 1 is the stale card; the server refuses it, the list keeps both cards and no
        // activity starts.
        deslizar(rv, 1);
        confirmar();
        esperar(() -> toastMensaje().contains("ya fue tomado"));
        assertEquals("El pedido # 202 ya fue tomado por otro conductor", toastMensaje());
        assertEquals(2, rv.getAdapter().getItemCount());
        assertNull(shadowOf(maria).getNextStartedActivity());
    }

    /**
     * Writes a logged-in driver into the app preferences with session 2, a currency and a name;
     * any id other than 1 gets the second driver's name.
     */
    private static void preferencias(int id) {
        Preferencias p = new Preferencias(RuntimeEnvironment.getApplication());
        p.setIdConductor(id);
        p.setSesion(2);
        p.setNombre(id == 1 ? "Carlos" : "María");
        p.setMoneda("Bs.");
    }

    private static MainActivity conductor(int id) {
        preferencias(id);
        // setup takes the activity through create, start and resume, so its first loads are
        // already requested.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the order as the app does: PasoDeParametros then DetallePedido (an order in progress of driver 1). */
    private static DetallePedido detalle(int idPedido) {
        preferencias(1);
        // Granting location first means the detail's map does not stop to ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        PasoDeParametros.ID_PEDIDO = idPedido;
        PasoDeParametros.TIPO_PEDIDO = 1;
        return cargado(Robolectric.buildActivity(DetallePedido.class).setup().get());
    }

    /** Picks an option of the "Llamar / WhatsApp" dialog; the intent it starts. */
    private static Intent opcion(Activity a, int indice) {
        // Clicks the item at that index in the latest alert dialog and returns the intent it
        // started, removing it from the shadow's queue.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(indice);
        return shadowOf(a).getNextStartedActivity();
    }

    private static List<LatLng> posiciones(GoogleMap mapa) {
        // The marker positions of the map, in the order the map returns them.
        return mapa.getMarcadores().stream().map(Marker::getPosition).collect(Collectors.toList());
    }


    /** Opens a fragment from the main menu and waits for the list to show that many cards (-1: don't wait). */
    private RecyclerView abrir(MainActivity main, int menu, int lista, int cantidad) {
        shadowOf(main).clickMenuItem(menu);
        // A short looper step lets the fragment transaction commit before the list is looked up.
        pasar(10);
        RecyclerView rv = main.findViewById(lista);
        if (cantidad >= 0) {
            // Only an adapter from the app's own package counts, and only once it holds exactly
            // the requested number of cards.
            esperar(() -> rv.getAdapter() != null && rv.getAdapter().getClass().getName().contains("mrdeliverydriver")
                    && rv.getAdapter().getItemCount() == cantidad);
            pasar(100);
        }
        return rv;
    }

    private static View tarjeta(RecyclerView rv, String texto) {
        // Only attached children are searched; a row scrolled out of view fails with all the texts
        // the list shows.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (textos(rv.getChildAt(i)).contains(texto)) {
                return rv.getChildAt(i).findViewById(R.id.card_solicitud_elegir);
            }
        }
        throw new AssertionError("no card " + texto + " in " + textos(rv));
    }

    /** A swipe to the right on the card, delivered to the list's ItemTouchHelper callback. */
    private static void deslizar(RecyclerView rv, int posicion) throws Exception {
        // The view holder at the position must be laid out, or findViewHolderForAdapterPosition
        // returns null.
        pasar(100);
        for (int i = 0; i < rv.getItemDecorationCount(); i++) {
            if (rv.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                // The helper's callback is read from its private field so that onSwiped can be
                // called directly, skipping the touch gesture.
                Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
                f.setAccessible(true);
                ((ItemTouchHelper.Callback) f.get(rv.getItemDecorationAt(i)))
                        .onSwiped(rv.findViewHolderForAdapterPosition(posicion), ItemTouchHelper.RIGHT);
                return;
            }
        }
        throw new AssertionError("no ItemTouchHelper on the list");
    }


    /** Waits for pedido/obtener2 to be shown (it is asked once the map is ready). */
    private static DetallePedido cargado(DetallePedido detalle) {
        // An empty total means the order's answer has not been shown yet.
        esperar(() -> texto(detalle, R.id.tv_detallePedido_total).length() > 0);
        pasar(100);
        return detalle;
    }

    private static String textoDialogo(int id) {
        // Reads a text view from the latest dialog, which is the app's custom confirmation dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private static void confirmar() {
        // Presses the positive button of the latest custom confirmation dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ronald_positivo).performClick();
    }

    @Test
    public void aceptarSinCuerpoAvisa() throws Exception {
        MainActivity main = conductor(1);
        RecyclerView rv = abrir(main, R.id.nav_pedidos_pendientes, R.id.rv_solicitudes, 2);
        // The accept route answers with no body, so the app shows its generic error and keeps both
        // cards.
        servidor.setSinCuerpo("pedidoconductor/aceptar");
        deslizar(rv, 0);
        confirmar();
        // Waits until the HTTP dispatcher has no running calls, then runs their answers on the
        // main looper.
        esperarRespuestas();
        assertEquals("Error intente nuevamente", toastMensaje());
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    @Test
    public void unaCargaQueFallaTrasDejarLaPantallaNoMuestraNiRompeNada() {
        MainActivity main = conductor(1);
        // Startup loads finish before the network is cut, so only the loads started below fail.
        esperarRespuestas();
        servidor.setSinRed(true);
        // a slow network: the stand-in answers under its lock, so the failure comes once the driver has moved on
        synchronized (servidor) {
            abrir(main, R.id.nav_pedidos_en_curso, R.id.rv_solicitudes, -1);
            abrir(main, R.id.nav_perfil, R.id.rv_solicitudes, -1);
        }
        // Leaving the lock releases the held calls; they fail after the profile is shown, and the
        // check is that the profile stays and no dialog opens.
        esperarRespuestas();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_contenedor) instanceof FragmentPerfil);
        assertNull(ShadowDialog.getLatestDialog());
    }

}
