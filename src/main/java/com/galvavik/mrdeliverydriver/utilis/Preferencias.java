/*
 * Stores the app's user, session, location, cart and setting values in one private
 * SharedPreferences file named DatosUsuario, with a getter and usually a setter for each key.
 * Every setter writes through apply(), which changes the in-memory values at once, so a getter
 * called right after sees the new value while the disk write finishes in the background. Getters
 * return a fixed default when a key was never written or was wiped by borrarPrefrencias. Each key
 * must be read with the same type it was written with.
 */
package com.galvavik.mrdeliverydriver.utilis;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferencias {
    /**
     * Opened once in the constructor and shared by every accessor. Any other Preferencias built
     * from a Context of the same app opens the same DatosUsuario file and sees the same values.
     */
    SharedPreferences preferences;

    public Preferencias(Context context) {
        this.preferences = context.getSharedPreferences("DatosUsuario", Context.MODE_PRIVATE);
    }

    public String getIdentificador() {
        return preferences.getString("identificador", "");
    }

    public void setIdentificador(String identificador) {
        preferences.edit().putString("identificador", identificador).apply();
    }

     /**
      * Returns the stored API base URL. When none is stored, including after borrarPrefrencias, it
      * returns the built-in default, and setBaseUrl replaces it.
      */
     public String getBaseUrl() {
        return preferences.getString("baseUrl", "http://admin.app-host.example/api/");
    }

     public void setBaseUrl(String urlBase) {
        preferences.edit().putString("baseUrl", urlBase).apply();
    }

     public String getBaseArchivos() {
        return preferences.getString("baseUrlArchivos", "http://admin.app-host.example");
    }

     public void setBaseArchivos(String urlBase) {
        preferences.edit().putString("baseUrlArchivos", urlBase).apply();
    }

    /**
     * When no ci is stored this returns the literal run of asterisks, not an empty string. A check
     * with isEmpty() therefore cannot tell that ci is unset.
     */
    public String getCi() {
        return preferences.getString("ci", "*******");
    }

    public void setCi(String ci) {
        preferences.edit().putString("ci", ci).apply();
    }

    public String getMoneda() {
        return preferences.getString("moneda", "Bs.");
    }

    public void setMoneda(String moneda) {
        preferences.edit().putString("moneda", moneda).apply();
    }

    public void setSonido(int sonido) {
        preferences.edit().putInt("sonido", sonido).apply();
    }

    public void setVolumen(boolean sonido) {
        preferences.edit().putBoolean("volumen", sonido).apply();
    }

    public void setTracking(int tiempo) {
        preferences.edit().putInt("tiempo_tracking", tiempo).apply();
    }

    /**
     * Returns 20000 until setTracking has stored a value.
     */
    public int getTracking() {
        return preferences.getInt("tiempo_tracking", 20000);
    }

    /**
     * An unset sonido reads as 1 and an unset volumen as false, so the sound settings start at
     * those values on a fresh install or after clearing.
     */
    public int getSonido() {
        return preferences.getInt("sonido", 1);
    }

    public boolean getVolumen() {
        return preferences.getBoolean("volumen", false);
    }

    public void setPlaca(String numeroDePlaca) {
        preferences.edit().putString("placa", numeroDePlaca).apply();
    }

    public void setIdConductor(int id) {
        preferences.edit().putInt("idConductor", id).apply();
    }

    public int getIdConductor() {
        return preferences.getInt("idConductor", 0);
    }





    /**
     * correo and email (getEmail/setEmail) are separate keys, so writing one leaves the other
     * unchanged.
     */
    public String getCorreo() {
        return preferences.getString("correo", "");
    }

    public String getPassword() {
        return preferences.getString("password", "");
    }

    public String getPlaca() {
        return preferences.getString("placa", "");
    }

    public String getCodTelefono() {
        return preferences.getString("codtelefono", "");
    }

    public void setCorreo(String correo) {
        preferences.edit().putString("correo", correo).apply();
    }

    public void setPassword(String password) {
        preferences.edit().putString("password", password).apply();
    }

    public void setCodTelefono(String telefono) {
        preferences.edit().putString("codtelefono", telefono).apply();
    }

    public String getTelefono() {
        return preferences.getString("telefono", "");
    }

    public void setTelefono(String telefono) {
        preferences.edit().putString("telefono", telefono).apply();
    }

    /**
     * Boxes the stored int as an Integer. An unset key gives 0, never null.
     */
    public Integer getSesion() {
        return preferences.getInt("sesion", 0);
    }

    public void setSesion(int sesion) {
        preferences.edit().putInt("sesion", sesion).apply();
    }

    public String getNombre() {
        return preferences.getString("nombre", "");
    }

    public void setNombre(String nombre) {
        preferences.edit().putString("nombre", nombre).apply();
    }

    public String getApellido() {
        return preferences.getString("apellido", "");
    }

    public void setApellido(String apellido) {
        preferences.edit().putString("apellido", apellido).apply();
    }

    public String getQrImagen() {
        return preferences.getString("qrImagen", "");
    }

        public void setQrImagen(String qrImagen) {
        preferences.edit().putString("qrImagen", qrImagen).apply();
    }


    public String getUrlPhoto() {
        return preferences.getString("urlphoto", "");
    }

    public void setUrlPhoto(String urlPhoto) {
        preferences.edit().putString("urlphoto", urlPhoto).apply();
    }

    public String getEmail() {
        return preferences.getString("email", "");
    }

    public void setEmail(String email) {
        preferences.edit().putString("email", email).apply();
    }

    public String getIdSesion() {
        return preferences.getString("idsesion", "");
    }

    public void setIdSesion(String idSesion) {
        preferences.edit().putString("idsesion", idSesion).apply();
    }

    /**
     * Removes every key, baseUrl and baseUrlArchivos included. Afterwards every getter returns its
     * default until something is stored again.
     */
    public void borrarPrefrencias() {
        preferences.edit().clear().apply();
    }

    public Integer getIdComercio() {
        return preferences.getInt("id_Comercio", 0);
    }

    /**
     * The Integer is unboxed for putInt, so passing null throws NullPointerException. The same
     * holds for the other setters that take Integer or Boolean.
     */
    public void setIdComercio(Integer id) {
        preferences.edit().putInt("id_Comercio", id).apply();
    }

    public String getIdProducto() {
        return preferences.getString("idProducto", "");
    }

    public void setIdProducto(String id) {
        preferences.edit().putString("idProducto", id).apply();
    }

    public String getEventualidad() {
        return preferences.getString("eventualidad", "");
    }



    public String getNombreCategoria() {
        return preferences.getString("nombreCategoria", "");
    }

    public void setNombreCategoria( String nombreCategoria) {
        preferences.edit().putString("nombreCategoria", nombreCategoria).apply();
    }


    /**
     * The key is IdCategoria with a capital I, unlike idRubro and id_Comercio. Keys are
     * case-sensitive, so reading under another spelling returns the default.
     */
    public Integer getIdCategoria() {
        return preferences.getInt("IdCategoria", 0);
    }

    public void setIdCategoria(Integer id) {
        preferences.edit().putInt("IdCategoria", id).apply();
    }

    /**
     * Coordinates are stored as float, which keeps only about seven significant digits. getLat and
     * getLng widen the value to double but cannot restore the lost precision, and they return 0
     * when unset.
     */
    public void setLat(float lat) {
        preferences.edit().putFloat("lat", lat).apply();
    }
    public void setLng(float lng) {
        preferences.edit().putFloat("lng", lng).apply();
    }

    public double getLat() {
        return preferences.getFloat("lat", 0);
    }

    public double getLng() {
        return preferences.getFloat("lng", 0);
    }


    public Integer getIdRubro() {
        return preferences.getInt("idRubro", 0);
    }

    public void setIdRubro(Integer id) {
        preferences.edit().putInt("idRubro", id).apply();
    }

    public String getImagenRubro() {
        return preferences.getString("imgRubro", "");
    }

    public void setImagenRubro(String img) {
        preferences.edit().putString("imgRubro", img).apply();
    }


    public String getNombreRubro() {
        return preferences.getString("nombreRubro", "");
    }

    public void setNombreRubro(String nombre) {
        preferences.edit().putString("nombreRubro", nombre).apply();
    }


    /**
     * Defaults to true when unset, as does getEmite_factura, while getPagoOnline defaults to
     * false.
     */
    public Boolean getProductoDestacado() {
        return preferences.getBoolean("ProductoDestacado", true);
    }

    public void setProductoDestacado(Boolean isCheck) {
        preferences.edit().putBoolean("ProductoDestacado", isCheck).apply();
    }

    public int getIdProductoDestacado() {
        return preferences.getInt("idProductoDestacado", 0);
    }

    public void setIdProductoDestacado(int id) {
        preferences.edit().putInt("idProductoDestacado", id).apply();
    }



    public Boolean getEmite_factura() {
        return preferences.getBoolean("emite_factura", true);
    }
    /**
     * Writes only the emite_factura key and does not touch pagoOnline.
     */
    public void setEmite_factura(Boolean pagoOnline) {
        preferences.edit().putBoolean("emite_factura", pagoOnline).apply();
    }


    public Boolean getPagoOnline() {
        return preferences.getBoolean("pagoOnline", false);
    }
    public void setPagoOnline(Boolean pagoOnline) {
        preferences.edit().putBoolean("pagoOnline", pagoOnline).apply();
    }

    public String getciNit() {
        return preferences.getString("ciNit", "");
    }

    public void setRazonSocial(String razonSocial) {
        preferences.edit().putString("razonSocial", razonSocial).apply();
    }

    public String getRazonSocial() {
        return preferences.getString("razonSocial", "");
    }
    public void setciNit(String ciNit) {
        preferences.edit().putString("ciNit", ciNit).apply();
    }



    public String getDireccion() {
        return preferences.getString("direccion", "");
    }

    public void setDireccion(String nombre) {
        preferences.edit().putString("direccion", nombre).apply();
    }

    public String getReferencia() {
        return preferences.getString("referencia", "");
    }

    public void setReferencia(String nombre) {
        preferences.edit().putString("referencia", nombre).apply();
    }

    /**
     * Returns a primitive int even though the setter takes Integer. An unset key gives 0.
     */
    public int getIdFormaPagoLinea() {
        return preferences.getInt("idFormaPagoLinea", 0);
     }

    public void setIdFormaPagoLinea(Integer id) {
        preferences.edit().putInt("idFormaPagoLinea", id).apply();
    }
}
