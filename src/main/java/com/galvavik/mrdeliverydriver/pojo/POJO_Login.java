/*
 * Holds an email and password pair, both assigned by the constructor.
 */
package com.galvavik.mrdeliverydriver.pojo;

public class POJO_Login {
    String email;
    String password;

    public POJO_Login(String email , String password){

        this.email = email;
        this.password = password;
    }
}
