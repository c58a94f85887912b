/*
 * Generic envelope every server reply is parsed into: Gson fills the public fields from JSON keys
 * of the same case-sensitive names, with Data typed by the caller's T.
 */
package com.galvavik.mrdeliverydriver.retrofit;

public class Respuesta< T >{

    public String Codigo;

    public String FechaHora;

    public String Mensaje;


    public T Data;






    public String getCodigo() {
        return Codigo;
    }

    public void setCodigo(String codigo) {
        Codigo = codigo;
    }

    public String getFechaHora() {
        return FechaHora;
    }

    public void setFechaHora(String fechaHora) {
        FechaHora = fechaHora;
    }

    public String getMensaje() {
        return Mensaje;
    }

    public void setMensaje(String mensaje) {
        Mensaje = mensaje;
    }



    public T getData() {
        return Data;
    }

    public void setData( T data) {
        Data = data;
    }

    /**
     * True only when Codigo is exactly "0"; any other code, including "1", gives false, and a null
     * Codigo throws NullPointerException.
     */
    public boolean respuestaExitosa(){
        if ( Codigo.equals("0")){
            return true;
        }
        if ( Codigo.equals("1")){
            return false;
        }
        return false;
    }
}
