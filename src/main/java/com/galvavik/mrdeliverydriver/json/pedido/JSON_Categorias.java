/*
 * Gson model of a category listing: a currency string and a list of city categories. Each category
 * also carries a local selection flag that the server does not send.
 */
package com.galvavik.mrdeliverydriver.json.pedido;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSON_Categorias {

    @SerializedName("moneda")
    @Expose
    private String moneda;
    @SerializedName("categoriasciudades")
    @Expose
    private List<Categoriasciudade> categoriasciudades = null;

    public String getMoneda() {
        return moneda;
    }

    public List<Categoriasciudade> getCategoriasciudades() {
        return categoriasciudades;
    }

    /**
     * One category. id and tipo are boxed Integers and are null when their key is absent.
     */
    public static class Categoriasciudade {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("nombre")
        @Expose
        private String nombre;
        @SerializedName("imagen")
        @Expose
        private String imagen;
        @SerializedName("tipo")
        @Expose
        private Integer tipo;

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

        public String getNombre() {
            return nombre;
        }

        public String getImagen() {
            return imagen;
        }

        public Integer getTipo() {
            return tipo;
        }
    }
}
