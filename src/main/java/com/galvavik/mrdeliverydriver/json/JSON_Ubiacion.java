/*
 * Gson model of a location record whose latitude, longitude and time stay strings exactly as
 * received. The key fecha binds to the field feche through @SerializedName.
 */
package com.galvavik.mrdeliverydriver.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JSON_Ubiacion {

    @SerializedName("latitud")
    @Expose
    private String latitud;
    @SerializedName("longitud")
    @Expose
    private String longitud;
    @SerializedName("fecha")
    @Expose
    private String feche;

    public String getLatitud() {
        return latitud;
    }

    public String getLongitud() {
        return longitud;
    }

    public String getFeche() {
        return feche;
    }
}
