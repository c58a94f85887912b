/*
 * Drives the customer-order flow under Robolectric: choosing a delivery point on the map, the shop
 * list, a shop's catalogue, product options and the cart, through to confirming the order and
 * seeing it among the driver's requests. The screens share state through Preferencias and the
 * static VariablesCarrito and PasoDeParametros, so the @Before method resets them, and helpers
 * such as ubicacionElegida and abrirComercio preset them the way earlier screens would. Requests
 * go to servidor, and the tests check the bodies it records. Rows are found by their visible text
 * with fila, and most steps wait with esperar because loading is asynchronous.
 */
package com.galvavik.mrdeliverydriver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvavik.mrdeliverydriver.activity.MainActivity;
import com.galvavik.mrdeliverydriver.activity.pedido.*;
import com.galvavik.mrdeliverydriver.json.pedido.JSON_Productos;
import com.galvavik.mrdeliverydriver.utilis.PasoDeParametros;
import com.galvavik.mrdeliverydriver.utilis.Preferencias;
import com.galvavik.mrdeliverydriver.utilis.pedido.*;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.List;

public class NuevoPedidoTest extends PruebaBase {

    /**
     * Same preference store the screens write to; assertions read back what they saved, and
     * helpers preset values the screens expect on entry.
     */
    private Preferencias preferencias;

    /**
     * A logged-in driver (id 1, session 2, currency Bs). The cart is static, so its singleton and
     * its contents are both cleared; otherwise lines and totals from an earlier test in the same
     * JVM would carry over.
     */
    @Before
    public void conductorConSesionYCarritoVacio() {
        preferencias = new Preferencias(RuntimeEnvironment.getApplication());
        preferencias.setIdConductor(1);
        preferencias.setSesion(2);
        preferencias.setNombre("Carlos");
        preferencias.setMoneda("Bs");
        VariablesCarrito.instance = null; // as in a fresh app process
        VariablesCarrito.vaciarCarrito();
    }

    @Test
    public void sinUbicacionSeEligeEnElMapaYLuegoSeListanLosComercios() {
        // With no location saved, Categoria hands over to MapsUbicacion at once.
        ActivityController<Categoria> control = Robolectric.buildActivity(Categoria.class).setup();
        MapsUbicacion ubicacion = (MapsUbicacion) siguiente(control.get());
        // Categoria is paused and stopped as Android does when another activity covers it; the
        // later restart and resume bring it back and make it load shops for the newly saved point.
        control.pause().stop();
        GoogleMap mapa = mapa(ubicacion);
        esperar(() -> mapa.getMarcadores().size() == 1);
        assertEquals("Mi ubicación", mapa.getMarcadores().get(0).getTitle());
        // A tap on the map replaces the device-position marker with the order point, so the first
        // marker's title changes.
        mapa.tocarMapa(new LatLng(-17.79, -63.18));
        assertEquals("Ubicación pedido", mapa.getMarcadores().get(0).getTitle());
        // Saves the tapped point; the latitude and the reference text end up in the preferences.
        ubicacion.actualizarUbicacion(null);
        assertEquals(-17.79, preferencias.getLat(), 1e-4);
        assertEquals("Pedido externo", preferencias.getReferencia());

        control.restart().resume();
        RecyclerView comercios = control.get().findViewById(R.id.rv_categorias_comercios);
        esperar(() -> fila(comercios, "Burger House") != null);
        // The shop-list request carries the tapped latitude, which proves the list was loaded for
        // the chosen point and not the device's.
        assertTrue(servidor.getUltimoCuerpo("comercio/listarcategoriaciudad").get("latitud").getAsString().startsWith("-17.79"));
        assertTrue(fila(comercios, "Pizzería Don Mario") != null);
        assertEquals(List.of("Restaurantes", "Farmacias"), textos(control.get().findViewById(R.id.rv_categorias)));
    }

