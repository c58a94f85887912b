/*
 * Pairs idpedido with a count of minutos, both set by the constructor.
 */
package com.galvavik.mrdeliverydriver.pojo;

public class POJO_IdPedidoMinutos {
    int idpedido;
    int minutos;
    public POJO_IdPedidoMinutos(int idpedido, int minutos){
        this.idpedido = idpedido;
        this.minutos = minutos;
    }
}
