/*
 * Subclass of DetallePedido that declares nothing, so it inherits all behavior unchanged.
 */
package com.galvavik.mrdeliverydriver.activity;

public class DetallePedidoHuawei extends DetallePedido {
}
