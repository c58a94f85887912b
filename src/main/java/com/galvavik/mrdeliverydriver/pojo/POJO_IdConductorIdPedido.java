/*
 * Pairs the integers idconductor and idpedido, both assigned by the constructor.
 */
package com.galvavik.mrdeliverydriver.pojo;

public class POJO_IdConductorIdPedido {
    int idconductor;
    int idpedido;
    public  POJO_IdConductorIdPedido(int idconductor, int idpedido){
        this.idconductor =idconductor;
        this.idpedido = idpedido;
    }
}
