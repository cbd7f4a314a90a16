package com.ralnetra.mylib.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnetra.mylib.R;
import com.ralnetra.mylib.utils.DialogUtil;
import com.ralnetra.mylib.utils.TimeUtil;
import com.ralnetra.mylib.widget.datepick.TimePicker;
import com.ralnetra.mylib.widget.datepick.TimePickerType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimePickerTest {

    private final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    @Test
    public void singleDateGivesTheDayOrTheMonthPicked() {
        List<String> dates = new ArrayList<>();
        Dialog day = DialogUtil.getSingleDatePicker(activity, TimePickerType.Type.YEAR_MONTH_DAY, "2020-02-29", dates::add);
        day.show();
        day.findViewById(R.id.btnSubmit).performClick();
        assertFalse(day.isShowing());

        Dialog month = DialogUtil.getSingleDatePicker(activity, TimePickerType.Type.YEAR_MONTH, "", dates::add);
        month.show();
        NumberPicker monthWheel = month.findViewById(R.id.month);
        monthWheel.setValue(3);
        month.findViewById(R.id.btnSubmit).performClick();

        String thisYear = TimeUtil.getTime(TimeUtil.getCurrentTimeInLong(), TimeUtil.FORMAT_Y);
        assertEquals("2020-02-29", dates.get(0));
        assertEquals(thisYear + "-03", dates.get(1));
    }

    @Test
    public void dateRangeRefusesAStartAfterTheEnd() {
        List<String> ranges = new ArrayList<>();
        Dialog dialog = DialogUtil.getTwoDataPicker(activity, "2021-05-10", "2021-05-01", (s, e) -> ranges.add(s + "~" + e));
        dialog.show();
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("开始日期不能在结束日期之后", ShadowToast.getTextOfLatestToast());

        TimePicker end = dialog.findViewById(R.id.end_time);
        ((NumberPicker) end.findViewById(R.id.month)).setValue(6);
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertFalse(dialog.isShowing());

        // the title is the "long-term" button: the start date with no end
        Dialog open = DialogUtil.getTwoDataPicker(activity, "2021-05-10", "", (s, e) -> ranges.add(s + "~" + e));
        open.show();
        TextView longTerm = open.findViewById(R.id.tvTitle);
        longTerm.performClick();
        assertEquals(List.of("2021-05-10~2021-06-01", "2021-05-10~长期"), ranges);
    }
}
