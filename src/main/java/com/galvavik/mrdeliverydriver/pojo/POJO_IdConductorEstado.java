/*
 * Pairs idconductor with a boolean estado, both assigned by the constructor.
 */
package com.galvavik.mrdeliverydriver.pojo;

public class POJO_IdConductorEstado {
    int idconductor;
    boolean estado;
    public POJO_IdConductorEstado(int idconductor , boolean estado){
        this.idconductor = idconductor;
        this.estado = estado;
    }
}
