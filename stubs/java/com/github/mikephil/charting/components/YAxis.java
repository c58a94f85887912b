// Stand-in for MPAndroidChart (not served here): a y axis (settings only stored).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
