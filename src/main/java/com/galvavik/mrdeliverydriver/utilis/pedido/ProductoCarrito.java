/*
 * Represents one cart line: a product's name, codigo and id, photo, chosen extras, free-text note,
 * detail string, quantity and two prices, precio and precioProducto. VariablesCarrito matches
 * lines by codigo, copies cantidad, precio and aclaracion onto an existing line on a repeat
 * insert, and sums precioProducto times cantidad for its totals. So changing precio alone does not
 * move those totals.
 */
package com.galvavik.mrdeliverydriver.utilis.pedido;

import com.galvavik.mrdeliverydriver.json.pedido.JSON_Productos;

import java.util.List;

public class ProductoCarrito {
    String nombreProducto;
    /**
     * Must be non-null for any line in the cart, because VariablesCarrito calls equals on it.
     */
    String codigo;
    int idProducto;
    /**
     * Holds the very list given to the constructor or setter, not a copy, so later changes the
     * caller makes to that list show up here.
     */
    List<JSON_Productos.Obligatoriosextra> listObligatoriosExtra;
    double precio;
    int cantidad;
    String aclaracion;
    String urlFoto;
    String detalleTotal;
    double precioProducto;

    public int getIdProducto() {
        return idProducto;
    }

    public List<JSON_Productos.Obligatoriosextra> getListObligatoriosExtra() {
        return listObligatoriosExtra;
    }

    public void setListObligatoriosExtra(List<JSON_Productos.Obligatoriosextra> posiblesExtras) {
        this.listObligatoriosExtra = posiblesExtras;
    }

    public String getUrlFoto() {
        return urlFoto;
    }

    public void setUrlFoto(String urlFoto) {
        this.urlFoto = urlFoto;
    }

    public String getCodigo() {
        return codigo;
    }

    public ProductoCarrito(String nombreProducto, String codigo, double precio, int cantidad,
                           String aclaracion, int idProducto, String urlFoto, List<JSON_Productos.Obligatoriosextra> listObligatoriosExtra,
                           double precioProducto, String detalleTotal) {
        this.detalleTotal = detalleTotal;
        this.idProducto = idProducto;
        this.nombreProducto = nombreProducto;
        this.codigo = codigo;
        this.precio = precio;
        this.cantidad = cantidad;
        this.aclaracion = aclaracion;
        this.urlFoto = urlFoto;
        this.listObligatoriosExtra = listObligatoriosExtra;
        this.precioProducto = precioProducto;
    }

    public String getDetalleTotal() {
        return detalleTotal;
    }

    public void setDetalleTotal(String detalleTotal) {
        this.detalleTotal = detalleTotal;
    }

    public double getPrecioProducto() {
        return precioProducto;
    }

    public void setPrecioProducto(double precioProducto) {
        this.precioProducto = precioProducto;
    }

    public String getAclaracion() {
        return aclaracion;
    }

    public void setAclaracion(String aclaracion) {
        this.aclaracion = aclaracion;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    /**
     * Callable only inside this class. It sets precio and cantidad to zero and leaves every
     * reference field null.
     */
    private ProductoCarrito() {
        precio = 0.0;
        cantidad = 0;
    }

    public String getNombreProducto() {
        return nombreProducto;
    }

    public void setNombreProducto(String nombreProducto) {
        this.nombreProducto = nombreProducto;
    }

    public double getPrecio() {
        return precio;
    }

    public void setPrecio(double precio) {
        this.precio = precio;
    }

    public int getCantidad() {
        return cantidad;
    }

    public void setCantidad(int cantidad) {
        this.cantidad = cantidad;
    }
}
