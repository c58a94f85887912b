/*
 * Holds idconductor with token and so strings, all three set by the constructor.
 */
package com.galvavik.mrdeliverydriver.pojo;

public class POJO_RegistroDispositivo {
    int idconductor;
    String token, so;

    public POJO_RegistroDispositivo(int idconductor, String token , String so){
        this.idconductor = idconductor;
        this.token = token;
        this.so = so;
    }

    /**
     * Wraps every value in single quotes, the numeric id included.
     */
    @Override
    public String toString() {
        return "POJO_RegistroDispositivo{" +
                "iddireccion='" + idconductor + '\'' +
                ", token='" + token + '\'' +
                ", so='" + so + '\'' +
                '}';
    }
}
