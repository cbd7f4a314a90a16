/*
 * Builds an Android dialog entirely in code through a chainable builder. The constructor creates
 * the Dialog and an empty view tree: a framed outer layout that holds a vertical column of title
 * bar, title divider, body, bottom divider and button row. Each setter adds its views to one of
 * those containers at the time it is called, so the order of calls decides the order of body
 * content and of buttons. show() posts the final sizing, divider insertion and display to a
 * Handler. Button taps come back through this class's onClick, which picks the stored listener by
 * view ID; list rows report through their own listeners.
 */
package com.ralnetra.mylib.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnMultiChoiceClickListener;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralnetra.mylib.R;
import com.ralnetra.mylib.utils.ScreenUtil;

/**
 * 简单的对话框 <br>
 *
 */
public class SimpleDialog implements View.OnClickListener {
    /**
     * The same object as context, cast to Activity in the constructors; show() needs it to read
     * the screen width.
     */
    private Context context;
    private Activity activity;
    /**
     * Created once in init and reused by every show(); all listener callbacks receive this
     * instance as their DialogInterface.
     */
    private Dialog tDialog;

    /**
     * view is the outer frame passed to setContentView, and layout is the inner vertical column
     * that show() sizes; the other three are the containers that the setters fill.
     */
    private LinearLayout view, layout, llTitleBar, llButtonView, llBody;
    /**
     * Built fresh on each show() from width and height, then applied to both layout and the dialog
     * content.
     */
    private LinearLayout.LayoutParams params;
    /**
     * Row layouts indexed by item position; the click helpers use them to reach each row's
     * RadioButton or CheckBox as child 1.
     */
    private LinearLayout[] itemsLayout, singleChoiceItemsLayout, multiChoiceItemsLayout;

    private CharSequence[] items;
    private boolean[] checkedItems;

    /**
     * title decides whether the title divider is hidden, and any non-null button text makes show()
     * reveal the bottom divider, even when that text was empty and no button was added.
     */
    private String title, message, positive, negative, neutral;
    private int iconId;
    private View body;
    private View titleDividingLine;
    private View bottomDividingLine;

    /**
     * 对话框宽度
     */
    private int width;

    /**
     * 对话框高度
     */
    private int height;
    private int screenHeight;
    private int screenWidth;

    /**
     * 标题文字大小
     */
    private int titleSize;

    /**
     * Dialog的item的内边距
     */
    private int itemPadding;

    /**
     * 20dp值
     */
    private int padding20;

    /**
     * 30dp值
     */
    private int padding30;

    /**
     * 40dp值
     */
    private int padding40;

    /**
     * 正文内容字体大小，默认15
     */
    private int contentSize;

    /**
     * 正面按钮的ID
     */
    private int BTN_POSITIVE = R.id.confirm;

    /**
     * 反面按钮的ID
     */
    private int BTN_NEGATIVE = R.id.cancel;

    /**
     * 中间按钮的ID
     */
    private int BTN_NEUTRAL = R.id.submit;

    /**
     * Dialog的背景
     */
    private int dialogBgId = R.drawable.coner_border;

    /**
     * 单选框默认选中的索引
     */
    private int checkedItem = R.drawable.coner_border;

    /**
     * 点击Dialog以外的区域是否关闭Dialog
     */
    private boolean isClickDarkClose = true;

    /**
     * Filled by the button and list setters and read only when a click arrives, so a listener
     * replaced after a view was built still takes effect.
     */
    private DialogInterface.OnClickListener positiveOnClick, negativeOnClick, neutralOnClick;
    private DialogInterface.OnClickListener singleChoiceItemsOnClick;
    private DialogInterface.OnMultiChoiceClickListener multiChoiceClick;
    private DialogInterface.OnClickListener itemsOnClick;

    /**
     * Each flag stays true until its view is first created; later calls then find the existing
     * view by ID and only change its content instead of adding a second one.
     */
    private boolean iconTag = true, titleTag = true, messageTag = true;
    /**
     * Together with mHasAddSecondVL, keeps repeated show() calls from inserting the button
     * separators again.
     */
    private boolean mHasAddFirstVL = false; // 是否Button集合中是否已经添加了第一个竖排的线
    private boolean mHasAddSecondVL = false;

