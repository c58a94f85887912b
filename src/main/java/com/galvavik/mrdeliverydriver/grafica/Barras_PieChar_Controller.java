/*
 * Drives an MPAndroidChart vertical bar chart whose bars start at x = 1 and are labelled from dias
 * through an index-shifting axis formatter. The constructor fixes a 30-entry color table, styles
 * the chart and seeds it with random bars in ConfigCustomer, then initValues builds dataSet and
 * data over lista and sets them on the chart, replacing that seed. Entries are added through
 * addItem, addAll or addListValues. NotifiChangeValues recomputes the data, redraws the chart and
 * installs the label formatter, and it needs the dataSet and data built by initValues.
 */
package com.galvavik.mrdeliverydriver.grafica;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import com.galvavik.mrdeliverydriver.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Barras_PieChar_Controller {

    private BarChart chart;
    private ArrayList<BarEntry> lista = new ArrayList<>();
    private Context context;
    BarData data;
    BarDataSet dataSet;
    ArrayList<String> dias;
    /**
     * Color resource ids, resolved against the context by setColors: ten hues repeated three
     * times.
     */
    int[] colores;

    public Barras_PieChar_Controller(BarChart bar_Chart, Context context) {
        chart = bar_Chart;
        this.context = context;

        colores = new int[]{R.color.blue, R.color.purple, R.color.green, R.color.orange, R.color.red,
                R.color.darkblue, R.color.darkpurple, R.color.darkgreen, R.color.darkorange, R.color.darkred,
                R.color.blue, R.color.purple, R.color.green, R.color.orange, R.color.red,
                R.color.darkblue, R.color.darkpurple, R.color.darkgreen, R.color.darkorange, R.color.darkred,
                R.color.blue, R.color.purple, R.color.green, R.color.orange, R.color.red,
                R.color.darkblue, R.color.darkpurple, R.color.darkgreen, R.color.darkorange, R.color.darkred
        };


        ConfigCustomer();
        initValues();
    }

    private void ConfigCustomer() {

        // HABILITAR DECRIPTION
        chart.getDescription().setText("  ");
        chart.getDescription().setEnabled(true);

        // Value labels are drawn only while fewer than 80 entries are visible.
        chart.setMaxVisibleValueCount(80);

        // zoom en ambos ejes a la vez
        chart.setPinchZoom(true);

        // EL HCART BAR IMITA A UNA SOMBRA
        chart.setDrawBarShadow(true);


        // SI SE DESEA QUE SE VEA UNA CUADRICULA EN LA GRAFICA
        chart.setDrawGridBackground(true);

        // CATEGORIAS X
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        // HABILITAR UN MAXIMO DE ITEMS
        xAxis.setLabelCount(7);

        // ANIMACION DEL EJE Y
        chart.animateY(1500);

        // DESHABILITAR LA BARRA DE LEYENDA
        chart.getLegend().setEnabled(false);

        ArrayList<BarEntry> values = new ArrayList<>();

        // Seeds 100 bars at x = 0..99 with heights in [3.67, 14.67); initValues replaces this data
        // before the constructor returns.
        for (int i = 0; i < 100; i++) {
            float val = (float) (Math.random() * 11) + 3.66666667f;
            values.add(new BarEntry(i, val, "fff"));
        }

        if (chart.getData() != null && (chart.getData()).getDataSetCount() > 0) {
            BarDataSet set = (BarDataSet) (chart.getData()).getDataSetByIndex(0);
            set.setValues(values);
            (chart.getData()).notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            BarDataSet set = new BarDataSet(values, "Data");
            set.setColors(ColorTemplate.VORDIPLOM_COLORS);

            // invisible the texts above the bars
            set.setDrawValues(false);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set);

            // create a data object with the data sets
            BarData data = new BarData(dataSets);
            // set data
            chart.setData(data);

            chart.setFitBars(true);
        }
        chart.invalidate();
    }

    private void addItem(float x, float y) {
        lista.add(new BarEntry(x, y));
    }

    public void addItem(BarEntry b) {
        lista.add(b);
        NotifiChangeValues();
    }

    /**
     * Places each bar at x = index + 1 and keeps the full percentage as a float: a 45.9 at index 0
     * becomes a 45.9 bar at x = 1, labelled dias.get(0). lista is not cleared here, so call
     * clearList first to replace the bars. An empty list skips the refresh.
     */
    public void addListValues(List<MGrafica> valores) {
        dias = new ArrayList<>();
        double value;
        for (int x = 0; x < valores.size(); x++) {
            value = ((valores.get(x).getPorcentaje()));
            addItem(x + 1, (float) value);

            dias.add(valores.get(x).getNombre());
        }
        if (valores.size() > 0) NotifiChangeValues();
    }

    public void addAll(ArrayList<BarEntry> entradas) {
        lista.addAll(entradas);
        NotifiChangeValues();
    }

    /**
     * Empties the entries without redrawing; the change shows at the next call that reaches
     * NotifiChangeValues.
     */
    public void clearList() {
        lista.clear();
    }

    private void NotifiChangeValues() {
        // RECARGAR LA DATA
        dataSet.notifyDataSetChanged();
        // Recomputes min/max over the current contents of lista, so the axes fit the new values
        // before the chart is reset.
        data.notifyDataChanged();
        chart.animateXY(1100, 1100);
        chart.setData(data);


        chart.notifyDataSetChanged();
        chart.invalidate();

        // SIN SOMBRA EN LAS BARRAS
        chart.setDrawBarShadow(false);

        chart.setDrawValueAboveBar(true);

        chart.getDescription().setEnabled(false);

        // The icon offset and the border toggle below are re-applied on every refresh. The border
        // flips on each call (1, then 0, then 1), so successive refreshes alternate between
        // bordered and plain bars.
        dataSet.setDrawIcons(true);
        dataSet.setIconsOffset(new MPPointF(0, 40));

        // alterna el borde de las barras
        dataSet.setBarBorderWidth(dataSet.getBarBorderWidth() != 1.f ? 1.f : 0.f);

        // CATEGORIA EN EL EJE X (LAS BARRAS EMPIEZAN EN X = 1)
        IAxisValueFormatter formatter = new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Undoes the +1 shift from addListValues: axis value 1 reads dias.get(0) and 3
                // reads dias.get(2). Value 0, or any value past the last label, makes get throw
                // and yields an empty label.
                int valor = (int) value - 1;
                try {
                    return "" + dias.get(valor);
                } catch (Exception e) {
                    return "";
                }
            }
        };

        // CATEGORIA PARA EL EJE X
        chart.getXAxis().setValueFormatter(formatter);
        // ESTO SE USA PARA LA CATEGORIA
        chart.getXAxis().setGranularity(1f);

    }


    private void initValues() {

        dataSet = new BarDataSet(lista, "Data");
        dataSet.setColors(colores, context);

        data = new BarData(dataSet);
        // getDimension returns pixels, and dividing by density gives the dp value that
        // setValueTextSize takes: 24 px at density 2 gives 12.
        data.setValueTextSize(context.getResources().getDimension(R.dimen.ContenidoXPequeno) / context.getResources().getDisplayMetrics().density);

        // HABILITAR NEGRITA
        data.setValueTypeface(Typeface.DEFAULT_BOLD);
        // COLOR DEL TEXTO DEL VALOR
        data.setValueTextColor(Color.BLACK);

        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Formats with grouping and at most two decimals, plus a trailing space; in an
                // English locale, 1234.5 becomes "1,234.5 ".
                return new DecimalFormat("###,###.##").format(value) + " ";
            }
        });

        showPieChar();
    }

    private void showPieChar() {
        chart.setData(data);
    }
}
