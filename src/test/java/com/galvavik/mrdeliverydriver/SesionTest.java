/*
 * Robolectric tests for the login flow against the test server in `servidor`. The stored sesion
 * value chooses Splash's next screen: 0 opens Login, 1 opens LoginNumero and 2 opens MainActivity.
 * Login checks its fields locally before it calls "conductor/login". LoginNumero verifies the
 * phone either by a WhatsApp code through "otp/solicitar" and "otp/verificar", or by an SMS code
 * read back from the FirebaseAuth log. A correct code raises sesion from 1 to 2 and starts
 * MainActivity, while a wrong, short or failed one leaves sesion at 1 and starts nothing.
 */
package com.galvavik.mrdeliverydriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.galvavik.mrdeliverydriver.activity.Login;
import com.galvavik.mrdeliverydriver.activity.LoginNumero;
import com.galvavik.mrdeliverydriver.activity.MainActivity;
import com.galvavik.mrdeliverydriver.activity.Splash;
import com.galvavik.mrdeliverydriver.utilis.Preferencias;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SesionTest extends PruebaBase {

    @Test
    public void splashAbreLaPantallaSegunLaSesionGuardada() {
        assertEquals(Login.class.getName(), destinoDelSplash(0));
        assertEquals(LoginNumero.class.getName(), destinoDelSplash(1));
        assertEquals(MainActivity.class.getName(), destinoDelSplash(2));
    }

    @Test
    public void loginRechazaDatosInvalidosYContrasenaIncorrecta() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        EditText correo = login.findViewById(R.id.et_login_correo);
        EditText contrasena = login.findViewById(R.id.et_login_contrasena);

        // The onClick handler is called with a null view. An empty email gets the first error.
        login.iniciarSesion(null);
        assertEquals("Ingresar Correo Valido...", String.valueOf(correo.getError()));

        // The error is cleared each time, so every assertion only sees the error set by the latest
        // attempt.
        correo.setError(null);
        correo.setText("carlos@mrdelivery");
        // An address with no dot after the @ gets a shorter error.
        login.iniciarSesion(null);
        assertEquals("Ingresar...", String.valueOf(correo.getError()));

        correo.setError(null);
        correo.setText("carlos@mrdelivery.example");
        login.iniciarSesion(null);
        // A valid email leaves that field without an error, and the empty password gets one.
        assertNull(correo.getError());
        assertEquals("Ingresar...", String.valueOf(contrasena.getError()));

        contrasena.setText("otra");
        login.iniciarSesion(null);
        esperar(() -> "Correo o contraseña incorrectos".equals(toastMensaje()));
        // only the last attempt reached the server
        assertEquals(List.of("conductor/login"), servidor.getRutas());
        // A wrong password leaves sesion at 0 and opens no screen.
        assertEquals(0, (int) new Preferencias(login).getSesion());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void codigoDeWhatsAppVerificaElTelefonoYAbreElInicio() {
        LoginNumero numero = loginNumero();
        pedirCodigoWhatsApp(numero);
        // The stored code "+591" without its plus, followed by the typed 70000001, gives
        // 59170000001.
        assertEquals("59170000001", servidor.getUltimoCuerpo("otp/solicitar").get("celular").getAsString());

        // Uses the code the test server issued for that request.
        verificar(numero, servidor.getUltimoCodigoOtp());
        Preferencias preferencias = new Preferencias(numero);
        esperar(() -> preferencias.getSesion() == 2);
        assertTrue(siguiente(numero) instanceof MainActivity);
    }

    @Test
    public void codigoDeWhatsAppIncompletoOIncorrectoSeRechaza() {
        LoginNumero numero = loginNumero();
        pedirCodigoWhatsApp(numero);

        // Three digits are rejected locally, so no verification request is sent.
        verificar(numero, "123");
        assertEquals("El código esta incompleto", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Collections.frequency(servidor.getRutas(), "otp/verificar"));

        String correcto = servidor.getUltimoCodigoOtp();
        // Picks a six-digit code that surely differs from the issued one.
        verificar(numero, correcto.equals("000000") ? "111111" : "000000");
        esperar(() -> "El código ingresado no es válido".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, Collections.frequency(servidor.getRutas(), "otp/verificar"));
        // After one rejected check, sesion stays 1 and no screen is opened.
        assertEquals(1, (int) new Preferencias(numero).getSesion());
        assertNull(shadowOf(numero).getNextStartedActivity());
    }

    @Test
    public void codigoPorSmsVerificaElTelefonoYRechazaUnCodigoErroneo() {
        LoginNumero numero = loginNumero();
        View obtener = numero.findViewById(R.id.btn_obtener);
        assertEquals(View.VISIBLE, obtener.getVisibility());
        ((EditText) numero.findViewById(R.id.et_perfil_info_telefono)).setText("70000001");
        obtener.performClick();
        // The SMS button shows this toast once the code is sent. The code itself is only read back
        // from the log.
        esperar(() -> "En unos segundos recibira un mensaje con su código".equals(ShadowToast.getTextOfLatestToast()));
        String codigo = codigoSms();

        verificar(numero, codigo.equals("000000") ? "111111" : "000000");
        // The wrong SMS code is refused without a server route. The right code then still passes
        // after the failed try.
        esperar(() -> ShadowToast.getTextOfLatestToast().startsWith("El código que ingreso no es válido"));
        assertNull(shadowOf(numero).getNextStartedActivity());

        verificar(numero, codigo);
        esperar(() -> new Preferencias(numero).getSesion() == 2);
        assertTrue(siguiente(numero) instanceof MainActivity);
    }

    @Test
    public void cerrarSesionConfirmadoBorraLasPreferenciasYVuelveAlLogin() {
        LoginNumero numero = loginNumero();
        numero.cerrarSesion(null);
        Dialog dialogo = ShadowDialog.getLatestDialog();
        // The confirmation dialog is found by its question text, then confirmed with the positive
        // button.
        assertTrue(textos(dialogo.getWindow().getDecorView()).contains("¿Cerrar Sesión?"));
        dialogo.findViewById(R.id.bt_ronald_positivo).performClick();

        Preferencias preferencias = new Preferencias(numero);
        assertEquals(0, (int) preferencias.getSesion());
        // The stored phone is emptied and sesion drops to 0, so Splash would open Login next time.
        assertEquals("", preferencias.getTelefono());
        assertTrue(siguiente(numero) instanceof Login);
    }

    /**
     * The sesion has to be stored before the Splash is built, since it decides where Splash goes.
     * Moving the clock 1500 ms ahead lets the delayed launch run, and Splash must finish itself
     * after it.
     */
    private String destinoDelSplash(int sesion) {
        new Preferencias(RuntimeEnvironment.getApplication()).setSesion(sesion);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        pasar(1500);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        return intent.getComponent().getClassName();
    }

    /** LoginNumero with the preferences as the Login leaves them. */
    private LoginNumero loginNumero() {
        Preferencias preferencias = new Preferencias(RuntimeEnvironment.getApplication());
        preferencias.setSesion(1);
        preferencias.setIdConductor(1);
        preferencias.setTelefono("70000001");
        preferencias.setCodTelefono("+591");
        return Robolectric.buildActivity(LoginNumero.class).setup().get();
    }

    /**
     * Once the code is requested, the verification section must become visible.
     */
    private void pedirCodigoWhatsApp(LoginNumero numero) {
        ((EditText) numero.findViewById(R.id.et_perfil_info_telefono)).setText("70000001");
        numero.findViewById(R.id.btn_obtener_whatsapp).performClick();
        esperar(() -> numero.findViewById(R.id.verificar).getVisibility() == View.VISIBLE);
        assertTrue(servidor.getRutas().contains("otp/solicitar"));
    }

    /**
     * The whole code is typed into the codigo1 field before Verificar is pressed.
     */
    private static void verificar(Activity numero, String codigo) {
        ((EditText) numero.findViewById(R.id.codigo1)).setText(codigo);
        numero.findViewById(R.id.btn_verificar).performClick();
    }


    /**
     * Takes the newest FirebaseAuth log line and pulls out the six digits before " es tu código".
     * It fails the test if there is no match.
     */
    private static String codigoSms() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseAuth");
        Matcher m = Pattern.compile("(\\d{6}) es tu código").matcher(logs.get(logs.size() - 1).msg);
        assertTrue(m.find());
        return m.group(1);
    }

    @Test
    public void pulsarOtraVezElBotonDeSmsReenviaElCodigoYNoIniciaSesion() {
        LoginNumero numero = loginNumero();
        View obtener = numero.findViewById(R.id.btn_obtener);
        ((EditText) numero.findViewById(R.id.et_perfil_info_telefono)).setText("70000001");
        obtener.performClick();
        esperar(() -> "En unos segundos recibira un mensaje con su código".equals(ShadowToast.getTextOfLatestToast()));
        // After 30000 ms the SMS button is visible again. Pressing it once more sends a new code
        // and leaves the session alone.
        pasar(30000);
        assertEquals(View.VISIBLE, obtener.getVisibility());
        obtener.performClick();
        pasar(0);
        assertEquals(1, (int) new Preferencias(numero).getSesion());
        assertNull(shadowOf(numero).getNextStartedActivity());

        // The code read from the latest log line still verifies after the resend.
        verificar(numero, codigoSms());
        esperar(() -> new Preferencias(numero).getSesion() == 2);
        assertTrue(siguiente(numero) instanceof MainActivity);
    }

    @Test
    public void elNumeroYCodigoFijosTambienPasanPorElServidor() {
        LoginNumero numero = loginNumero();
        ((EditText) numero.findViewById(R.id.et_perfil_info_telefono)).setText("70000000");
        numero.findViewById(R.id.btn_obtener_whatsapp).performClick();
        esperar(() -> numero.findViewById(R.id.verificar).getVisibility() == View.VISIBLE);

        // Even for this fixed number, the code goes to the server, exactly once.
        verificar(numero, "555555");
        esperarRespuestas();
        // the server alone decides: its code for this request is random, so only the check itself is asserted
        assertEquals(1, Collections.frequency(servidor.getRutas(), "otp/verificar"));
    }

    @Test
    public void unErrorDelServidorAlPedirOVerificarElCodigoDeWhatsAppSeAvisa() {
        LoginNumero numero = loginNumero();
        // When the code request fails, the toast appears and the verification section stays
        // hidden.
        servidor.setRutaConError("otp/solicitar");
        ((EditText) numero.findViewById(R.id.et_perfil_info_telefono)).setText("70000001");
        numero.findViewById(R.id.btn_obtener_whatsapp).performClick();
        esperarRespuestas();
        assertEquals("Error Intente nuevamente", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, numero.findViewById(R.id.verificar).getVisibility());

        servidor.setRutaConError("otp/verificar");
        // pedirCodigoWhatsApp waits for the verification section, so code requests must succeed
        // again once the failing route is switched.
        pedirCodigoWhatsApp(numero);
        // Clears the earlier error toast, so the next assertion can only pass on the
        // verification's own error.
        ShadowToast.reset();
        verificar(numero, servidor.getUltimoCodigoOtp());
        esperarRespuestas();
        assertEquals("Error Intente nuevamente", ShadowToast.getTextOfLatestToast());
        assertEquals(1, (int) new Preferencias(numero).getSesion());
        assertNull(shadowOf(numero).getNextStartedActivity());
    }
}
