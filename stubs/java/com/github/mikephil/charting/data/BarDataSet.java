// Stand-in for MPAndroidChart (not served here): a list of bars with their colours; keeps the given list itself, as the library does.
package com.github.mikephil.charting.data;

import android.content.Context;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public class BarDataSet implements IBarDataSet {

    private List<BarEntry> mValues;
    private String mLabel;
    private int[] mColors = {0xFF8CEAFF};
    private boolean mDrawValues = true;
    private float mBarBorderWidth = 0f;

    public BarDataSet(List<BarEntry> yVals, String label) {
        mValues = yVals;
        mLabel = label;
    }

    public void setValues(List<BarEntry> values) {
        mValues = values;
    }

    /**
     * Empty here, whereas the library recomputes the set's x and y bounds.
     */
    public void notifyDataSetChanged() {
    }

    public void setColors(int... colors) {
        mColors = colors;
    }

    /** Colours given as resource ids, resolved with the context. */
    public void setColors(int[] colors, Context c) {
        int[] resueltos = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            resueltos[i] = c.getResources().getColor(colors[i]);
        }
        mColors = resueltos;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    /**
     * This and setIconsOffset ignore their argument here; the library stores both.
     */
    public void setDrawIcons(boolean enabled) {
    }

    public void setIconsOffset(MPPointF offset) {
    }

    public void setBarBorderWidth(float width) {
        mBarBorderWidth = width;
    }

    public float getBarBorderWidth() {
        return mBarBorderWidth;
    }

    public String getLabel() {
        return mLabel;
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public BarEntry getEntryForIndex(int index) {
        return mValues.get(index);
    }

    @Override
    public int getColor(int index) {
        return mColors[index % mColors.length];
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }
}
