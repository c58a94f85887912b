/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.galvavik.mrdeliverydriver.retrofit;

public class BaseUrl {
}
