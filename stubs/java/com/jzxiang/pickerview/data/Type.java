// Small working replacement for the jzxiang TimePickerDialog's picker types, written from this app's callers.
package com.jzxiang.pickerview.data;

/** Which fields the time picker asks for. */
public enum Type {
    ALL,
    YEAR_MONTH_DAY,
    YEAR_MONTH
}
