// Stand-in for material-calendarview (prolificinteractive; the served 1.4.3 needs the old support library): told every day of a picked range, in order.
package com.prolificinteractive.materialcalendarview;

import java.util.List;

public interface OnRangeSelectedListener {

    void onRangeSelected(MaterialCalendarView widget, List<CalendarDay> dates);
}
