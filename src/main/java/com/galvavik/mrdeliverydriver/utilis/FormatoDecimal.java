/*
 * Rounds doubles half-up to a given number of decimal places.
 */
package com.galvavik.mrdeliverydriver.utilis;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class FormatoDecimal {

    public double round(double value, int places) {
        // Parsing Double.toString avoids binary error: 2.675 rounded to two places gives 2.68, not
        // 2.67.
        BigDecimal bd = new BigDecimal(Double.toString(value));
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }
}