    @Test
    public void categoriaYBuscadorFiltranYElComercioElegidoMuestraSuCatalogo() {
        ubicacionElegida();
        Categoria categoria = Robolectric.buildActivity(Categoria.class).setup().get();
        RecyclerView comercios = categoria.findViewById(R.id.rv_categorias_comercios);
        esperar(() -> fila(comercios, "Pizzería Don Mario") != null);
        // Switching category reloads the shop list; each esperar checks that a shop of the chosen
        // category has appeared.
        tocar(categoria.findViewById(R.id.rv_categorias), "Farmacias");
        esperar(() -> fila(comercios, "Farmacia Central") != null);
        tocar(categoria.findViewById(R.id.rv_categorias), "Restaurantes");
        esperar(() -> fila(comercios, "Burger House") != null);
        ((EditText) categoria.findViewById(R.id.et_categorias_comercio_buscar)).setText("pizz");
        esperar(() -> fila(comercios, "Burger House") == null);

        tocar(comercios, "Pizzería Don Mario");
        Comercio comercio = (Comercio) siguiente(categoria);
        // Picking a shop stores its id for the catalogue screen to use.
        assertEquals(1, (int) preferencias.getIdComercio());
        RecyclerView productos = comercio.findViewById(R.id.rv_productos);
        esperar(() -> fila(productos, "Pizza Margarita") != null);
        // Category headers ("Pizzas", "Bebidas") and products appear in the same list.
        assertTrue(textos(productos).containsAll(List.of("Pizzas", "Bebidas", "Coca-Cola 2L")));
        assertEquals(2, ((ViewPager) comercio.findViewById(R.id.vp_imagenes_login)).getAdapter().getCount());
    }

    @Test
    public void elegirOpcionesYCantidadAgregaElProductoAlCarrito() {
        ActivityController<Comercio> control = abrirComercio();
        Producto producto = abrirProducto(control, "Pizza Margarita");
        // Option 1 of Tamaño sets the unit price to 65.0.
        elegirOpcion(producto, "Tamaño", 1);
        assertEquals("Agregar 65.0 Bs", texto(producto, R.id.bt_producto_agregar));
        elegirOpcion(producto, "Extras", 0);
        producto.findViewById(R.id.bt_producto_positivo).performClick();
        assertEquals("2", texto(producto, R.id.tv_producto_cantidad));
        // Extras option 0 adds 5 to the unit price: (65 + 5) × 2 = 140. The label shows "Bs"
        // before the amount once the quantity has changed, and after it otherwise.
        assertEquals("Agregar Bs 140.0", texto(producto, R.id.bt_producto_agregar));
        ((EditText) producto.findViewById(R.id.et_producto_aclaracion)).setText("Sin cebolla");
        producto.findViewById(R.id.bt_producto_agregar).performClick();
        // A successful add closes the product screen.
        assertTrue(producto.isFinishing());

        // Returning to Comercio (pause, resume) refreshes its cart total from the static cart.
        Comercio comercio = control.pause().resume().get();
        assertEquals("Bs 140.0", texto(comercio, R.id.tv_carrito_total));
        comercio.findViewById(R.id.tv_comercio_ver_carrito).performClick();
        esperar(() -> fila(comercio.findViewById(R.id.rv_carrito_info), "Pizza Margarita") != null);
        List<String> linea = textos(fila(comercio.findViewById(R.id.rv_carrito_info), "Pizza Margarita"));
        // Index 2 of the cart line is skipped here because it holds the options-and-note text,
        // which is checked on the next line.
        assertEquals(List.of("2", "Pizza Margarita", "Bs 140.0"), List.of(linea.get(0), linea.get(1), linea.get(3)));
        assertTrue(linea.get(2).contains("Extras: Queso extra") && linea.get(2).endsWith("Aclaración: Sin cebolla"));
    }

    @Test
    public void elComercioMuestraSusHorariosYVerMasListaLaCategoriaConBuscador() {
        Comercio comercio = abrirComercio().get();
        // The argument is only the clicked view, so null is enough to open the shop's info screen.
        comercio.infoComcercio(null);
        InfoComercio info = (InfoComercio) siguiente(comercio);
        RecyclerView horario = info.findViewById(R.id.rv_horario);
        esperar(() -> fila(horario, "Domingo") != null);
        // The schedule request is sent for the shop opened by abrirComercio (id 1).
        assertEquals(1, servidor.getUltimoCuerpo("comercio/obtenerhorario").get("idcomercio").getAsInt());
        assertTrue(textos(fila(horario, "Lunes")).contains("00:00 - 23:59  "));
        GoogleMap mapa = mapa(info);
        esperar(() -> !mapa.getMarcadores().isEmpty());
        assertEquals("Pizzería Don Mario", mapa.getMarcadores().get(0).getTitle());

        // "See more" on the Bebidas header opens the full product list of that category.
        fila(comercio.findViewById(R.id.rv_productos), "Bebidas").findViewById(R.id.card_productos_hv_ver_mas).performClick();
        ProductosListado listado = (ProductosListado) siguiente(comercio);
        RecyclerView productos = listado.findViewById(R.id.rv_productos);
        esperar(() -> fila(productos, "Jugo natural") != null);
        // Bebidas is category 2 in the request body.
        assertEquals("2", servidor.getUltimoCuerpo("producto/ver-mas").get("idcategoriaproducto").getAsString());
        assertEquals("Bebidas", texto(listado, R.id.tv_categoria));

        pasar(100); // the toolbar fills its menu on the next frame
        Toolbar barra = listado.findViewById(R.id.toolbar);
        // Opens the toolbar's search action so the SearchView exists before the query is set.
        assertTrue(barra.getMenu().performIdentifierAction(R.id.search, 0));
        ((SearchView) barra.getMenu().findItem(R.id.search).getActionView()).setQuery("coca", false);
        esperar(() -> fila(productos, "Jugo natural") == null);
        tocar(productos, "Coca-Cola 2L");
        Producto producto = (Producto) siguiente(listado);
        assertEquals("Coca-Cola 2L", texto(producto, R.id.tv_producto_nombre));
    }

