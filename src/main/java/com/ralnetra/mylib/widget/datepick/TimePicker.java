package com.ralnetra.mylib.widget.datepick;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.ralnetra.mylib.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期滚轮（年、月、日），布局 pickerview_time。
 * 布局里使用时为年月日；属性 Timelimited 为 true 时不能选今天之后的日期。
 */
public class TimePicker extends LinearLayout {

    private final TimePickerType.Type mType;
    private final boolean mTimeLimited;
    private final NumberPicker mYear;
    private final NumberPicker mMonth;
    private final NumberPicker mDay;

    public TimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, TimePickerType.Type.YEAR_MONTH_DAY);
    }

    public TimePicker(Context context, AttributeSet attrs, int defStyleAttr, TimePickerType.Type type) {
        super(context, attrs, defStyleAttr);
        mType = type;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TimePicker);
        mTimeLimited = a.getBoolean(R.styleable.TimePicker_Timelimited, false);
        a.recycle();

        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.pickerview_time, this, true);
        mYear = findViewById(R.id.year);
        mMonth = findViewById(R.id.month);
        mDay = findViewById(R.id.day);
        mMonth.setMinValue(1);
        mMonth.setMaxValue(12);
        mDay.setMinValue(1);
        mDay.setVisibility(type == TimePickerType.Type.YEAR_MONTH ? GONE : VISIBLE);

        NumberPicker.OnValueChangeListener onChange = (picker, oldVal, newVal) -> updateDays();
        mYear.setOnValueChangedListener(onChange);
        mMonth.setOnValueChangedListener(onChange);
        mDay.setOnValueChangedListener(onChange);

        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        setRange(thisYear - 100, thisYear + 100);
        setTime(new Date());
    }

    /**
     * 可选的年份范围（含两端）
     */
    public void setRange(int startYear, int endYear) {
        mYear.setMinValue(startYear);
        mYear.setMaxValue(endYear);
        updateDays();
    }

    /**
     * 选中该日期；超出年份范围时取最近的一端，null 不改变
     */
    public void setTime(Date date) {
        if (date == null) {
            return;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        mYear.setValue(c.get(Calendar.YEAR));
        mMonth.setValue(c.get(Calendar.MONTH) + 1);
        updateDays();
        mDay.setValue(c.get(Calendar.DAY_OF_MONTH));
        updateDays();
    }

    /**
     * 选中的日期：年月日为 yyyy-MM-dd，年月为 yyyy-MM
     */
    public String getDate() {
        if (mType == TimePickerType.Type.YEAR_MONTH) {
            return String.format(Locale.CHINA, "%04d-%02d", mYear.getValue(), mMonth.getValue());
        }
        return String.format(Locale.CHINA, "%04d-%02d-%02d", mYear.getValue(), mMonth.getValue(), mDay.getValue());
    }

    /**
     * 日的上限随年月变化（闰年二月 29 天）；Timelimited 时退回到今天
     */
    private void updateDays() {
        if (mTimeLimited) {
            Calendar today = Calendar.getInstance();
            int y = today.get(Calendar.YEAR), m = today.get(Calendar.MONTH) + 1, d = today.get(Calendar.DAY_OF_MONTH);
            if (mYear.getValue() > y) mYear.setValue(y);
            if (mYear.getValue() == y && mMonth.getValue() > m) mMonth.setValue(m);
            if (mYear.getValue() == y && mMonth.getValue() == m && mDay.getValue() > d) mDay.setValue(d);
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mYear.getValue(), mMonth.getValue() - 1, 1);
        mDay.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }
}
