/*
 * Declares one callback, onBackPressed, which implementors answer with a boolean.
 */
package com.galvavik.mrdeliverydriver.interfaces;

public interface IOnBackPressed {
    boolean onBackPressed();
}
