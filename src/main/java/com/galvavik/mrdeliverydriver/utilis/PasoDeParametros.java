package com.galvavik.mrdeliverydriver.utilis;

import com.galvavik.mrdeliverydriver.json.JSON_DetallePedido;
import com.galvavik.mrdeliverydriver.json.pedido.JSON_Productos;
import com.galvavik.mrdeliverydriver.utilis.pedido.ModelComercio;

import java.util.List;

/**
 * Static fields that pass values between screens. They live as long as the process and nothing
 * here resets them; ints default to 0, objects to null.
 */
public class PasoDeParametros {
    // pedido que se abre en DetallePedido
    public static int ID_PEDIDO;
    // 1 pedido en curso, 2 solo lectura (historial)
    public static int TIPO_PEDIDO;
    public static JSON_DetallePedido json_detallePedido;

    // nuevo pedido
    public static ModelComercio modelComercio;
    /**
     * Product, payment methods and cart flag for the new-order flow. agregarCarrito is false until
     * set.
     */
    public static JSON_Productos.Producto producto;
    public static List<JSON_Productos.FormasPago> listFormasDePago;
    public static boolean agregarCarrito;
}
