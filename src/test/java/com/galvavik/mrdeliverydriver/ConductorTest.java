/*
 * Robolectric tests of the driver's main flows against a local HTTP server that records each route
 * and request body. They cover the menu and its fragments, back handling with the notification
 * sheet, the profile and wallet, and the credential and statement dialogs. They also cover
 * pull-to-refresh re-login, going on and off duty, location tracking and push notifications. Each
 * test starts from a session that conductorConSesion writes straight into Preferencias. It then
 * builds MainActivity through principal, which waits until a new wallet request has been answered
 * and the view is filled. Media players created during a test are collected in reproductores so
 * sounds can be checked.
 */
package com.galvavik.mrdeliverydriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvavik.mrdeliverydriver.activity.MainActivity;
import com.galvavik.mrdeliverydriver.activity.pedido.Categoria;
import com.galvavik.mrdeliverydriver.fragment.FragmentHistorial;
import com.galvavik.mrdeliverydriver.fragment.FragmentPedidosEnCurso;
import com.galvavik.mrdeliverydriver.fragment.FragmentPedidosPendientes;
import com.galvavik.mrdeliverydriver.fragment.FragmentPedidosPendientesMapa;
import com.galvavik.mrdeliverydriver.fragment.FragmentPerfil;
import com.galvavik.mrdeliverydriver.json.JSON_Billetera;
import com.galvavik.mrdeliverydriver.notificacion.FirebaseMessagingService;
import com.galvavik.mrdeliverydriver.notificacion.HuaweiPushService;
import com.galvavik.mrdeliverydriver.pojo.POJO_IdConductor;
import com.galvavik.mrdeliverydriver.retrofit.Cliente;
import com.galvavik.mrdeliverydriver.tracking.LocationService;
import com.galvavik.mrdeliverydriver.utilis.Preferencias;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConductorTest extends PruebaBase {

    /**
     * Vehicle summary in the HTML form kept in preferences. Tests expect the shown text to contain
     * Placa: 2345-KTR, so the tags do not appear on screen.
     */
    private static final String PLACA = "<b>Vehiculo:</b> Motocicleta<br><b>Marca:</b> Honda<br><b>Modelo:</b> CG 150"
            + "<br><b>Placa:</b> 2345-KTR<br><b>Año:</b> 2019";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the create listener in creation order, so index 0 is the first player created in
     * the test.
     */
    private final List<ShadowMediaPlayer> reproductores = new ArrayList<>();

    @Before
    public void conductorConSesion() {
        // Driver 1 with a full session; these values are what the profile shows before any server
        // reply.
        sesion(1, "Carlos", "carlos@mrdelivery.example", "carlos123");
        // Gives every data source a 500 ms duration with no preparation delay, so
        // ShadowMediaPlayer can prepare and start players.
        ShadowMediaPlayer.setMediaInfoProvider(fuente -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((reproductor, sombra) -> reproductores.add(sombra));
    }

    // ---------------------------------------------------------------- 6. pantalla principal

    @Test
    public void menuCambiaDeFragmentYNuevoPedidoAbreCategoria() {
        // MainActivity opens on the profile fragment.
        MainActivity main = principal();
        assertTrue(mostrado(main) instanceof FragmentPerfil);
        assertEquals("Mi perfil", main.getTitle().toString());
        // Each row holds a menu id, the fragment class expected in fl_contenedor, and the title.
        // Both pending-request entries share a title, so only the class check tells them apart.
        Object[][] entradas = {
                {R.id.nav_pedidos_pendientes, FragmentPedidosPendientes.class, "Solicitudes de pedidos"},
                {R.id.nav_pedidos_pendientes_mapa, FragmentPedidosPendientesMapa.class, "Solicitudes de pedidos"},
                {R.id.nav_pedidos_en_curso, FragmentPedidosEnCurso.class, "Pedidos en curso"},
                {R.id.nav_historial, FragmentHistorial.class, "Historial de pedidos"},
                {R.id.nav_perfil, FragmentPerfil.class, "Mi perfil"}};
        for (Object[] entrada : entradas) {
            shadowOf(main).clickMenuItem((Integer) entrada[0]);
            // Lets the fragment's requests finish before asserting and before the next click.
            esperarRespuestas();
            assertEquals(entrada[1], mostrado(main).getClass());
            assertEquals(entrada[2], main.getTitle().toString());
        }
        // New order is not a fragment; it starts the Categoria activity, checked through the next
        // started intent.
        shadowOf(main).clickMenuItem(R.id.nav_nuevo_pedido);
        assertEquals(Categoria.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void atrasCierraPrimeroLaHojaDeSolicitudes() {
        MainActivity main = principal();
        // The settings button opens the notification sheet, which loads
        // notificacionconductor/listar. The test waits for that request and its reply before
        // reading the sheet state.
        main.findViewById(R.id.bt_perfil_configuracion).performClick();
        esperar(() -> servidor.getRutas().contains("notificacionconductor/listar"));
        esperarRespuestas();
        BottomSheetBehavior<View> hoja = BottomSheetBehavior.from(main.findViewById(R.id.bottom_sheet));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, hoja.getState());
        // The first back press only hides the sheet and keeps the activity; the 1000 ms let the
        // sheet reach its final state.
        main.onBackPressed();
        pasar(1000);
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, hoja.getState());
        assertFalse(main.isFinishing());
        // With the sheet hidden, the next back press finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    // ---------------------------------------------------------------- 7. perfil

    @Test
    public void perfilMuestraDatosYBilleteraDeLaSemana() throws Exception {
        MainActivity main = principal();
        // Fetches the wallet directly from the same server, so the expected count and total match
        // the data the screen used rather than being written into the test.
        JSON_Billetera esperada = Cliente.getClient(urlApi()).billetera(new POJO_IdConductor(1)).execute().body().getData();
        assertTrue(servidor.getRutas().contains("conductor/consultaractivo"));
        assertEquals("Carlos", texto(main, R.id.tv_cuenta_informacion_nombre));
        assertEquals("+59170000001", texto(main, R.id.tv_cuenta_informacion_carnet));
        assertTrue(texto(main, R.id.tv_cuenta_informacion_vehiculo).contains("Placa: 2345-KTR"));
        // The label runs from Monday to Sunday of the current week, with LocalDate dashes turned
        // into slashes and two spaces on each side of al.
        LocalDate lunes = LocalDate.now().with(DayOfWeek.MONDAY);
        String semana = (lunes + "  al  " + lunes.plusDays(6)).replace("-", "/");
        assertEquals(semana, texto(main, R.id.tv_cuenta_semana));
        // The count is shown as a plain number, and the total is followed by a space and Bs.
        assertEquals(esperada.getDashboard().getCantidad() + "", texto(main, R.id.tv_cuenta_cantidad));
        assertEquals(esperada.getDashboard().getTotal() + " Bs", texto(main, R.id.tv_cuenta_monto));
        // Balance and courtesy count are the values the server returns for driver 1.
        assertEquals("42.0 Bs", texto(main, R.id.tv_cuenta_billetera));
        assertEquals("2", texto(main, R.id.tv_cortesias));
        // Tapping the level badge shows a toast built from the stored first name and level 1.
        main.findViewById(R.id.iv_nivel_driver).performClick();
        assertEquals("Carlos eres nivel 1,\n realiza mas pedidos para subir de nivel.", toastMensaje());
    }

    @Test
    public void credencialMuestraQrOFotoYAlternaAlTocarla() throws Exception {
        MainActivity main = principal();
        // Stored photo and QR paths are relative, and the screen prefixes the server's base
        // address; the expected URLs are built the same way.
        String archivos = "http://127.0.0.1:" + servidor.getPuerto();
        main.findViewById(R.id.iv_qr).performClick();
        Dialog credencial = ShadowDialog.getLatestDialog();
        assertTrue(credencial.isShowing());
        List<String> vistos = textos(credencial.getWindow().getDecorView());
        // The dialog shows the full name joined from name and surname, plus the CI.
        assertTrue(vistos.toString(), vistos.contains("Carlos Rojas Vaca") && vistos.contains("6543210"));
        ImageView imagen = credencial.findViewById(R.id.iv_credencial);
        // The dialog opens on the QR image, and one tap on the image switches it to the driver
        // photo.
        assertEquals(archivos + "/storage/qr/1.png", cargada(imagen));
        imagen.performClick();
        assertEquals(archivos + "/storage/conductores/1.jpg", cargada(imagen));
        credencial.dismiss();
        // Opening the dialog from the profile picture starts directly on the photo.
        main.findViewById(R.id.iv_credencial).performClick();
        assertEquals(archivos + "/storage/conductores/1.jpg",
                cargada(ShadowDialog.getLatestDialog().findViewById(R.id.iv_credencial)));
    }

    @Test
    public void extractoListaLosMovimientosOAvisaQueElSaldoEsCero() {
        MainActivity main = principal();
        main.findViewById(R.id.tv_extrato).performClick();
        Dialog extracto = ShadowDialog.getLatestDialog();
        assertTrue(extracto.isShowing());
        // Runs queued main-looper tasks so the statement reply is bound into the dialog before its
        // texts are read.
        pasar(0);
        List<String> vistos = textos(extracto.getWindow().getDecorView());
        // The balance line matches the 42.0 wallet shown on the profile.
        assertTrue(vistos.toString(), vistos.containsAll(Arrays.asList("Pedido # 407", "Pago de comisiones", "Abono inicial")));
        assertTrue(vistos.toString(), vistos.contains("Saldo:  Bs 42.0"));

        // Driver 2 has a zero balance, so the statement shows only a toast and opens no dialog.
        // The latest dialog is still driver 1's.
        sesion(2, "María", "maria@mrdelivery.example", "maria123");
        MainActivity deMaria = principal();
        deMaria.findViewById(R.id.tv_extrato).performClick();
        assertEquals("Su saldo es de 0  Bs", toastMensaje());
        assertSame(extracto, ShadowDialog.getLatestDialog());
    }

    @Test
    public void deslizarParaRefrescarIniciaSesionDeNuevoYRecarga() throws Exception {
        Preferencias preferencias = new Preferencias(app);
        // Stale preference values appear first, which shows the screen reads the session before
        // any refresh.
        preferencias.setNombre("Carlitos");
        preferencias.setPlaca("<b>Placa:</b> vieja");
        MainActivity main = principal();
        assertEquals("Carlitos", texto(main, R.id.tv_cuenta_informacion_nombre));
        SwipeRefreshLayout deslizable = main.findViewById(R.id.swipelayout_Inicio);
        // The refresh logs in again with the stored email and password and rewrites the name and
        // vehicle from the reply. The wait ends when the server's name replaces the stale one.
        refrescar(deslizable);
        pasar(1500);
        esperar(() -> texto(main, R.id.tv_cuenta_informacion_nombre).equals("Carlos"));
        JsonObject login = servidor.getUltimoCuerpo("conductor/login");
        assertEquals("carlos@mrdelivery.example", login.get("email").getAsString());
        assertEquals("carlos123", login.get("password").getAsString());
        assertTrue(texto(main, R.id.tv_cuenta_informacion_vehiculo).contains("Placa: 2345-KTR"));
        // The spinner must be stopped once reloading finishes.
        assertFalse(deslizable.isRefreshing());
    }

    // ---------------------------------------------------------------- 8. en servicio / fuera de servicio

    @Test
    public void activarEnviaElEstadoSuenaYArrancaLaUbicacionYDesactivarLaDetiene() {
        // With GPS on, the duty button goes to the server instead of opening location settings.
        shadowOf(gps()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity main = principal();
        main.findViewById(R.id.bt_perfil_activo).performClick();
        esperar(() -> servidor.getRutas().contains("conductor/estado"));
        esperar(() -> "Estás en servicio".equals(toastMensaje()));
        // Going on duty sends estado true.
        assertTrue(servidor.getUltimoCuerpo("conductor/estado").get("estado").getAsBoolean());
        // Exactly one player is created, and it plays the short bell.
        assertEquals(1, reproductores.size());
        assertEquals(R.raw.timbre_corto, reproductores.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, reproductores.get(0).getState());
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // A fresh activity must pick up the on-duty state, so the test waits until the off-duty
        // button's background is colorPrimary before tapping it.
        MainActivity otra = principal();
        int primario = ContextCompat.getColor(app, R.color.colorPrimary);
        esperar(() -> fondo(otra, R.id.bt_perfil_inactivo) == primario);

        otra.findViewById(R.id.bt_perfil_inactivo).performClick();
        // The stop is checked right after the click with no wait, so it happens before the server
        // replies.
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        esperar(() -> "Estás fuera de servicio".equals(toastMensaje()));
        assertFalse(servidor.getUltimoCuerpo("conductor/estado").get("estado").getAsBoolean());
        // After going off duty, the on-duty button's background is colorPrimary again.
        assertEquals(primario, fondo(otra, R.id.bt_perfil_activo));
    }

    @Test
    public void sinGpsPideActivarloYNoEnviaNada() {
        // With GPS off, the duty button only opens location settings: no estado request is sent
        // and no service starts.
        shadowOf(gps()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity main = principal();
        main.findViewById(R.id.bt_perfil_activo).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        // Drains the main looper so any request that would be queued gets a chance to appear
        // before the test asserts that it did not.
        pasar(0);
        assertFalse(servidor.getRutas().contains("conductor/estado"));
        assertNull(shadowOf(app).getNextStartedService());
    }

    // ---------------------------------------------------------------- 9. seguimiento de la ubicación

    @Test
    public void servicioDeUbicacionNotificaYEnviaCadaPosicion() {
        // Set before create so the service can register for GPS updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(gps()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LocationService servicio = Robolectric.buildService(LocationService.class).create().get();
        // The service runs in the foreground, so create must already have posted its notification.
        Notification aviso = shadowOf(servicio).getLastForegroundNotification();
        assertNotNull(aviso);
        assertEquals("Servicio de ubicacion Activado", aviso.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        pasar(0);
        Location posicion = new Location(LocationManager.GPS_PROVIDER);
        posicion.setLatitude(-17.7901);
        posicion.setLongitude(-63.1755);
        posicion.setTime(System.currentTimeMillis());
        // The fix is sent to conductor/ubicacion with the session's driver id, and its coordinates
        // arrive as strings with the same digits.
        shadowOf(gps()).simulateLocation(posicion);
        esperar(() -> servidor.getRutas().contains("conductor/ubicacion"));
        JsonObject cuerpo = servidor.getUltimoCuerpo("conductor/ubicacion");
        assertEquals(1, cuerpo.get("idconductor").getAsInt());
        assertEquals("-17.7901", cuerpo.get("latitud").getAsString());
        assertEquals("-63.1755", cuerpo.get("longitud").getAsString());
    }

    // ---------------------------------------------------------------- 16. notificaciones push

    @Test
    public void pushDeFirebaseMuestraNotificacionConImagenYSuenaElTimbreCorto() {
        FirebaseMessagingService servicio = Robolectric.buildService(FirebaseMessagingService.class).create().get();
        Map<String, String> datos = new HashMap<>();
        datos.put("titulo", "Nuevo pedido");
        datos.put("message", "Tienes una solicitud");
        // The url key points to an image on the local server, which the notification carries as
        // its picture.
        datos.put("url", "http://127.0.0.1:" + servidor.getPuerto() + "/storage/promos/1.png");
        servicio.onMessageReceived(new com.google.firebase.messaging.RemoteMessage(datos));
        Notification aviso = unicaNotificacion();
        assertEquals("Nuevo pedido", aviso.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Tienes una solicitud", aviso.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(aviso.extras.get(Notification.EXTRA_PICTURE));
        // No sound was chosen in preferences, and the short bell plays.
        assertEquals(R.raw.timbre_corto, reproductores.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, reproductores.get(0).getState());
    }

    @Test
    public void pushDeHuaweiSinImagenSuenaElTimbreElegido() {
        // Sound choice 2 plays the regular bell instead of the short one.
        new Preferencias(app).setSonido(2);
        HuaweiPushService servicio = Robolectric.buildService(HuaweiPushService.class).create().get();
        Map<String, String> datos = new HashMap<>();
        datos.put("titulo", "Pedido cancelado");
        datos.put("message", "El cliente canceló el pedido");
        servicio.onMessageReceived(new com.huawei.hms.push.RemoteMessage(datos));
        Notification aviso = unicaNotificacion();
        assertEquals("Pedido cancelado", aviso.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("El cliente canceló el pedido", aviso.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Without a url key, no picture is attached.
        assertNull(aviso.extras.get(Notification.EXTRA_PICTURE));
        assertEquals(R.raw.timbre, reproductores.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, reproductores.get(0).getState());
    }

    // ---------------------------------------------------------------- ayudas

    /** Preferences as Login and the phone check leave them. */
    private void sesion(int id, String nombre, String correo, String contrasena) {
        Preferencias p = new Preferencias(app);
        p.setSesion(2);
        p.setIdConductor(id);
        p.setNombre(nombre);
        // Surname, CI and phone depend only on the id. Driver 1 gets phone 70000001 under +591,
        // which the profile shows as +59170000001.
        p.setApellido(id == 1 ? "Rojas Vaca" : "Flores Suárez");
        p.setCi(id == 1 ? "6543210" : "7891234");
        p.setCodTelefono("+591");
        p.setTelefono("7000000" + id);
        p.setMoneda("Bs");
        p.setCorreo(correo);
        p.setPassword(contrasena);
        // Photo and QR paths are relative to the server root.
        p.setUrlPhoto("/storage/conductores/" + id + ".jpg");
        p.setQrImagen("/storage/qr/" + id + ".png");
        p.setPlaca(PLACA);
    }

    /** MainActivity with the profile loaded (wallet answered). */
    private MainActivity principal() {
        // Counts earlier wallet requests so the wait below needs a new one. Without the count, a
        // later call would return at once on an earlier activity's request.
        int antes = (int) servidor.getRutas().stream().filter("conductor/billetera"::equals).count();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Also waits for the courtesy count, so the profile is bound before the activity is
        // returned.
        esperar(() -> servidor.getRutas().stream().filter("conductor/billetera"::equals).count() > antes
                && !texto(main, R.id.tv_cortesias).isEmpty());
        return main;
    }

    private static Fragment mostrado(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_contenedor);
    }


    private static int fondo(MainActivity main, int id) {
        // Duty buttons use a GradientDrawable background, whose ColorStateList default color is
        // compared.
        return ((GradientDrawable) main.findViewById(id).getBackground()).getColor().getDefaultColor();
    }


    private LocationManager gps() {
        // Shadowing this service lets tests enable or disable providers and inject location fixes.
        return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    private Notification unicaNotificacion() {
        List<Notification> avisos = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // Fails when a message posts no notification or more than one.
        assertEquals(1, avisos.size());
        return avisos.get(0);
    }

    /** The address Glide was asked to load into the view. */
    private static String cargada(ImageView vista) throws Exception {
        // Glide keeps its request under this view tag. Its private model field, read by
        // reflection, holds the address passed to load.
        Object peticion = vista.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Field modelo = peticion.getClass().getDeclaredField("model");
        modelo.setAccessible(true);
        return String.valueOf(modelo.get(peticion));
    }

    /**
     * Same as the Firebase image test but without a url: no picture is attached, and the sound
     * still starts.
     */
    @Test
    public void pushDeFirebaseSinImagenMuestraLaNotificacionYSuena() {
        FirebaseMessagingService servicio = Robolectric.buildService(FirebaseMessagingService.class).create().get();
        Map<String, String> datos = new HashMap<>();
        datos.put("titulo", "Pedido cancelado");
        datos.put("message", "El cliente canceló el pedido");
        servicio.onMessageReceived(new com.google.firebase.messaging.RemoteMessage(datos));
        Notification aviso = unicaNotificacion();
        assertEquals("Pedido cancelado", aviso.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertNull(aviso.extras.get(Notification.EXTRA_PICTURE));
        assertEquals(ShadowMediaPlayer.State.STARTED, reproductores.get(0).getState());
    }
}
