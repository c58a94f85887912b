/*
 * Gson model of one in-progress order: ids, date and time as strings, four money amounts, and
 * nested store, customer, order state and payment method objects. Each nested object reads only
 * the keys declared here, and Gson skips any other keys it meets inside them.
 */
package com.galvavik.mrdeliverydriver.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JSON_PedidosEnCurso {

    /**
     * Ids are boxed, so an absent key yields null.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("idtipopedido")
    @Expose
    private Integer idtipopedido;
    @SerializedName("fecha")
    @Expose
    private String fecha;
    @SerializedName("hora")
    @Expose
    private String hora;
    /**
     * The amounts are primitive doubles, so an absent key reads as 0.0, not null. total is kept as
     * sent and is not computed from the other three here.
     */
    @SerializedName("preciopedido")
    @Expose
    private double preciopedido;
    @SerializedName("preciodelivery")
    @Expose
    private double preciodelivery;
    @SerializedName("totalcomision")
    @Expose
    private double totalcomision;
    @SerializedName("total")
    @Expose
    private double total;
    @SerializedName("comercio")
    @Expose
    private Comercio comercio;
    @SerializedName("cliente")
    @Expose
    private Cliente cliente;
    /**
     * The Java names estadoPedido and formaPago differ from their keys, and only the annotations
     * bind them. The annotation strings must therefore match the response even if the fields are
     * renamed.
     */
    @SerializedName("estadopedido")
    @Expose
    private EstadoPedido estadoPedido;
    @SerializedName("formapago")
    @Expose
    private FormaPago formaPago;

    public Integer getId() {
        return id;
    }

    public Integer getIdtipopedido() {
        return idtipopedido;
    }

    public String getFecha() {
        return fecha;
    }

    public String getHora() {
        return hora;
    }

    public double getPreciopedido() {
        return preciopedido;
    }

    public double getPreciodelivery() {
        return preciodelivery;
    }

    public double getTotalcomision() {
        return totalcomision;
    }

    public double getTotal() {
        return total;
    }

    public Comercio getComercio() {
        return comercio;
    }

    public Cliente getCliente() {
        return cliente;
    }

    public EstadoPedido getEstadoPedido() {
        return estadoPedido;
    }

    public FormaPago getFormaPago() {
        return formaPago;
    }

    /**
     * Store block with a name and an image path; the customer, state and payment blocks below hold
     * just a name.
     */
    public static class Comercio {

        @SerializedName("nombre")
        @Expose
        private String nombre;
        @SerializedName("imagen")
        @Expose
        private String imagen;

        public String getNombre() {
            return nombre;
        }

        public String getImagen() {
            return imagen;
        }
    }

    public static class Cliente {

        @SerializedName("nombre")
        @Expose
        private String nombre;

        public String getNombre() {
            return nombre;
        }
    }

    public static class EstadoPedido {

        @SerializedName("nombre")
        @Expose
        private String nombre;

        public String getNombre() {
            return nombre;
        }
    }

    public static class FormaPago {

        @SerializedName("nombre")
        @Expose
        private String nombre;

        public String getNombre() {
            return nombre;
        }
    }
}
