// Small working replacement for MaterialCalendar's day listener, written from this app's callers.
package com.jmavarez.materialcalendar.Interface;

import java.util.Date;

public interface OnDateChangedListener {
    void onDateChanged(Date date);
}
