/*
 * Holds origin and destination coordinates, addresses, phones and notes, plus ids and text values
 * for payment, tax, price, distance and time, in one shared instance handed out by getInstance.
 * Callers can fill it piece by piece through setters and read it back elsewhere, since every
 * caller of getInstance gets the same object. clear() returns every field to its start value so
 * the next use begins empty. Most values are strings that start as empty text; factorEnvio alone
 * starts as null.
 */
package com.galvavik.mrdeliverydriver.pojo.pedido;

public class POJO_PedidoEnvio {

    /**
     * Public and not final, so any code can read, replace or null it directly; once it is null,
     * the next getInstance call builds a new empty object and the earlier data is no longer
     * reached through getInstance.
     */
    public static POJO_PedidoEnvio instance;
    /**
     * The id fields are boxed Integers starting at 0; setters accept null, and a stored null is
     * returned unchanged by the matching getter.
     */
    private Integer forma_pago_id = 0;
    private Integer cliente_id = 0;
    private Integer ciudad_id = 0;
    private Integer tipo_envio = 0;
    /**
     * String fields start as empty text, so their getters return an empty string rather than null
     * before anything is set, unless a setter stores null.
     */
    private String latitud_origen = "";
    private String factorEnvioDescripcion = "";
    private String longitud_origen = "";
    private String direccion_origen = "";
    private String detalle_origen = "";
    private String telefono_origen = "";
    private String nota_origen = "";
    private String latitud_destino = "";
    private String longitud_destino = "";
    private String direccion_destino = "";
    private String detalle_destino = "";
    private String telefono_destino = "";
    private String nota_destino = "";
    private String descripcion = "";
    private String nit = "";
    private String razonsocial = "";
    private String valor = "";
    private String billete = "";
    private String tiempoMax = "";
    private String distancia = "";
    private String tiempoMin = "";
    private String costoEnvio = "";
    public String getTiempoMin() {
        return tiempoMin;
    }
    public String getTiempoMax() {
        return tiempoMax;
    }
    public String getCostoEnvio() {
        return costoEnvio;
    }
    public void setCostoEnvio(String costoEnvio) {
        this.costoEnvio = costoEnvio;
    }

    /**
     * Returns null until setFactorEnvio is called, because factorEnvio has no initializer, unlike
     * the other string fields.
     */
    public String getFactorEnvio() {
        return factorEnvio;
    }

    public void setFactorEnvio(String factorEnvio) {
        this.factorEnvio = factorEnvio;
    }

    /**
     * Resets every instance field to its value on construction: Integers to 0, strings to empty
     * text and factorEnvio to null. It keeps the same object rather than replacing the shared
     * instance, so every holder of the reference sees the reset at once.
     */
    public void clear(){
        forma_pago_id = 0;
        cliente_id = 0;
        ciudad_id = 0;
        tipo_envio = 0;
        latitud_origen = "";
        factorEnvioDescripcion = "";
        longitud_origen = "";
        direccion_origen = "";
        detalle_origen = "";
        telefono_origen = "";
        nota_origen = "";
        latitud_destino = "";
        longitud_destino = "";
        direccion_destino = "";
        detalle_destino = "";
        telefono_destino = "";
        nota_destino = "";
        descripcion = "";
        nit = "";
        razonsocial = "";
        valor = "";
        billete = "";
        tiempoMax = "";
        distancia = "";
        tiempoMin = "";
        costoEnvio = "";
        // Null rather than empty text, matching its state right after construction.
        factorEnvio = null;
    }
    /**
     * Declared after clear() yet usable there, since Java fields are visible throughout the class
     * body regardless of where they are written.
     */
    private String factorEnvio;

    /**
     * Public, so code may also build separate instances; those share no state with the one
     * returned by getInstance.
     */
    public POJO_PedidoEnvio() {
    }

    public String getFactorEnvioDescripcion() {
        return factorEnvioDescripcion;
    }

    public void setFactorEnvioDescripcion(String factorEnvioDescripcion) {
        this.factorEnvioDescripcion = factorEnvioDescripcion;
    }

    public void setTiempoMin(String tiempoMin) {
        this.tiempoMin = tiempoMin;
    }

    public void setTiempoMax(String tiempoMax) {
        this.tiempoMax = tiempoMax;
    }

    // Método para obtener la instancia de la clase (Singleton)
    public static synchronized POJO_PedidoEnvio getInstance() {
        // The method is synchronized on the class, so two threads calling it at once cannot each
        // create an instance; the first call creates it lazily and every later call returns that
        // same object until instance is reassigned.
        if (instance == null) {
            instance = new POJO_PedidoEnvio();
        }
        return instance;
    }

    // Métodos getters y setters para cada campo
    public Integer getForma_pago_id() {
        return forma_pago_id;
    }

    public void setForma_pago_id(Integer forma_pago_id) {
        this.forma_pago_id = forma_pago_id;
    }

    /**
     * Accessor names use camel case (ClienteId, CiudadId, TipoEnvio) while the fields use
     * underscores; only getForma_pago_id and setForma_pago_id keep the underscore form.
     */
    public Integer getClienteId() {
        return cliente_id;
    }

