/*
 * Wraps a single integer idpedido that the one-line constructor sets.
 */
package com.galvavik.mrdeliverydriver.pojo;

public class POJO_IdPedido {
    int idpedido;
    public POJO_IdPedido(int idPedido){this.idpedido = idPedido;}
}