    @Test
    public void confirmarElPedidoLoRegistraYElConductorRecibeLaSolicitud() {
        // Two Coca-Cola at 15.0 each, with the Coca-Cola-only cart built by confirmarCon.
        ConfirmarPedido confirmar = confirmarCon(15.0, 2);
        assertEquals("Bs 30.0", texto(confirmar, R.id.tv_confirmar_pedido_subTotal));
        // The total is 10 more than the 30.0 subtotal.
        assertEquals("Bs 40.0", texto(confirmar, R.id.tv_confirmar_pedido_total));
        assertEquals("Efectivo", texto(confirmar, R.id.tv_confirmar_pedido_forma_de_pago));
        confirmar.findViewById(R.id.tv_confirmar_pedido_forma_de_pago).performClick();
        // Item 1 of the payment-method dialog is QR; the order body later sends it as
        // id_forma_pago 2.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("Pago QR", texto(confirmar, R.id.tv_confirmar_pedido_forma_de_pago));
        assertEquals("Transferencia con QR", texto(confirmar, R.id.tv_confirmar_pedido_metodoDePago));
        Dialog exito = pedir(confirmar);
        // The success dialog shows the order number the server returned (414).
        assertEquals("Pedido # 414 registrado", texto(exito, R.id.tv_ronald_mensaje));
        JsonObject cuerpo = servidor.getUltimoCuerpo("pedido/registrar");
        assertEquals(1, cuerpo.get("conductor_id").getAsInt());
        // preciototalpedido is the products' subtotal (30.0), not the 40.0 total with the added
        // 10.
        assertEquals(30.0, cuerpo.get("preciototalpedido").getAsDouble(), 0);
        // With no invoice name entered, the body carries "Sin NIT".
        assertEquals("Sin NIT", cuerpo.get("razonsocial").getAsString());
        assertEquals(2, cuerpo.get("id_forma_pago").getAsInt());
        // A registered order empties the cart.
        assertEquals(0, VariablesCarrito.CANTIDAD);

        exito.findViewById(R.id.bt_ronald_positivo).performClick();
        MainActivity main = (MainActivity) siguiente(confirmar);
        // The driver's requests list must then show the new order 414.
        main.findViewById(R.id.bt_perfil_configuracion).performClick();
        esperar(() -> fila(main.findViewById(R.id.rv_solicitudes), "# 414") != null);
    }

    @Test
    public void opcionObligatoriaSinElegirNoDejaAgregarElDescuentoEsLaBaseYElAgotadoNoEntra() {
        ActivityController<Comercio> control = abrirComercio();
        Producto margarita = abrirProducto(control, "Pizza Margarita");
        // Plus with a mandatory group still unchosen keeps the quantity at 1 and opens that
        // group's dialog instead.
        margarita.findViewById(R.id.bt_producto_positivo).performClick();
        assertEquals("1", texto(margarita, R.id.tv_producto_cantidad));
        AlertDialog obligatorio = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Tamaño", shadowOf(obligatorio).getTitle());
        obligatorio.dismiss();
        margarita.findViewById(R.id.bt_producto_agregar).performClick();
        // Adding is refused as well: a dialog is showing, the screen stays open and the cart stays
        // empty.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(margarita.isFinishing());
        assertEquals(0, VariablesCarrito.carritoList.size());

        Producto pepperoni = abrirProducto(control, "Pizza Pepperoni");
        // Pepperoni lists at 49.0, the discounted price, which the options are added to.
        assertEquals("Bs 49.0", texto(pepperoni, R.id.tv_producto_precio));
        elegirOpcion(pepperoni, "Tamaño", 1);
        pepperoni.findViewById(R.id.bt_producto_agregar).performClick();
        // Tamaño option 1 adds 20 to the 49.0 base, giving 69.0 in the cart.
        assertEquals(69.0, VariablesCarrito.PRECIO, 0);

        Producto jugo = abrirProducto(control, "Jugo natural");
        jugo.findViewById(R.id.bt_producto_agregar).performClick();
        // A sold-out product opens a dialog whose title mentions "agotado", and the cart keeps
        // only the one pepperoni line.
        assertTrue(texto(ShadowDialog.getLatestDialog(), R.id.tv_ronald_titulo).contains("agotado"));
        assertEquals(1, VariablesCarrito.CANTIDAD);
    }

