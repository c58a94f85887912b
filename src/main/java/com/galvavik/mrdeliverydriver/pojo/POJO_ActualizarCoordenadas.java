/*
 * Holds idconductor together with latitud and longitud kept as strings, all three assigned once by
 * the constructor.
 */
package com.galvavik.mrdeliverydriver.pojo;

public class POJO_ActualizarCoordenadas {

    int idconductor;
    String latitud;
    String longitud;
    public POJO_ActualizarCoordenadas(int idconductor , String latitud , String longitud){

        this.idconductor = idconductor;
        this.latitud = latitud;
        this.longitud = longitud;

    }
}
