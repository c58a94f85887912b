/*
 * Gson model of the driver login response: one nested driver profile object and a list of
 * vehicles. Each field is bound to its JSON key by @SerializedName and marked @Expose, so it is
 * kept even when the Gson instance filters on that annotation. There are no setters or
 * constructors, so the shown code never sets these fields. They hold only what deserialization put
 * there, and any key missing from the response leaves its field null.
 */
package com.galvavik.mrdeliverydriver.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSON_Login {

    @SerializedName("conductor")
    @Expose
    private Conductor conductor;
    @SerializedName("vehiculo")
    @Expose
    private List<Vehiculo> vehiculo = null;

    public Conductor getConductor() {
        return conductor;
    }

    public List<Vehiculo> getVehiculo() {
        return vehiculo;
    }

    /**
     * Driver profile block. Every field is a boxed Integer or a String, so an absent key reads as
     * null rather than 0 or an empty string. The CI, country code and phone stay text exactly as
     * sent.
     */
    public static class Conductor {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("ci")
        @Expose
        private String ci;
        @SerializedName("nombre")
        @Expose
        private String nombre;
        @SerializedName("apellidopaterno")
        @Expose
        private String apellidopaterno;
        @SerializedName("apellidomaterno")
        @Expose
        private String apellidomaterno;
        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("codigopais")
        @Expose
        private String codigopais;
        @SerializedName("telefono")
        @Expose
        private String telefono;
        @SerializedName("moneda")
        @Expose
        private String moneda;
        @SerializedName("fotografia")
        @Expose
        private String fotografia;
        @SerializedName("imagen_qr")
        @Expose
        private String imagen_qr;

        public Integer getId() {
            return id;
        }

        public String getCi() {
            return ci;
        }

        public String getNombre() {
            return nombre;
        }

        public String getApellidopaterno() {
            return apellidopaterno;
        }

        public String getApellidomaterno() {
            return apellidomaterno;
        }

        public String getEmail() {
            return email;
        }

        public String getCodigopais() {
            return codigopais;
        }

        public String getTelefono() {
            return telefono;
        }

        public String getMoneda() {
            return moneda;
        }

        public String getFotografia() {
            return fotografia;
        }

        public String getImagen_qr() {
            return imagen_qr;
        }
    }

    /**
     * One vehicle entry. year is a boxed Integer, so unboxing a missing year into an int throws
     * NullPointerException.
     */
    public static class Vehiculo {

        @SerializedName("nombretipovehiculo")
        @Expose
        private String nombretipovehiculo;
        @SerializedName("marca")
        @Expose
        private String marca;
        @SerializedName("modelo")
        @Expose
        private String modelo;
        @SerializedName("placa")
        @Expose
        private String placa;
        @SerializedName("year")
        @Expose
        private Integer year;

        public String getNombretipovehiculo() {
            return nombretipovehiculo;
        }

        public String getMarca() {
            return marca;
        }

        public String getModelo() {
            return modelo;
        }

        public String getPlaca() {
            return placa;
        }

        public Integer getYear() {
            return year;
        }
    }
}
