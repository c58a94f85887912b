// Stand-in for MPAndroidChart (not served here): a small View that keeps its BarData and draws one bar per entry, scaled to the largest value, labelled by the x axis formatter.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChart extends View {

    protected BarData mData;
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarData getData() {
        return mData;
    }

    public void setData(BarData data) {
        mData = data;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    // solo estilo / animacion: no hacen nada aqui
    public void setMaxVisibleValueCount(int count) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
    }

    public void setFitBars(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    /**
     * Only redraws at once. MPAndroidChart animates the bars over the given duration.
     */
    public void animateY(int durationMillis) {
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    /** Las barras van de abajo hacia arriba; HorizontalBarChart las pone de izquierda a derecha. */
    protected boolean esHorizontal() {
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws nothing without data, while MPAndroidChart draws its no-data text instead.
        if (mData == null) {
            return;
        }
        // The whole drawing here is this stub's own: bars scaled to the largest value with text
        // labels. There are no axis lines, grid, legend or description as MPAndroidChart's
        // renderers draw.
        int total = 0;
        float max = 0f;
        for (int d = 0; d < mData.getDataSetCount(); d++) {
            IBarDataSet set = mData.getDataSetByIndex(d);
            total += set.getEntryCount();
            for (int i = 0; i < set.getEntryCount(); i++) {
                max = Math.max(max, set.getEntryForIndex(i).getY());
            }
        }
        if (total == 0) {
            return;
        }
        if (max <= 0f) {
            max = 1f;
        }
        float densidad = getResources().getDisplayMetrics().density;
        float etiqueta = 12f * densidad;
        float ancho = getWidth(), alto = getHeight();
        float largo = (esHorizontal() ? ancho - 4 * etiqueta : alto - 2 * etiqueta);
        float paso = (esHorizontal() ? alto : ancho) / total;
        int n = 0;
        for (int d = 0; d < mData.getDataSetCount(); d++) {
            IBarDataSet set = mData.getDataSetByIndex(d);
            for (int i = 0; i < set.getEntryCount(); i++, n++) {
                BarEntry e = set.getEntryForIndex(i);
                float barra = largo * Math.max(e.getY(), 0f) / max;
                String nombre = mXAxis.getValueFormatter() != null
                        ? mXAxis.getValueFormatter().getFormattedValue(e.getX(), mXAxis) : "" + e.getX();
                String valor = null;
                if (set.isDrawValuesEnabled()) {
                    valor = mData.getValueFormatter() != null
                            ? mData.getValueFormatter().getFormattedValue(e.getY(), e, d, mViewPortHandler) : "" + e.getY();
                }
                mPaint.setColor(set.getColor(i));
                float inicio = n * paso + paso * 0.1f, fin = (n + 1) * paso - paso * 0.1f;
                if (esHorizontal()) {
                    canvas.drawRect(4 * etiqueta, inicio, 4 * etiqueta + barra, fin, mPaint);
                } else {
                    canvas.drawRect(inicio, alto - etiqueta - barra, fin, alto - etiqueta, mPaint);
                }
                mPaint.setColor(mData.getValueTextColor());
                mPaint.setTypeface(mData.getValueTypeface());
                mPaint.setTextSize(etiqueta * 0.8f);
                if (esHorizontal()) {
                    canvas.drawText(nombre, 0, (inicio + fin) / 2, mPaint);
                } else {
                    canvas.drawText(nombre, inicio, alto - 2, mPaint);
                }
                if (valor != null) {
                    mPaint.setTextSize(mData.getValueTextSize() * densidad);
                    if (esHorizontal()) {
                        canvas.drawText(valor, 4 * etiqueta + barra, (inicio + fin) / 2, mPaint);
                    } else {
                        canvas.drawText(valor, inicio, alto - etiqueta - barra - 2, mPaint);
                    }
                }
            }
        }
    }
}