    /**
     * 初始化装载View的容器
     */
    public SimpleDialog(Context context) {
        // The cast throws ClassCastException when the context is not an Activity, for example an
        // application context.
        this.context = context;
        activity = (Activity) context;
        init();
    }

    /**
     * 初始化装载View的容器
     */
    public SimpleDialog(Context context, boolean isClickDarkClose) {
        // The flag must be stored before init(), because init applies it to the new Dialog.
        this.context = context;
        activity = (Activity) context;
        this.isClickDarkClose = isClickDarkClose;

        init();
    }

    /**
     * Builds the fixed view skeleton once; every setter later adds into the containers created
     * here.
     */
    private void init() {
        // getDimension returns pixels for the current density; casting to int drops the fraction,
        // and text sizes are later applied in COMPLEX_UNIT_PX so they are not scaled again.
        titleSize = (int) context.getResources().getDimension(R.dimen.sp_16);
        itemPadding = (int) context.getResources().getDimension(R.dimen.dp_12);
        padding20 = (int) context.getResources().getDimension(R.dimen.dp_20);
        padding30 = (int) context.getResources().getDimension(R.dimen.dp_30);
        padding40 = (int) context.getResources().getDimension(R.dimen.dp_40);
        contentSize = (int) context.getResources().getDimension(R.dimen.sp_15);

        tDialog = new Dialog(context, R.style.select_dialog);
        // One flag controls both outside-touch dismissal and back-key cancel; setCancelable can
        // later change only the second.
        tDialog.setCanceledOnTouchOutside(isClickDarkClose);
        tDialog.setCancelable(isClickDarkClose);

        view = new LinearLayout(context);
        LinearLayout.LayoutParams params_view = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params_view);
        view.setBackgroundResource(R.drawable.white_corner_bg);

        layout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        layout.setLayoutParams(params);
        layout.setOrientation(LinearLayout.VERTICAL);

        // Horizontal, so an icon and the title sit side by side in the order setIcon and setTitle
        // were called.
        llTitleBar = new LinearLayout(context);
        LinearLayout.LayoutParams params_title = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // These margins, and the divider margins below, are raw pixels rather than dp.
        params_title.leftMargin = 5;
        params_title.topMargin = 5;
        params_title.rightMargin = 5;
        params_title.bottomMargin = 5;
        llTitleBar.setOrientation(LinearLayout.HORIZONTAL);
        llTitleBar.setLayoutParams(params_title);
        layout.addView(llTitleBar);

