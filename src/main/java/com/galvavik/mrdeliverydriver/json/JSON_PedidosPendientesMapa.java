/*
 * Wraps a Gson-decoded response holding a list of JSON_PedidosPendientes records under
 * "solicitudes", plus an Integer read from "con_ubicacion".
 */
package com.galvavik.mrdeliverydriver.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JSON_PedidosPendientesMapa {

    /**
     * Stays null when the key is missing. The getter hands back this same list, so callers must
     * null-check it, and any edits they make change this object.
     */
    @SerializedName("solicitudes")
    @Expose
    private List<JSON_PedidosPendientes> solicitudes = null;
    @SerializedName("con_ubicacion")
    @Expose
    private Integer conUbicacion;

    public List<JSON_PedidosPendientes> getSolicitudes() {
        return solicitudes;
    }

    public void setSolicitudes(List<JSON_PedidosPendientes> solicitudes) {
        this.solicitudes = solicitudes;
    }

    public Integer getConUbicacion() {
        return conUbicacion;
    }

    public void setConUbicacion(Integer conUbicacion) {
        this.conUbicacion = conUbicacion;
    }
}
