package com.ralnetra.mylib.widget.datepick;

/**
 * TimePicker 显示哪些滚轮
 */
public class TimePickerType {

    public enum Type {
        /** 年月日，getDate 为 yyyy-MM-dd */
        YEAR_MONTH_DAY,
        /** 年月，getDate 为 yyyy-MM */
        YEAR_MONTH
    }
}
