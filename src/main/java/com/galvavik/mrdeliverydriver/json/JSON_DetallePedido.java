/*
 * Gson model of one order's detail: customer, merchant, status with timings, an optional shipment,
 * the delivery address and coordinates, line items with their chosen options, amounts, payment
 * method and billing strings. It holds no logic, and every getter returns the parsed value.
 * MapsPedido reads it through the static PasoDeParametros field and marks either the shipment's
 * origin and destination or the order's own coordinates, depending on whether envio is null.
 * Absent keys leave objects, lists, Strings and Integers null and primitive doubles at 0.0.
 */
package com.galvavik.mrdeliverydriver.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSON_DetallePedido {

    /**
     * The nested types are static classes so that Gson can create them without an enclosing
     * instance.
     */
    @SerializedName("cliente")
    @Expose
    private Cliente cliente;
    @SerializedName("comercio")
    @Expose
    private Comercio comercio;
    @SerializedName("estado")
    @Expose
    private Estado estado;
    /**
     * Null when the response has no envio; MapsPedido branches on this to choose which coordinates
     * to mark.
     */
    @SerializedName("envio")
    @Expose
    private Envio envio;
    /**
     * Coordinates are strings, not numbers, so any consumer must parse them, and text that is not
     * a number fails at that point.
     */
    @SerializedName("latitud")
    @Expose
    private String latitud;
    @SerializedName("longitud")
    @Expose
    private String longitud;
    @SerializedName("direccion")
    @Expose
    private String direccion;
    @SerializedName("referencia")
    @Expose
    private String referencia;
    /**
     * The Java name differs from the key "detallespedido"; only the annotation string matters for
     * parsing.
     */
    @SerializedName("detallespedido")
    @Expose
    private List<DetallesPedido> detallesPedido = null;
    @SerializedName("contadorpedidos")
    @Expose
    private Integer contadorpedidos;
    /**
     * These amounts are primitive doubles, so each defaults to 0.0 when missing; no relation among
     * them is checked here.
     */
    @SerializedName("preciopedido")
    @Expose
    private double preciopedido;
    @SerializedName("preciodelivery")
    @Expose
    private double preciodelivery;
    @SerializedName("totalcomision")
    @Expose
    private double totalcomision;
    @SerializedName("preciofactor")
    @Expose
    private double preciofactor;
    @SerializedName("total")
    @Expose
    private double total;
    /**
     * Integer read as sent, null when absent; this class does not interpret it.
     */
    @SerializedName("pagoporpunto")
    @Expose
    private Integer pagoporpunto;
    /**
     * The Java field formaPago binds to the lowercase key "formapago".
     */
    @SerializedName("formapago")
    @Expose
    private FormaPago formaPago;
    @SerializedName("factorciudad")
    @Expose
    private FactorCiudad factorCiudad;
    @SerializedName("razonsocial")
    @Expose
    private String razonsocial;
    @SerializedName("nit")
    @Expose
    private String nit;

    public Cliente getCliente() {
        return cliente;
    }

    public Comercio getComercio() {
        return comercio;
    }

    public Estado getEstado() {
        return estado;
    }

    public Envio getEnvio() {
        return envio;
    }

    public String getLatitud() {
        return latitud;
    }

    public String getLongitud() {
        return longitud;
    }

    public String getDireccion() {
        return direccion;
    }

    public String getReferencia() {
        return referencia;
    }

    public List<DetallesPedido> getDetallesPedido() {
        return detallesPedido;
    }

    public Integer getContadorpedidos() {
        return contadorpedidos;
    }

    public double getPreciopedido() {
        return preciopedido;
    }

    public double getPreciodelivery() {
        return preciodelivery;
    }

    public double getTotalcomision() {
        return totalcomision;
    }

    public double getPreciofactor() {
        return preciofactor;
    }

    public double getTotal() {
        return total;
    }

    public Integer getPagoporpunto() {
        return pagoporpunto;
    }

    public FormaPago getFormaPago() {
        return formaPago;
    }

    public FactorCiudad getFactorCiudad() {
        return factorCiudad;
    }

    public String getRazonsocial() {
        return razonsocial;
    }

    public String getNit() {
        return nit;
    }

    /**
     * id is an Integer, so a missing id stays null.
     */
    public static class Cliente {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("nombre")
        @Expose
        private String nombre;
        @SerializedName("codigopais")
        @Expose
        private String codigopais;
        @SerializedName("telefono")
        @Expose
        private String telefono;
        @SerializedName("perfil")
        @Expose
        private String perfil;

        public Integer getId() {
            return id;
        }

        public String getNombre() {
            return nombre;
        }

        public String getCodigopais() {
            return codigopais;
        }

        public String getTelefono() {
            return telefono;
        }

        public String getPerfil() {
            return perfil;
        }
    }

    /**
     * Merchant coordinates are strings too; MapsPedido parses them for the merchant marker it adds
     * for every order.
     */
    public static class Comercio {

        @SerializedName("nombre")
        @Expose
        private String nombre;
        @SerializedName("codigopaistelefono")
        @Expose
        private String codigopaistelefono;
        @SerializedName("telefono")
        @Expose
        private String telefono;
        @SerializedName("imagen")
        @Expose
        private String imagen;
        @SerializedName("latitud")
        @Expose
        private String latitud;
        @SerializedName("longitud")
        @Expose
        private String longitud;

        public String getNombre() {
            return nombre;
        }

        public String getCodigopaistelefono() {
            return codigopaistelefono;
        }

        public String getTelefono() {
            return telefono;
        }

        public String getImagen() {
            return imagen;
        }

        public String getLatitud() {
            return latitud;
        }

        public String getLongitud() {
            return longitud;
        }
    }

    /**
     * Wraps a list of Estado_ flags and a Tiempo; the list is null when absent.
     */
    public static class Estado {

        @SerializedName("estados")
        @Expose
        private List<Estado_> estados = null;
        @SerializedName("tiempo")
        @Expose
        private Tiempo tiempo;

        public List<Estado_> getEstados() {
            return estados;
        }

        public Tiempo getTiempo() {
            return tiempo;
        }
    }

    /**
     * Distinct from the Estado wrapper above; holds one Boolean, which can be null as well as true
     * or false.
     */
    public static class Estado_ {

        @SerializedName("estado")
        @Expose
        private Boolean estado;

        public Boolean getEstado() {
            return estado;
        }
    }

    /**
     * Both values are Integers; their units are not stated in this class.
     */
    public static class Tiempo {

        @SerializedName("tiempoaproximado")
        @Expose
        private Integer tiempoaproximado;
        @SerializedName("tiempoespera")
        @Expose
        private Integer tiempoespera;

        public Integer getTiempoaproximado() {
            return tiempoaproximado;
        }

        public Integer getTiempoespera() {
            return tiempoespera;
        }
    }

    /**
     * Keys here use snake_case, unlike the rest of the response, and each annotation maps one to a
     * camelCase field.
     */
    public static class Envio {

        @SerializedName("tipo_envio")
        @Expose
        private String tipoEnvio;
        @SerializedName("descripcion")
        @Expose
        private String descripcion;
        /**
         * valor is kept as a string, not a number.
         */
        @SerializedName("valor")
        @Expose
        private String valor;
        @SerializedName("direccion_origen")
        @Expose
        private String direccionOrigen;
        @SerializedName("detalle_origen")
        @Expose
        private String detalleOrigen;
        @SerializedName("nota_origen")
        @Expose
        private String notaOrigen;
        @SerializedName("telefono_origen")
        @Expose
        private String telefonoOrigen;
        /**
         * When envio is present, origin and destination coordinates must hold numeric text, since
         * MapsPedido parses them with Double.parseDouble.
         */
        @SerializedName("latitud_origen")
        @Expose
        private String latitudOrigen;
        @SerializedName("longitud_origen")
        @Expose
        private String longitudOrigen;
        @SerializedName("direccion_destino")
        @Expose
        private String direccionDestino;
        @SerializedName("detalle_destino")
        @Expose
        private String detalleDestino;
        @SerializedName("nota_destino")
        @Expose
        private String notaDestino;
        @SerializedName("telefono_destino")
        @Expose
        private String telefonoDestino;
        @SerializedName("latitud_destino")
        @Expose
        private String latitudDestino;
        @SerializedName("longitud_destino")
        @Expose
        private String longitudDestino;

        public String getTipoEnvio() {
            return tipoEnvio;
        }

        public String getDescripcion() {
            return descripcion;
        }

        public String getValor() {
            return valor;
        }

        public String getDireccionOrigen() {
            return direccionOrigen;
        }

        public String getDetalleOrigen() {
            return detalleOrigen;
        }

        public String getNotaOrigen() {
            return notaOrigen;
        }

        public String getTelefonoOrigen() {
            return telefonoOrigen;
        }

        public String getLatitudOrigen() {
            return latitudOrigen;
        }

        public String getLongitudOrigen() {
            return longitudOrigen;
        }

        public String getDireccionDestino() {
            return direccionDestino;
        }

        public String getDetalleDestino() {
            return detalleDestino;
        }

        public String getNotaDestino() {
            return notaDestino;
        }

        public String getTelefonoDestino() {
            return telefonoDestino;
        }

        public String getLatitudDestino() {
            return latitudDestino;
        }

        public String getLongitudDestino() {
            return longitudDestino;
        }
    }

    /**
     * One line of the order: its quantity, price as sent, optional note, product and option
     * groups.
     */
    public static class DetallesPedido {

        @SerializedName("cantidad")
        @Expose
        private Integer cantidad;
        @SerializedName("precio")
        @Expose
        private double precio;
        @SerializedName("aclaracion")
        @Expose
        private String aclaracion;
        @SerializedName("producto")
        @Expose
        private Producto producto;
        /**
         * Option groups for this line; null when absent.
         */
        @SerializedName("obligatoriosextraspedido")
        @Expose
        private List<ObligatoriosExtrasPedido> obligatoriosExtrasPedido = null;

        public Integer getCantidad() {
            return cantidad;
        }

        public double getPrecio() {
            return precio;
        }

        public String getAclaracion() {
            return aclaracion;
        }

        public Producto getProducto() {
            return producto;
        }

        public List<ObligatoriosExtrasPedido> getObligatoriosExtrasPedido() {
            return obligatoriosExtrasPedido;
        }
    }

    /**
     * Only the name and the image path string; nothing is loaded here.
     */
    public static class Producto {

        @SerializedName("nombre")
        @Expose
        private String nombre;
        @SerializedName("imagen")
        @Expose
        private String imagen;

        public String getNombre() {
            return nombre;
        }

        public String getImagen() {
            return imagen;
        }
    }

    public static class ObligatoriosExtrasPedido {

        @SerializedName("nombre")
        @Expose
        private String nombre;
        /**
         * Integer group type as sent; its values are not interpreted here.
         */
        @SerializedName("tipo")
        @Expose
        private Integer tipo;
        @SerializedName("opcionespedido")
        @Expose
        private List<OpcionesPedido> opcionesPedido = null;

        public String getNombre() {
            return nombre;
        }

        public Integer getTipo() {
            return tipo;
        }

        public List<OpcionesPedido> getOpcionesPedido() {
            return opcionesPedido;
        }
    }

    /**
     * A chosen option with its price and quantity; price is a primitive double, 0.0 when missing.
     */
    public static class OpcionesPedido {

        @SerializedName("nombre")
        @Expose
        private String nombre;
        @SerializedName("precio")
        @Expose
        private double precio;
        @SerializedName("cantidad")
        @Expose
        private Integer cantidad;

        public String getNombre() {
            return nombre;
        }

        public double getPrecio() {
            return precio;
        }

        public Integer getCantidad() {
            return cantidad;
        }
    }

    public static class FormaPago {

        @SerializedName("nombre")
        @Expose
        private String nombre;
        /**
         * Sent as an Integer, not a boolean, so it is read as a number; null when absent.
         */
        @SerializedName("is_pasarela")
        @Expose
        private Integer isPasarela;

        public String getNombre() {
            return nombre;
        }

        public Integer getIsPasarela() {
            return isPasarela;
        }
    }

    /**
     * Only the name is mapped, and Gson ignores any other keys in that object.
     */
    public static class FactorCiudad {

        @SerializedName("nombre")
        @Expose
        private String nombre;

        public String getNombre() {
            return nombre;
        }
    }
}
