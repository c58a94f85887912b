/*
 * Models a Gson-decoded response with two lists: Categoriascomercio entries under
 * "categoriascomercios" and Comercio entries under "comercios". Gson matches each JSON key to the
 * field with that @SerializedName and builds the inner-class objects for every list element.
 * @Expose keeps each annotated field when Gson is built to skip unannotated ones. After decoding,
 * code reads values through getters and can change most of them through setters. The lists are
 * handed out as the same objects, so edits made through them are shared by every holder of this
 * response.
 */
package com.galvavik.mrdeliverydriver.json.pedido;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigInteger;
import java.util.List;

public class JSON_Comercios {

    /**
     * Both lists stay null when their key is missing from the JSON, so check for null before
     * iterating; an empty JSON array gives an empty list instead.
     */
    @SerializedName("categoriascomercios")
    @Expose
    private List<Categoriascomercio> categoriascomercios = null;
    @SerializedName("comercios")
    @Expose
    private List<Comercio> comercios = null;

    public List<Categoriascomercio> getCategoriascomercios() {
        return categoriascomercios;
    }

    public void setCategoriascomercios(List<Categoriascomercio> categoriascomercios) {
        this.categoriascomercios = categoriascomercios;
    }

    public List<Comercio> getComercios() {
        return comercios;
    }

    public void setComercios(List<Comercio> comercios) {
        this.comercios = comercios;
    }

    /**
     * Non-static inner class, so creating one with new in code needs an enclosing instance, as in
     * comercios.new Categoriascomercio().
     */
    public  class Categoriascomercio {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("nombre")
        @Expose
        private String nombre;
        @SerializedName("imagen")
        @Expose
        private String imagen;
        /**
         * Comercio maps the same "nombrecategoriaciudad" key, so both element types carry this
         * text independently.
         */
        @SerializedName("nombrecategoriaciudad")
        @Expose
        private String nombrecategoriaciudad;

         boolean seleccionado;

        public boolean isSeleccionado() {
            return seleccionado;
        }

