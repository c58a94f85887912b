/*
 * Holds one store's data as plain fields set all at once by the constructor: id, name and image,
 * prices and minimum order, timing values, coordinates as text, status fields, a favourite flag
 * and a link. Only favorito, tiempoespera, id, tiempoaproximado, precio, preciominimopedido,
 * nombre and imagen have setters. The other fields can be read only through getters, although
 * same-package code can assign the fields directly.
 */
package com.galvavik.mrdeliverydriver.utilis.pedido;

public class ModelComercio {
    String link;
    double max_envio_puntos;
    String estado;
    /**
     * lat and lng are kept as strings exactly as passed. No parsing happens here, so any text is
     * accepted.
     */
    String lat;
    String lng;
    String tiempoparabrir;
    String tiempoqueabre;
    int cerradoporhoy;
    int pagoporpunto;
    double preciofactor;
    String nombrefactor;
    int id;
    int tiempoaproximado;
    double precio;
    double preciominimopedido;
    String nombre;
    String imagen;
    int tiempoespera;

    /**
     * The constructor takes a Boolean and unboxes it into this primitive field, so passing null
     * throws NullPointerException.
     */
    boolean favorito;

    /**
     * Takes 19 positional arguments in an order that differs from the field list, among them nine
     * String and five int parameters. Swapping two arguments of the same type still compiles, so
     * follow this signature, not the field order.
     */
    public ModelComercio(int id, int tiempoaproximado, double precio, double preciominimopedido, String nombre,
                         String imagen, int tiempoespera, int pagoporpunto, double preciofactor, String nombrefactor,
                         String lat, String lng, Boolean favorito, String tiempoparabrir, String tiempoqueabre, int cerradoporhoy, String estado, double max_envio_puntos, String link) {
        this.link = link;
        this.max_envio_puntos = max_envio_puntos;
        this.estado = estado;
        this.tiempoparabrir = tiempoparabrir;
        this.tiempoqueabre = tiempoqueabre;
        this.cerradoporhoy = cerradoporhoy;
        this.id = id;
        this.tiempoaproximado = tiempoaproximado;
        this.precio = precio;
        this.preciominimopedido = preciominimopedido;
        this.nombre = nombre;
        this.imagen = imagen;
        this.tiempoespera = tiempoespera;
        this.pagoporpunto =  pagoporpunto;
        this.preciofactor =  preciofactor;
        this.nombrefactor =  nombrefactor;
        this.lat = lat;
        this.lng = lng;
        this.favorito = favorito;
    }

    public String getLink() {
        return link;
    }

    public double getMax_envio_puntos() {
        return max_envio_puntos;
    }

    public String getEstado() {
        return estado;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public boolean isFavorito() {
        return favorito;
    }

    public void setFavorito(boolean favorito) {
        this.favorito = favorito;
    }

    public double getPreciofactor() {
        return preciofactor;
    }

    public String getNombrefactor() {
        return nombrefactor;
    }

    public int getPagoporpunto() {
        return pagoporpunto;
    }

    public int getTiempoespera() {
        return tiempoespera;
    }

    public void setTiempoespera(int tiempoespera) {
        this.tiempoespera = tiempoespera;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTiempoaproximado() {
        return tiempoaproximado;
    }

    public void setTiempoaproximado(int tiempoaproximado) {
        this.tiempoaproximado = tiempoaproximado;
    }

    public double getPrecio() {
        return precio;
    }

    /**
     * Takes an int, so only whole amounts can be set through this method, and the value widens
     * into the double field. setPreciominimopedido works the same way.
     */
    public void setPrecio(int precio) {
        this.precio = precio;
    }

    public double getPreciominimopedido() {
        return preciominimopedido;
    }

    public void setPreciominimopedido(int preciominimopedido) {
        this.preciominimopedido = preciominimopedido;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getImagen() {
        return imagen;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }

    public String getTiempoparabrir() {
        return tiempoparabrir;
    }

    public String getTiempoqueabre() {
        return tiempoqueabre;
    }

    public int getCerradoporhoy() {
        return cerradoporhoy;
    }
}
