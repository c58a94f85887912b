/*
 * Robolectric tests for the Reportes screen, run against the test server held in `servidor`. Each
 * test picks days in the calendar dialog through `elegir`, which presses Aceptar. It then checks
 * the body of the "conductor/consultarbilletera" request, the summary texts, the values of the two
 * bar charts and the movements list. Other tests cover accepting with no day chosen, choosing a
 * single day, an empty range, the no-network dialog's retry in Reportes and in a MainActivity
 * fragment, and the chart value text size on an xhdpi screen.
 */
package com.galvavik.mrdeliverydriver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvavik.mrdeliverydriver.activity.MainActivity;
import com.galvavik.mrdeliverydriver.activity.Reportes;
import com.galvavik.mrdeliverydriver.utilis.Preferencias;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.gson.JsonObject;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ReportesTest extends PruebaBase {

    /**
     * Runs before every test and stores a logged-in driver: sesion 2 is the value that SesionTest
     * shows sends Splash to MainActivity. The name and the "Bs" currency come back in the asserted
     * texts below.
     */
    @Before
    public void conductorConSesion() {
        Preferencias preferencias = new Preferencias(RuntimeEnvironment.getApplication());
        preferencias.setIdConductor(1);
        preferencias.setSesion(2);
        preferencias.setNombre("Carlos");
        preferencias.setMoneda("Bs");
    }

    @Test
    public void unRangoDeFechasMuestraCantidadesPromediosGraficasYMovimientos() {
        Reportes reportes = Robolectric.buildActivity(Reportes.class).setup().get();
        // Tapping the days 3 ago and today sends them as start and end, so the range covers 4
        // days.
        Dialog calendario = elegir(reportes, hace(3), hace(0));
        assertFalse(calendario.isShowing());
        // The count only turns to 5 after the reply is shown, so the assertions below never read
        // the empty screen.
        esperar(() -> texto(reportes, R.id.tv_cuenta_cantidad).equals("5"));
        JsonObject cuerpo = servidor.getUltimoCuerpo("conductor/consultarbilletera");
        assertEquals(1, cuerpo.get("idconductor").getAsInt());
        // Dates go as ISO yyyy-MM-dd strings, the format of LocalDate.toString.
        assertEquals(LocalDate.now().minusDays(3).toString(), cuerpo.get("fechainicio").getAsString());
        assertEquals(LocalDate.now().toString(), cuerpo.get("fechafin").getAsString());
        assertEquals("54.0 Bs", texto(reportes, R.id.tv_cuenta_monto));
        // From 3 days ago through today, inclusive, is 4 days.
        assertEquals("4", texto(reportes, R.id.tv_cuenta_cantidad_dias));
        assertEquals("4", texto(reportes, R.id.tv_cuenta_cantidad_trabajados));
        // 5 orders over 4 worked days is 1.25, which the screen shows as "1".
        assertEquals("1", texto(reportes, R.id.tv_cuenta_cantidad_promedio));
        // 54 Bs over 4 worked days gives 13.5.
        assertEquals("13.5 Bs", texto(reportes, R.id.tv_cuenta_monto_promedio));
        // oldest day first: 405 | 404 | 402 + 403 | 401
        assertEquals(List.of(1f, 1f, 2f, 1f), barras(reportes, R.id.masistencia_barChart));
        // The daily amounts 14 + 10 + 20 + 10 add up to the 54 Bs total.
        assertEquals(List.of(14f, 10f, 20f, 10f), barras(reportes, R.id.masistencia_barChart_dinero));
        RecyclerView movimientos = reportes.findViewById(R.id.rv_movimientos);
        assertEquals(5, movimientos.getAdapter().getItemCount());
        // The first row holds order 405, the oldest, with its date-time and amount.
        assertEquals(List.of("Pedido # 405", LocalDate.now().minusDays(3) + " 11:20:00", "14.0 Bs"), textos(movimientos).subList(0, 3));
    }

    @Test
    public void sinFechaAvisaUnDiaVaEnElMismoFormatoYUnRangoSinPedidosMuestraElMensaje() {
        Reportes reportes = Robolectric.buildActivity(Reportes.class).setup().get();
        // No day is tapped: a toast appears, the dialog stays open and no request is sent.
        Dialog calendario = elegir(reportes);
        assertEquals("No seleciono ninguna fecha", ShadowToast.getTextOfLatestToast());
        assertTrue(calendario.isShowing());
        assertFalse(servidor.getRutas().contains("conductor/consultarbilletera"));

        ((MaterialCalendarView) calendario.findViewById(R.id.calendarViewCitas)).seleccionar(hace(1));
        calendario.findViewById(R.id.dialogo_calendario_bt_aceptar).performClick();
        esperar(() -> texto(reportes, R.id.tv_cuenta_cantidad).equals("2"));
        String ayer = LocalDate.now().minusDays(1).toString();
        JsonObject cuerpo = servidor.getUltimoCuerpo("conductor/consultarbilletera");
        assertEquals(ayer, cuerpo.get("fechainicio").getAsString());
        assertEquals(ayer, cuerpo.get("fechafin").getAsString());
        assertEquals("20.0 Bs", texto(reportes, R.id.tv_cuenta_monto));
        assertEquals("1", texto(reportes, R.id.tv_cuenta_cantidad_trabajados));
        // Yesterday had orders 402 and 403, so there is one bar of 2, for 20 Bs.
        assertEquals(List.of(2f), barras(reportes, R.id.masistencia_barChart));

        // There are no orders 30 to 40 days back, so the data block is hidden and the message
        // built with the stored name is shown.
        elegir(reportes, hace(40), hace(30));
        esperar(() -> reportes.findViewById(R.id.ll_mensaje).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, reportes.findViewById(R.id.ll_reporte_datos).getVisibility());
        assertEquals("Carlos \n no tienes pedidos registrados en esta fecha.", texto(reportes, R.id.tv_mensaje));
    }

    @Test
    public void sinConexionMuestraElAvisoYSuBotonReintentaLaCarga() {
        Reportes reportes = Robolectric.buildActivity(Reportes.class).setup().get();
        servidor.setSinRed(true);
        elegir(reportes, hace(3), hace(0));
        Dialog aviso = esperarAvisoSinRed();
        // The network comes back before the retry button is pressed, so the reload succeeds and
        // fills the counts again.
        servidor.setSinRed(false);
        aviso.findViewById(R.id.bt_internet_aceptar).performClick();
        assertFalse(aviso.isShowing());
        esperar(() -> texto(reportes, R.id.tv_cuenta_cantidad).equals("5"));

        // a fragment: orders in progress in MainActivity
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for MainActivity's own start-up requests and their replies, so the offline flag
        // set next only hits the fragment's load.
        esperar(() -> servidor.getRutas().containsAll(List.of("conductor/billetera", "conductor/consultaractivo")));
        esperarRespuestas();
        servidor.setSinRed(true);
        shadowOf(main).clickMenuItem(R.id.nav_pedidos_en_curso);
        Dialog avisoFragment = esperarAvisoSinRed();
        servidor.setSinRed(false);
        avisoFragment.findViewById(R.id.bt_internet_aceptar).performClick();
        assertFalse(avisoFragment.isShowing());
        // The fragment's retry loads the orders in progress, 301 and 302.
        esperar(() -> textos(main.findViewById(R.id.rv_solicitudes)).containsAll(List.of("Pedido # 301", "Pedido # 302")));
    }

    /** Opens the calendar (android:onClick "calendario"), taps the given days and presses Aceptar. */
    private static Dialog elegir(Reportes reportes, CalendarDay... dias) {
        // Calls the layout's onClick handler directly, passing the fecha view.
        reportes.calendario(reportes.findViewById(R.id.fecha));
        Dialog calendario = ShadowDialog.getLatestDialog();
        MaterialCalendarView vista = calendario.findViewById(R.id.calendarViewCitas);
        // Each tap selects one day. With two taps, the first and last taps became the range ends
        // in the first test.
        for (CalendarDay dia : dias) {
            vista.seleccionar(dia);
        }
        calendario.findViewById(R.id.dialogo_calendario_bt_aceptar).performClick();
        return calendario;
    }

    private static Dialog esperarAvisoSinRed() {
        // The checks for the internet button keep this from returning another dialog, such as a
        // calendar still on top.
        esperar(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.bt_internet_aceptar) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Today minus the given days. Calendar.add rolls over month and year ends, so hace(3) on March
     * 2 gives February 27 in a non-leap year.
     */
    private static CalendarDay hace(int dias) {
        Calendar dia = Calendar.getInstance();
        dia.add(Calendar.DATE, -dias);
        return CalendarDay.from(dia);
    }


    /**
     * Y values of the first data set, in entry order.
     */
    private static List<Float> barras(Reportes reportes, int id) {
        IBarDataSet barras = ((BarChart) reportes.findViewById(id)).getData().getDataSetByIndex(0);
        List<Float> valores = new ArrayList<>();
        for (int i = 0; i < barras.getEntryCount(); i++) {
            valores.add(barras.getEntryForIndex(i).getY());
        }
        return valores;
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void enUnaPantallaDensaLosValoresDeLasGraficasVanEnDp() {
        Reportes reportes = Robolectric.buildActivity(Reportes.class).setup().get();
        elegir(reportes, hace(3), hace(0));
        esperar(() -> texto(reportes, R.id.tv_cuenta_cantidad).equals("5"));
        assertEquals(10f, ((BarChart) reportes.findViewById(R.id.masistencia_barChart)).getData().getValueTextSize(), 0.01f);
    }
}
