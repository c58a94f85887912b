/*
 * Icon visibility choice passed to RonaldAlertDialog.Builder.setIcon.
 */
package com.galvavik.mrdeliverydriver.dialog;

public enum Icono {
    Visible, Gone
}
