package com.ralnetra.mylib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ralnetra.mylib.R;
import com.ralnetra.mylib.widget.BottomFilterMenuDialog;
import com.ralnetra.mylib.widget.SimpleDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {

    private final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void simpleDialogsAskAndAnswer() {
        int[] ok = {0};
        Dialog dialog = DialogUtil.getSimpleDialog(activity, "确定删除该签章吗？", () -> ok[0]++);
        dialog.show();
        assertEquals("确定删除该签章吗？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.btn_commit).performClick();
        assertEquals(1, ok[0]);
        assertFalse(dialog.isShowing());

        // SimpleDialog builds its buttons in code and shows itself after the current message
        int[] which = {0};
        new SimpleDialog(activity, false).setTitle("提示").setMessage("需要相机权限")
                .setPositiveButton("知道了", (d, w) -> which[0] = w).show();
        idle();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals("需要相机权限", ((TextView) shown.findViewById(R.id.message)).getText().toString());
        ((Button) shown.findViewById(R.id.confirm)).performClick();
        assertEquals(DialogInterface.BUTTON_POSITIVE, which[0]);

        // a multi-choice toggle is reported once, by its row or by its check box
        List<String> toggles = new ArrayList<>();
        new SimpleDialog(activity).setMultiChoiceItems(new CharSequence[]{"存储", "相机"}, new boolean[]{false, true},
                (d, i, checked) -> toggles.add(i + ":" + checked)).show();
        idle();
        View rows = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        rows.findViewWithTag(0).performClick();
        ((ViewGroup) rows.findViewWithTag(1)).getChildAt(1).performClick();
        assertEquals(Arrays.asList("0:true", "1:false"), toggles);
    }

    @Test
    public void bottomMenusListTheirEntriesAndReportTheTappedOne() {
        int[] picked = {-1};
        Dialog menu = DialogUtil.getBottomMenuListDialog(activity, Arrays.asList("拍照", "相册"), i -> picked[0] = i);
        menu.show();
        idle();
        RecyclerView list = menu.findViewById(R.id.listview);
        assertEquals(2, list.getChildCount());
        assertEquals("相册", ((TextView) list.getChildAt(1)).getText().toString());
        list.getChildAt(1).performClick();
        assertEquals(1, picked[0]);
        assertFalse(menu.isShowing());

        // the filter menu keeps the picked entry highlighted
        List<Integer> picks = new ArrayList<>();
        BottomFilterMenuDialog filter = new BottomFilterMenuDialog(activity, Arrays.asList("全部", "证明"), picks::add);
        filter.setSelectPosition(0);
        filter.show();
        idle();
        RecyclerView rows = filter.findViewById(R.id.listview);
        rows.getChildAt(1).performClick();
        assertEquals(Arrays.asList(1), picks);
        assertFalse(filter.isShowing());
        filter.show();
        idle();
        assertEquals(Color.BLACK, ((TextView) rows.getChildAt(0)).getCurrentTextColor());
        assertEquals(ResUtil.getColor(activity, R.color.colorAccent), ((TextView) rows.getChildAt(1)).getCurrentTextColor());
    }

    @Test
    public void singleOptionPickerReturnsTheChosenEntry() {
        List<String> picked = new ArrayList<>();
        OptionsPickerView picker = DialogUtil.getSingleOptionDialog(activity, "性别", Arrays.asList("男", "女"), picked::add);
        picker.show();
        assertTrue(picker.isShowing());
        NumberPicker wheel = activity.findViewById(R.id.options1);
        wheel.setValue(1);
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals(Arrays.asList("女"), picked);
        assertFalse(picker.isShowing());
    }
}
