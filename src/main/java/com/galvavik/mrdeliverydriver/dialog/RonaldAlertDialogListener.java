/*
 * Callback run after a RonaldAlertDialog button has dismissed the dialog.
 */
package com.galvavik.mrdeliverydriver.dialog;

public interface RonaldAlertDialogListener {
    void OnClick();
}
