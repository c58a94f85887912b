/*
 * Wraps the single integer idnotificacionconductor, which the constructor sets.
 */
package com.galvavik.mrdeliverydriver.pojo;

public class POJO_IdSolicitudPedido {
   int idnotificacionconductor;
   public POJO_IdSolicitudPedido(int idnotificacionconductor){
       this.idnotificacionconductor = idnotificacionconductor;
   }

}
