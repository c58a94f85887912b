/*
 * Holds error, servicio and id as given by the caller, while the constructor always fixes app to
 * DRIVER.
 */
package com.galvavik.mrdeliverydriver.pojo;

public class POJO_Log {
    String error;
    String servicio;
    String app;
    String id;
    public POJO_Log(String error,String servicio,  String id){
        this.error = error;
        this.servicio = servicio;
        this.app = "DRIVER";
        this.id = id;
    }
}
