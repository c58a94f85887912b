/*
 * Drives an MPAndroidChart horizontal bar chart whose value axis is locked to a range given at
 * construction and whose value labels carry a caller-supplied suffix. The constructor first styles
 * the chart and seeds it with random bars in ConfigCustomer, then initValues builds dataSet and
 * data over the lista field and sets them on the chart, replacing that seed. Callers then add
 * entries with addItem, addAll or addListValues, and each path that reaches NotifiChangeValues
 * recomputes the data, redraws the chart and reloads the category labels from dias. dataSet and
 * data exist only after initValues, so NotifiChangeValues relies on the constructor having
 * finished.
 */
package com.galvavik.mrdeliverydriver.grafica;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import com.galvavik.mrdeliverydriver.R;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Barras_Horizontal_PieChar_Controller {

    private HorizontalBarChart chart;
    private ArrayList<BarEntry> lista = new ArrayList<>();
    private Context context;
    BarData data;
    BarDataSet dataSet;
    /**
     * Category labels, one per bar in x order; filled by addListValues and read by
     * IndexAxisValueFormatter.
     */
    ArrayList<String> dias;
    Float minVista, maxVista;
    /**
     * Suffix appended to every value label.
     */
    String valor;

    public Barras_Horizontal_PieChar_Controller(HorizontalBarChart bar_Chart, Context context, float minimumbar, float maximumBar, String valor) {
        chart = bar_Chart;
        this.context = context;
        this.minVista = minimumbar;
        this.maxVista = maximumBar;
        this.valor = valor;

        ConfigCustomer();
        initValues();
    }

    private void ConfigCustomer() {

        // HABILITAR DECRIPTION
        chart.getDescription().setEnabled(false);
        chart.getDescription().setTextColor(Color.BLACK);

        chart.setMaxVisibleValueCount(60);
        // Both bounds are set explicitly, so the axis does not rescale to the data: with bounds 0
        // and 100, bars of 20 and 50 still sit on a 0–100 scale.
        chart.getAxisLeft().setAxisMaximum(maxVista);
        chart.getAxisLeft().setAxisMinimum(minVista);

        // zoom en ambos ejes a la vez
        chart.setPinchZoom(true);

        // EL HCART BAR IMITA A UNA SOMBRA
        chart.setDrawBarShadow(true);

        // SI SE DESEA QUE SE VEA UNA CUADRICULA EN LA GRAFICA
        chart.setDrawGridBackground(false);

        // CATEGORIAS x
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);

        // LINEAS HORIZONTES DE FONDO
        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.setDrawGridLines(true);

        chart.notifyDataSetChanged();

        // CATEGORIA EN EL EJE X
        IndexAxisValueFormatter formatter = new IndexAxisValueFormatter(dias);
        xAxis.setGranularity(1f); // minimum axis-step (interval) is 1
        xAxis.setValueFormatter(formatter);

        chart.animateY(1500);

        // LEGENDA
        chart.getLegend().setEnabled(true);

        ArrayList<BarEntry> values = new ArrayList<>();

        // Seeds 100 bars at x = 0..99. Math.random() * 11 lies in [0, 11), so the heights fall in
        // [3.67, 14.67). initValues replaces this data before the constructor returns.
        for (int i = 0; i < 100; i++) {
            float val = (float) (Math.random() * 11) + 3.66666667f;
            values.add(new BarEntry(i, val));
        }


        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            BarDataSet set = (BarDataSet) chart.getData().getDataSetByIndex(0);
            set.setValues(values);
            chart.getData().notifyDataChanged();
        } else {
            // create a dataset and give it a type
            BarDataSet set = new BarDataSet(values, "Data Set");

            set.setColors(ColorTemplate.VORDIPLOM_COLORS);

            // invisible the texts above the bars
            set.setDrawValues(false);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set);

            // create a data object with the data sets
            BarData data = new BarData(dataSets);

            // set data
            chart.setData(data);

            // scaling
            chart.setFitBars(true);
            chart.setTouchEnabled(true);

            // call this to remove the legend
            chart.getLegend().setEnabled(false);
            chart.getDescription().setEnabled(false);
        }
        chart.invalidate();
    }

    /**
     * Appends without refreshing, so that addListValues can refresh once after its whole loop.
     */
    private void addItem(float x, int y) {
        lista.add(new BarEntry(x, y));
    }

    public void addItem(BarEntry b) {
        lista.add(b);
        NotifiChangeValues();
    }

    /**
     * x is the list index starting at 0, which IndexAxisValueFormatter maps straight to
     * dias.get(x). The percentage is truncated to int, so 45.9 becomes a bar of 45. lista is not
     * cleared here, so call clearList first to replace the bars rather than extend them. An empty
     * list leaves dias empty and skips the refresh.
     */
    public void addListValues(List<MGrafica> valores) {
        dias = new ArrayList<>();
        int value;
        for (int x = 0; x < valores.size(); x++) {
            value = (int) (valores.get(x).getPorcentaje());
            addItem(x, value);

            dias.add(valores.get(x).getNombre());
        }

        if(valores.size() > 0) {
            // CONFIGURAMOS
            NotifiChangeValues();
        }

    }

    public void addAll(ArrayList<BarEntry> entradas) {
        lista.addAll(entradas);
        NotifiChangeValues();
    }

    /**
     * Empties the entries without redrawing; the chart catches up at the next call that reaches
     * NotifiChangeValues.
     */
    public void clearList() {
        lista.clear();
    }

    private void NotifiChangeValues() {

        // Recomputes the min/max of dataSet and data over the current contents of lista before
        // setData, so the bar bounds match the new values.
        dataSet.notifyDataSetChanged();
        data.notifyDataChanged();
        chart.animateXY(1100, 1100);
        chart.setData(data);

        chart.notifyDataSetChanged();

        // RECARGAR LAS CATEGORIAS
        chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(dias));

        // BLOQUEAMOS EL MAXIMO Y MINIMO, PARA QUE EL GRAFICO NO SE ALTERE
        chart.getAxisLeft().setAxisMaximum(maxVista);
        chart.getAxisLeft().setAxisMinimum(minVista);

        chart.animateXY(1000, 1000);
        chart.setDrawValueAboveBar(true);
        chart.getAxisLeft().setEnabled(true);
        chart.getAxisRight().setEnabled(true);
        chart.getDescription().setEnabled(true);
        chart.getLegend().setEnabled(true);

        // After the first refresh, this fixed size of 13 replaces the dimension-based size set in
        // initValues.
        data.setValueTextSize(13f);
        data.setValueTextColor(Color.BLACK);


        dataSet.setDrawIcons(true);
        dataSet.setIconsOffset(new MPPointF(0, 40));

        chart.invalidate();
    }


    /**
     * Builds the data set over lista, the list that addItem and addAll append to. The colors are
     * resource ids resolved with the context: ten hues repeated three times, so bars past the 30th
     * cycle back to the first color.
     */
    private void initValues() {

        // create a dataset and give it a type
        dataSet = new BarDataSet(lista, "Pedidos");

        // CARGA LA LISTA DE COLORES
        dataSet.setColors(new int[]{R.color.blue, R.color.purple, R.color.green, R.color.orange, R.color.red,
                        R.color.darkblue, R.color.darkpurple, R.color.darkgreen, R.color.darkorange, R.color.darkred,
                        R.color.blue, R.color.purple, R.color.green, R.color.orange, R.color.red,
                        R.color.darkblue, R.color.darkpurple, R.color.darkgreen, R.color.darkorange, R.color.darkred,
                        R.color.blue, R.color.purple, R.color.green, R.color.orange, R.color.red,
                        R.color.darkblue, R.color.darkpurple, R.color.darkgreen, R.color.darkorange, R.color.darkred
                        },
                context);

        data = new BarData(dataSet);

        // TAMAÑO DEL TEXTO DEL VALOR
        data.setValueTextSize(context.getResources().getDimension(R.dimen.ContenidoXPequeno));
        // HABILITAR NEGRITA
        data.setValueTypeface(Typeface.DEFAULT_BOLD);
        // COLOR DEL TEXTO DEL VALOR
        data.setValueTextColor(Color.BLACK);

        // FORMATO DEL VALOR CON SU SUFIJO
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Formats with grouping and at most two decimals, then adds valor; in an English
                // locale, 1234.567 with valor "%" becomes "1,234.57%".
                return new DecimalFormat("###,###.##").format(value) + valor;
            }
        });

        showPieChar();
    }

    private void showPieChar() {
        chart.setData(data);
    }
}