        titleDividingLine = new View(context);
        LinearLayout.LayoutParams params_view_title = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 2);
        params_view_title.topMargin = 1;
        params_view_title.leftMargin = 10;
        params_view_title.rightMargin = 10;
        params_view_title.bottomMargin = 2;
        titleDividingLine.setLayoutParams(params_view_title);
        titleDividingLine.setBackgroundResource(R.color.white);
        layout.addView(titleDividingLine);

        // Weight 1 lets the body take the spare height when setDialogWH gives the column a fixed
        // height, keeping the button row at its natural size.
        llBody = new LinearLayout(context);
        llBody.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params_body = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        params_body.topMargin = 0;
        params_body.leftMargin = 10;
        params_body.rightMargin = 10;
        params_body.bottomMargin = 2;
        llBody.setLayoutParams(params_body);
        layout.addView(llBody);

        bottomDividingLine = new View(context);
        LinearLayout.LayoutParams params_view_bottom = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        bottomDividingLine.setLayoutParams(params_view_bottom);
        bottomDividingLine.setBackgroundResource(R.color.gray_line);
        // Starts as GONE; show() makes it visible only when some button text was set.
        bottomDividingLine.setVisibility(View.GONE);
        layout.addView(bottomDividingLine);

        llButtonView = new LinearLayout(context);
        LinearLayout.LayoutParams params_button = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        params_button.setMargins(5, 5, 5, 0);
        llButtonView.setOrientation(LinearLayout.HORIZONTAL);
        llButtonView.setLayoutParams(params_button);
        // With no buttons added this row has no children and wraps to zero height.
        layout.addView(llButtonView); // 如果按钮为0个则不显示

        view.addView(layout);
    }

    /**
     * 设置对话框图标，如果不需要设置，则无需调用该方法
     */
    public SimpleDialog setIcon(int icon) {
        // The first call with a non-zero ID creates the ImageView; a 0 before that adds nothing
        // and leaves iconTag set. Every later call reuses the view found by R.id.image.
        this.iconId = icon;
        if (iconTag) {
            if (iconId != 0) {
                ImageView iv_icon = new ImageView(context);
                iv_icon.setId(R.id.image);
                iv_icon.setScaleType(ImageView.ScaleType.FIT_START);
                iv_icon.setImageResource(iconId);
                llTitleBar.addView(iv_icon);
                iconTag = false;
            }
        } else {
            ImageView iv_icon = llTitleBar.findViewById(R.id.image);
            iv_icon.setImageResource(iconId);
        }
        return this;
    }

    /**
     * 设置标题栏 <br>
     * <font color="red">如果不需要设置Title，则无需调用该方法<font>
     */
    public SimpleDialog setTitle(int id) {
        // Resolves the string resource with the dialog's context and then follows the String path.
        return setTitle(context.getString(id));
    }

    /**
     * 设置标题栏 <br>
     * <font color="red">如果不需要设置Title，则无需调用该方法<font>
     */
    public SimpleDialog setTitle(String title) {
        // A null or empty title adds no view and leaves titleTag set, but the field still changes;
        // because show() tests only for null, an empty title keeps the title divider visible.
        this.title = title;

        if (titleTag) {
            if (this.title != null && !this.title.equals("")) {
                TextView tv_title = new TextView(context);
                tv_title.setId(R.id.title);
                LinearLayout.LayoutParams params_tv_title = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params_tv_title.gravity = Gravity.CENTER_VERTICAL;
                // padding20 above and below gives the title its height; the TextView centres the
                // text on both axes.
                tv_title.setPadding(0, padding20, 0, padding20);
                tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
                tv_title.setTextColor(context.getResources().getColor(R.color.black_text));
                tv_title.setText(this.title);
                tv_title.setLayoutParams(params_tv_title);
                tv_title.setGravity(Gravity.CENTER);
                llTitleBar.addView(tv_title);
                titleTag = false;
            }
        } else {
            // Only reached after a title view exists, so the lookup by R.id.title finds it.
            TextView tv_title = llTitleBar.findViewById(R.id.title);
            tv_title.setText(this.title);
        }
        return this;
    }

    /**
     * 设置文字消息
     */
    public SimpleDialog setMessage(int id) {
        return setMessage(context.getString(id));
    }

    /**
     * 设置文字消息
     */
    public SimpleDialog setMessage(String message) {
        // Empty or null text adds nothing on the first call; once a message view exists, later
        // calls just replace its text, including with null.
        this.message = message;

        if (messageTag) {
            if (this.message != null && !this.message.equals("")) {
                // 没有标题时隐藏标题分割线
                if (title == null) {
                    // This runs at call time, so calling setMessage before setTitle leaves the
                    // divider GONE even after a title is set later, since show() never sets it
                    // back to visible.
                    titleDividingLine.setVisibility(View.GONE);
                }

                TextView tv_msg = new TextView(context);
                tv_msg.setId(R.id.message);
                LinearLayout.LayoutParams params_tv_msg = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tv_msg.setPadding(0, 0, 0, padding30);
                tv_msg.setLayoutParams(params_tv_msg);
                tv_msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);
                tv_msg.setTextColor(context.getResources().getColor(R.color.black_text));
                tv_msg.setText(this.message);
                tv_msg.setGravity(Gravity.CENTER);
                // Appended to the body after whatever was added earlier, so a message set after a
                // list appears below it.
                llBody.addView(tv_msg);
                messageTag = false;
            }
        } else {
            TextView tv_msg = llBody.findViewById(R.id.message);
            tv_msg.setText(this.message);
        }
        return this;
    }

    /**
     * 设置自定义View <br>
     * <font color="red">如果不需要设置自定义View，则无需调用该方法<font>
     */
    public SimpleDialog setView(View body) {
        // Each non-null call appends another view; earlier views are never removed, and null only
        // clears the field.
        this.body = body;

        if (this.body != null) {
            llBody.addView(this.body);
        }
        return this;
    }

    /**
     * 设置一个List单选框 <br>
     * <font color="red">如果不需要设置单选框，则无需调用该方法<font>
     */
    public SimpleDialog setSingleChoiceItems(CharSequence[] items, int checkedItem,
                                             OnClickListener singleChoiceItemsOnClick) {
        // The list is appended to the body, and every call appends another scrollable list.
        this.items = items;
        this.checkedItem = checkedItem;
        this.singleChoiceItemsOnClick = singleChoiceItemsOnClick;
        // One slot per row, filled in the loop so clickSingleItem can reach every RadioButton by
        // index.
        singleChoiceItemsLayout = new LinearLayout[items.length];

        // Wraps the rows so a long list scrolls inside the dialog.
        ScrollView scrollView = new ScrollView(context);
        scrollView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout llSVItems = new LinearLayout(context);
        llSVItems.setOrientation(LinearLayout.VERTICAL);

        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                CharSequence item = items[i];
                LinearLayout llItem = new LinearLayout(context);
                llItem.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
                llItem.setBackgroundResource(R.drawable.dialog_item_btn);
                // The index is kept as the tag and read back in the click handlers through
                // toString and parseInt.
                llItem.setTag(i);
                llItem.setOrientation(LinearLayout.HORIZONTAL);

                TextView tvItem = new TextView(context);
                LinearLayout.LayoutParams params_tvItem = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                tvItem.setLayoutParams(params_tvItem);
                tvItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);
                tvItem.setTextColor(context.getResources().getColor(R.color.black));
                // The tab prefix indents the label from the row's left edge.
                tvItem.setText("\t" + item.toString());
                RadioButton rb = new RadioButton(context);
                rb.setTag(i);
                // An index outside 0..length-1, such as -1, leaves every row unchecked at first.
                if (i == checkedItem) {
                    rb.setChecked(true);
                }
                // The RadioButton's own tap goes through clickSingleItem too, so the other rows
                // are unchecked and the listener hears the choice.
                rb.setOnClickListener(v -> {
                    clickSingleItem(Integer.parseInt(v.getTag().toString()));
                });

                llItem.addView(tvItem);
                // Must stay the second child, because clickSingleItem reads getChildAt(1).
                llItem.addView(rb);
                llSVItems.addView(llItem);

                // 最后一个项不需要添加分割线
                if (i != items.length - 1) {
                    View lineItem = new View(context);
                    LinearLayout.LayoutParams params_vLineItem = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    lineItem.setLayoutParams(params_vLineItem);
                    lineItem.setBackgroundResource(R.color.gray_line);
                    llSVItems.addView(lineItem);
                }
                singleChoiceItemsLayout[i] = llItem;
                llItem.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int checkedItem = Integer.parseInt(v.getTag().toString());
                        clickSingleItem(checkedItem);
                    }
                });
            }
        }
        scrollView.addView(llSVItems);
        llBody.addView(scrollView);
        return this;
    }

    /**
     * 选中单选框项
     */
    private void clickSingleItem(int checkedItem) {
        // Walks every row, checks the chosen one and clears the rest, then calls the listener once
        // with the chosen index; for index 2 of four rows, rows 0, 1 and 3 are cleared.
        for (int tag = 0; tag < singleChoiceItemsLayout.length; tag++) {
            RadioButton rb = (RadioButton) singleChoiceItemsLayout[tag].getChildAt(1);
            if (checkedItem == tag) {
                rb.setChecked(true);
                singleChoiceItemsOnClick.onClick(tDialog, checkedItem);
            } else {
                rb.setChecked(false);
            }
        }
    }

    /**
     * 设置一个List多选框 <br>
     * <font color="red">如果不需要设置多选框，则无需调用该方法<font>
     */
    public SimpleDialog setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems,
                                            OnMultiChoiceClickListener multiChoiceClick) {
        // Only the single list last set here is used when a row is clicked.
        this.items = items;
        // The array is read only while building rows; later toggles are reported through
        // multiChoiceClick and not written back into it.
        this.checkedItems = checkedItems;
        this.multiChoiceClick = multiChoiceClick;
        multiChoiceItemsLayout = new LinearLayout[items.length];

        ScrollView scrollView = new ScrollView(context);
        scrollView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout llSVItems = new LinearLayout(context);
        llSVItems.setOrientation(LinearLayout.VERTICAL);

        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                CharSequence item = items[i];
                LinearLayout llItem = new LinearLayout(context);
                llItem.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
                llItem.setBackgroundResource(R.drawable.dialog_item_btn);
                llItem.setTag(i);
                llItem.setOrientation(LinearLayout.HORIZONTAL);

                TextView tvItem = new TextView(context);
                LinearLayout.LayoutParams params_tvItem = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                tvItem.setTextColor(context.getResources().getColor(R.color.black));
                tvItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);
                tvItem.setLayoutParams(params_tvItem);
                tvItem.setText("\t" + item.toString());
                CheckBox cb = new CheckBox(context);
                cb.setTag(i);
                // checkedItems must be at least as long as items, or this read throws
                // ArrayIndexOutOfBoundsException.
                if (checkedItems[i]) {
                    cb.setChecked(true);
                }
                // A tap on the CheckBox itself reports its new state here; a row click toggles it
                // and reports through clickMultiChoiceItem, so each toggle is reported once.
                cb.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int checkedItem = Integer.parseInt(v.getTag().toString());
                        SimpleDialog.this.multiChoiceClick.onClick(tDialog, checkedItem, ((CheckBox) v).isChecked());
                    }
                });
                llItem.addView(tvItem);
                // Must be child 1, because clickMultiChoiceItem reads getChildAt(1).
                llItem.addView(cb);
                llSVItems.addView(llItem);

                // 最后一个不添加分割线
                if (i != items.length - 1) {
                    View vLineItem = new View(context);
                    LinearLayout.LayoutParams params_vLineItem = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    vLineItem.setLayoutParams(params_vLineItem);
                    vLineItem.setBackgroundResource(R.color.gray_line);
                    llSVItems.addView(vLineItem);
                }
                multiChoiceItemsLayout[i] = llItem;
                llItem.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int checkedItem = Integer.parseInt(v.getTag().toString());
                        clickMultiChoiceItem(checkedItem);
                    }
                });
            }
        }
        scrollView.addView(llSVItems);
        llBody.addView(scrollView);
        return this;
    }

    /**
     * 选中多选框项
     */
    private void clickMultiChoiceItem(int checkedItem) {
        // Flips the row's CheckBox and reports its new state; a checked row that is tapped reports
        // false.
        CheckBox cb = (CheckBox) multiChoiceItemsLayout[checkedItem].getChildAt(1);
        if (cb.isChecked()) {
            cb.setChecked(false);
        } else {
            cb.setChecked(true);
        }
        multiChoiceClick.onClick(tDialog, checkedItem, cb.isChecked());
    }

    /**
     * 设置单纯字体列表
     */
    public SimpleDialog setItems(CharSequence[] items, OnClickListener itemsOnClick) {
        // Plain text rows without a control; a tap only reports the row index and does not close
        // the dialog.
        this.items = items;
        this.itemsOnClick = itemsOnClick;
        // Filled per row in the loop below.
        itemsLayout = new LinearLayout[items.length];

        ScrollView scrollView = new ScrollView(context);
        scrollView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout llSVItems = new LinearLayout(context);
        llSVItems.setOrientation(LinearLayout.VERTICAL);

        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                CharSequence item = items[i];
                LinearLayout llItem = new LinearLayout(context);
                llItem.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
                llItem.setBackgroundResource(R.drawable.dialog_item_btn);
                llItem.setTag(i);
                llItem.setOrientation(LinearLayout.HORIZONTAL);

                TextView tvItem = new TextView(context);
                LinearLayout.LayoutParams params_tvItem = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                tvItem.setLayoutParams(params_tvItem);
                tvItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);
                tvItem.setTextColor(context.getResources().getColor(R.color.black));
                // Same tab indent as the choice lists, so all three list styles line up.
                tvItem.setText("\t" + item.toString());

                llItem.addView(tvItem);
                llSVItems.addView(llItem);

                // 最后一个不添加分割线
                if (i != items.length - 1) {
                    View lineItem = new View(context);
                    LinearLayout.LayoutParams params_vLineItem = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    lineItem.setLayoutParams(params_vLineItem);
                    lineItem.setBackgroundResource(R.color.gray_line);
                    llSVItems.addView(lineItem);
                }
                itemsLayout[i] = llItem;
                llItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int checkedItem = Integer.parseInt(v.getTag().toString());
                        SimpleDialog.this.itemsOnClick.onClick(tDialog, checkedItem);
                    }
                });
            }
        }
        scrollView.addView(llSVItems);
        llBody.addView(scrollView);
        return this;
    }

    /**
     * 设置正面按钮文字 <br>
     * <font color="red">如果不需要设置该按钮，则无需调用该方法<font>
     */
    public SimpleDialog setPositiveButton(int id, OnClickListener positiveOnClick) {
        // Resolves the string resource, then follows the String overload.
        return setPositiveButton(context.getString(id), positiveOnClick);
    }

    /**
     * 设置正面按钮文字 <br>
     * <font color="red">如果不需要设置该按钮，则无需调用该方法<font>
     */
    public SimpleDialog setPositiveButton(String positive, OnClickListener positiveOnClick) {
        // Text and listener are stored even when the text is null or empty, in which case no
        // button is added.
        this.positive = positive;
        this.positiveOnClick = positiveOnClick;

        LinearLayout.LayoutParams params_button = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        params_button.gravity = Gravity.CENTER;

        if (positive != null && !positive.equals("")) {
            Button btn = new Button(context);
            btn.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
            // The fixed ID is how onClick tells this button apart from the other two.
            btn.setId(BTN_POSITIVE);
            btn.setText(positive);
            btn.setLayoutParams(params_button);
            // Routes the tap to this class's onClick rather than straight to the caller's
            // listener.
            btn.setOnClickListener(this);
            btn.setBackgroundResource(R.drawable.dialog_item_btn);
            // Buttons fill the row left to right in call order and share its width equally through
            // weight 1.
            llButtonView.addView(btn);
        }
        return this;
    }

    /**
     * 设置反面按钮文字 <br>
     * <font color="red">如果不需要设置该按钮，则无需调用该方法<font>
     */
    public SimpleDialog setNegativeButton(int id, OnClickListener negativeOnClick) {
        // Resolves the string resource, then follows the String overload.
        return setNegativeButton(context.getString(id), negativeOnClick);
    }

    /**
     * 设置反面按钮文字 <br>
     * <font color="red">如果不需要设置该按钮，则无需调用该方法<font>
     */
    public SimpleDialog setNegativeButton(String negative, OnClickListener negativeOnClick) {
        // Same rule as the positive button: stored always, a view only for non-empty text.
        this.negative = negative;
        this.negativeOnClick = negativeOnClick;

        LinearLayout.LayoutParams params_button = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        params_button.gravity = Gravity.CENTER;

        if (negative != null && !negative.equals("")) {
            Button btn = new Button(context);
            btn.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
            btn.setId(BTN_NEGATIVE);
            btn.setText(negative);
            btn.setLayoutParams(params_button);
            btn.setOnClickListener(this);
            btn.setBackgroundResource(R.drawable.dialog_item_btn);
            llButtonView.addView(btn);
        }
        return this;
    }

    /**
     * 设置中间按钮文字 <br>
     * <font color="red">如果不需要设置该按钮，则无需调用该方法<font>
     */
    public SimpleDialog setNeutralButton(int id, OnClickListener neutralOnClick) {
        // Resolves the string resource, then follows the String overload.
        return setNeutralButton(context.getString(id), neutralOnClick);
    }

    /**
     * 设置中间按钮文字 <br>
     * <font color="red">如果不需要设置该按钮，则无需调用该方法<font>
     */
    public SimpleDialog setNeutralButton(String neutral, OnClickListener neutralOnClick) {
        // Same rule as the other buttons; placement follows call order, not the neutral name.
        this.neutral = neutral;
        this.neutralOnClick = neutralOnClick;

        LinearLayout.LayoutParams params_button = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        params_button.gravity = Gravity.CENTER;

        if (neutral != null && !neutral.equals("")) {
            Button btn = new Button(context);
            btn.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
            btn.setId(BTN_NEUTRAL);
            btn.setText(neutral);
            btn.setLayoutParams(params_button);
            btn.setOnClickListener(this);
            btn.setBackgroundResource(R.drawable.dialog_item_btn);
            llButtonView.addView(btn);
        }
        return this;
    }

    /**
     * new Handler() binds to the calling thread's Looper, so show() must be called on a thread
     * that has one, normally the main thread. The posted work runs after the current message
     * finishes.
     */
    public void show() {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (title == null) {
                    // INVISIBLE keeps the divider's space, unlike the GONE set by setMessage.
                    titleDividingLine.setVisibility(View.INVISIBLE);
                }

                // The default background is applied to the inner column, while the outer frame
                // keeps the one set in init.
                layout.setBackgroundResource(dialogBgId);

                // Turns unset sizes of 0 into WRAP_CONTENT before building params.
                getDialogWH();
                params = new LinearLayout.LayoutParams(width, height);
                params.gravity = Gravity.CENTER;
                // Without a width from setDialogWH, the dialog is four fifths of the screen width.
                // For example, a 1080 px screen gives 1080 * 4 / 5 = 864 px.
                if (width == LayoutParams.WRAP_CONTENT)
                    params.width = ScreenUtil.getScreenWidth(activity) * 4 / 5;

                // The inner column gets these params now; setContentView applies the same object
                // to the outer frame.
                layout.setLayoutParams(params);

                // Any non-null text counts here, even an empty string that produced no button.
                if (positive != null || negative != null || neutral != null) {
                    bottomDividingLine.setVisibility(View.VISIBLE);
                }
                // The child count is re-read on each pass, so inserted lines extend the loop.
                // Three buttons: a line goes in at 1, making four children, then another at 3,
                // giving button, line, button, line, button. Two buttons get one line, and one
                // button gets none.
                for (int i = 0; i < llButtonView.getChildCount(); i++) {
                    if (i == 1 && !mHasAddFirstVL) {
                        llButtonView.addView(verticalDividingLine(), 1);
                        mHasAddFirstVL = true;

                    } else if (i == 3 && !mHasAddSecondVL) {
                        llButtonView.addView(verticalDividingLine(), 3);
                        mHasAddSecondVL = true;
                    }
                }
                // Passing the same params also sets the size of the content root inside the dialog
                // window.
                tDialog.setContentView(view, params);
                tDialog.show();

            }
        });
    }

    /**
     * 设置Dialog的背景
     */
    public SimpleDialog setBackgroundResource(int dialogBgId) {
        // Read only by show(), so it must be called before show() to take effect.
        this.dialogBgId = dialogBgId;
        return this;
    }

    /**
     * Sizes in pixels. A 0 means wrap; an explicit WRAP_CONTENT width becomes four fifths of the
     * screen, and MATCH_PARENT is passed through.
     */
    public SimpleDialog setDialogWH(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /**
     * 设置Dialog是否可取消
     */
    public SimpleDialog setCancelable(boolean cancelable) {
        // Changes only back-key cancelling; outside-touch dismissal keeps the value set in init.
        tDialog.setCancelable(cancelable);
        return this;
    }

    /**
     * Fills in any dimension still at 0; explicit values, including negative layout constants, are
     * kept.
     */
    private void getDialogWH() {
        if (width == 0)
            width = LayoutParams.WRAP_CONTENT;
        if (height == 0)
            height = LayoutParams.WRAP_CONTENT;
    }

    /**
     * A new one-pixel-wide line the full height of the button row, created for each insertion.
     */
    private View verticalDividingLine() {
        View vLine = new View(context);
        LinearLayout.LayoutParams params_view = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
        vLine.setLayoutParams(params_view);
        vLine.setBackgroundResource(R.color.gray_line);
        return vLine;
    }

    /**
     * Hides the dialog; the same instance can be shown again with show().
     */
    public void dismiss() {
        tDialog.dismiss();
    }

    /**
     * Dispatches by the fixed button IDs and passes the standard Dialog button constant. A null
     * listener makes the tap do nothing, and no branch dismisses the dialog, so a listener must
     * call dismiss() itself.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == BTN_POSITIVE) {
            if (positiveOnClick != null)
                positiveOnClick.onClick(tDialog, Dialog.BUTTON_POSITIVE);
        } else if (v.getId() == BTN_NEGATIVE) {
            if (negativeOnClick != null)
                negativeOnClick.onClick(tDialog, Dialog.BUTTON_NEGATIVE);
        } else if (v.getId() == BTN_NEUTRAL) {
            if (neutralOnClick != null)
                neutralOnClick.onClick(tDialog, Dialog.BUTTON_NEUTRAL);
        }
    }

    /**
     * Registered directly on the inner Dialog and called whenever it is dismissed, whether by
     * dismiss(), a cancel or an outside touch.
     */
    public SimpleDialog setOnDismissListener(OnDismissListener dismissListener) {
        tDialog.setOnDismissListener(dismissListener);
        return this;
    }

}
