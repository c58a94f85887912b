/*
 * Pairs idconductor with a pagina number, both assigned by the constructor.
 */
package com.galvavik.mrdeliverydriver.pojo;

public class POJO_IdConductorPaginacion {
    int idconductor;
    int pagina;
    public POJO_IdConductorPaginacion( int idconductor , int pagina){
        this.idconductor = idconductor;
        this.pagina = pagina;
    }
}
