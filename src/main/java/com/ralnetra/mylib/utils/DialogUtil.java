/*
 * Static builders for common dialogs: a confirm/cancel prompt, a single-list option picker, a
 * bottom list menu, and one- or two-date pickers. Each returns the dialog unshown, so callers must
 * call show(). Callers get the result through one of the small listener interfaces declared here.
 * Each builder wires its buttons to dismiss the dialog before calling the listener. The bottom
 * menu and both date pickers are placed at the bottom of the window with the same slide animation
 * and close on an outside touch.
 */
package com.ralnetra.mylib.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ralnetra.mylib.R;
import com.ralnetra.mylib.adapter.BottomMenuLsitDialogAdapter;
import com.ralnetra.mylib.widget.datepick.TimePicker;
import com.ralnetra.mylib.widget.datepick.TimePickerType;

import java.util.Date;
import java.util.List;

public class DialogUtil {

    /**
     * Called when the confirm button of the simple dialog is pressed.
     */
    public interface onPositiveClickListener {
        void onPositive();
    }

    /**
     * Receives the chosen string itself, not its index.
     */
    public interface OnOptionSelectListener {
        void onOptionSelect(String option);
    }

    /**
     * Receives the tapped row's position in the menu list.
     */
    public interface onBottomMenuItemClickListener {
        void onItemClick(int selectIndex);
    }

    public interface onSelectDatePickerListener {
        void onSelectDate(String date);
    }


    /**
     * For the two-date picker; endDate can be the literal "长期" instead of a date.
     */
    public interface onSelectTwoDatePickerListener {
        void onSelectDate(String startDate, String endDate);
    }

    /**
     * 普通的dialog
     *
     * @param context       上下文
     * @param content       文字内容
     * @param posListener   确定回调接口
     */
    public static Dialog getSimpleDialog(Context context, String content, final onPositiveClickListener posListener) {
        // Uses the bottom-dialog style but keeps the default window gravity, unlike the other
        // builders.
        final Dialog dialog = new Dialog(context, R.style.BottomDialog);
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_simple_layout, null);

        ((TextView) dialogView.findViewById(R.id.tv_content)).setText(content);

        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(v -> dialog.dismiss());

        // Dismisses first, so the listener runs with the dialog already closed; a null listener
        // just closes it.
        dialogView.findViewById(R.id.btn_commit).setOnClickListener(v -> {
            dialog.dismiss();
            if (posListener != null)
                posListener.onPositive();
        });
        dialog.setContentView(dialogView);
        // Outside touches are ignored, so only the two buttons close this dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    /**
     * 单项选择弹框
     */
    public static OptionsPickerView getSingleOptionDialog(Context context, final String title, final List<String> mlist, final OnOptionSelectListener posListener) {
        // Only the first-level index is used and mapped back into mlist, so the listener gets the
        // string that was shown.
        OptionsPickerView pickerView = new OptionsPickerBuilder(context, (options1, options2, options3, v) ->
                //返回的分别是三个级别的选中位置
                posListener.onOptionSelect(mlist.get(options1))).
                setTitleText(title).
                setSubmitText("确定").setCancelText("取消").setTitleColor(ResUtil.getColor(context, R.color.black)).
                setSubmitColor(ResUtil.getColor(context, R.color.blue_dark)).setCancelColor(ResUtil.getColor(context, R.color.blue_dark)).
                setSubCalSize(16).setTitleBgColor(ResUtil.getColor(context, R.color.gray_f1)).setBgColor(ResUtil.getColor(context, R.color.white)).
                setContentTextSize(16).setOutSideCancelable(true).build();
        // A single list gives a one-column picker.
        pickerView.setPicker(mlist);
        return pickerView;
    }

