// Stand-in for material-calendarview (prolificinteractive; the served 1.4.3 needs the old support library): told when one day is picked or unpicked.
package com.prolificinteractive.materialcalendarview;

public interface OnDateSelectedListener {

    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
