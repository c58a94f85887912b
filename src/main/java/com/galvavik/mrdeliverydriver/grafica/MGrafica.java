/*
 * Holds a name and a percentage, set in the constructor and read through getters.
 */
package com.galvavik.mrdeliverydriver.grafica;

public class MGrafica {
    String nombre;
    double porcentaje;

    public MGrafica(String nombre, double porcentaje) {
        this.nombre = nombre;
        this.porcentaje = porcentaje;
    }

    public String getNombre() {
        return nombre;
    }

    public double getPorcentaje() {
        return porcentaje;
    }
}