    /**
     * 底部弹窗菜单listview
     */
    public static Dialog getBottomMenuListDialog(Context context, final List<String> list, final onBottomMenuItemClickListener itemListener) {
        Dialog mCustomDialog = new Dialog(context, R.style.BottomDialog);
        View mCustomView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_list_menu_layout, null, false);
        TextView cancel = mCustomView.findViewById(R.id.cancel);
        // The cancel button is hidden, so the menu closes through an item tap or an outside touch.
        cancel.setVisibility(View.GONE);
        RecyclerView mListView = mCustomView.findViewById(R.id.listview);
        mListView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        BottomMenuLsitDialogAdapter mAdapter = new BottomMenuLsitDialogAdapter(context, R.layout.item_dialog_bottom_list_menu_layout, -1, list);
        mListView.setLayoutManager(linearLayoutManager);
        mListView.setAdapter(mAdapter);
        // Dismisses before the callback, so a listener that opens another dialog does not stack
        // them.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mCustomDialog.dismiss();
            // Position matches the index in list because the adapter is built from that same list.
            itemListener.onItemClick(position);
        });

        cancel.setOnClickListener(v -> mCustomDialog.dismiss());
        //将布局设置给Dialog
        mCustomDialog.setContentView(mCustomView);
        //获取Dialog所在的窗体
        Window dialogWindow = mCustomDialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置窗体宽度
        lp.width = ScreenUtil.getScreenWidth(context);
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        //添加动画
        dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation);
        //设置点击外围解散
        mCustomDialog.setCanceledOnTouchOutside(true);
        // Width is set to the full screen width before return.
        return mCustomDialog;
    }

    /**
     * 单个数据选择弹出框
     *
     * @param context        上下文
     * @param type           要显示的样式
     * @param currentTime    默认时间
     * @param pickerListener 确定按钮回调接口
     */
    public static Dialog getSingleDatePicker(Context context, TimePickerType.Type type, String currentTime, final onSelectDatePickerListener pickerListener) {
        // Unlike the two-date picker, this TimePicker is built in code in the chosen style and
        // added to the inflated layout.
        final Dialog mDialog = new Dialog(context, R.style.BottomDialog);
        LinearLayout mDatePickerLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_single_time, null, false);
        final TimePicker timePicker = new TimePicker(context, null, 0, type);
        timePicker.setBackgroundColor(context.getResources().getColor(R.color.white));
        // Limits selectable years to 1900 through 2100.
        timePicker.setRange(1900, 2100);
        // Ten dp converted to pixels pads the picker above and below.
        int divider_height = ScreenUtil.dp2px(context, 10);
        timePicker.setPadding(0, divider_height, 0, divider_height);
        mDatePickerLayout.addView(timePicker, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView ok = mDatePickerLayout.findViewById(R.id.btnSubmit);
        TextView cancel = mDatePickerLayout.findViewById(R.id.btnCancel);

        cancel.setOnClickListener(v -> mDialog.dismiss());
        ok.setOnClickListener(v -> {
            mDialog.dismiss();
            // Passes the picker's date as the string that TimePicker.getDate produces.
            pickerListener.onSelectDate(timePicker.getDate());
        });
        // An empty string falls back to the current date; otherwise the string is parsed.
        if (StringUtil.isEmpty(currentTime))
            timePicker.setTime(new Date());
        else
            timePicker.setTime(TimeUtil.getDateInString(currentTime));
        // Content is set before the window is adjusted.
        mDialog.setContentView(mDatePickerLayout);
        //获取Dialog所在的窗体
        Window dialogWindow = mDialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //添加动画
        dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation);
        //设置点击外围解散
        mDialog.setCanceledOnTouchOutside(true);
        // The window width is left as the style sets it; the bottom menu instead forces full
        // screen width.
        return mDialog;
    }


    /**
     * 弹出双日期选择器
     *
     * @param context        上下文
     * @param currentTimeOne 默认时间 开始时间
     * @param currentTimeTwo 默认时间 结束时间
     */
    public static Dialog getTwoDataPicker(Context context, String currentTimeOne, String currentTimeTwo, final onSelectTwoDatePickerListener pickerListener) {
        // Both pickers come from the view_two_time layout rather than being built in code.
        final Dialog mDialog = new Dialog(context, R.style.BottomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.view_two_time, null);
        final TimePicker tp1 = view.findViewById(R.id.start_time);
        final TimePicker tp2 = view.findViewById(R.id.end_time);
        // Both pickers share the 1900–2100 year range.
        tp1.setRange(1900, 2100);
        tp2.setRange(1900, 2100);
        TextView ok = view.findViewById(R.id.btnSubmit);
        TextView cancel = view.findViewById(R.id.btnCancel);
        //无限期按钮点击事件
        TextView unlimited_time_btn = view.findViewById(R.id.tvTitle);
        // The title view is reused as the "长期" (long-term) button.
        unlimited_time_btn.setText("长期");
        unlimited_time_btn.setOnClickListener(v -> {
            String date1 = tp1.getDate();
            Log.i("test", date1 + "-" + "长期");
            mDialog.dismiss();
            // Sends the literal "长期" as the end date, so listeners must accept a value that is not
            // a date.
            pickerListener.onSelectDate(date1, "长期");
        });

        ok.setOnClickListener(v -> {
            String date1 = tp1.getDate();
            String date2 = tp2.getDate();
            //如果“开始日期已经在结束日期之后”则选择无效
            Log.i("test", date1 + "-" + date2);
            // If the start is after the end, a toast is shown and the dialog stays open for
            // correction.
            if (!TimeUtil.dateAfter(date1, date2)) {
                mDialog.dismiss();
                pickerListener.onSelectDate(date1, date2);
            } else {
                ToastUtil.showToastS(context, "开始日期不能在结束日期之后");
            }
        });

        cancel.setOnClickListener(v -> mDialog.dismiss());
        if (StringUtil.isEmpty(currentTimeOne)) {
            tp1.setTime(new Date());
        } else {
            // The default is parsed with getDateFromFormatString, not the getDateInString that the
            // single picker uses.
            tp1.setTime(TimeUtil.getDateFromFormatString(currentTimeOne));
        }

        if (StringUtil.isEmpty(currentTimeTwo)) {
            tp2.setTime(new Date());
        } else {
            // An empty end default falls back to today, like the start.
            tp2.setTime(TimeUtil.getDateFromFormatString(currentTimeTwo));
        }
        mDialog.setContentView(view);
//获取Dialog所在的窗体
        Window dialogWindow = mDialog.getWindow();
//设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
//添加动画
        dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation);
//设置点击外围解散
        mDialog.setCanceledOnTouchOutside(true);
        // Same bottom placement, animation and outside-touch dismissal as the single picker.
        return mDialog;
    }

}
