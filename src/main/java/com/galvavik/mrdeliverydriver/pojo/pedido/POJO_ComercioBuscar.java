/*
 * Holds a client id, latitude and longitude strings, a name and a list of integer ids, all set by
 * the constructor; the list is kept by reference, so later changes the caller makes to it show
 * here.
 */
package com.galvavik.mrdeliverydriver.pojo.pedido;

import java.util.List;

public class POJO_ComercioBuscar {
    int idcliente;

    String latitud;
    String longitud;
    String nombre;
    List<Integer> idscategoriaciudad;

    public POJO_ComercioBuscar(int idcliente, String latitud, String longitud, String nombre, List<Integer> idscategoriaciudad) {
        this.idcliente = idcliente;
        this.latitud = latitud;
        this.longitud = longitud;
        this.nombre = nombre;
        this.idscategoriaciudad = idscategoriaciudad;
    }
}