    @Test
    public void elCarritoSumaCambiaCantidadesYPideElMinimo() {
        ActivityController<Comercio> control = abrirComercio();
        Comercio comercio = control.get();
        comercio.findViewById(R.id.bt_carrito_confirmar).performClick();
        // Confirming an empty cart shows a message and does not open ConfirmarPedido.
        assertEquals("Su carrito esta vacio", texto(ShadowDialog.getLatestDialog(), R.id.tv_ronald_mensaje));
        agregar(3, 15.0, 1);
        comercio.findViewById(R.id.bt_carrito_confirmar).performClick();
        // One Coca-Cola at 15.0 is below the shop's minimum, so the message ends with the required
        // Bs 20.0 and no activity starts.
        assertTrue(texto(ShadowDialog.getLatestDialog(), R.id.tv_ronald_mensaje).endsWith("Bs 20.0"));
        assertNull(shadowOf(comercio).getNextStartedActivity());

        agregar(1, 65.0, 1);
        // Pizza 65 + Coca-Cola 15 = 80.
        assertEquals(80.0, VariablesCarrito.PRECIO, 0);
        agregar(3, 15.0, 3); // same product again: the new quantity replaces the old one
        // Coca-Cola now counts 3 × 15 = 45, so 65 + 45 = 110, not 125.
        assertEquals(110.0, VariablesCarrito.PRECIO, 0);
        // Item count 1 pizza + 3 Coca-Cola = 4.
        assertEquals("4", texto(comercio, R.id.tv_comercio_ver_cantidad_carrito));
        control.pause().resume(); // as when coming back from Producto
        comercio.findViewById(R.id.tv_comercio_ver_carrito).performClick();
        RecyclerView carrito = comercio.findViewById(R.id.rv_carrito_info);
        esperar(() -> fila(carrito, "Coca-Cola 2L") != null);
        fila(carrito, "Pizza Margarita").findViewById(R.id.card_producto_item_positivo).performClick();
        // Plus on the pizza line: 2 × 65 + 45 = 175.
        assertEquals(175.0, VariablesCarrito.PRECIO, 0);
        fila(carrito, "Coca-Cola 2L").findViewById(R.id.card_producto_item_negativo).performClick();
        // Minus on Coca-Cola: 130 + 2 × 15 = 160.
        assertEquals(160.0, VariablesCarrito.PRECIO, 0);
        assertEquals("Bs 160.0", texto(comercio, R.id.tv_carrito_total));
        control.pause().resume(); // the cart sheet rebuilt: each line is quantity × unit price
        assertTrue(textos(fila(carrito, "Pizza Margarita")).contains("Bs 130.0"));
        comercio.findViewById(R.id.bt_carrito_confirmar).performClick();
        // With 160 above the minimum, confirming now opens ConfirmarPedido.
        assertTrue(siguiente(comercio) instanceof ConfirmarPedido);
    }

