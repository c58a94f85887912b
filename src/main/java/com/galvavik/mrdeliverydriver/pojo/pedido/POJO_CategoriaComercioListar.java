/*
 * Bundles latitude and longitude strings with a client id, all set only by the constructor; with
 * no getters, the values are reached from code in the same package or through the toString text.
 */
package com.galvavik.mrdeliverydriver.pojo.pedido;

public class POJO_CategoriaComercioListar {
    String latitud;
    String longitud;
    int idcliente;

    public POJO_CategoriaComercioListar(String latitud, String longitud, int idcliente) {
        this.latitud = latitud;
        this.longitud = longitud;
        this.idcliente = idcliente;
    }

    @Override
    public String toString() {
        return "POJO_CategoriaComercioListar{" +
                "latitud='" + latitud + '\'' +
                ", longitud='" + longitud + '\'' +
                ", idcliente=" + idcliente +
                '}';
    }
}
