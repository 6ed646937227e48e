// Small working replacement for MaterialCalendar's month listener, written from this app's callers.
package com.jmavarez.materialcalendar.Interface;

import java.util.Date;

public interface OnMonthChangedListener {
    void onMonthChanged(Date date);
}
