package com.zaltetec.olading.activty.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnetra.mylib.widget.datepick.TimePicker;
import com.zaltetec.olading.AppTesting;
import com.zaltetec.olading.MainTesting;
import com.zaltetec.olading.R;
import com.zaltetec.stubserver.Store;
import com.zaltetec.stubserver.StubServer;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Income of one month: this month first, then the month picked. */
@RunWith(RobolectricTestRunner.class)
public class IncomeActivityTest {

    private static Map<String, Object> record(String acceptTime, double amount, String merchant) {
        return StubServer.map("acceptTime", acceptTime, "afterAmount", amount, "bankCardNo", "6222020000005678",
                "bankCode", "ICBC", "bankCodeName", "工商银行", "channel", "BANK", "merchantName", merchant);
    }

    private static TimePicker picker(View view) {
        if (view instanceof TimePicker) {
            return (TimePicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TimePicker found = picker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void incomeOfThisMonthThenOfThePickedMonth() {
        Store.User u = MainTesting.signedInUser("13700000501", "褚云", 1);
        String thisMonth = new SimpleDateFormat("yyyy-MM").format(new Date());
        List<Map<String, Object>> records = new ArrayList<>();
        records.add(record(thisMonth + "-03 09:00:00", 100.10, "本月商户"));
        records.add(record("2025-03-05 10:00:00", 3200.50, "甲商户"));
        records.add(record("2025-03-20 16:30:00", 230.25, "乙商户"));
        records.add(record("2025-04-01 10:00:00", 999.00, "丙商户"));
        AppTesting.server().store.income.put(u.id, records);

        IncomeActivity activity = Robolectric.buildActivity(IncomeActivity.class).setup().get();
        TextView total = activity.findViewById(R.id.tv_total_amount);
        TextView count = activity.findViewById(R.id.tv_total_frequency);
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(new Date()),
                ((TextView) activity.findViewById(R.id.tv_date)).getText().toString());
        assertTrue(AppTesting.runUntil(() -> "共1笔".equals(count.getText().toString()), Duration.ofMillis(50)));
        assertEquals("100.1", total.getText().toString());

        activity.findViewById(R.id.ll_date).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        picker(dialog.getWindow().getDecorView()).setTime(new GregorianCalendar(2025, 2, 10).getTime());
        dialog.findViewById(com.ralnetra.mylib.R.id.btnSubmit).performClick();

        assertEquals("2025年03月", ((TextView) activity.findViewById(R.id.tv_date)).getText().toString());
        assertTrue(AppTesting.runUntil(() -> "共2笔".equals(count.getText().toString()), Duration.ofMillis(50)));
        assertEquals("3430.75", total.getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertTrue(AppTesting.runUntil(() -> MainTesting.texts(list).contains("乙商户"), Duration.ofMillis(50)));
        assertTrue(MainTesting.texts(list).contains("6222020000005678"));
    }
}