    @Test
    public void laFacturaSeEnviaYSeGuardaYElServidorRechazaUnTotalQueNoCoincide() {
        preferencias.setIdFormaPagoLinea(2); // as an earlier order that was paid by QR leaves it
        // 2 × 12.0 = 24.0 is sent as the total, while the server prices the two bottles at 30.0,
        // so it rejects the order.
        ConfirmarPedido confirmar = confirmarCon(12.0, 2); // price from an outdated catalogue
        ((EditText) confirmar.findViewById(R.id.et_nit_nit)).setText("Ana Suárez");
        ((EditText) confirmar.findViewById(R.id.et_nit_ci)).setText("4455667");
        Dialog error = pedir(confirmar);
        assertEquals("El total del pedido no coincide: debería ser 30.0 Bs.", texto(error, R.id.tv_ronald_mensaje));
        JsonObject cuerpo = servidor.getUltimoCuerpo("pedido/registrar");
        assertEquals("Ana Suárez", cuerpo.get("razonsocial").getAsString());
        // The CI field is sent as the numeric nit.
        assertEquals(4455667L, cuerpo.get("nit").getAsLong());
        assertEquals(1, cuerpo.get("id_forma_pago").getAsInt()); // the method the screen shows: Efectivo
        error.findViewById(R.id.bt_ronald_positivo).performClick();
        assertNull(shadowOf(confirmar).getNextStartedActivity());
        // A rejected order keeps the cart's two Coca-Cola.
        assertEquals(2, VariablesCarrito.CANTIDAD);

        // A new ConfirmarPedido fills the invoice fields with what the previous attempt saved.
        ConfirmarPedido otra = Robolectric.buildActivity(ConfirmarPedido.class).setup().get();
        assertEquals("Ana Suárez", texto(otra, R.id.et_nit_nit));
        assertEquals("4455667", texto(otra, R.id.et_nit_ci));
        preferencias.setEmite_factura(false); // as the shop list leaves it for a shop without invoices
        ConfirmarPedido sinFactura = Robolectric.buildActivity(ConfirmarPedido.class).setup().get();
        // With emite_factura false, the invoice area shows a notice and the saved name is not
        // filled in.
        assertEquals("Este comercio \nno emite factura.", texto(sinFactura, R.id.tv_ci_nit));
        assertFalse(textos(sinFactura.findViewById(R.id.ll_confirmar_pedido_razonSocial)).contains("Ana Suárez"));
    }

    // ------------------------------------------------------------------ helpers

    /** As MapsUbicacion leaves the preferences. */
    private void ubicacionElegida() {
        preferencias.setLat(-17.7834f);
        preferencias.setLng(-63.1821f);
        preferencias.setDireccion("Calle Sucre 245");
        preferencias.setReferencia("Pedido externo");
    }

    /** Comercio of shop 1, as a tap in Categoria's shop list opens it. */
    private ActivityController<Comercio> abrirComercio() {
        // Preset the preferences and the static shop data the way Categoria leaves them, so
        // Comercio can open directly without going through the shop list.
        ubicacionElegida();
        preferencias.setIdComercio(1);
        preferencias.setEmite_factura(true);
        preferencias.setProductoDestacado(false);
        // Comercio reads the shop from this static field, so it must be set before the activity is
        // built.
        PasoDeParametros.agregarCarrito = true;
        PasoDeParametros.modelComercio = new ModelComercio(1, 20, 10.0, 20.0, "Pizzería Don Mario", "/storage/comercios/1.png",
                30, 0, 0.0, "", "-17.7770", "-63.1870", false, "", "", 0, "abierto", 0, "pizzeria-don-mario");
        ActivityController<Comercio> control = Robolectric.buildActivity(Comercio.class).setup();
        // Callers start only once the catalogue has loaded this far.
        esperar(() -> fila(control.get().findViewById(R.id.rv_productos), "Jugo natural") != null);
        return control;
    }

    /**
     * Taps the product's row in the catalogue and returns the Producto screen that the tap
     * started.
     */
    private static Producto abrirProducto(ActivityController<Comercio> control, String nombre) {
        tocar(control.get().findViewById(R.id.rv_productos), nombre);
        return (Producto) siguiente(control.get());
    }

