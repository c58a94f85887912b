/*
 * Gson model of a store's catalog: banner images, product categories holding products, and the
 * accepted payment methods. Data nests from category to product to its extras to each extra's
 * options, so a product's choices are read by walking those lists in that order. Extras and
 * options also have constructors and settable fields, so client code can build them directly. It
 * can also record choices such as a quantity, a detail text or a state on parsed instances. Every
 * list starts null and stays null when its key is absent.
 */
package com.galvavik.mrdeliverydriver.json.pedido;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSON_Productos {

    @SerializedName("banners")
    @Expose
    private List<Banner> banners = null;
    @SerializedName("categoriasproductos")
    @Expose
    private List<Categoriasproducto> categoriasproductos = null;
    @SerializedName("formaspago")
    @Expose
    private List<FormasPago> formasPago = null;

    public List<Banner> getBanners() {
        return banners;
    }

    public List<Categoriasproducto> getCategoriasproductos() {
        return categoriasproductos;
    }

    public List<FormasPago> getFormasPago() {
        return formasPago;
    }

    public static class Banner {

        @SerializedName("imagen")
        @Expose
        private String imagen;

        public String getImagen() {
            return imagen;
        }
    }

    public static class FormasPago {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("nombre")
        @Expose
        private String nombre;
        @SerializedName("detalle")
        @Expose
        private String detalle;
        /**
         * is_pasarela arrives as a number and is kept as a boxed Integer under a camel-case field
         * name; it is null when the key is absent.
         */
        @SerializedName("is_pasarela")
        @Expose
        private Integer isPasarela;

        public Integer getId() {
            return id;
        }

        public String getNombre() {
            return nombre;
        }

        public String getDetalle() {
            return detalle;
        }

        public Integer getIsPasarela() {
            return isPasarela;
        }
    }

    public static class Categoriasproducto {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("nombre")
        @Expose
        private String nombre;
        @SerializedName("productos")
        @Expose
        private List<Producto> productos = null;

        public Integer getId() {
            return id;
        }

        public String getNombre() {
            return nombre;
        }

        public List<Producto> getProductos() {
            return productos;
        }
    }

    public static class Producto {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("nombre")
        @Expose
        private String nombre;
        @SerializedName("detalle")
        @Expose
        private String detalle;
        /**
         * Both prices are primitive doubles, so an absent key reads as 0.0. A product sent without
         * preciodescuento therefore looks the same as one whose discount price is zero.
         */
        @SerializedName("precio")
        @Expose
        private double precio;
        @SerializedName("preciodescuento")
        @Expose
        private double preciodescuento;
        @SerializedName("imagen")
        @Expose
        private String imagen;
        /**
         * Boxed flag, null when absent; compare it with equals or check for null before unboxing.
         */
        @SerializedName("habilitado")
        @Expose
        private Integer habilitado;
        @SerializedName("link")
        @Expose
        private String link;
        @SerializedName("obligatoriosextras")
        @Expose
        private List<Obligatoriosextra> obligatoriosextras = null;

        public Integer getId() {
            return id;
        }

        public String getNombre() {
            return nombre;
        }

        public String getDetalle() {
            return detalle;
        }

        public double getPrecio() {
            return precio;
        }

        public double getPreciodescuento() {
            return preciodescuento;
        }

        public String getImagen() {
            return imagen;
        }

        public Integer getHabilitado() {
            return habilitado;
        }

        public String getLink() {
            return link;
        }

        public List<Obligatoriosextra> getObligatoriosextras() {
            return obligatoriosextras;
        }
    }

    /**
     * One group of extras for a product, holding its options. The class has no no-argument
     * constructor, so Gson allocates parsed instances without running any constructor. Their
     * fields then come only from JSON keys, and the unannotated fields below start at null or 0.
     */
    public static class Obligatoriosextra {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("nombre")
        @Expose
        private String nombre;
        @SerializedName("tipo")
        @Expose
        private Integer tipo;
        @SerializedName("max")
        @Expose
        private Integer max;
        @SerializedName("seleccion")
        @Expose
        private Integer seleccion;
        @SerializedName("habilitado")
        @Expose
        private Integer habilitado;
        @SerializedName("opciones")
        @Expose
        private List<Opcione> opciones = null;

        String detalle;
        String estado;
        int cantMax;

        /**
         * Builds an extra in code: nombre, max, seleccion and habilitado stay null. The passed
         * list is kept by reference, so later edits to it show through getOpciones.
         */
        public Obligatoriosextra(Integer id, Integer tipo, List<Opcione> opciones) {
            this.id = id;
            this.tipo = tipo;
            this.opciones = opciones;
        }

        public Integer getId() {
            return id;
        }

        public String getNombre() {
            return nombre;
        }

        public Integer getTipo() {
            return tipo;
        }

        public Integer getMax() {
            return max;
        }

        public Integer getSeleccion() {
            return seleccion;
        }

        public Integer getHabilitado() {
            return habilitado;
        }

        public List<Opcione> getOpciones() {
            return opciones;
        }

        public String getDetalle() {
            return detalle;
        }

        public void setDetalle(String detalle) {
            this.detalle = detalle;
        }

        public String getEstado() {
            return estado;
        }

        public void setEstado(String estado) {
            this.estado = estado;
        }

        public void setCantMax(int cantMax) {
            this.cantMax = cantMax;
        }
    }

    /**
     * One option of an extra. cantidad is a primitive int, 0 when absent, and is the only field
     * with a setter.
     */
    public static class Opcione {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("nombre")
        @Expose
        private String nombre;
        @SerializedName("precio")
        @Expose
        private double precio;
        @SerializedName("cantidad")
        @Expose
        private int cantidad;

        /**
         * Creates an option carrying only an id and a quantity. nombre stays null and precio stays
         * 0.0, so a price total built from such options adds nothing for them.
         */
        public Opcione(Integer id, int cantidad) {
            this.id = id;
            this.cantidad = cantidad;
        }

        public Integer getId() {
            return id;
        }

        public String getNombre() {
            return nombre;
        }

        public double getPrecio() {
            return precio;
        }

        public int getCantidad() {
            return cantidad;
        }

        public void setCantidad(int cantidad) {
            this.cantidad = cantidad;
        }
    }
}
