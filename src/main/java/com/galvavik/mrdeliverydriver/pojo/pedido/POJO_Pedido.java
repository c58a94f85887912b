/*
 * Models an order as plain fields with a three-level nested list: productos holds Productos, each
 * Productos holds ObligatoriosExtras, and each of those holds Opciones. Two constructors fill the
 * shared fields; the longer one also sets id_forma_pago, is_pasarela, id_pago_cliente and
 * conductor_id. auth_id, cvn and tarjeta_id get values only through their setters, so callers that
 * need them must set them after construction.
 */
package com.galvavik.mrdeliverydriver.pojo.pedido;

import java.math.BigInteger;
import java.util.List;

public class POJO_Pedido {
    int idcliente;
    int idcomercio;
    int idtipopedido;
    int billete;

    double preciototalpedido;
    boolean pagoporpunto;
    /**
     * BigInteger lets nit hold values beyond the range of long.
     */
    BigInteger nit;

    String latitud;
    String longitud;
    String razonsocial;
    String direccion;
    String referencia;

    /**
     * Stored by reference as passed, so later changes to the caller's list show in this order.
     */
    List<Productos> productos;

    /**
     * Starts at 0; only the longer constructor or setIs_pasarela change it, and the three string
     * fields below stay null until their setters run.
     */
    int is_pasarela;
    String auth_id;
    String cvn;
    String tarjeta_id;

    public void setIs_pasarela(int is_pasarela) {
        this.is_pasarela = is_pasarela;
    }

    public void setAuth_id(String auth_id) {
        this.auth_id = auth_id;
    }

    public void setCvn(String cvn) {
        this.cvn = cvn;
    }

    public void setTarjeta_id(String tarjeta_id) {
        this.tarjeta_id = tarjeta_id;
    }

    /**
     * Leaves id_forma_pago, id_pago_cliente and conductor_id at 0, since this constructor takes no
     * parameters for them and no setters exist for them.
     */
    public POJO_Pedido(String latitud, String longitud, int idcliente, int billete, BigInteger nit, String razonsocial, int idtipopedido, int idcomercio, List<Productos> productos, double preciototalpedido, boolean pagoporpunto, String direccion, String referencia) {
        this.pagoporpunto = pagoporpunto;
        this.latitud = latitud;
        this.longitud = longitud;
        this.idcliente = idcliente;
        this.billete = billete;
        this.nit = nit;
        this.razonsocial = razonsocial;
        this.idtipopedido = idtipopedido;
        this.idcomercio = idcomercio;
        this.productos = productos;
        this.preciototalpedido = preciototalpedido;
        this.direccion = direccion;
        this.referencia = referencia;
    }

    int id_pago_cliente;
    int id_forma_pago;
    int conductor_id;

    /**
     * The four extra parameters come in the order id_forma_pago, is_pasarela, id_pago_cliente,
     * conductor_id, which differs from the field declaration order, so arguments must follow this
     * signature.
     */
    public POJO_Pedido(String latitud, String longitud, int idcliente, int billete, BigInteger nit, String razonsocial, int idtipopedido, int idcomercio, List<Productos> productos, double preciototalpedido, boolean pagoporpunto, String direccion, String referencia, int id_forma_pago, int is_pasarela, int id_pago_cliente, int conductor_id) {
        this.conductor_id = conductor_id;
        this.id_pago_cliente = id_pago_cliente;
        this.is_pasarela = is_pasarela;
        this.id_forma_pago = id_forma_pago;
        this.pagoporpunto = pagoporpunto;
        this.latitud = latitud;
        this.longitud = longitud;
        this.idcliente = idcliente;
        this.billete = billete;
        this.nit = nit;
        this.razonsocial = razonsocial;
        this.idtipopedido = idtipopedido;
        this.idcomercio = idcomercio;
        this.productos = productos;
        this.preciototalpedido = preciototalpedido;
        this.direccion = direccion;
        this.referencia = referencia;
    }

    /**
     * One order line: a product id, a cantidad, an aclaracion string and its list of
     * ObligatoriosExtras groups.
     */
    public static class Productos {
        int id;
        int cantidad;
        String aclaracion;
        List<ObligatoriosExtras> obligatoriosextras;

        public Productos(int id, int cantidad, String aclaracion, List<ObligatoriosExtras> obligatoriosextras) {
            this.id = id;
            this.cantidad = cantidad;
            this.aclaracion = aclaracion;
            this.obligatoriosextras = obligatoriosextras;
        }
    }

    /**
     * A group identified by id and tipo, holding its own list of Opciones.
     */
    public static class ObligatoriosExtras {
        int id;
        int tipo;
        List<Opciones> opciones;

        public ObligatoriosExtras(int id, int tipo, List<Opciones> opciones) {
            this.id = id;
            this.tipo = tipo;
            this.opciones = opciones;
        }
    }

    /**
     * Innermost level of the nesting: an option id with its own cantidad.
     */
    public static class Opciones {
        int id;
        int cantidad;

        public Opciones(int id, int cantidad) {
            this.id = id;
            this.cantidad = cantidad;
        }
    }
}
