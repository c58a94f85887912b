/*
 * Verifies a driver's phone number before opening the main screen, using either Firebase phone
 * authentication by SMS or a one-time code that the backend sends over WhatsApp through Retrofit.
 * The user picks a dial code from a searchable country list loaded from a bundled JSON asset,
 * types the number, and taps one of the request buttons. The request button that was used sets
 * validarCodigoSMS, which later sends the six-character code either to a Firebase credential
 * sign-in or to the backend's verification call. Firebase's onCodeSent supplies the verification
 * id and resend token, and the backend supplies an identifier kept in Preferencias. Every
 * successful path ends in registrarUsuario, which marks the session and restarts the task at
 * MainActivity.
 */
package com.galvavik.mrdeliverydriver.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.galvavik.mrdeliverydriver.R;
import com.galvavik.mrdeliverydriver.dialog.Animacion;
import com.galvavik.mrdeliverydriver.dialog.Icono;
import com.galvavik.mrdeliverydriver.dialog.RonaldAlertDialog;
import com.galvavik.mrdeliverydriver.dialog.RonaldAlertDialogListener;
import com.galvavik.mrdeliverydriver.pojo.POJO_OTP_WhatsApp;
import com.galvavik.mrdeliverydriver.pojo.POJO_OTP_WhatsApp_;
import com.galvavik.mrdeliverydriver.retrofit.Cliente;
import com.galvavik.mrdeliverydriver.retrofit.Respuesta;
import com.galvavik.mrdeliverydriver.utilis.Preferencias;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginNumero extends AppCompatActivity {

    private static final String TAG = "PhoneAuthActivity";
    private static final String TOKEN = "Token";

    /**
     * Three parallel lists filled together from the same JSON entries, so an index into one
     * matches the same country in the others and the same spinner position.
     */
    List<String> paises_Abre;
    List<String> paises;
    List<String> codepaises;
    TextView et_codePais;
    SearchableSpinner sp_paises;
    /**
     * Set to true once a Firebase verification has started; the methods here do not read it again.
     */
    private boolean mVerificationInProgress = false;
    /**
     * True until the first SMS request passes validation; after that the SMS button resends with
     * mResendToken instead of starting a new verification.
     */
    private Boolean bandera = true;
    private ProgressDialog progressDialog;
    private TextView et_perfil_info;
    /**
     * The code typed by the user, captured on each verify tap and checked for length by
     * validacodigo.
     */
    private String codigo;
    private FirebaseAuth mAuth;
    private Button btn_verificar, btn_obtener_SMS, btn_obtener_whatsapp;
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;
    private PhoneAuthProvider.ForceResendingToken mResendToken;
    /**
     * Filled only by onCodeSent and needed, together with the typed code, to build the Firebase
     * credential when verifying.
     */
    private String mVerificationId;
    private LinearLayout verificar;
    private EditText et_telefono;
    private EditText et_codigo;
    /**
     * Holds different formats at different moments: the bare local number, the dial code plus
     * number with the plus sign for Firebase, or the digits only for the backend.
     */
    private String telefono;
    private TextView tv_sms;
    int cantidadDeIntentos;
    private Preferencias preferencias;
    String celular;
    /**
     * Starts false so the spinner's first selection event is skipped; after that every selection
     * copies the dial code.
     */
    boolean cod;
    /**
     * True after an SMS request and false after a WhatsApp request, so the verify button checks
     * the code through the channel that last sent one.
     */
    Boolean validarCodigoSMS = false;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_numero);
        iniciar();
    }

    private void iniciar() {
        cantidadDeIntentos = 0;
        preferencias = new Preferencias(this);
        et_perfil_info = findViewById(R.id.tv_perfil_info);
        et_telefono = findViewById(R.id.et_perfil_info_telefono);
        try {
            // Shows the stored number masked to its last two characters, for example "987654321"
            // becomes "******21"; a stored value shorter than two characters makes substring
            // throw, which is swallowed and leaves the default texts.
            String telf = preferencias.getTelefono();
            String captarTelf = preferencias.getTelefono().substring((telf.length()) - 2, telf.length());
            String telefonoOculto = "******" + captarTelf;
            System.out.println(telefonoOculto + "   " + preferencias.getTelefono() + "  ssadasdas");
            et_perfil_info.setText("Enviaremos un código de verificación al ‎" + telefonoOculto + "‎. Escriba el código que le llegará por sms, para comprobar que este sea su número de teléfono.");
            et_telefono.setHint(telefonoOculto);
        } catch (Exception e) {

        }
        et_codePais = findViewById(R.id.et_codePais);

        sp_paises = findViewById(R.id.sp_paises);
        // The country lists must be loaded before the listener below indexes codepaises by
        // position.
        cargarPaises();
        cod = false;
        sp_paises.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // the first selection event comes from the initial setup and is ignored
                if (cod)
                    et_codePais.setText(codepaises.get(position));
                else
                    cod = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Shows the saved dial code at start; skipping the spinner's first selection event keeps
        // it from being replaced by the first entry in the list.
        et_codePais.setText(preferencias.getCodTelefono());
        verificar = findViewById(R.id.verificar);
        btn_obtener_SMS = findViewById(R.id.btn_obtener);
        tv_sms = findViewById(R.id.tv_sms);
        btn_verificar = findViewById(R.id.btn_verificar);
        et_codigo = findViewById(R.id.codigo1);
        btn_obtener_whatsapp = findViewById(R.id.btn_obtener_whatsapp);
        et_codigo = findViewById(R.id.codigo1);
        // Saves the entered dial code and number first, so they are shown again next time even if
        // validation fails.
        btn_obtener_SMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferencias.setCodTelefono(et_codePais.getText().toString().trim());
                preferencias.setTelefono(et_telefono.getText().toString().trim());
                // At this point telefono is only the local number, so verificarTelefono applies
                // its eight-character minimum to the number without the dial code.
                telefono = et_telefono.getText().toString().trim();
                et_codigo.requestFocus();
                cantidadDeIntentos++;
                validarCodigoSMS = true;
                // The first valid tap starts a fresh verification and flips bandera; every later
                // valid tap takes the resend branch with the token stored by onCodeSent.
                if (bandera) {
                    if (verificarTelefono()) {
                        // Firebase receives the dial code plus number, for example "+51" and
                        // "987654321" give "+51987654321".
                        telefono = et_codePais.getText().toString() + et_telefono.getText().toString().trim();
                        celular = et_telefono.getText().toString().trim();
                        progressDialog = new ProgressDialog(LoginNumero.this);
                        progressDialog.setTitle("Validando número de teléfono");
                        progressDialog.setMessage("Cargando...");
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.show();
                        // The SMS button is hidden while showMessage counts down 30 seconds, which
                        // matches the Firebase timeout; the countdown shows it again as "Reenviar
                        // código".
                        showMessage();
                        verificar.setVisibility(View.VISIBLE);

                        btn_obtener_SMS.setVisibility(View.INVISIBLE);
                        startPhoneNumberVerification(telefono);
                        bandera = !bandera;
                    }
                } else {
                    if (verificarTelefono()) {
                        telefono = et_codePais.getText().toString() + et_telefono.getText().toString().trim();
                        celular = et_telefono.getText().toString().trim();
                        progressDialog = new ProgressDialog(LoginNumero.this);
                        progressDialog.setTitle("Validando número de teléfono");
                        progressDialog.setMessage("Cargando...");
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.show();
                        showMessage();

                        btn_obtener_SMS.setVisibility(View.INVISIBLE);
                        // The resend path builds the number again without trimming it, and clears
                        // any code typed for the previous message.
                        resendVerificationCode(et_codePais.getText().toString() + et_telefono.getText().toString(), mResendToken);
                        et_codigo.setText("");
                    }
                }
            }
        });
        btn_obtener_whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferencias.setCodTelefono(et_codePais.getText().toString().trim());
                preferencias.setTelefono(et_telefono.getText().toString().trim());
                // The backend receives digits only: "+51" and "987654321" become "51987654321".
                // Here the eight-character minimum applies to this combined value, so a six-digit
                // local number with a two-digit code passes.
                telefono = et_codePais.getText().toString() + et_telefono.getText().toString();
                telefono = telefono.replace("+", "");
                celular=et_telefono.getText().toString().trim();
                if (verificarTelefono()) {
                    // Cleared before the request is sent, so the verify button uses the backend
                    // check even if this request later fails.
                    validarCodigoSMS = false;
                    progressDialog = new ProgressDialog(LoginNumero.this);
                    progressDialog.setTitle("Enviando código");
                    progressDialog.show();
                    POJO_OTP_WhatsApp pojoOTPWhatsApp = new POJO_OTP_WhatsApp(telefono, "");
                    Call<Respuesta<Integer>> call = Cliente.getClient(preferencias.getBaseUrl()).solicitarCodigo(pojoOTPWhatsApp);
                    call.enqueue(new Callback<Respuesta<Integer>>() {
                        @Override
                        public void onResponse(Call<Respuesta<Integer>> call, Response<Respuesta<Integer>> response) {
                            if (response.isSuccessful()) {
                                try {
                                    Respuesta respuesta = response.body();
                                    if (respuesta.respuestaExitosa()) {
                                        et_codigo.requestFocus();
                                        // The backend returns an integer identifier for this code
                                        // request; it is stored as text and sent back with the
                                        // code in validarCodigoWhatsApp.
                                        preferencias.setIdentificador("" + respuesta.getData());
                                        showMessage();
                                        // Both request buttons are removed, but the countdown
                                        // started by showMessage makes the SMS button visible
                                        // again after 30 seconds, so the retry offered is by SMS.
                                        btn_obtener_whatsapp.setVisibility(View.GONE);
                                        btn_obtener_SMS.setVisibility(View.GONE);
                                        verificar.setVisibility(View.VISIBLE);
                                    } else {
                                        msj("" + respuesta.getMensaje());
                                    }
                                } catch (Exception e) {
                                    msj("Error Intente nuevamente");
                                }
                            } else {
                                msj("Error Intente nuevamente");
                            }
                            // Runs after every branch of onResponse, so the dialog closes whether
                            // the call succeeded, failed, or threw.
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onFailure(Call<Respuesta<Integer>> call, Throwable t) {
                            msj("Error, activa tus datos o una red wifi");
                            progressDialog.dismiss();
                        }
                    });
                }
            }
        });
        mAuth = FirebaseAuth.getInstance();
        // Firebase calls these callbacks during verifyPhoneNumber. onVerificationCompleted can
        // fire without the user typing anything, for instant verification or automatic SMS
        // retrieval, and signs in right away.
        mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                Log.d(TAG, "onVerificationCompleted:" + credential);
                progressDialog.dismiss();
                signInWithPhoneAuthCredential(credential);
                System.out.println("COMPLETADO**************************************************");
            }


            @Override
            public void onVerificationFailed(FirebaseException e) {
                Log.w(TAG, "onVerificationFailed", e);
                progressDialog.dismiss();
                // The exception type decides the message: a malformed number, too many requests,
                // or any other failure, which is reported as a network problem.
                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    Toast.makeText(getApplicationContext(), "El número de teléfono móvil es invalido", Toast.LENGTH_SHORT).show();
                } else if (e instanceof FirebaseTooManyRequestsException) {
                    Toast.makeText(getApplicationContext(), "Intento enviar demasiadas veces el mensaje de verificacion", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Error, activa tus datos o una red wifi", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
                super.onCodeSent(verificationId, token);
                Log.d(TAG, "onCodeSent:" + verificationId);
                // Save verification ID and resending token so we can use them later
                Log.d(TOKEN, "token:" + token);
                // Both values must be kept here: the verify button needs the id, and the resend
                // branch of the SMS button needs the token.
                mVerificationId = verificationId;
                mResendToken = token;
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "En unos segundos recibira un mensaje con su código", Toast.LENGTH_SHORT).show();
                System.out.println("ENVIADO**************************************************");
            }
        };
        btn_verificar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codigo = et_codigo.getText().toString();
                celular=et_telefono.getText().toString().trim();
                // Only a six-character code reaches either check. validarCodigoSMS then decides
                // between the Firebase credential and the backend call.
                if (validacodigo()) {
                    if (validarCodigoSMS) {
                        verifyPhoneNumberWithCode(mVerificationId, et_codigo.getText().toString());
                    } else {
                        validarCodigoWhatsApp();
                    }
                }
            }
        });
        // Firebase phone sign-in is offered only when Google Play services report success;
        // otherwise only the WhatsApp route is visible.
        if (!isGMSAvailable()) {
            btn_obtener_SMS.setVisibility(View.GONE);
        }
    }

    /**
     * Any status other than ConnectionResult.SUCCESS, such as missing, disabled or outdated
     * services, counts as unavailable.
     */
    private boolean isGMSAvailable() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result == ConnectionResult.SUCCESS) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sends the identifier saved when the WhatsApp code was requested, together with the trimmed
     * code. On success the identifier is cleared before moving on, so it cannot be used again from
     * these preferences.
     */
    private void validarCodigoWhatsApp() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Validando código de whatsapp ingresado");
        progressDialog.show();
        POJO_OTP_WhatsApp_ pojoOTPWhatsApp = new POJO_OTP_WhatsApp_();
        pojoOTPWhatsApp.setIdentificador(preferencias.getIdentificador());
        pojoOTPWhatsApp.setCodigo(et_codigo.getText().toString().trim());
        System.out.println(pojoOTPWhatsApp.toString());
        Call<Respuesta<String>> call = Cliente.getClient(preferencias.getBaseUrl()).verificarCodigo(pojoOTPWhatsApp);
        call.enqueue(new Callback<Respuesta<String>>() {
            @Override
            public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            progressDialog.dismiss();
                            preferencias.setIdentificador("");
                            registrarUsuario();
                        } else {
                            msj("" + respuesta.getMensaje());
                        }
                    } catch (Exception e) {
                        msj("Error Intente nuevamente");
                    }
                } else {
                    msj("Error Intente nuevamente");
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<Respuesta<String>> call, Throwable t) {
                msj("Error, activa tus datos o una red wifi");
                progressDialog.dismiss();
            }
        });
    }

    /**
     * The three conditions together reject any length other than six: "12345" and "1234567" fail
     * and "123456" passes. The characters themselves are not checked.
     */
    private boolean validacodigo() {
        System.out.println("códigoLENGTH: " + codigo.length());
        System.out.println("códigoVACIO: " + codigo);
        if (codigo.length() > 6 || codigo.equals("") || codigo.length() < 6) {
            Toast.makeText(getApplicationContext(), "El código esta incompleto", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Only length is checked. The empty test is already covered by the minimum of eight
     * characters, and which text is measured depends on how the caller last set telefono.
     */
    private boolean verificarTelefono() {
        if (telefono.equals("") || telefono.length() < 8) {
            Toast.makeText(getApplicationContext(), "El número de teléfono móvil es invalido", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    private void msj(String texto) {
        Toast toast = Toast.makeText(this, texto, Toast.LENGTH_SHORT);
        // Centers the toast, then shifts it by 17 pixels on each axis.
        toast.setGravity(Gravity.CENTER, 17, 17);
        toast.show();
    }

    /**
     * Counts down 30 seconds in one-second ticks. The seconds shown come from integer division, so
     * 29400 ms remaining reads as 29. When it finishes it hides the text and shows the SMS button
     * again as a resend button.
     */
    private void showMessage() {
        tv_sms.setText("");
        tv_sms.setVisibility(View.VISIBLE);
        new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
                tv_sms.setText("Si no recibio un mensaje con su código, en " + (millisUntilFinished / 1000) + " segundos podra reenviar un nuevo mensaje.");
            }

            public void onFinish() {
                tv_sms.setVisibility(View.INVISIBLE);
                btn_obtener_SMS.setText("Reenviar código");
                btn_obtener_SMS.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Used by both the automatic-completion callback and the manual code entry. The listener is
     * tied to this activity, so Firebase removes it when the activity stops. A failed sign-in only
     * tells the user to request a new code.
     */
    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Validando código ingresado");
        progressDialog.setMessage("Cargando...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            System.out.println("isSuccessful");
                            progressDialog.dismiss();
                            registrarUsuario();
                        } else {
                            System.out.println("isSuccessful false");
                            Toast.makeText(getApplicationContext(), "El código que ingreso no es válido, por favor obtenga nuevamente un código", Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Stores session value 2 before starting MainActivity. The NEW_TASK and CLEAR_TASK flags
     * remove this login screen from the back stack.
     */
    private void registrarUsuario() {
        preferencias.setSesion(2);
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private boolean validacódigo() {
        System.out.println("códigoLENGTH: " + codigo.length());
        System.out.println("códigoVACIO: " + codigo);
        if (codigo.length() > 6 || codigo.equals("") || codigo.length() < 6) {
            Toast.makeText(getApplicationContext(), "El codigo esta incompleto", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Any exception while building the credential or starting sign-in is reported to the user as
     * an incorrect code.
     */
    private void verifyPhoneNumberWithCode(String verificationId, String code) {
        try {
            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
            signInWithPhoneAuthCredential(credential);
        } catch (Exception e) {
            Toast toast = Toast.makeText(this, "El código de verificación es incorrecto", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * The 30-second timeout is how long Firebase waits to retrieve the SMS automatically. Results
     * arrive through mCallbacks, which are bound to this activity.
     */
    private void startPhoneNumberVerification(String phoneNumber) {
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                phoneNumber,        // Phone number to verify
                30,                 // Timeout duration
                TimeUnit.SECONDS,   // Unit of timeout
                this,               // Activity (for callback binding)
                mCallbacks);        // OnVerificationStateChangedCallbacks

        mVerificationInProgress = true;
    }

    /**
     * Same request as startPhoneNumberVerification, plus the token from onCodeSent, which asks
     * Firebase to send the SMS again for the same number.
     */
    private void resendVerificationCode(String phoneNumber, PhoneAuthProvider.ForceResendingToken token) {
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                phoneNumber, 30, TimeUnit.SECONDS, this, mCallbacks, token);
    }

    /**
     * Reads the "ciudades" array from the asset; each entry must have name, dial_code and code. A
     * JSONException stops the loop, so the adapter is not set and the spinner stays empty.
     */
    private void cargarPaises() {
        paises_Abre = new ArrayList<>();
        paises = new ArrayList<>();
        codepaises = new ArrayList<>();
        sp_paises.setTitle("Seleccionar País / Región");
        sp_paises.setPositiveButton("Aceptar");
        try {
            JSONObject obj = new JSONObject(loadJSONFromAsset());
            JSONArray paisesArray = obj.getJSONArray("ciudades");

            for (int i = 0; i < paisesArray.length(); i++) {
                JSONObject paisesJson = paisesArray.getJSONObject(i);
                Log.d("Details-->", paisesJson.getString("name"));
                String name = paisesJson.getString("name");
                String dialCode = paisesJson.getString("dial_code");
                String code = paisesJson.getString("code");
                paises_Abre.add(code);
                paises.add(name);
                codepaises.add(dialCode);
            }
            // The spinner shows the country names, while the listener above reads the dial code at
            // the same index.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner, paises);
            sp_paises.setAdapter(adapter);
        } catch (JSONException e) {
            System.out.println("Details error");
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole paises.json asset into a buffer sized by available() and decodes it as
     * UTF-8. On an IOException it returns null.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("paises.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Asks for confirmation in a non-cancellable dialog. Only "Si" acts: it first deletes the
     * stored preferences and then opens Login in a cleared task. "Cancelar" just closes the
     * dialog.
     */
    private void cerrarSesion() {
        new RonaldAlertDialog.Builder(this)
                .setTitle("Confirmar")
                .setMessage("¿Cerrar Sesión?")
                .setNegativeBtnText("Cancelar")
                .setPositiveBtnText("Si")
                .setAnimation(Animacion.POP)
                .isCancellable(false)
                .setIcon(R.drawable.ic_mr_delivery, Icono.Gone)
                .OnPositiveClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        RemoveSharedPreferences();
                        LogOut();
                    }
                })
                .OnNegativeClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {
                    }
                })
                .build();
    }

    private void RemoveSharedPreferences() {
        preferencias.borrarPrefrencias();
    }

    private void LogOut() {
        Intent intent = new Intent(this, Login.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * This public method taking a View has the signature that a layout's android:onClick attribute
     * requires. It delegates to the confirmation dialog above.
     */
    public void cerrarSesion(View view) {
        cerrarSesion();
    }

}
