// Stand-in for Firebase Authentication (not available here): PhoneAuthProvider; the "SMS" with the code is written to the log (tag FirebaseAuth).
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {

    private static final PhoneAuthProvider instancia = new PhoneAuthProvider();
    // code sent, by verification id
    static final Map<String, String> codigosEnviados = new HashMap<>();

    public static PhoneAuthProvider getInstance() {
        return instancia;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        if (TextUtils.isEmpty(verificationId) || TextUtils.isEmpty(smsCode)) {
            throw new IllegalArgumentException("Cannot create PhoneAuthCredential without verificationId and smsCode");
        }
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        verifyPhoneNumber(phoneNumber, timeout, unit, activity, callbacks, null);
    }

    /**
     * Never calls onVerificationCompleted or onVerificationFailed: any number gets a random
     * six-digit code, logged rather than sent, and onCodeSent on the main thread; the timeout,
     * activity and resend token are ignored.
     */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks, ForceResendingToken forceResendingToken) {
        final String idVerificacion = UUID.randomUUID().toString();
        String codigo = String.format(Locale.ROOT, "%06d", new Random().nextInt(1000000));
        codigosEnviados.put(idVerificacion, codigo);
        Log.i("FirebaseAuth", "SMS a " + phoneNumber + ": " + codigo + " es tu código de verificación.");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callbacks.onCodeSent(idVerificacion, new ForceResendingToken());
            }
        });
    }

    public abstract static class OnVerificationStateChangedCallbacks {

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    public static class ForceResendingToken {

        ForceResendingToken() {
        }
    }
}
