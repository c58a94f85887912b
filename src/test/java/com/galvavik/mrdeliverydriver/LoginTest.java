/*
 * Drives the Login screen under Robolectric: it fills in email and password, starts sign-in, then
 * checks that the stored preferences hold the driver's id and plate and that LoginNumero is the
 * next screen.
 */
package com.galvavik.mrdeliverydriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.galvavik.mrdeliverydriver.activity.Login;
import com.galvavik.mrdeliverydriver.activity.LoginNumero;
import com.galvavik.mrdeliverydriver.utilis.Preferencias;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends PruebaBase {

    @Test
    public void iniciarSesionGuardaElPerfilYPasaALaVerificacionDelTelefono() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_correo)).setText("carlos@mrdelivery.example");
        ((EditText) login.findViewById(R.id.et_login_contrasena)).setText("carlos123");
        login.iniciarSesion(null);
        Preferencias preferencias = new Preferencias(login);
        // Sign-in answers asynchronously, so the test waits for the session value to reach 1
        // before reading the other stored profile fields.
        esperar(() -> preferencias.getSesion() == 1);
        assertEquals(1, preferencias.getIdConductor());
        assertTrue(preferencias.getPlaca().contains("Placa"));
        assertTrue(siguiente(login) instanceof LoginNumero);
    }
}
