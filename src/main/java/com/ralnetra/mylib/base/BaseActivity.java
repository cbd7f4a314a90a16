/*
 * Wraps every subclass layout in a shared frame that holds a toolbar with a title text, a divider
 * line and a status panel for error messages. Calling setContentView(int) inflates that frame,
 * adds the subclass layout to it, binds ButterKnife, and then runs initDataBeforeView, initView
 * and startReceiver in that order. Toolbar menu visibility, enabled state and icons are kept in
 * fields, so setters called before the menu exists take effect once onCreateOptionsMenu or
 * refreshOptionsMenu runs. Helpers for progress and status dialogs, toasts, the soft keyboard,
 * custom back drawables and an optional broadcast receiver build on the views found during
 * setContentView.
 */
package com.ralnetra.mylib.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.ralnetra.mylib.R;
import com.ralnetra.mylib.utils.ResUtil;
import com.ralnetra.mylib.utils.ToastUtil;
import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MStatusDialog;

/**
 * Subclasses must call setContentView(int) before using most helpers, because the toolbar, title,
 * divider, status panel and frame fields stay null until that call.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Bit that setOPPOStatusTextColor sets in the decor view's system UI flags for dark status bar
     * text and clears for light text.
     */
    private static final int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00000010;
    /**
     * Created only when the subclass adds at least one action to the filter in startReceiver;
     * otherwise it stays null, and onDestroy checks for that.
     */
    private BaseBroadcastReceiver mReceiver;
    private IntentFilter mIntentFilter;

    /**
     * Assigned in onCreate, and setContentView inflates with it, so onCreate must run before
     * setContentView.
     */
    public Context mContext;
    private LinearLayout mBaseLayout;
    private LinearLayout mContentLayout;
    protected Toolbar mToolbar;
    private ImageView ivStatus;
    private TextView tvStatus;
    private LinearLayout llStatus;
    private View mTitleDivideLine;
    private Handler mHandler;
    private Menu mMenu;
    /**
     * Captured in onCreateOptionsMenu and null before it, so the menu setters null-check them and
     * otherwise only store the wanted state.
     */
    private MenuItem mRight1MenuView, mRight2MenuView;
    private int resRight1, resRight2; // 菜单图标
    private TextView actionText;
    private LinearLayout mToolbarLayout;
    /**
     * Pending menu state that onCreateOptionsMenu and refreshOptionsMenu apply; by default both
     * items are hidden and enabled.
     */
    private boolean right1Visiabled = false,
            right2Visiabled = false,
            right1Enabled = true,
            right2Enabled = true;
    /**
     * Stays zero until the toolbar's first global layout callback measures it; createDrawable uses
     * it as the bitmap height.
     */
    private int mToolbarHeight;
    /**
     * Called by the two-argument showSuccess once its dialog has been dismissed.
     */
    public interface ShowSuccessCompleteListener {
        void onComplete();
    }
    /**
     * Read by setContentView as the subclass content's top margin, so a subclass must set it
     * before calling setContentView.
     */
    protected int topMargin = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Hands this activity to AppManager's activity list as soon as it is created.
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setContentView(int layoutResID) {

        // 填充主内容布局
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // 获取布局
        View baseView = layoutInflater.inflate(R.layout.activity_base, null);
        // The frame's views are looked up on the inflated baseView, because it is not yet attached
        // to the window.
        mBaseLayout = baseView.findViewById(R.id.base_layout);
        mContentLayout = baseView.findViewById(R.id.llContent);
        mToolbarLayout = baseView.findViewById(R.id.toolbar_layout);
        actionText = baseView.findViewById(R.id.title);
        mToolbar = baseView.findViewById(R.id.toolbar);
        llStatus = baseView.findViewById(R.id.llStatus);
        ivStatus = baseView.findViewById(R.id.ivStatus);
        tvStatus = baseView.findViewById(R.id.tvStatus);
        mTitleDivideLine = baseView.findViewById(R.id.title_divide_line);
        // 填充子类布局
        View contentView = layoutInflater.inflate(layoutResID, null);
        // The subclass content fills the content area and is shifted down by topMargin pixels.
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = topMargin;
        // 将子类布局添加到主内容布局
        mContentLayout.addView(contentView, layoutParams);

        //使用mBaseLayout作为content view
        setContentView(mBaseLayout);
        // Binding runs after the frame becomes the content view, so ButterKnife can find the
        // subclass layout's views in the window.
        ButterKnife.bind(this);
        // Tapping the status panel calls refresh, which by default only hides it; subclasses that
        // override refresh to reload data need super or hideStatusError to hide the panel.
        llStatus.setOnClickListener(v -> {
            refresh();
        });
        // Data setup runs before the view hooks, and the receiver is registered last, after both
        // hooks have run.
        initDataBeforeView();
        initView();
        startReceiver();
    }

    /**
     * 初始化视图：添加返回按钮并修改状态栏字体颜色
     */
    protected void initView() {
        //添加返回按钮
        addToolBar(R.mipmap.lib_back_black);
        // Overriding initView without calling super drops both the back button and the dark status
        // bar text.
        changeStatusBarUiDark();

    }

    /**
     * 去掉标题栏下的分割线
     */
    protected void hideTitleDivideLine() {
        mTitleDivideLine.setVisibility(View.GONE);
    }

    /**
     * 修改文字颜色(状态栏)--白色
     */
    protected void changeStatusBarUiLight() {
        // The brand string must match exactly; every other brand gets the layout-stable and
        // fullscreen flags.
        if(Build.BRAND.equals("OPPO")){
            setOPPOStatusTextColor(false, this);
        }else {

            // setSystemUiVisibility replaces the whole flag set, so this also clears
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR set by changeStatusBarUiDark, which gives light
            // text.
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        }
    }

    /**
     * 修改文字颜色(状态栏)--黑色
     */
    protected void changeStatusBarUiDark() {
        // API 23 and above use the standard light status bar flag; below that only the named brand
        // is handled, and other devices are left unchanged.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }else{
            if(Build.BRAND.equals("OPPO")){
                setOPPOStatusTextColor(true, this);
            }
        }
    }
    /**
     * 修改状态栏颜色、toolbar的背景、标题文字颜色和返回图标
     */
    protected void changeToolbarUiLight(int titlebarColor) {
        // titlebarColor is a color resource id: it is resolved through ResUtil for the status bar
        // and also used directly as the toolbar's background resource.
        getWindow().setStatusBarColor(ResUtil.getColor(this,titlebarColor));
        actionText.setTextColor(ResUtil.getColor(this,R.color.white));//白色
        mToolbar.setNavigationIcon(R.mipmap.lib_back_white);//白色返回
        mToolbar.setBackgroundResource(titlebarColor);
    }
    /**
     * 修改oppo手机上的状态字体颜色
     */
    private static void setOPPOStatusTextColor(boolean dark, Activity activity) {
        // The flag for drawing system bar backgrounds is added before the status bar bits are
        // changed.
        final Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // Reads the current flags so that only the one bit changes and every other flag is kept
        // when the value is written back.
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        // Below Lollipop the flags are written back unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (dark) { //判断如果是黑色的
                systemUiVisibility |=   SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
            } else { //如果是白色的
                systemUiVisibility &= ~(SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT);
            }
        }
        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
    }

    /**
     * Empty hook that runs before initView, for setup that the views depend on.
     */
    protected void initDataBeforeView() {
    }

    /**
     * Default action for a tap on the status panel: it only hides the panel.
     */
    public void refresh() {
        llStatus.setVisibility(View.GONE);
    }

    /**
     * Created lazily on the main looper, so anything posted through it runs on the UI thread
     * whatever thread posts it.
     */
    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(getMainLooper());
        }
        return mHandler;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu comes from R.menu.main; ac_search acts as the right-1 item and ac_share as the
        // right-2 item, and the stored flags are applied to them.
        mMenu = menu;
        getMenuInflater().inflate(R.menu.main, menu);
        mRight1MenuView = menu.findItem(R.id.ac_search);
        mRight2MenuView = menu.findItem(R.id.ac_share);
        mRight1MenuView.setVisible(right1Visiabled);
        mRight2MenuView.setVisible(right2Visiabled);
        // A stored icon id of zero or less leaves the icon defined in the menu resource.
        if (resRight1 > 0) {
            mRight2MenuView.setIcon(resRight1);
        }
        if (resRight2 > 0) {
            mRight1MenuView.setIcon(resRight2);
        }
        mRight1MenuView.setEnabled(right1Enabled);
        mRight2MenuView.setEnabled(right2Enabled);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Applies the same stored state to a menu that already exists; it does nothing before
     * onCreateOptionsMenu has run.
     */
    public void refreshOptionsMenu() {
        if (mMenu != null) {
            mRight1MenuView = mMenu.findItem(R.id.ac_search);
            mRight2MenuView = mMenu.findItem(R.id.ac_share);
            mRight1MenuView.setVisible(right1Visiabled);
            mRight2MenuView.setVisible(right2Visiabled);
            if (resRight1 > 0) {
                mRight2MenuView.setIcon(resRight1);
            }
            if (resRight2 > 0) {
                mRight1MenuView.setIcon(resRight2);
            }
            mRight1MenuView.setEnabled(right1Enabled);
            mRight2MenuView.setEnabled(right2Enabled);
        }
    }

    @Override
    public void setTitleColor(int textColor) {
        actionText.setTextColor(textColor);
    }

    /**
     * 设置title为文字
     */
    @Override
    public void setTitle(CharSequence title) {
        // A null title is ignored, so the previous text stays.
        if (title == null) {
            return;
        }
        actionText.setText(title.toString());
    }

    /**
     * 设置title为文字
     */
    @Override
    public void setTitle(int resId) {
        actionText.setText(resId);
    }

    /**
     * 设置title内容区域为自定义view
     */
    public void setTitle(View titleView) {
        setTitle(titleView, Gravity.CENTER);
    }

    public void setTitle(View titleView, int gravity) {
        // After this swap actionText is no longer in the toolbar, so later setTitle(CharSequence)
        // or setTitleColor calls change a view that is not shown.
        mToolbar.removeView(actionText);      //移除原来的textview title
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT);
        params.gravity = gravity;
        mToolbar.addView(titleView, params);   //增加自定义title
    }

    /**
     * 添加返回按钮
     */
    public void addToolBar(int resBack) {

        // With an id of zero or less the icon is cleared and the toolbar is not installed as the
        // action bar, so the back-click and menu listeners are not set either.
        if (resBack <= 0) {
            mToolbar.setNavigationIcon(null);
        } else {
            mToolbar.setNavigationIcon(resBack);
            setSupportActionBar();
        }
    }
    /**
     * 添加返回按钮并设置toolbar背景色
     */
    public void addToolBar(int resBack,int backgroundColor) {
        // backgroundColor is a color int, not a resource id.
        mToolbar.setNavigationIcon(resBack);
        mToolbar.setBackgroundColor(backgroundColor);
        setSupportActionBar();
    }
    public void addToolBar(String backText) {
        // The text drawable is sized to the toolbar height, so it is built in the first global
        // layout pass; the listener removes itself so that it runs only once.
        mToolbar.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        mToolbar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        mToolbarHeight = mToolbar.getHeight();
                        mToolbar.setNavigationIcon(createDrawable(backText));
                    }
                });
        // The action bar is set up at once, while the navigation icon only arrives after layout.
        setSupportActionBar();
    }
    public void addToolBar(int resBack, String backText) {
        mToolbar.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        mToolbar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        mToolbarHeight = mToolbar.getHeight();
                        mToolbar.setNavigationIcon(createDrawable(resBack, backText));
                    }
                });
        setSupportActionBar();
    }

    /**
     * 设置
     */
    @SuppressLint("RestrictedApi")
    private void setSupportActionBar() {
        // Makes the toolbar the support action bar; this must happen before getSupportActionBar
        // below can return it.
        setSupportActionBar(mToolbar);
        // The navigation icon acts as the back button.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // 监听menu
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                final int itemId = item.getItemId();

                // Toolbar menu clicks go to the right-1 and right-2 hooks, passing the view found
                // for the item id; returning true marks every click as handled.
                if (itemId == R.id.ac_share) {
                    onRight2Click(vId(R.id.ac_share));
                } else if (itemId == R.id.ac_search) {
                    onRight1Click(vId(R.id.ac_search));
                }
                return true;
            }
        });
        // The built-in title is turned off because the centered actionText shows the title
        // instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
    }

    /**
     * Empty hook for a click on the ac_search item; subclasses override it.
     */
    public void onRight1Click(View v) {
    }

    public void onRight2Click(View v) {

    }

    /**
     * The value is stored for later menu creation and also applied right away when the item
     * already exists; the same pattern holds for the other three setters.
     */
    public void setRight1Menu(boolean visiabled) {
        right1Visiabled = visiabled;
        if (mRight1MenuView != null) {
            mRight1MenuView.setVisible(visiabled);
        }
    }

    public void setRight2Menu(boolean visiabled) {
        right2Visiabled = visiabled;
        if (mRight2MenuView != null) {
            mRight2MenuView.setVisible(visiabled);
        }
    }

    public void setRight1Enabled(boolean enabled) {
        right1Enabled = enabled;
        if (mRight1MenuView != null) {
            mRight1MenuView.setEnabled(enabled);
        }
    }

    public void setRight2Enabled(boolean enabled) {
        right2Enabled = enabled;
        if (mRight2MenuView != null) {
            mRight2MenuView.setEnabled(enabled);
        }
    }

    /**
     * Uses dark gray text and no click listener.
     */
    public void setRightTextAction(String rightActionTxt) {
        setRightTextAction(rightActionTxt, null);
    }

    /**
     * 设置右边文字按钮
     */
    @SuppressLint("RtlHardcoded")
    public void setRightTextAction(String rightActionTxt, View.OnClickListener listener) {
        setRightTextAction(rightActionTxt, Color.DKGRAY, listener);
    }

    public void setRightTextAction(String rightActionTxt, int color, final View.OnClickListener listener) {
        // Null or empty text adds nothing; every other call adds one more TextView to the toolbar
        // and does not replace earlier ones.
        if (TextUtils.isEmpty(rightActionTxt)) {
            return;
        }

        TextView textview = new TextView(mContext);
        textview.setText(rightActionTxt);
        textview.setGravity(Gravity.CENTER);
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.RIGHT;
        // getDimensionPixelSize returns an already scaled size, so the unit is set to pixels to
        // avoid scaling it twice.
        textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_16));//单位：像素
        // Padding values are raw pixels, not dp.
        textview.setPadding(12,12,16,12);
        textview.setLayoutParams(layoutParams);
        textview.setTextColor(color);
        if (listener != null) {
            textview.setOnClickListener(new View.OnClickListener() {
                private long currentTime = 0;
                private long lastTime = 0;

                @Override
                public void onClick(final View v) {
                    // Clicks within 500 ms of the last accepted click are dropped: accepted at
                    // t=1000, a click at 1400 is ignored and one at 1600 goes through; only
                    // accepted clicks move lastTime.
                    currentTime = System.currentTimeMillis();
                    if (currentTime - lastTime < 500) {
                        return;
                    }
                    listener.onClick(v);
                    lastTime = currentTime;

                }
            });
        }
        mToolbar.addView(textview);
    }

    /**
     * Adds the caller's view at the right end of the toolbar, vertically centered, and attaches
     * the listener only when it is non-null.
     */
    @SuppressLint("RtlHardcoded")
    public void setRightTextAction(View view, View.OnClickListener listener) {
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.RIGHT;
        if (listener != null) {
            view.setOnClickListener(listener);
        }
        mToolbar.addView(view, new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
    }

    /**
     * 设置右边文字按钮1
     */
    public void setRightTextAction2(String rightActionTxt, int color, final View.OnClickListener listener) {
        // Works like the three-argument setRightTextAction, but with even padding and a 1000 ms
        // window for dropping repeated clicks.
        if (TextUtils.isEmpty(rightActionTxt)) {
            return;
        }

        TextView textview = new TextView(mContext);
        textview.setText(rightActionTxt);
        textview.setGravity(Gravity.CENTER);
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.RIGHT;
        textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_16));//单位：像素
        textview.setPadding(12,12,12,12);
        textview.setLayoutParams(layoutParams);
        textview.setTextColor(color);
        if (listener != null) {
            textview.setOnClickListener(new View.OnClickListener() {
                private long currentTime = 0;
                private long lastTime = 0;

                @Override
                public void onClick(final View v) {
                    currentTime = System.currentTimeMillis();
                    if (currentTime - lastTime < 1000) {
                        return;
                    }
                    listener.onClick(v);
                    lastTime = currentTime;

                }
            });
        }
        mToolbar.addView(textview);
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * Posted to the main handler, so it can be called from any thread. With a view, the panel's
     * top margin becomes the view's height plus its truncated y + 1: y = 120.5 and height 48 give
     * 48 + 121 = 169. Without a view, the panel keeps its current layout params.
     */
    private void showStatusErrorBelow(View view, int iconId, String message) {
        getHandler().post(() -> {

            if (view != null) {

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                layoutParams.topMargin = view.getHeight() + (int) (view.getY() + 1);
                llStatus.setLayoutParams(layoutParams);
            }
            llStatus.setVisibility(View.VISIBLE);
            ivStatus.setImageResource(iconId);
            tvStatus.setText(message);
        });
    }

    /**
     * The float margin is truncated, so 56.8 becomes 56.
     */
    private void showStatusErrorAt(float topMargin, int iconId, String message) {
        getHandler().post(() -> {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            layoutParams.topMargin = (int) topMargin;
            llStatus.setLayoutParams(layoutParams);

            llStatus.setVisibility(View.VISIBLE);
            ivStatus.setImageResource(iconId);
            tvStatus.setText(message);
        });
    }

    public void showStatusError(int iconId, String message) {
        showStatusErrorBelow(null, iconId, message);
    }

    /**
     * Here message is a string resource id, resolved with getString before posting.
     */
    public void showStatusError(int iconId, int message) {
        showStatusErrorBelow(null, iconId, getString(message));
    }

    public void showStatusError(View view, int iconId, String message) {
        showStatusErrorBelow(view, iconId, message);
    }

    public void showStatusError(View view, int iconId, int message) {
        showStatusErrorBelow(view, iconId, getString(message));
    }

    public void showStatusError(float topMargin, int iconId, String message) {
        showStatusErrorAt(topMargin, iconId, message);
    }

    public void showStatusError(float topMargin, int iconId, int message) {
        showStatusErrorAt(topMargin, iconId, getString(message));
    }

    /**
     * Posted to the same handler, so it runs after any show requests already queued there.
     */
    public void hideStatusError() {
        getHandler().post(() -> llStatus.setVisibility(View.GONE));
    }

    /**
     * 显示进度条
     */
    public void showLoading() {
        // Shows the progress dialog with an empty message.
        showLoading("");
    }

    /**
     * The progress dialog is shown and dismissed through static MProgressDialog calls, not through
     * a field of this activity.
     */
    public void showLoading(String message) {
        MProgressDialog.showProgress(this, message);
    }

    public void dismissLoading() {
        MProgressDialog.dismissProgress();
    }

    private MStatusDialog mSuccessDialog;

    /**
     * Creates a new dialog on each call, dismisses it after 2000 ms and then finishes the
     * activity.
     */
    public void showSuccess(String message) {
        mSuccessDialog = new MStatusDialog(mContext);
        // Context.getDrawable(int) needs API 21, so older devices use Resources.getDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSuccessDialog.show(message, getDrawable(R.mipmap.icon_status_success));
        } else {
            mSuccessDialog.show(message, getResources().getDrawable(R.mipmap.icon_status_success));
        }

        // The delay is posted on the toolbar, so it runs on the UI thread.
        mToolbar.postDelayed(() -> {
            mSuccessDialog.dismiss();
            finish();
        }, 2000);

    }

    /**
     * Same as showSuccess(String), except that it calls the listener instead of finishing; the
     * listener must not be null.
     */
    public void showSuccess(String message, ShowSuccessCompleteListener listener) {
        mSuccessDialog = new MStatusDialog(mContext);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSuccessDialog.show(message, getDrawable(R.mipmap.icon_status_success));
        } else {
            mSuccessDialog.show(message, getResources().getDrawable(R.mipmap.icon_status_success));
        }
        mToolbar.postDelayed(() -> {
                mSuccessDialog.dismiss();
                listener.onComplete();
        }, 2000);

    }
    private MStatusDialog mFailureDialog;

    /**
     * The failure dialog is created once and reused; it is dismissed after 2000 ms and the
     * activity stays open.
     */
    public void showFailure(String message) {

        if (mFailureDialog == null) {
            mFailureDialog = new MStatusDialog(mContext);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mFailureDialog.show(message, getDrawable(R.drawable.ic_launcher_foreground));
        } else {
            mFailureDialog.show(message, getResources().getDrawable(R.drawable.ic_launcher_foreground));
        }

        mToolbar.postDelayed(() -> {
            mFailureDialog.dismiss();
        }, 2000);
    }

    public void showTs(String msg) {
        ToastUtil.showToastS(mContext, msg);
    }

    public void showTs(int msg) {
        ToastUtil.showToastS(mContext, msg);
    }

    public void showTl(String msg) {
        ToastUtil.showToastL(mContext, msg);
    }

    public void showTl(int msg) {
        ToastUtil.showToastL(mContext, msg);
    }

    /**
     * With one id, it is stored as resRight1 and the right-2 item is shown; with two ids, both are
     * stored and both items are shown; any other count changes nothing. Icons appear only when
     * onCreateOptionsMenu or refreshOptionsMenu runs.
     */
    public void setRightMenuIcon(int... resRight) {
        if (resRight.length == 1) {
            resRight1 = resRight[0];
            setRight2Menu(true);
        } else if (resRight.length == 2) {
            resRight1 = resRight[0];
            resRight2 = resRight[1];
            setRight1Menu(true);
            setRight2Menu(true);
        }
    }

    /**
     * Shortcut for findViewById; returns null when no view has that id.
     */
    public View vId(int resId){
        return  findViewById(resId);
    }


    /**
     * true hides the toolbar area and false shows it.
     */
    public void isHiddenToolbar(boolean hidden){
        // Hides or shows the whole toolbar container, not just the toolbar.
        if (hidden){
            mToolbarLayout.setVisibility(View.GONE);
        }else {
            mToolbarLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 创建back、text的背景图
     */
    private Drawable createDrawable(int resId, String text) {
        // Must run after mToolbarHeight has been measured, because Bitmap.createBitmap rejects a
        // height of zero.
        Drawable result;
        final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);

        int spacing = (int) getResources().getDimension(R.dimen.spacing);

        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        // 设置字体大小
        mPaint.setTextSize(getResources().getDimension(R.dimen.sp_18));
        mPaint.setColor(Color.WHITE);
        // 获取字符串边界
        Rect rect = new Rect();
        mPaint.getTextBounds(text, 0, text.length(), rect);
        // Width is icon + spacing + text + 10 px: a 48 px icon, 16 px spacing and 60 px text give
        // 134.
        int width = bitmap.getWidth() + spacing + rect.width() + 10;
        final Bitmap newBitmap = Bitmap.createBitmap(width, mToolbarHeight, Bitmap.Config.ARGB_8888);
        // On this canvas the icon is drawn at x = spacing and centered vertically: a height of 112
        // and a 48 px icon give a top of 56 - 24 = 32.
        Canvas canvas = new Canvas(newBitmap);
        Paint paint = new Paint();// 先声明一个空的paint

        paint.setDither(true);

        paint.setFilterBitmap(true);
        // 图标垂直居中绘制
        canvas.drawBitmap(bitmap, spacing, mToolbarHeight / 2 - bitmap.getHeight() / 2, paint);
        // The text starts at x = icon width + spacing. Its baseline is half the height, minus half
        // the text height, plus the text height, minus the back_text_size_h dimension: a height of
        // 112 and 40 px text give 56 - 20 + 40 = 76, minus that offset.
        canvas.drawText(text, bitmap.getWidth() + spacing,
                (int) (mToolbarHeight / 2 - rect.height() / 2 + rect.height() - getResources().getDimension(R.dimen.back_text_size_h)),
                mPaint);
        canvas.save();
        canvas.restore();
        result = new BitmapDrawable(getResources(), newBitmap);
        return result;
    }

    /**
     * 创建text的背景图
     */
    private Drawable createDrawable(String text) {
        // Text-only variant: width is text width + spacing + 10, and the text starts at x =
        // spacing on the same baseline as the icon-and-text variant.
        Drawable result;

        int spacing = (int) getResources().getDimension(R.dimen.spacing);

        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        // 设置字体大小
        mPaint.setTextSize(getResources().getDimension(R.dimen.sp_18));
        mPaint.setColor(Color.WHITE);
        // 获取字符串边界
        Rect rect = new Rect();
        mPaint.getTextBounds(text, 0, text.length(), rect);
        int width = rect.width() + spacing + 10;
        final Bitmap newBitmap = Bitmap.createBitmap(width, mToolbarHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        Paint paint = new Paint();// 先声明一个空的paint

        paint.setDither(true);

        paint.setFilterBitmap(true);
        canvas.drawText(text, spacing,
                (int) (mToolbarHeight / 2 - rect.height() / 2 + rect.height() - getResources().getDimension(R.dimen.back_text_size_h)),
                mPaint);
        canvas.save();
        canvas.restore();
        result = new BitmapDrawable(getResources(), newBitmap);
        return result;
    }

    /**
     * 背景---图片
     */
    public void setBackground(int resId) {
        // resId is a drawable resource set on the whole frame behind the toolbar and content.
        mBaseLayout.setBackgroundResource(resId);
    }

    /**
     * 背景---颜色
     */
    public void setBackgroundColor(int colorId) {
        // The value goes straight to setBackgroundColor, so despite its name colorId must be a
        // color int, not a resource id.
        mBaseLayout.setBackgroundColor(colorId);
    }
    /**
     * 背景---图片
     */
    public void setStatusBackground(int resId) {
        // Sets the background of the status panel, not the system status bar.
        llStatus.setBackgroundResource(resId);
    }

    /**
     * 背景---颜色
     */
    public void setStatusBackgroundColor(int colorId) {
        llStatus.setBackgroundColor(colorId);
    }

    /**
     * Empty hook called for each broadcast the receiver gets; subclasses override it.
     */
    public void receiveBroadcast(Context context, Intent intent) {
    }

    /**
     * Hook where subclasses add actions to the filter; the default adds none, so no receiver is
     * registered.
     */
    public void registerReceiver(IntentFilter filter) {
    }

    private void startReceiver() {
        // Runs at the end of setContentView; the receiver is registered only when the
        // registerReceiver(IntentFilter) hook added at least one action.
        mIntentFilter = new IntentFilter();
        registerReceiver(mIntentFilter);
        if (mIntentFilter.countActions() > 0) {
            mReceiver = new BaseBroadcastReceiver();
            registerReceiver(mReceiver, mIntentFilter);
        }
    }

    /**
     * 广播接收者内部类
     */
    private class BaseBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Forwards every broadcast to the activity's receiveBroadcast hook.
            receiveBroadcast(context, intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters and clears the receiver only when startReceiver created one.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        // The flag is read by isDestroyedCompatible on devices below API 17.
        destroyed = true;

    }
    private boolean destroyed = false;

    protected void showKeyboard(boolean display) {
        // With display true and no focused view, the keyboard is forced open through
        // toggleSoftInput; otherwise it is shown for the focused view. Hiding needs a focused view
        // for its window token, so with no focus nothing happens.
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (display) {
            if (getCurrentFocus() == null) {
                im.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {

                im.showSoftInput(getCurrentFocus(), 0);
            }
        } else {
            if (getCurrentFocus() != null) {
                im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    protected void showKeyboardDelayed(final View focusedView) {
        // Requests focus at once, then waits 200 ms on the main handler before showing the
        // keyboard.
        if (focusedView != null) {
            focusedView.requestFocus();
        }

        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If focusedView is null, we assume the caller wants to open regardless of current focus
                if (focusedView == null || focusedView.isFocused()) {
                    // The keyboard is shown only if the given view still has focus after the
                    // delay, or if no view was given.
                    showKeyboard(true);
                }
            }
        }, 200);
    }

    /**
     * 是否兼容（SDK_INT >= apiLevel）
     */
    public boolean isCompatible(int apiLevel) {
        // True when the device's API level is at least apiLevel: for example, 21 on an API 23
        // device gives true.
        return Build.VERSION.SDK_INT >= apiLevel;
    }

    /**
     * 是否已销毁，兼容处理
     */
    public boolean isDestroyedCompatible() {
        // API 17 and above use Activity.isDestroyed; older devices rely on the flag set in
        // onDestroy or on isFinishing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return isDestroyedCompatible17();
        } else {
            return destroyed || super.isFinishing();
        }
    }

    /**
     * 是否已销毁（API>=17）
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private boolean isDestroyedCompatible17() {
        return super.isDestroyed();
    }

}
