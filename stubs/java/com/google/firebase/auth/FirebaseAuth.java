// Stand-in for Firebase Authentication (not available here): FirebaseAuth; sign-in succeeds when the code matches the one sent for the verification id.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FirebaseAuth {

    private static final FirebaseAuth instancia = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return instancia;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        // Completes at once here; the real task completes later.
        TaskCompletionSource<AuthResult> resultado = new TaskCompletionSource<>();
        if (credential.codigo.equals(PhoneAuthProvider.codigosEnviados.get(credential.idVerificacion))) {
            resultado.setResult(new AuthResult() {
            });
        } else {
            resultado.setException(new FirebaseAuthInvalidCredentialsException(
                    "The sms verification code used to create the phone auth credential is invalid."));
        }
        return resultado.getTask();
    }
}
