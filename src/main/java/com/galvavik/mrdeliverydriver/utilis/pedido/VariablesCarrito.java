/*
 * Keeps the shopping cart as static state shared across the app: the list of ProductoCarrito
 * lines, the item count CANTIDAD, the rounded total PRECIO and the currency label moneda. Lines
 * are added, changed and removed through the instance methods, matched by codigo. Each change to
 * the list is followed by actualizarCantidadPrecio, which rebuilds both totals from the list and
 * writes them into Comercio's static views. moneda is set only by the first getInstance call, and
 * until then the label shows as null.
 */
package com.galvavik.mrdeliverydriver.utilis.pedido;

import android.app.Activity;
import android.view.View;

import com.galvavik.mrdeliverydriver.activity.pedido.Comercio;

import java.util.ArrayList;
import java.util.List;

public class VariablesCarrito extends Activity {
   public static List<ProductoCarrito> carritoList = new ArrayList<>();
    public static Activity activity;
    public static int CANTIDAD;
    public static String EMPRESAS = "";
    public static double PRECIO;
    public static VariablesCarrito instance = null;
    public static String moneda;
    /**
     * Replaces the list with a new empty one and zeroes the totals. Any exception from the
     * Comercio view updates that follow is caught and ignored, so the data reset stands either
     * way.
     */
    public static void vaciarCarrito() {
        carritoList = new ArrayList<>();
        CANTIDAD = 0;
        EMPRESAS = "";
        PRECIO = 0.0;
        try {
            Comercio.total.setText(moneda + " " + "0");
            Comercio.cantidad.setText("" + CANTIDAD);
            Comercio.carritoInfo.clear();
            Comercio.rl_carrito.setVisibility(View.GONE);
            Comercio.ll_mensaje.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    public void insertarProducto(ProductoCarrito producto) {
        int existe = existeProducto(producto.getCodigo());
        // A codigo not yet in the list is appended only when its cantidad is above zero, so a new
        // product with cantidad 0 changes nothing and skips the recount. For an existing line,
        // cantidad 0 removes it. Any other cantidad overwrites its cantidad, precio and aclaracion
        // but keeps its own precioProducto.
        if (producto.cantidad > 0 || existe < carritoList.size()) {
            if (existe > carritoList.size()) {
                carritoList.add(producto);
                System.out.println(producto.getPrecioProducto()+ " ascascasc");
                System.out.println(producto.getPrecio()+ " ascascasc");
            } else {
                if (producto.getCantidad() == 0) {
                    carritoList.remove(existe);
                } else {
                    carritoList.get(existe).setCantidad(producto.getCantidad());
                    carritoList.get(existe).setPrecio(producto.getPrecio());
                    carritoList.get(existe).setAclaracion(producto.getAclaracion());
                }

            }
            actualizarCantidadPrecio();
        }
    }

    public void actualizarCantidadEnProducto(String codigo, int cantidad) {
        int position = existeProducto(codigo);
        // codigo must already be in the cart. Otherwise existeProducto returns size+2 and get
        // throws IndexOutOfBoundsException.
        carritoList.get(position).setCantidad(cantidad);
        actualizarCantidadPrecio();
    }

    public void eliminarProducto(String codigo) {
        // Removes lines whose codigo matches, then recounts the totals even when nothing matched.
        for (int i = 0; i < carritoList.size(); i++) {
            if (carritoList.get(i).getCodigo().equals(codigo))
                carritoList.remove(i);
        }
        actualizarCantidadPrecio();
    }

    public static void actualizarCantidadPrecio() {
        PRECIO = 0.0;
        CANTIDAD = 0;
        // Example: lines at precioProducto 12.5 x 2 and 3.333 x 3 give CANTIDAD 5 and PRECIO 25 +
        // 9.999 = 34.999, which round turns into 35.0.
        for (int i = 0; i < carritoList.size(); i++) {
            CANTIDAD += carritoList.get(i).getCantidad();
            PRECIO = PRECIO + (carritoList.get(i).getPrecioProducto()* carritoList.get(i).getCantidad());
            System.out.println(carritoList.get(i).getPrecioProducto()+ "  " + carritoList.get(i).getCantidad()+ " ascascasc");
        }
        System.out.println(PRECIO+ " ascascasc");
        PRECIO = round(PRECIO, 2);
        try {
            // The same text goes into both the total and precio views. Each write sits in its own
            // try, so a failure in the first does not stop the second.
            Comercio.total.setText(moneda + " " + PRECIO);
        } catch (Exception e) {
        }
        try {
            Comercio.precio.setText(moneda + " " + PRECIO);
            Comercio.cantidad.setText("" + CANTIDAD);
        } catch (Exception e) {
        }
        // Shows ll_mensaje only when the cart holds no items and hides it otherwise.
        if (CANTIDAD == 0) {
            Comercio.ll_mensaje.setVisibility(View.VISIBLE);
        } else {
            Comercio.ll_mensaje.setVisibility(View.GONE);
        }
    }

    // Returns the index of the product, or a value past the end of the list if absent
    private int existeProducto(String codigo) {
        for (int i = 0; i < carritoList.size(); i++) {
            if (carritoList.get(i).getCodigo().equals(codigo)) {
                return i;
            }
        }
        // With three lines this returns 5. Because 5 is greater than the size, insertarProducto
        // takes it as absent.
        return carritoList.size()+2;
    }

    /**
     * Creates the single shared instance on the first call, and synchronized keeps two threads
     * from each creating one. moneda comes from that first call only, so later arguments are
     * ignored.
     */
    public static synchronized VariablesCarrito getInstance(String mone) {
        if (instance == null) {
            instance = new VariablesCarrito();
            moneda = mone;
        }
        return instance;
    }

    /**
     * Multiplies by 10^places, rounds half up with Math.round, and divides back. Example: 34.999
     * with places 2 becomes 3499.9, then 3500, then 35.0. A negative places throws
     * IllegalArgumentException.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();
        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }
}
