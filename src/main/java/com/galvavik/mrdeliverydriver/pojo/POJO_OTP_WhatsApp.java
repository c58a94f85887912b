/*
 * Holds celular and tipo; the constructor takes celular first, the reverse of the field order.
 */
package com.galvavik.mrdeliverydriver.pojo;

public class POJO_OTP_WhatsApp {
    String tipo;
    String celular;
    public POJO_OTP_WhatsApp(String celular, String tipo){
        this.tipo = tipo;
        this.celular = celular;
    }
}
