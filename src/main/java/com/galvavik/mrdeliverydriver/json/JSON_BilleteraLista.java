/*
 * Gson model of an order list with a cantidad count and a total. Each order carries its number,
 * its delivery price, and its date and hour as strings. Missing keys leave pedidos and Integers
 * null and doubles at 0.0.
 */
package com.galvavik.mrdeliverydriver.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSON_BilleteraLista {

    /**
     * Null, not empty, when the response has no pedidos key.
     */
    @SerializedName("pedidos")
    @Expose
    private List<Pedido> pedidos = null;
    @SerializedName("cantidad")
    @Expose
    private Integer cantidad;
    @SerializedName("total")
    @Expose
    private double total;

    public List<Pedido> getPedidos() {
        return pedidos;
    }

    public Integer getCantidad() {
        return cantidad;
    }

    public double getTotal() {
        return total;
    }

    public static class Pedido {

        @SerializedName("numeropedido")
        @Expose
        private Integer numeropedido;
        /**
         * Primitive, so an absent value reads as 0.0.
         */
        @SerializedName("preciodelivery")
        @Expose
        private double preciodelivery;
        @SerializedName("fecha")
        @Expose
        private String fecha;
        @SerializedName("hora")
        @Expose
        private String hora;

        public Integer getNumeropedido() {
            return numeropedido;
        }

        public double getPreciodelivery() {
            return preciodelivery;
        }

        public String getFecha() {
            return fecha;
        }

        /**
         * Date and hour arrive as separate strings and are not parsed here.
         */
        public String getHora() {
            return hora;
        }
    }
}
