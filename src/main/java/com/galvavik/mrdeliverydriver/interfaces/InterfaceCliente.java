/*
 * Declares one callback that receives a single JSON_PedidosPendientes record.
 */
package com.galvavik.mrdeliverydriver.interfaces;

import com.galvavik.mrdeliverydriver.json.JSON_PedidosPendientes;

public interface InterfaceCliente {

    void mostrarCliente(JSON_PedidosPendientes pedidosPendientes);
}