    public void setClienteId(Integer cliente_id) {
        this.cliente_id = cliente_id;
    }

    public Integer getCiudadId() {
        return ciudad_id;
    }

    public void setCiudadId(Integer ciudad_id) {
        this.ciudad_id = ciudad_id;
    }
    public Integer getTipoEnvio() {
        return tipo_envio;
    }

    public void setTipoEnvio(Integer tipo_envio) {
        this.tipo_envio = tipo_envio;
    }
    public String getLatitudOrigen() {
        return latitud_origen;
    }

    public void setLatitudOrigen(String latitud_origen) {
        this.latitud_origen = latitud_origen;
    }
    public String getLongitudOrigen() {
        return longitud_origen;
    }

    public void setLongitudOrigen(String longitud_origen) {
        this.longitud_origen = longitud_origen;
    }
    public String getDireccionOrigen() {
        return direccion_origen;
    }

    public void setDireccionOrigen(String direccion_origen) {
        this.direccion_origen = direccion_origen;
    }
    public String getDetalleOrigen() {
        return detalle_origen;
    }

    public void setDetalleOrigen(String detalle_origen) {
        this.detalle_origen = detalle_origen;
    }

    public String getTelefonoOrigen() {
        return telefono_origen;
    }

    public void setTelefonoOrigen(String telefono_origen) {
        this.telefono_origen = telefono_origen;
    }
    public String getNotaOrigen() {
        return nota_origen;
    }

    public void setNotaOrigen(String nota_origen) {
        this.nota_origen = nota_origen;
    }
    public String getLatitudDestino() {
        return latitud_destino;
    }

    public void setLatitudDestino(String latitud_destino) {
        this.latitud_destino = latitud_destino;
    }

    public String getLongitudDestino() {
        return longitud_destino;
    }

    public void setLongitudDestino(String longitud_destino) {
        this.longitud_destino = longitud_destino;
    }
    public String getDireccionDestino() {
        return direccion_destino;
    }

    public void setDireccionDestino(String direccion_destino) {
        this.direccion_destino = direccion_destino;
    }

    public String getDetalleDestino() {
        return detalle_destino;
    }
    public void setDetalleDestino(String detalle_destino) {
        this.detalle_destino = detalle_destino;
    }

    public String getTelefonoDestino() {
        return telefono_destino;
    }

    public void setTelefonoDestino(String telefono_destino) {
        this.telefono_destino = telefono_destino;
    }
    public String getNotaDestino() {
        return nota_destino;
    }
    public void setNotaDestino(String nota_destino) {
        this.nota_destino = nota_destino;
    }
    public String getDescripcion() {
        return descripcion;
    }
    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }
    public String getNit() {
        return nit;
    }
    public void setNit(String nit) {
        this.nit = nit;
    }
    public String getRazonsocial() {
        return razonsocial;
    }
    public void setRazonsocial(String razonsocial) {
        this.razonsocial = razonsocial;
    }

    /**
     * valor, billete, distancia and costoEnvio are all kept as strings; this class does no parsing
     * or checking, so any numeric use must convert them first.
     */
    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public String getBillete() {
        return billete;
    }

    public void setBillete(String billete) {
        this.billete = billete;
    }

    public String getDistancia() {
        return distancia;
    }

    public void setDistancia(String distancia) {
        this.distancia = distancia;
    }

    @Override
    public String toString() {
        // Lists every field except factorEnvioDescripcion, in an order that differs from the
        // declarations; a null factorEnvio prints as the word null inside the quotes.
        return "POJO_PedidoEnvio{" +
                "forma_pago_id=" + forma_pago_id +
                ", cliente_id=" + cliente_id +
                ", ciudad_id=" + ciudad_id +
                ", tipo_envio=" + tipo_envio +
                ", latitud_origen='" + latitud_origen + '\'' +
                ", longitud_origen='" + longitud_origen + '\'' +
                ", direccion_origen='" + direccion_origen + '\'' +
                ", detalle_origen='" + detalle_origen + '\'' +
                ", telefono_origen='" + telefono_origen + '\'' +
                ", nota_origen='" + nota_origen + '\'' +
                ", latitud_destino='" + latitud_destino + '\'' +
                ", longitud_destino='" + longitud_destino + '\'' +
                ", direccion_destino='" + direccion_destino + '\'' +
                ", detalle_destino='" + detalle_destino + '\'' +
                ", telefono_destino='" + telefono_destino + '\'' +
                ", nota_destino='" + nota_destino + '\'' +
                ", descripcion='" + descripcion + '\'' +
                ", nit='" + nit + '\'' +
                ", razonsocial='" + razonsocial + '\'' +
                ", valor='" + valor + '\'' +
                ", billete='" + billete + '\'' +
                ", distancia='" + distancia + '\'' +
                ", costoEnvio='" + costoEnvio + '\'' +
                ", factorEnvio='" + factorEnvio + '\'' +
                ", tiempoMin='" + tiempoMin + '\'' +
                ", tiempoMax='" + tiempoMax + '\'' +
                '}';
    }
}
