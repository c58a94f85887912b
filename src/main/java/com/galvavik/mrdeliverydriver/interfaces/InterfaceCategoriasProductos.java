/*
 * Declares two callbacks: one receives a JSON_Categorias.Categoriasciudade object and the other a
 * plain String.
 */
package com.galvavik.mrdeliverydriver.interfaces;

import com.galvavik.mrdeliverydriver.json.pedido.JSON_Categorias;

public interface InterfaceCategoriasProductos {

    void categoria(JSON_Categorias.Categoriasciudade categoriaSeleccionada);
    void filtrarCategoria(String cateogria);
}