        public void setSeleccionado(boolean seleccionado) {
            this.seleccionado = seleccionado;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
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

        public String getNombrecategoriaciudad() {
            return nombrecategoriaciudad;
        }

        public void setNombrecategoriaciudad(String nombrecategoriaciudad) {
            this.nombrecategoriaciudad = nombrecategoriaciudad;
        }

    }
    /**
     * Non-static inner class holding one element of the "comercios" list. Gson fills each field
     * from the key in its annotation, and creating one in code needs an enclosing JSON_Comercios
     * instance.
     */
    public class Comercio {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("nombre")
        @Expose
        private String nombre;
        @SerializedName("razonsocial")
        @Expose
        private String razonsocial;
        /**
         * BigInteger keeps digits beyond the long range. Gson accepts a JSON number or numeric
         * string here, but a value with a fraction or other characters makes decoding throw
         * JsonSyntaxException.
         */
        @SerializedName("nit")
        @Expose
        private BigInteger nit;
        @SerializedName("direccion")
        @Expose
        private String direccion;
        /**
         * The country code is kept as a String apart from the BigInteger telefono, and nothing in
         * this class joins or validates the two.
         */
        @SerializedName("codigopaistelefono")
        @Expose
        private String codigopaistelefono;
        @SerializedName("telefono")
        @Expose
        private BigInteger telefono;
        /**
         * Coordinates are stored as the received text. Any numeric use must parse them, and
         * Double.parseDouble throws on null or non-numeric text.
         */
        @SerializedName("latitud")
        @Expose
        private String latitud;
        @SerializedName("longitud")
        @Expose
        private String longitud;
        @SerializedName("imagen")
        @Expose
        private String imagen;
        @SerializedName("imagenportada")
        @Expose
        private String imagenportada;
        @SerializedName("descripcioncategoriacomercio")
        @Expose
        private String descripcioncategoriacomercio;
        @SerializedName("imagencategoriaciudad")
        @Expose
        private String imagencategoriaciudad;
        /**
         * Integer fields take only whole JSON numbers: Gson decodes 4.0 as 4 but fails on 4.5 with
         * JsonSyntaxException. A missing key leaves null, so unboxing these into int without a
         * check throws NullPointerException.
         */
        @SerializedName("cantidadopinicion")
        @Expose
        private Integer cantidadopinicion;
        @SerializedName("promedioopinion")
        @Expose
        private Integer promedioopinion;
        @SerializedName("destacado")
        @Expose
        private Integer destacado;
        @SerializedName("orden")
        @Expose
        private Integer orden;
        /**
         * These three values stay as unparsed strings; no format or allowed set of values is
         * checked in this class.
         */
        @SerializedName("estado")
        @Expose
        private String estado;
        @SerializedName("tiempoparabrir")
        @Expose
        private String tiempoparabrir;
        @SerializedName("tiempoqueabre")
        @Expose
        private String tiempoqueabre;
        /**
         * These Integer values are never converted here; compare them with equals, or unbox them
         * only after a null check.
         */
        @SerializedName("habilitado")
        @Expose
        private Integer habilitado;
        @SerializedName("cerradoporhoy")
        @Expose
        private Integer cerradoporhoy;
        @SerializedName("nuevo")
        @Expose
        private Integer nuevo;
        /**
         * Boolean wrapper with three states: true, false, or null when the key is absent, so if
         * (getFavorito()) throws NullPointerException for null.
         */
        @SerializedName("favorito")
        @Expose
        private Boolean favorito;
        @SerializedName("nombrecategoriaciudad")
        @Expose
        private String nombrecategoriaciudad;
        @SerializedName("distancia")
        @Expose
        private Integer distancia;
        /**
         * Primitive double: a missing key leaves 0.0, not null, so an absent price and a zero
         * price look the same.
         */
        @SerializedName("precio")
        @Expose
        private double precio;
        @SerializedName("tiempoaproximado")
        @Expose
        private Integer tiempoaproximado;
        @SerializedName("tiempoespera")
        @Expose
        private Integer tiempoespera;
        @SerializedName("preciominimopedido")
        @Expose
        private double preciominimopedido;
        @SerializedName("emite_factura")
        @Expose
        private Integer emite_factura;
        @SerializedName("preciofactor")
        @Expose
        private double preciofactor;
        @SerializedName("nombrefactor")
        @Expose
        private String nombrefactor;
        @SerializedName("link")
        @Expose
        private String link;
        /**
         * Primitive int, unlike the Integer pagoporpunto below: a missing key gives 0 here but
         * null there, so the two need different checks.
         */
        @SerializedName("con_tarjeta")
        @Expose
        private int con_tarjeta;
        @SerializedName("pagoporpunto")
        @Expose
        private Integer pagoporpunto;
        @SerializedName("max_envio_puntos")
        @Expose
        private double max_envio_puntos;


        /**
         * These accessors, down to getPagoporpunto, have no setters. So max_envio_puntos, link,
         * con_tarjeta, emite_factura, preciofactor, nombrefactor and pagoporpunto change only
         * through deserialization.
         */
        public double getMax_envio_puntos() {
            return max_envio_puntos;
        }

        public String getLink() {
            return link;
        }

        public int getCon_tarjeta() {
            return con_tarjeta;
        }

        public Integer getEmite_factura() {
            return emite_factura;
        }

        public double getPreciofactor() {
            return preciofactor;
        }

        public String getNombrefactor() {
            return nombrefactor;
        }

        public Integer getPagoporpunto() {
            return pagoporpunto;
        }

        public double getPreciominimopedido() {
            return preciominimopedido;
        }

