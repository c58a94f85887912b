/*
 * Holds idconductor with fechainicio and fechafin as strings; the constructor takes its arguments
 * in that same order.
 */
package com.galvavik.mrdeliverydriver.pojo;

public class POJO_IdConductorFecha {
    int idconductor;
    String fechainicio;
    String fechafin;
    public POJO_IdConductorFecha(int idconductor  , String fechainicio , String fechafin){
        this.idconductor = idconductor;
        this.fechafin = fechafin;
        this.fechainicio = fechainicio;
    }
}
