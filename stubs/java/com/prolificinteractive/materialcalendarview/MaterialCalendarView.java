// Stand-in for material-calendarview (prolificinteractive; the served 1.4.3 needs the old support library): wraps android.widget.CalendarView and keeps the library's selection rules.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MaterialCalendarView extends LinearLayout {

    public static final int SELECTION_MODE_SINGLE = 1;
    public static final int SELECTION_MODE_RANGE = 3;

    private int selectionMode = SELECTION_MODE_SINGLE;
    private final List<CalendarDay> seleccionados = new ArrayList<>();
    private OnDateSelectedListener listener;
    private OnRangeSelectedListener rangeListener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CalendarView calendario = new CalendarView(context);
        calendario.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                seleccionar(CalendarDay.from(year, month, dayOfMonth));
            }
        });
        // under Robolectric CalendarView measures 0 high; keep it about the library's size (7 rows of 44dp + title)
        calendario.setMinimumHeight((int) (352 * getResources().getDisplayMetrics().density));
        addView(calendario, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Selects the day without telling the listeners (as the library does). */
    public void setSelectedDate(CalendarDay date) {
        // Only the list changes; the CalendarView inside does not show the day, unlike the
        // library's view, which marks it.
        seleccionados.clear();
        if (date != null) {
            seleccionados.add(date);
        }
    }

    /** As in the library, switching to range mode clears the selection. */
    public void setSelectionMode(int mode) {
        selectionMode = mode;
        if (mode == SELECTION_MODE_RANGE) {
            seleccionados.clear();
        }
    }

    public List<CalendarDay> getSelectedDates() {
        return new ArrayList<>(seleccionados);
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void setOnRangeSelectedListener(OnRangeSelectedListener listener) {
        this.rangeListener = listener;
    }

    /**
     * Taps a day, as a user does (the CalendarView inside calls it too). Single mode: picks that day only,
     * told through onDateSelected. Range mode (as the library): the first day goes through onDateSelected;
     * a second day reports every day from the earlier to the later through onRangeSelected; a tap after a
     * range starts over with that day; a tap on a picked day unpicks it (onDateSelected with false).
     */
    public void seleccionar(CalendarDay date) {
        boolean nowSelected = !seleccionados.contains(date);
        if (selectionMode == SELECTION_MODE_RANGE) {
            marcar(date, nowSelected);
            if (seleccionados.size() > 2) {
                seleccionados.clear();
                marcar(date, nowSelected);
                avisarDia(date, nowSelected);
            } else if (seleccionados.size() == 2) {
                CalendarDay primero = seleccionados.get(0), segundo = seleccionados.get(1);
                if (primero.isAfter(segundo)) {
                    avisarRango(segundo, primero);
                } else {
                    avisarRango(primero, segundo);
                }
            } else {
                avisarDia(date, nowSelected);
            }
        } else {
            seleccionados.clear();
            marcar(date, true);
            avisarDia(date, true);
        }
    }

    private void marcar(CalendarDay date, boolean selected) {
        seleccionados.remove(date);
        if (selected) {
            seleccionados.add(date);
        }
    }

    private void avisarDia(CalendarDay date, boolean selected) {
        if (listener != null) {
            listener.onDateSelected(this, date, selected);
        }
    }

    private void avisarRango(CalendarDay primero, CalendarDay ultimo) {
        List<CalendarDay> dias = new ArrayList<>();
        Calendar contador = primero.getCalendar();
        Calendar fin = ultimo.getCalendar();
        while (!contador.after(fin)) {
            CalendarDay dia = CalendarDay.from(contador);
            marcar(dia, true);
            dias.add(dia);
            contador.add(Calendar.DATE, 1);
        }
        if (rangeListener != null) {
            rangeListener.onRangeSelected(this, dias);
        }
    }
}
