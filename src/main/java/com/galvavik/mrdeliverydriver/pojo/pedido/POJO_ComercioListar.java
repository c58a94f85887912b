/*
 * Holds latitude and longitude strings, a client id and one integer idcategoriaciudad, all fixed
 * by the constructor, with no accessors or toString.
 */
package com.galvavik.mrdeliverydriver.pojo.pedido;

public class POJO_ComercioListar {
    String latitud;
    String longitud;
    int idcliente;
    int idcategoriaciudad;

    public POJO_ComercioListar(String latitud, String longitud, int idcliente, int idcategoriaciudad) {
        this.latitud = latitud;
        this.longitud = longitud;
        this.idcliente = idcliente;
        this.idcategoriaciudad = idcategoriaciudad;
    }
}