    /** Taps the option group's row and picks one of its choices. */
    private static void elegirOpcion(Producto producto, String grupo, int opcion) {
        tocar(producto.findViewById(R.id.rv_detalle_producto), grupo);
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialogo).clickOnItem(opcion);
        // Choosing an item only marks it; the positive button applies the choice to the product.
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperar(() -> !dialogo.isShowing());
    }

    /** A cart line as Producto adds it: Coca-Cola, or Pizza Margarita (id 1) with option 2 (Familiar). */
    private static void agregar(int idProducto, double precio, int cantidad) {
        // Product 1 gets one option group holding one chosen option, as Producto builds it for a
        // pizza with options; Coca-Cola has no groups.
        List<JSON_Productos.Obligatoriosextra> grupos = idProducto != 1 ? List.of()
                : List.of(new JSON_Productos.Obligatoriosextra(1, 1, List.of(new JSON_Productos.Opcione(2, 1))));
        // Inserts straight into the static cart, skipping the Producto screen; the unit price is
        // also passed as the line's base price.
        VariablesCarrito.getInstance("Bs").insertarProducto(new ProductoCarrito(idProducto == 1 ? "Pizza Margarita" : "Coca-Cola 2L",
                idProducto == 1 ? "1_2" : "3", precio, cantidad, "", idProducto, "", grupos, precio, ""));
    }

    /** Comercio with Coca-Cola in the cart, then its confirm button. */
    private ConfirmarPedido confirmarCon(double precio, int cantidad) {
        ActivityController<Comercio> control = abrirComercio();
        agregar(3, precio, cantidad);
        // With enough in the cart, the confirm button starts ConfirmarPedido.
        control.get().findViewById(R.id.bt_carrito_confirmar).performClick();
        return (ConfirmarPedido) siguiente(control.get());
    }

    /** Confirm, yes, and the dialog with the server's answer. */
    private static Dialog pedir(ConfirmarPedido confirmar) {
        // The confirm button first asks for confirmation in a dialog; its positive button sends
        // the order.
        confirmar.findViewById(R.id.bt_confirmar_pedido_confirmar).performClick();
        Dialog pregunta = ShadowDialog.getLatestDialog();
        pregunta.findViewById(R.id.bt_ronald_positivo).performClick();
        // The answer is a later dialog that has a message view, so the wait ends only once it has
        // replaced the question.
        esperar(() -> ShadowDialog.getLatestDialog() != pregunta && ShadowDialog.getLatestDialog().findViewById(R.id.tv_ronald_mensaje) != null);
        return ShadowDialog.getLatestDialog();
    }


    /** The innermost RecyclerView row showing the text (lists are scrolled through), or null. */
    private static View fila(View vista, String texto) {
        // Walks the view tree depth first, so a matching row nested inside another list's row is
        // returned before the outer row.
        RecyclerView lista = vista instanceof RecyclerView ? (RecyclerView) vista : null;
        // For a list, one pass per adapter item; for any other view, one pass over its children.
        // An empty adapter gives 0 passes, so only the view itself is checked.
        int posiciones = lista != null && lista.getAdapter() != null ? lista.getAdapter().getItemCount() : 1;
        for (int p = 0; p < posiciones && vista instanceof ViewGroup; p++) {
            if (lista != null) {
                // Scrolling and then measuring and laying out at the list's own size binds the row
                // at position p. For example, with 10 items and 4 on screen, scrolling to 7 makes
                // row 7 a child that the inner loop can search.
                lista.scrollToPosition(p);
                lista.measure(View.MeasureSpec.makeMeasureSpec(lista.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(lista.getHeight(), View.MeasureSpec.EXACTLY));
                lista.layout(lista.getLeft(), lista.getTop(), lista.getRight(), lista.getBottom());
            }
            // Children are searched on every pass because a scroll rebinds which items they show.
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                View encontrada = fila(((ViewGroup) vista).getChildAt(i), texto);
                if (encontrada != null) {
                    return encontrada;
                }
            }
        }
        // Only a direct child of a RecyclerView counts as a row, and only if one of its texts
        // equals the searched text.
        return vista.getParent() instanceof RecyclerView && textos(vista).contains(texto) ? vista : null;
    }

    private static void tocar(View lista, String texto) {
        // The row is looked up again after the wait because scrolling in fila may have rebound the
        // earlier match to another item.
        esperar(() -> fila(lista, texto) != null);
        fila(lista, texto).performClick();
    }


    /**
     * The Dialog counterpart of the inherited texto for activities.
     */
    private static String texto(Dialog dialogo, int id) {
        return ((TextView) dialogo.findViewById(id)).getText().toString();
    }

    @Test
    public void cancelarDejaLasOpcionesComoEstabanYCadaOpcionCuentaPorSuCantidad() {
        ActivityController<Comercio> control = abrirComercio();
        Producto combo = abrirProducto(control, "Combo familiar");
        // cancel first: each dialog opens again with nothing chosen; then the same choices with OK
        for (int boton : new int[]{R.id.tv_producto_obligatorio_cancelar, R.id.tv_producto_obligatorio_ok}) {
            Dialog salsas = dialogoDe(combo, "Salsas");
            assertEquals("Salsas (0/3)", texto(salsas, R.id.tv_producto_obligatorio_titulo));
            // Two presses on garlic count as 2 of its quantity, plus one hot sauce: 3 of the 3
            // allowed.
            pulsar(salsas, R.id.card_producto_item_positivo, "Salsa de ajo (+4.0 Bs)", "Salsa de ajo (+4.0 Bs)", "Salsa picante");
            salsas.findViewById(boton).performClick();
            Dialog refrescos = dialogoDe(combo, "Refrescos");
            assertEquals("Refrescos (0/2)", texto(refrescos, R.id.tv_producto_obligatorio_titulo));
            // Checkboxes count one each, up to the group's limit of 2.
            pulsar(refrescos, R.id.card_producto_item_check, "Coca-Cola", "Fanta");
            refrescos.findViewById(boton).performClick();
        }
        assertEquals("Agregar 88.0 Bs", texto(combo, R.id.bt_producto_agregar)); // 80 + 2 x 4
        combo.findViewById(R.id.bt_producto_positivo).performClick();
        // Quantity 2 doubles the unit price: 2 × 88 = 176.
        assertEquals("Agregar Bs 176.0", texto(combo, R.id.bt_producto_agregar));
        dialogoDe(combo, "Refrescos").findViewById(R.id.tv_producto_obligatorio_cancelar).performClick();
        // Cancelling the Refrescos dialog leaves the confirmed choices and the price as they were;
        // only the label's format differs.
        assertEquals("Agregar 176.0 Bs", texto(combo, R.id.bt_producto_agregar));
        combo.findViewById(R.id.bt_producto_agregar).performClick();
        assertEquals(176.0, VariablesCarrito.PRECIO, 0);
        Producto otro = abrirProducto(control, "Combo familiar"); // the same sauces, other quantities: a line of its own
        // One garlic plus two hot sauce: 80 + 4 = 84, so it is not merged with the 88 line.
        pulsar(dialogoDe(otro, "Salsas"), R.id.card_producto_item_positivo, "Salsa de ajo (+4.0 Bs)", "Salsa picante", "Salsa picante")
                .findViewById(R.id.tv_producto_obligatorio_ok).performClick();
        pulsar(dialogoDe(otro, "Refrescos"), R.id.card_producto_item_check, "Coca-Cola", "Fanta")
                .findViewById(R.id.tv_producto_obligatorio_ok).performClick();
        otro.findViewById(R.id.bt_producto_agregar).performClick();
        assertEquals(260.0, VariablesCarrito.PRECIO, 0); // 2 x 88 + 84
        control.get().findViewById(R.id.bt_carrito_confirmar).performClick();
        // An order whose lines carry per-option quantities is still registered.
        assertEquals("Pedido # 414 registrado", texto(pedir((ConfirmarPedido) siguiente(control.get())), R.id.tv_ronald_mensaje));
    }

    @Test
    public void elHiloDeFiltrosNoCambiaLaListaQueSeMuestra() throws Exception {
        ubicacionElegida();
        Categoria categoria = Robolectric.buildActivity(Categoria.class).setup().get();
        RecyclerView comercios = categoria.findViewById(R.id.rv_categorias_comercios);
        esperar(() -> fila(comercios, "Burger House") != null);
        // Runs the shop filter off the usual path; the shown list must keep its size.
        filtrarEnOtroHilo(comercios, "pizz");

        abrirComercio();
        // ProductosListado lists the category stored in the preferences, so it is set as its
        // header's button would set it.
        preferencias.setIdCategoria(2); // as "see more" of Bebidas leaves it
        RecyclerView productos = Robolectric.buildActivity(ProductosListado.class).setup().get().findViewById(R.id.rv_productos);
        esperar(() -> fila(productos, "Jugo natural") != null);
        filtrarEnOtroHilo(productos, "coca");
    }

    /** Taps the option group's row: its dialog of quantities or of checkboxes. */
    private static Dialog dialogoDe(Producto producto, String grupo) {
        tocar(producto.findViewById(R.id.rv_detalle_producto), grupo);
        pasar(0); // the dialog lays out its rows
        return ShadowDialog.getLatestDialog();
    }

    /** Presses the button (plus or checkbox) of each option's row in the group's dialog; the dialog. */
    private static Dialog pulsar(Dialog dialogo, int boton, String... opciones) {
        for (String opcion : opciones) {
            fila(dialogo.findViewById(R.id.rv_producto_obligatorio), opcion).findViewById(boton).performClick();
        }
        return dialogo;
    }

    /** A search as Android's filter thread runs it (the host runs it on the main thread): the shown rows stay until published. */
    private static void filtrarEnOtroHilo(RecyclerView lista, String buscar) throws Exception {
        // performFiltering is protected, so it is reached by reflection and run on the test thread
        // in place of Android's filter thread.
        Method filtrar = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        filtrar.setAccessible(true);
        int filas = lista.getAdapter().getItemCount();
        filtrar.invoke(((Filterable) lista.getAdapter()).getFilter(), buscar);
        // Only publishResults may change the adapter; if performFiltering changed the list itself,
        // the item count would already differ here.
        assertEquals(filas, lista.getAdapter().getItemCount());
    }

    @Test
    public void elPermisoDadoEnElAvisoIniciaLaUbicacionYSalirAntesDeUnaPosicionLaSuelta() {
        // Location is on but the permission is not granted yet, so opening the screen asks for it.
        shadowOf(gps()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ActivityController<MapsUbicacion> control = Robolectric.buildActivity(MapsUbicacion.class).setup();
        GoogleMap mapa = mapa(control.get());
        esperarRespuestas();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowActivity.PermissionsRequest aviso = shadowOf(control.get()).getLastRequestedPermission();
        // Grants the permission and then delivers the result the way the permission prompt would,
        // so the screen starts requesting locations.
        control.get().onRequestPermissionsResult(aviso.requestCode, aviso.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(gps()).simulateLocation(posicion(-17.80, -63.20));
        pasar(0);
        // The device position adds the order-point marker as the newest marker.
        assertEquals("Ubicación pedido", mapa.getMarcadores().get(mapa.getMarcadores().size() - 1).getTitle());
        control.get().actualizarUbicacion(null);
        // Saving stores the device position that is now shown on the map.
        assertEquals(-17.80, preferencias.getLat(), 1e-4);

        ActivityController<MapsUbicacion> otra = Robolectric.buildActivity(MapsUbicacion.class).setup();
        mapa(otra.get());
        // The second screen registers for updates while it waits for a first position.
        assertFalse(shadowOf(gps()).getLocationUpdateListeners().isEmpty());
        otra.pause().stop().destroy(); // left before a first position came
        // Destroying the screen before any position arrived must unregister it from the location
        // manager.
        assertTrue(shadowOf(gps()).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void laUltimaUbicacionQueLlegaTrasLaPosicionDelEquipoNoDejaGuardarUnPuntoQueYaNoSeMuestra() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(gps()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MapsUbicacion ubicacion;
        GoogleMap mapa;
        synchronized (servidor) { // the stand-in answers the last location only once the device's position has come
            ubicacion = Robolectric.buildActivity(MapsUbicacion.class).setup().get();
            mapa = mapa(ubicacion);
            shadowOf(gps()).simulateLocation(posicion(-17.80, -63.20));
            pasar(0);
            // While servidor is held, only the device position has arrived, so it is the marker
            // shown.
            assertEquals("Ubicación pedido", mapa.getMarcadores().get(0).getTitle());
        }
        // Once servidor is released, the last-location answer arrives after the device position
        // and replaces it on the map.
        esperarRespuestas();
        assertEquals(1, mapa.getMarcadores().size());
        assertEquals("Mi ubicación", mapa.getMarcadores().get(0).getTitle());
        // The point the map showed earlier is gone, so saving is refused with a toast and the
        // latitude stays unchanged.
        ubicacion.actualizarUbicacion(null);
        assertEquals("Elejir ubicación", ShadowToast.getTextOfLatestToast());
        assertNotEquals(-17.80, preferencias.getLat(), 1e-4);
    }

    @Test
    public void unPedidoQueElServidorRechazaConUnErrorLoMuestraYConservaElCarrito() {
        ConfirmarPedido confirmar = confirmarCon(15.0, 2);
        // Makes the server answer the order request with an error.
        servidor.setRutaConError("pedido/registrar");
        Dialog error = pedir(confirmar);
        assertEquals("Error Intente nuevamente", texto(error, R.id.tv_ronald_mensaje));
        assertNull(shadowOf(confirmar).getNextStartedActivity());
        // After an error there is no navigation and the cart keeps both Coca-Cola.
        assertEquals(2, VariablesCarrito.CANTIDAD);
    }

    /**
     * The application's location manager; its Robolectric shadow sets providers, positions and
     * listeners.
     */
    private static LocationManager gps() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * A GPS fix with the given coordinates and the current time as its timestamp.
     */
    private static Location posicion(double latitud, double longitud) {
        Location posicion = new Location(LocationManager.GPS_PROVIDER);
        posicion.setLatitude(latitud);
        posicion.setLongitude(longitud);
        posicion.setTime(System.currentTimeMillis());
        return posicion;
    }
}
