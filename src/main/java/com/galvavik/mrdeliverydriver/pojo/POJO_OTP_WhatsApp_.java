/*
 * Holds identificador and codigo as strings. It can be built all at once through the two-argument
 * constructor, or created empty and filled through the setters.
 */
package com.galvavik.mrdeliverydriver.pojo;

public class POJO_OTP_WhatsApp_ {
    String identificador;
    String codigo;
    public POJO_OTP_WhatsApp_(){
    }
    public POJO_OTP_WhatsApp_(String identificador , String codigo){
        this.identificador = identificador;
        this.codigo = codigo;
    }

    public void setIdentificador(String identificador) {
        this.identificador = identificador;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    /**
     * Both values are wrapped in single quotes, so a field left unset prints as 'null'.
     */
    @Override
    public String toString() {
        return "POJO_OTP_WhatsApp_{" +
                "identificador='" + identificador + '\'' +
                ", codigo='" + codigo + '\'' +
                '}';
    }
}
