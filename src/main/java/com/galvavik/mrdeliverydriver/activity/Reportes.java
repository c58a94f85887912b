/*
 * Shows a driver's delivery report for a chosen date range. A calendar dialog stores the chosen
 * day or range as yyyy-MM-dd strings in fechaInicio and fechaFin. cargar sends them, with the
 * stored driver id, to the wallet endpoint. A reply with orders fills the movement list, two daily
 * bar charts and the totals and averages; an empty reply shows a message panel instead. On network
 * failure a full-screen dialog repeats cargar with the same stored range, so those two fields link
 * the calendar, the request and the retry.
 */
package com.galvavik.mrdeliverydriver.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvavik.mrdeliverydriver.R;
import com.galvavik.mrdeliverydriver.adapter.AdapterMovimientos;
import com.galvavik.mrdeliverydriver.grafica.Barras_PieChar_Controller;
import com.galvavik.mrdeliverydriver.grafica.MGrafica;
import com.galvavik.mrdeliverydriver.json.JSON_BilleteraLista;
import com.galvavik.mrdeliverydriver.pojo.POJO_IdConductorFecha;
import com.galvavik.mrdeliverydriver.retrofit.Cliente;
import com.galvavik.mrdeliverydriver.retrofit.Respuesta;
import com.galvavik.mrdeliverydriver.utilis.Preferencias;
import com.galvavik.mrdeliverydriver.utilis.ToastMensaje;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.github.mikephil.charting.charts.BarChart;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnRangeSelectedListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Reportes extends AppCompatActivity {

    /**
     * cargar shows one of these and hides the other, depending on whether the reply contains
     * orders.
     */
    LinearLayout ll_datos, ll_mensaje;

    /**
     * Reassigned once per chart inside cargar, so after a load it refers to the controller of the
     * money chart.
     */
    Barras_PieChar_Controller barras_pieChar_controller;
    BarChart barChart, barChartDinero;
    RecyclerView rv_movimiento;
    AdapterMovimientos adapterMovimientos;
    TextView tv_d_cantidad, tv_d_cantidad_promedio, tv_d_dias, tv_d_monto_promedio, tv_d_monto, tv_d_dias_trabajados;
    TextView fecha, tv_mensaje;

    ToastMensaje toastMensaje;
    Preferencias preferencias;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reporte);
        // Only views and helpers are bound here; no request is sent until a date is accepted in
        // the calendar or a retry is pressed.
        iniciar();
    }

    /**
     * Shows ten shimmering placeholder rows over the list, then runs the request asynchronously;
     * every outcome except a reply with orders hides the placeholder explicitly.
     */
    private void cargar(String fechaInicio, String fechaFinal) {
        final SkeletonScreen skeletonComercios = Skeleton.bind(rv_movimiento)
                .adapter(adapterMovimientos)
                .shimmer(true)
                .angle(25)
                .frozen(false)
                .duration(1500)
                .count(10)
                .color(R.color.colorLineSqueleton)
                .load(R.layout.item_skeleton_movimientos)
                .show();
        // Both date strings are in yyyy-MM-dd form, built by the calendar listeners through
        // getMes.
        POJO_IdConductorFecha pojo_idConductorFecha = new POJO_IdConductorFecha(preferencias.getIdConductor(), fechaInicio, fechaFinal);
        System.out.println(pojo_idConductorFecha);
        // The Retrofit client is obtained from the base URL stored in preferences on every call.
        Call<Respuesta<JSON_BilleteraLista>> call = Cliente.getClient(preferencias.getBaseUrl()).consultarbilletera(pojo_idConductorFecha);
        call.enqueue(new Callback<Respuesta<JSON_BilleteraLista>>() {
            @Override
            public void onResponse(Call<Respuesta<JSON_BilleteraLista>> call, Response<Respuesta<JSON_BilleteraLista>> response) {
                // isSuccessful only checks for an HTTP 2xx status; a failure reported by the
                // server inside a 2xx reply is detected by respuestaExitosa below.
                if (response.isSuccessful()) {
                    // Any exception in this block, for example a NullPointerException from a null
                    // body or order list, becomes a toast with its message and hides the
                    // placeholder.
                    try {
                        Respuesta respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            // An empty order list takes the else branch and shows the "no orders"
                            // panel instead of the charts.
                            if (((JSON_BilleteraLista) respuesta.getData()).getPedidos().size() > 0) {
                                ll_datos.setVisibility(View.VISIBLE);
                                ll_mensaje.setVisibility(View.GONE);
                                tv_d_cantidad.setText(((JSON_BilleteraLista) respuesta.getData()).getCantidad() + "");
                                tv_d_monto.setText(((JSON_BilleteraLista) respuesta.getData()).getTotal() + " " + preferencias.getMoneda());
                                // llenar recycler
                                adapterMovimientos = new AdapterMovimientos(((JSON_BilleteraLista) respuesta.getData()).getPedidos(), Reportes.this);
                                // Setting the real adapter replaces the placeholder adapter that
                                // the skeleton put on the list.
                                rv_movimiento.setAdapter(adapterMovimientos);
                                List<MGrafica> datos = new ArrayList<>();
                                List<MGrafica> datosDinero = new ArrayList<>();
                                // revisar la lista de pedidos por dias
                                int total_dias_trabajado = 0;
                                // Groups runs of consecutive orders that share a date, producing
                                // one chart bar per run. For dates A, A, B, the first pass counts
                                // 2 for A and leaves j at 1; the loop's j++ moves to 2, so B
                                // counts 1, and total_dias_trabajado ends at 2.
                                for (int j = 0; j < ((JSON_BilleteraLista) respuesta.getData()).getPedidos().size(); j++) {
                                    String fecha = ((JSON_BilleteraLista) respuesta.getData()).getPedidos().get(j).getFecha();
                                    int cantidad_orden = 0;
                                    float cantidad_orden_dolar = 0;
                                    // Starts at j itself, so each run has at least one order, and
                                    // stops at the first order with a different date.
                                    for (int x = j; x < ((JSON_BilleteraLista) respuesta.getData()).getPedidos().size(); x++) {
                                        if (fecha.equals(((JSON_BilleteraLista) respuesta.getData()).getPedidos().get(x).getFecha())) {
                                            cantidad_orden_dolar = cantidad_orden_dolar + (float) ((JSON_BilleteraLista) respuesta.getData()).getPedidos().get(x).getPreciodelivery();
                                            cantidad_orden++;
                                            // Moves the outer index to the last order of the run,
                                            // so the outer increment lands on the first order of
                                            // the next run.
                                            j = x;
                                        } else {
                                            break;
                                        }
                                    }
                                    // Counts one worked day per run. The list is non-empty here,
                                    // so this is at least 1, which keeps the divisions below from
                                    // dividing by zero.
                                    total_dias_trabajado++;
                                    datos.add(new MGrafica(fecha, cantidad_orden));
                                    datosDinero.add(new MGrafica(fecha, cantidad_orden_dolar));
                                }
                                // crear graficas
                                barras_pieChar_controller = new Barras_PieChar_Controller(barChart, Reportes.this);
                                barras_pieChar_controller.clearList();
                                barras_pieChar_controller.addListValues(datos);
                                // crear grafica monto diario
                                barras_pieChar_controller = new Barras_PieChar_Controller(barChartDinero, Reportes.this);
                                barras_pieChar_controller.clearList();
                                barras_pieChar_controller.addListValues(datosDinero);
                                // cargar indicadores de diario
                                tv_d_cantidad_promedio.setText(((JSON_BilleteraLista) respuesta.getData()).getCantidad().intValue() / total_dias_trabajado + ""); // cantidad promedio
                                // Divides the server total by the same worked-day count and
                                // appends the currency stored in preferences.
                                tv_d_monto_promedio.setText(((JSON_BilleteraLista) respuesta.getData()).getTotal() / total_dias_trabajado + " " + preferencias.getMoneda()); // monto promedio
                                tv_d_dias_trabajados.setText((total_dias_trabajado) + ""); // dias trabajados
                            } else {
                                // no hay registros
                                ll_mensaje.setVisibility(View.VISIBLE);
                                ll_datos.setVisibility(View.GONE);
                                skeletonComercios.hide();
                            }
                        } else {
                            skeletonComercios.hide();
                            // mensaje de error
                            toastMensaje.msj(respuesta.getMensaje() + "");
                        }
                    } catch (Exception e) {
                        toastMensaje.msj(e.getMessage() + "");
                        skeletonComercios.hide();
                    }
                } else {
                    skeletonComercios.hide();
                    toastMensaje.msj("Error Intente nuevamente");
                }
            }

            @Override
            public void onFailure(Call<Respuesta<JSON_BilleteraLista>> call, Throwable t) {
                // Besides the toast, this opens the full-screen retry dialog.
                toastMensaje.msj("Error, activa tus datos o una red wifi");
                skeletonComercios.hide();
                internet(1);
            }
        });
    }
    /**
     * Builds a full-screen dialog whose accept controls reload the report with the last stored
     * range and then close the dialog.
     */
    private void internet(int error) {
        final Dialog internet = new Dialog(this);
        // A transparent window background lets only the dialog layout's own drawing show.
        internet.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        // requestWindowFeature has to come before setContentView; Android rejects it once content
        // is set.
        internet.requestWindowFeature(Window.FEATURE_NO_TITLE);
        internet.setContentView(R.layout.dialog_internet);
        TextView ok = internet.findViewById(R.id.bt_internet_aceptar);
        LinearLayout ll_ok = internet.findViewById(R.id.ll_internet_aceptar);
        // The text and its surrounding layout both trigger the same retry, so a tap on either one
        // works.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the fields, not fixed arguments, so the retry repeats the range most
                // recently accepted.
                cargar(fechaInicio, fechaFin);
                internet.dismiss();
            }
        });
        ll_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cargar(fechaInicio, fechaFin);
                internet.dismiss();
            }
        });
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // Sizes the dialog window to the full display width and height.
        internet.getWindow().setLayout(width, height);
        internet.show();
    }

    /**
     * Creates the toast and preference helpers and looks up every view the other methods use; it
     * must run before cargar or the calendar dialog.
     */
    private void iniciar() {
        toastMensaje = new ToastMensaje(this);
        preferencias = new Preferencias(this);
        // recyclerview
        rv_movimiento = findViewById(R.id.rv_movimientos);

        // textview
        fecha = findViewById(R.id.fecha);
        tv_d_cantidad = findViewById(R.id.tv_cuenta_cantidad);
        tv_d_cantidad_promedio = findViewById(R.id.tv_cuenta_cantidad_promedio);
        tv_d_monto = findViewById(R.id.tv_cuenta_monto);
        tv_d_monto_promedio = findViewById(R.id.tv_cuenta_monto_promedio);
        tv_d_dias_trabajados = findViewById(R.id.tv_cuenta_cantidad_trabajados);
        tv_d_dias = findViewById(R.id.tv_cuenta_cantidad_dias);


        ll_datos = findViewById(R.id.ll_reporte_datos);
        ll_mensaje = findViewById(R.id.ll_mensaje);
        tv_mensaje = findViewById(R.id.tv_mensaje);
        // The empty-result message is personalised once with the driver name from preferences.
        tv_mensaje.setText(preferencias.getNombre() + " \n no tienes pedidos registrados en esta fecha.");

        // layout manager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_movimiento.setLayoutManager(linearLayoutManager);
        rv_movimiento.setNestedScrollingEnabled(false);
        // grafica
        barChart = findViewById(R.id.masistencia_barChart);
        barChartDinero = findViewById(R.id.masistencia_barChart_dinero);
    }

    /**
     * Zero-pads month or day numbers to two digits: 3 becomes "03", 12 stays "12".
     */
    private String getMes(int mes) {
        String mes_s = String.valueOf(mes);
        if (mes < 10) {
            mes_s = "0" + mes;
        }
        return mes_s;
    }

    public void atras(View view) {
        onBackPressed();
    }

    /**
     * Set by the calendar listeners when a valid selection exists and checked by the Accept
     * button, so they share this state across callbacks.
     */
    boolean fechaselecionada = false;

    public void calendario(View view) {
        calendario();
    }

    /**
     * Start and end of the last selected range, both yyyy-MM-dd; they stay empty until something
     * is selected.
     */
    private String fechaInicio = "";
    private String fechaFin = "";

    /**
     * Builds the date-picker dialog, writes the selection into fechaInicio and fechaFin, and on
     * Accept shows the range and day count, then calls cargar.
     */
    private void calendario() {
        final Dialog calendario = new Dialog(this);
        calendario.requestWindowFeature(Window.FEATURE_NO_TITLE);
        calendario.setContentView(R.layout.dialogo_calendario);
        // Not cancelable, so only Aceptar or Cancelar can close it.
        calendario.setCancelable(false);
        calendario.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Button Aceptar = calendario
                .findViewById(R.id.dialogo_calendario_bt_aceptar);
        Button Cancelar = calendario
                .findViewById(R.id.dialogo_calendario_bt_cancelar);
        final TextView fechaSeleccionadaVer = calendario.findViewById(R.id.dialogo_calendario_fecha);
        MaterialCalendarView calendar = calendario.findViewById(R.id.calendarViewCitas);
        Date date = new Date();
        Calendar calendar1 = new GregorianCalendar();
        calendar1.setTime(date);


        // Preselects today. The zero-based Calendar.MONTH is passed as is, matching the getMonth()
        // + 1 the listeners use when they format dates.
        calendar.setSelectedDate(CalendarDay.from(calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH), calendar1.get(Calendar.DAY_OF_MONTH)));
        calendar.setSelectionMode(MaterialCalendarView.SELECTION_MODE_RANGE);
        calendar.setOnRangeSelectedListener(new OnRangeSelectedListener() {
            @Override
            public void onRangeSelected(@NonNull MaterialCalendarView widget, @NonNull List<CalendarDay> dates) {

                // Only ranges of two or more days are handled here, and their first and last
                // entries become the bounds; single days arrive through the date-selected
                // listener.
                if (dates.size() > 1) {
                    fechaselecionada = true;
                    fechaInicio = dates.get(0).getYear() + "-" + getMes(dates.get(0).getMonth() + 1) + "-" + getMes(dates.get(0).getDay());
                    fechaFin = dates.get(dates.size() - 1).getYear() + "-" + getMes(dates.get(dates.size() - 1).getMonth() + 1) + "-" + getMes(dates.get(dates.size() - 1).getDay());
                    fechaSeleccionadaVer.setText("Del " + fechaInicio + "  al  " + fechaFin);
                    System.out.println(getMes(dates.get(0).getDay()) + "-" + getMes(dates.get(0).getMonth() + 1) + "-" + dates.get(0).getYear() + "  fecha inicio");
                    System.out.println(getMes(dates.get(dates.size() - 1).getDay()) + "-" + getMes(dates.get(dates.size() - 1).getMonth() + 1) + "-" + dates.get(dates.size() - 1).getYear() + "  fecha fin");

                }
            }
        });

        calendar.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                System.out.println(" fecha boolean " + selected);
                if (selected) {
                    fechaselecionada = true;
                    // A single day becomes a one-day range, so start and end are the same string.
                    fechaInicio = date.getYear() + "-" + getMes(date.getMonth() + 1) + "-" + getMes(date.getDay());
                    fechaFin = date.getYear() + "-" + getMes(date.getMonth() + 1) + "-" + getMes(date.getDay());
                    fechaSeleccionadaVer.setText("Del " + fechaInicio + " al " + fechaFin);
                    String fecha = getMes(date.getDay()) + "-" + getMes(date.getMonth() + 1) + "-" + date.getYear();
                    System.out.println(fecha + "    --fecha--");
                } else {
                    // Deselecting clears the flag, so Accept refuses until a new date is picked.
                    fechaSeleccionadaVer.setText("Sin fecha(s) selecionada(s)");
                    fechaselecionada = false;
                }
            }
        });

        Aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fechaselecionada) {
                    calendario.dismiss();
                    fecha.setText("Del " + fechaInicio + " al " + fechaFin);
                    // Reset so the next dialog requires a fresh selection; the range fields keep
                    // their values for a later retry.
                    fechaselecionada = false;
                    ll_mensaje.setVisibility(View.GONE);

                    DateFormat formatoFecha = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    try {
                        Date fecha_uno = formatoFecha.parse(fechaInicio);
                        Date fecha_dos = formatoFecha.parse(fechaFin);
                        // Counts days inclusively: dates three days apart give 3 × 86400000 ms,
                        // which rounds to 3, plus 1 gives 4. Rounding absorbs days that are an
                        // hour shorter or longer when parsed in the default time zone.
                        long diferencia = Math.round((fecha_dos.getTime() - fecha_uno.getTime()) / 86400000.0) + 1;
                        int suma = (int) diferencia;
                        tv_d_dias.setText((suma) + "");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    cargar(fechaInicio, fechaFin);
                } else {
                    Toast.makeText(Reportes.this, "No seleciono ninguna fecha", Toast.LENGTH_SHORT).show();
                }
            }
        });

        Cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendario.dismiss();
            }
        });

        int width = getResources().getDisplayMetrics().widthPixels;
        // The calendar dialog takes the full screen width and 80 percent of the screen height.
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.8);

        calendario.getWindow().setLayout(width, height);
        calendario.show();
    }
}
