// Stand-in for MPAndroidChart (not served here): passed to value formatters, carries nothing here.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
