package com.galvavik.mrdeliverydriver.activity.pedido;

/**
 * Adds nothing to MapsUbicacion; all behaviour is inherited unchanged.
 */
public class MapsUbicacionHuawei extends MapsUbicacion {
}
