// Stand-in for SearchableSpinner (com.toptoche.searchablespinnerlibrary, not served here): a plain Spinner that stores the search dialog's title and button texts.
package com.toptoche.searchablespinnerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class SearchableSpinner extends Spinner {

    private String titulo;
    private String botonPositivo;

    public SearchableSpinner(Context context) {
        super(context);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String strTitle) {
        titulo = strTitle;
    }

    public String getTitle() {
        return titulo;
    }

    public void setPositiveButton(String strPositiveButton) {
        botonPositivo = strPositiveButton;
    }

    public String getPositiveButton() {
        return botonPositivo;
    }
}
