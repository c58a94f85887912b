/*
 * Animation choices read by RonaldAlertDialog.Builder; POP is the only value.
 */
package com.galvavik.mrdeliverydriver.dialog;

public enum Animacion {
    POP
}
