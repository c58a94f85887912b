/*
 * Signs a driver in: the email and password fields are checked locally, then sent through the
 * Retrofit client built from the base URL kept in Preferencias. On a successful reply the driver's
 * profile and a summary of the first vehicle are saved to Preferencias, and LoginNumero opens as a
 * new task. The click handler and the keyboard send action both run the same private
 * iniciarSesion. If fine location is not granted, a permission dialog appears first, but the form
 * is still set up underneath it.
 */
package com.galvavik.mrdeliverydriver.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.galvavik.mrdeliverydriver.R;
import com.galvavik.mrdeliverydriver.json.JSON_Login;
import com.galvavik.mrdeliverydriver.pojo.POJO_Login;
import com.galvavik.mrdeliverydriver.retrofit.Cliente;
import com.galvavik.mrdeliverydriver.retrofit.Respuesta;
import com.galvavik.mrdeliverydriver.utilis.Permisos;
import com.galvavik.mrdeliverydriver.utilis.Preferencias;
import com.galvavik.mrdeliverydriver.utilis.ToastMensaje;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Login extends AppCompatActivity {


    /**
     * Bound in iniciar and read by both datosEnBlanco and LoginVerificar, so iniciar must run
     * before either one.
     */
    EditText correo, contrasena;


    Preferencias preferencias;
    ToastMensaje toastMensaje;
    /**
     * A new dialog is created for each attempt, and each branch of the callback dismisses it.
     */
    ProgressDialog pDialog;
    Permisos permisos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        // This must come after setContentView, because the findViewById calls in iniciar need the
        // inflated layout.
        iniciar();
    }

    private void iniciar() {

        toastMensaje = new ToastMensaje(this);
        preferencias = new Preferencias(this);
        permisos = new Permisos(this);
        // The dialog is only informational: the fields below are bound whether or not the
        // permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            new AlertDialog.Builder(this)
                    .setTitle("Permisos necesarios")
                    .setMessage("Para mejorar tu experiencia acepta los siguientes permisos.\n" +
                            "Envios Ya! recopila datos de ubicación para enviarte pedidos segun tu dirección,aun la aplicación " +
                            "está cerrada o no está en uso, trabaja en segundo plano.")

                    .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            permisos.solicitarPermisos();

                        }
                    })
                    .setNegativeButton("Ver politicas", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The negative button opens the policy page in a browser and does not
                            // ask for any permission.
                            Uri uri = Uri.parse("http://enviosya.example/terminos");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    })
                    .show();
        }

        correo = findViewById(R.id.et_login_correo);
        contrasena = findViewById(R.id.et_login_contrasena);
        // Lets the keyboard's send action submit the form without pressing the button.
        contrasena.setOnEditorActionListener(new MainActivityOnEditorActionListener());
    }


    /**
     * Has the View parameter that layout click handlers need, and passes straight to the private
     * overload.
     */
    public void iniciarSesion(View view) {
        iniciarSesion();
    }


    private void iniciarSesion() {
        // The request is sent only when datosEnBlanco returns false, meaning every field check
        // passed.
        if (!datosEnBlanco()) {
            pDialog = new ProgressDialog(this);
            pDialog.setTitle("Login");
            pDialog.setMessage("Verificando...");
            // Cancelable, so back can close the dialog while the request is still running; the
            // callback still runs later.
            pDialog.setCancelable(true);
            pDialog.show();

            LoginVerificar();
        }
    }

    private void LoginVerificar() {


        // The email is trimmed and the password is not, so spaces around the password are sent and
        // stored as typed. Both are saved before the server replies.
        preferencias.setCorreo(correo.getText().toString().trim());
        preferencias.setPassword(contrasena.getText().toString());
        POJO_Login pojo_login = new POJO_Login(correo.getText().toString().trim(), contrasena.getText().toString());

        Call<Respuesta<JSON_Login>> respuestaCall = Cliente.getClient(preferencias.getBaseUrl()).login(pojo_login);

        // enqueue runs the call in the background, and Retrofit on Android delivers the callbacks
        // on the main thread, so the UI can be touched here.
        respuestaCall.enqueue(new Callback<Respuesta<JSON_Login>>() {
            @Override
            public void onResponse(Call<Respuesta<JSON_Login>> call, Response<Respuesta<JSON_Login>> response) {
                if (response.isSuccessful()) {

                    // Any exception in this block, such as a missing body or driver object, is
                    // shown to the user as its message.
                    try {
                        Respuesta<JSON_Login> loginRespuesta = response.body();
                        if (loginRespuesta.respuestaExitosa()) {
                            System.out.println(loginRespuesta.getData().toString());

                                preferencias.setSesion(1);
                                preferencias.setCi(loginRespuesta.getData().getConductor().getCi());
                                preferencias.setNombre(loginRespuesta.getData().getConductor().getNombre());
                                preferencias.setApellido(loginRespuesta.getData().getConductor().getApellidopaterno() + " " + loginRespuesta.getData().getConductor().getApellidomaterno());
                                preferencias.setIdConductor(loginRespuesta.getData().getConductor().getId());
                                preferencias.setEmail(loginRespuesta.getData().getConductor().getEmail());
                                preferencias.setTelefono(loginRespuesta.getData().getConductor().getTelefono());
                                preferencias.setCodTelefono(loginRespuesta.getData().getConductor().getCodigopais());
                                preferencias.setMoneda(loginRespuesta.getData().getConductor().getMoneda());
                                preferencias.setUrlPhoto(loginRespuesta.getData().getConductor().getFotografia());
                                preferencias.setQrImagen(loginRespuesta.getData().getConductor().getImagen_qr());

                            // Only the first vehicle is used, stored as an HTML fragment such as
                            // "<b>Vehiculo:</b> Moto<br><b>Marca:</b> ...". If the list is empty,
                            // the stored value from an earlier session is left unchanged.
                            if (loginRespuesta.getData().getVehiculo().size() > 0)
                                preferencias.setPlaca("<b>Vehiculo:</b> " + loginRespuesta.getData().getVehiculo().get(0).getNombretipovehiculo() +
                                        "<br><b>Marca:</b> " + loginRespuesta.getData().getVehiculo().get(0).getMarca() +
                                        "<br><b>Modelo:</b> " + loginRespuesta.getData().getVehiculo().get(0).getModelo() +
                                        "<br><b>Placa:</b> " + loginRespuesta.getData().getVehiculo().get(0).getPlaca() +
                                        "<br><b>Año:</b> " + loginRespuesta.getData().getVehiculo().get(0).getYear());
                                toastMensaje.msj("Bienvenido " + loginRespuesta.getData().getConductor().getNombre());
                                // The dialog is dismissed before navigating away from this
                                // activity.
                                pDialog.dismiss();
                                startActivity();
                        } else {
                            toastMensaje.msj("" + loginRespuesta.getMensaje());
                            pDialog.dismiss();
                        }
                    } catch (Exception e) {
                        toastMensaje.msj("" + e.getMessage());
                        pDialog.dismiss();
                    }
                } else {
                    // Reached when the server answers with a non-2xx HTTP status.
                    toastMensaje.msj("Error Intente nuevamente");
                    pDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Respuesta<JSON_Login>> call, Throwable t) {
                // Covers network failures and responses that could not be converted.
                toastMensaje.msj("Error, activa tus datos o una red wifi");
                pDialog.dismiss();
            }
        });

    }

    /**
     * This no-argument overload is separate from Activity.startActivity(Intent). The two flags
     * clear the back stack, so back will not return to Login.
     */
    public void startActivity() {
        Intent intent = new Intent(this, LoginNumero.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(intent);
    }

    class MainActivityOnEditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            // Only IME_ACTION_SEND triggers a login. Returning false lets the system still apply
            // its default handling.
            if (i == EditorInfo.IME_ACTION_SEND) {
                iniciarSesion();
            }
            return false;
        }
    }

    /**
     * Returns true at the first problem it finds, putting the error and focus on that field. The
     * empty check uses the untrimmed text, so "   " passes it, then trims to "" and fails the
     * email pattern.
     */
    private boolean datosEnBlanco() {
        if (correo.getText().toString().equals("")) {
            correo.setError("Ingresar Correo Valido...");
            correo.requestFocus();
            return true;
        }
        if (!validarEmail(correo.getText().toString().trim())) {
            correo.setError("Ingresar...");
            correo.requestFocus();
            return true;
        }

        if (contrasena.getText().toString().equals("")) {
            contrasena.setError("Ingresar...");
            contrasena.requestFocus();
            return true;
        }
        return false;
    }

    private boolean validarEmail(String email) {
        // matches() requires the whole trimmed string to fit Android's email pattern, not just
        // part of it.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }


    /**
     * Opens the contact page in a browser with ACTION_VIEW.
     */
    public void contactanos(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://enviosya.example/contacto.html")));
    }

}
