/*
 * Gson model of a wallet response: a dashboard summary, the wallet with its balance and movements,
 * and a cortesias count. Fields bind by their @SerializedName keys, so renaming a Java field is
 * harmless, but changing a key string breaks parsing. @Expose matters only when the Gson instance
 * is built to require it. Absent keys leave objects and Integers null and primitive doubles at
 * 0.0.
 */
package com.galvavik.mrdeliverydriver.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSON_Billetera {

    @SerializedName("dashboard")
    @Expose
    private Dashboard dashboard;
    @SerializedName("billetera")
    @Expose
    private Billetera billetera;
    @SerializedName("cortesias")
    @Expose
    private Integer cortesias;

    public Dashboard getDashboard() {
        return dashboard;
    }

    public Billetera getBilletera() {
        return billetera;
    }

    public Integer getCortesias() {
        return cortesias;
    }

    public static class Dashboard {

        @SerializedName("fechainicio")
        @Expose
        private String fechainicio;
        @SerializedName("fechafin")
        @Expose
        private String fechafin;
        @SerializedName("cantidad")
        @Expose
        private Integer cantidad;
        /**
         * Primitive double, so a missing or null JSON value reads as 0.0 and cannot be told apart
         * from a real zero.
         */
        @SerializedName("total")
        @Expose
        private double total;

        public String getFechainicio() {
            return fechainicio;
        }

        public String getFechafin() {
            return fechafin;
        }

        public Integer getCantidad() {
            return cantidad;
        }

        public double getTotal() {
            return total;
        }
    }

    public static class Billetera {

        @SerializedName("saldo")
        @Expose
        private double saldo;
        /**
         * Stays null when the key is absent, so callers must check it before iterating.
         */
        @SerializedName("movimientos")
        @Expose
        private List<Movimiento> movimientos = null;

        public double getSaldo() {
            return saldo;
        }

        public List<Movimiento> getMovimientos() {
            return movimientos;
        }
    }

    /**
     * One wallet entry; saldoactual is the balance sent along with that entry.
     */
    public static class Movimiento {

        @SerializedName("fecha")
        @Expose
        private String fecha;
        @SerializedName("detalle")
        @Expose
        private String detalle;
        @SerializedName("nombretipomovimiento")
        @Expose
        private String nombretipomovimiento;
        @SerializedName("monto")
        @Expose
        private double monto;
        @SerializedName("saldoactual")
        @Expose
        private double saldoactual;

        public String getFecha() {
            return fecha;
        }

        public String getDetalle() {
            return detalle;
        }

        public String getNombretipomovimiento() {
            return nombretipomovimiento;
        }

        public double getMonto() {
            return monto;
        }

        public double getSaldoactual() {
            return saldoactual;
        }
    }
}