        public void setPreciominimopedido(double preciominimopedido) {
            this.preciominimopedido = preciominimopedido;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getNombre() {
            return nombre;
        }

        public void setNombre(String nombre) {
            this.nombre = nombre;
        }

        public String getRazonsocial() {
            return razonsocial;
        }

        public void setRazonsocial(String razonsocial) {
            this.razonsocial = razonsocial;
        }

        public BigInteger getNit() {
            return nit;
        }

        public void setNit(BigInteger nit) {
            this.nit = nit;
        }

        public String getDireccion() {
            return direccion;
        }

        public void setDireccion(String direccion) {
            this.direccion = direccion;
        }

        public String getCodigopaistelefono() {
            return codigopaistelefono;
        }

        public void setCodigopaistelefono(String codigopaistelefono) {
            this.codigopaistelefono = codigopaistelefono;
        }

        public BigInteger getTelefono() {
            return telefono;
        }

        public void setTelefono(BigInteger telefono) {
            this.telefono = telefono;
        }

        public String getLatitud() {
            return latitud;
        }

        public void setLatitud(String latitud) {
            this.latitud = latitud;
        }

        public String getLongitud() {
            return longitud;
        }

        public void setLongitud(String longitud) {
            this.longitud = longitud;
        }

        public String getImagen() {
            return imagen;
        }

        public void setImagen(String imagen) {
            this.imagen = imagen;
        }

        public String getImagenportada() {
            return imagenportada;
        }

        public void setImagenportada(String imagenportada) {
            this.imagenportada = imagenportada;
        }

        public String getDescripcioncategoriacomercio() {
            return descripcioncategoriacomercio;
        }

        public void setDescripcioncategoriacomercio(String descripcioncategoriacomercio) {
            this.descripcioncategoriacomercio = descripcioncategoriacomercio;
        }

        public String getImagencategoriaciudad() {
            return imagencategoriaciudad;
        }

        public void setImagencategoriaciudad(String imagencategoriaciudad) {
            this.imagencategoriaciudad = imagencategoriaciudad;
        }

        public Integer getCantidadopinicion() {
            return cantidadopinicion;
        }

        public void setCantidadopinicion(Integer cantidadopinicion) {
            this.cantidadopinicion = cantidadopinicion;
        }

        public Integer getPromedioopinion() {
            return promedioopinion;
        }

        public void setPromedioopinion(Integer promedioopinion) {
            this.promedioopinion = promedioopinion;
        }

        public Integer getDestacado() {
            return destacado;
        }

        public void setDestacado(Integer destacado) {
            this.destacado = destacado;
        }

        public Integer getOrden() {
            return orden;
        }

        public void setOrden(Integer orden) {
            this.orden = orden;
        }

        public String getEstado() {
            return estado;
        }

        public void setEstado(String estado) {
            this.estado = estado;
        }

        public String getTiempoparabrir() {
            return tiempoparabrir;
        }

        public void setTiempoparabrir(String tiempoparabrir) {
            this.tiempoparabrir = tiempoparabrir;
        }

        public String getTiempoqueabre() {
            return tiempoqueabre;
        }

        public void setTiempoqueabre(String tiempoqueabre) {
            this.tiempoqueabre = tiempoqueabre;
        }

        public Integer getHabilitado() {
            return habilitado;
        }

        public void setHabilitado(Integer habilitado) {
            this.habilitado = habilitado;
        }

        public Integer getCerradoporhoy() {
            return cerradoporhoy;
        }

        public void setCerradoporhoy(Integer cerradoporhoy) {
            this.cerradoporhoy = cerradoporhoy;
        }

        public Integer getNuevo() {
            return nuevo;
        }

        public void setNuevo(Integer nuevo) {
            this.nuevo = nuevo;
        }

        public Boolean getFavorito() {
            return favorito;
        }

        public void setFavorito(Boolean favorito) {
            this.favorito = favorito;
        }

        public String getNombrecategoriaciudad() {
            return nombrecategoriaciudad;
        }

        public void setNombrecategoriaciudad(String nombrecategoriaciudad) {
            this.nombrecategoriaciudad = nombrecategoriaciudad;
        }

        public Integer getDistancia() {
            return distancia;
        }

        public void setDistancia(Integer distancia) {
            this.distancia = distancia;
        }

        public double getPrecio() {
            return precio;
        }

        /**
         * Takes an Integer although precio is a double: the value is unboxed and widened, so 12
         * stores 12.0. A null argument throws NullPointerException, and a fractional price cannot
         * be set through this method.
         */
        public void setPrecio(Integer precio) {
            this.precio = precio;
        }

        /**
         * Both time values are Integers with no unit recorded in this class, and they are null
         * when absent.
         */
        public Integer getTiempoaproximado() {
            return tiempoaproximado;
        }

        public void setTiempoaproximado(Integer tiempoaproximado) {
            this.tiempoaproximado = tiempoaproximado;
        }

        public Integer getTiempoespera() {
            return tiempoespera;
        }

        public void setTiempoespera(Integer tiempoespera) {
            this.tiempoespera = tiempoespera;
        }

    }

}
