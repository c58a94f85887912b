/*
 * Pairs conductor_id with an imagen string, both assigned by the constructor.
 */
package com.galvavik.mrdeliverydriver.pojo;

public class POJO_QR {
    int conductor_id;
    String imagen;
    public POJO_QR(int conductor_id, String imagen){
        this.conductor_id = conductor_id;
        this.imagen = imagen;
    }
}
