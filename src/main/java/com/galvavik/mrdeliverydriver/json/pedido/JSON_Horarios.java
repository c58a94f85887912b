/*
 * Maps a Gson-decoded entry with an Integer, a name string, a Boolean, and a list of Turno pairs.
 * Each pair holds two unparsed strings read from "horainicio" and "horafin". Gson fills the outer
 * fields and builds each Turno in the list, and the setters allow later overwrites.
 */
package com.galvavik.mrdeliverydriver.json.pedido;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSON_Horarios {

    @SerializedName("iddia")
    @Expose
    private Integer iddia;
    @SerializedName("nombre")
    @Expose
    private String nombre;
    /**
     * Boolean wrapper: null when the key is absent, so unboxing it in an if throws
     * NullPointerException.
     */
    @SerializedName("diaactual")
    @Expose
    private Boolean diaactual;
    /**
     * Stays null if "turnos" is missing, and the getter returns this same list, so callers must
     * null-check it and their edits are shared.
     */
    @SerializedName("turnos")
    @Expose
    private List<Turno> turnos = null;

    public Integer getIddia() {
        return iddia;
    }

    public void setIddia(Integer iddia) {
        this.iddia = iddia;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public Boolean getDiaactual() {
        return diaactual;
    }

    public void setDiaactual(Boolean diaactual) {
        this.diaactual = diaactual;
    }

    public List<Turno> getTurnos() {
        return turnos;
    }

    public void setTurnos(List<Turno> turnos) {
        this.turnos = turnos;
    }

    /**
     * Non-static inner class, so building one with new in code needs an enclosing JSON_Horarios
     * instance, as in horario.new Turno().
     */
    public class Turno {
        @SerializedName("horainicio")
        @Expose
        private String horainicio;
        @SerializedName("horafin")
        @Expose
        private String horafin;

        public String getHorainicio() {
            return horainicio;
        }

        public void setHorainicio(String horainicio) {
            this.horainicio = horainicio;
        }

        public String getHorafin() {
            return horafin;
        }

        public void setHorafin(String horafin) {
            this.horafin = horafin;
        }

    }
}
