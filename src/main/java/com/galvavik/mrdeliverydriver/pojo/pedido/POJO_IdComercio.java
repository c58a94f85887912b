/*
 * Wraps a single integer idcomercio, set by the constructor and rendered by toString as
 * POJO_IdComercio{idcomercio=N}.
 */
package com.galvavik.mrdeliverydriver.pojo.pedido;

public class POJO_IdComercio {
    int idcomercio;

    public POJO_IdComercio(int idcomercio) {
        this.idcomercio = idcomercio;
    }

    @Override
    public String toString() {
        return "POJO_IdComercio{" +
                "idcomercio=" + idcomercio +
                '}';
    }
}
