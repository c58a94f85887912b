// Stand-in for MPAndroidChart (not served here): the chart's legend (only stored, not drawn).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
