/*
 * Wraps a single idconductor; toString renders an id of 7 as POJO_IdConductor{idconductor=7}.
 */
package com.galvavik.mrdeliverydriver.pojo;

public class POJO_IdConductor {
    int idconductor;

    public POJO_IdConductor(int idconductor) {
        this.idconductor = idconductor;
    }

    @Override
    public String toString() {
        return "POJO_IdConductor{" +
                "idconductor=" + idconductor +
                '}';
    }
}
