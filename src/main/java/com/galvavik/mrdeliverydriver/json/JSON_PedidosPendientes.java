/*
 * Holds one record decoded by Gson, with each field filled from the JSON key named in its
 * @SerializedName annotation. @Expose keeps the field when Gson is built to exclude unannotated
 * fields. Code reads the values through getters and can overwrite most of them through setters, so
 * the object is mutable and has no synchronization.
 */
package com.galvavik.mrdeliverydriver.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JSON_PedidosPendientes {

    /**
     * Coordinates are kept as the received text and have getters but no setters here, so only
     * deserialization fills them; numeric use needs parsing, e.g. "12.5" through
     * Double.parseDouble, which throws on null or non-numeric text.
     */
    @SerializedName("latitud")
    @Expose
    private String latitud;
    @SerializedName("longitud")
    @Expose
    private String longitud;
    @SerializedName("nombrecomercio")
    @Expose
    private String nombrecomercio;
    @SerializedName("imagencomercio")
    @Expose
    private String imagencomercio;

    /**
     * Integer wrapper fields like this one, and tomado and expirado below, stay null when their
     * key is absent from the JSON. Unboxing them into an int then throws NullPointerException, so
     * check for null or compare with equals.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("idconductor")
    @Expose
    private Integer idconductor;
    @SerializedName("idpedido")
    @Expose
    private Integer idpedido;
    /**
     * Primitive double, so a missing key leaves 0.0 rather than null, and a zero value cannot be
     * told apart from an absent one.
     */
    @SerializedName("preciopedido")
    @Expose
    private double preciopedido;
    /**
     * Date and time arrive as two separate strings and are stored unparsed; no format is checked
     * here.
     */
    @SerializedName("fecha")
    @Expose
    private String fecha;
    @SerializedName("hora")
    @Expose
    private String hora;
    @SerializedName("tomado")
    @Expose
    private Integer tomado;
    @SerializedName("expirado")
    @Expose
    private Integer expirado;

    public String getLatitud() {
        return latitud;
    }

    public String getLongitud() {
        return longitud;
    }

    public String getNombrecomercio() {
        return nombrecomercio;
    }

    public void setNombrecomercio(String nombrecomercio) {
        this.nombrecomercio = nombrecomercio;
    }

    public String getImagencomercio() {
        return imagencomercio;
    }

    public void setImagencomercio(String imagencomercio) {
        this.imagencomercio = imagencomercio;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getIdconductor() {
        return idconductor;
    }

    public void setIdconductor(Integer idconductor) {
        this.idconductor = idconductor;
    }

    public Integer getIdpedido() {
        return idpedido;
    }

    public void setIdpedido(Integer idpedido) {
        this.idpedido = idpedido;
    }

    public double getPreciopedido() {
        return preciopedido;
    }

    public void setPreciopedido(double preciopedido) {
        this.preciopedido = preciopedido;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public Integer getTomado() {
        return tomado;
    }

    public void setTomado(Integer tomado) {
        this.tomado = tomado;
    }

    public Integer getExpirado() {
        return expirado;
    }

    public void setExpirado(Integer expirado) {
        this.expirado = expirado;
    }
}
