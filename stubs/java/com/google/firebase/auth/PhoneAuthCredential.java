// Stand-in for Firebase Authentication (not available here): PhoneAuthCredential (verification id + SMS code).
package com.google.firebase.auth;

public class PhoneAuthCredential {

    final String idVerificacion;
    final String codigo;

    PhoneAuthCredential(String idVerificacion, String codigo) {
        this.idVerificacion = idVerificacion;
        this.codigo = codigo;
    }
}
