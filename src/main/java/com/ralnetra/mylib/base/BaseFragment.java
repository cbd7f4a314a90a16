/*
 * Base fragment that puts a subclass-supplied content view (child) inside a shared layout whose
 * status overlay (image plus text) covers empty or error states. Lifecycle hooks tie things
 * together: onAttach stores the context used by the toast helpers, and onCreate builds the
 * broadcast filter from the registerReceiver hook and registers a receiver only if the filter has
 * actions; onDestroy unregisters it. onStart also reports the fragment to a host activity that
 * implements BackHandledInterface. child, topMargin and llStatusTopMargin must be set before
 * onCreateView, and the status methods need the views that onCreateView inflates. The remaining
 * methods run work on the main thread and show the keyboard, toasts and dialogs.
 */
package com.ralnetra.mylib.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralnetra.mylib.R;
import com.ralnetra.mylib.utils.ResUtil;
import com.ralnetra.mylib.utils.ToastUtil;
import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MStatusDialog;

/**
 *  所有Fragment 的父类
 */
public class BaseFragment extends Fragment {
    /**
     * Content view that a subclass supplies before onCreateView; it is added full-size below
     * topMargin, and if it is null the content area stays empty.
     */
    protected View child;
    public Context mContext;
    //解决可见fragment被其他fragment盖住时的回退问题
    public BackHandledInterface mBackHandledInterface;
    /**
     * Read only in onCreateView, so changing it after the view exists has no effect.
     */
    protected int topMargin = 0;
    /**
     * 页面显示加载中  错误提示等布局
     */
    private LinearLayout llStatus;
    private ImageView ivStatus;
    private TextView tvStatus;
    private LinearLayout llFragmentContent;
    //状态布局的顶部边距
    protected int llStatusTopMargin;
    //记录父亲布局Tag
    private int containerId;
    /**
     * Static and built with the no-argument Handler constructor, so it is bound to the Looper of
     * the thread that loads this class and is shared by every BaseFragment instance.
     */
    private static final Handler handler = new Handler();
    private BaseBroadcastReceiver mReceiver;//广播接收者对象
    private IntentFilter mIntentFilter; //用于指定要接收的广播
    /**
     * Flag that subclasses can use to mark that a list is fetching its next page; nothing in this
     * class reads it.
     */
    public  boolean isLoadMore = false;//记录是否一个列表是否处于加载下一页状态，true 表示正处于加载中
    /**
     * False until onDestroy sets it; onActivityCreated resets it to false.
     */
    private boolean destroyed;

    protected final boolean isDestroyed() {
        return destroyed;
    }


    /**
     * 获取记录的containerIid
     */
    public int getContainerId() {
        return containerId;
    }

    /**
     * 设置Fragment父类的containerId
     *
     * @param containerId tag
     */
    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Resets the flag each time the fragment's activity is created, so isDestroyed reports
        // false again.
        destroyed=false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the toast helpers, which pass it straight through, so those helpers need
        // onAttach to have run first.
        mContext = context;
    }

    /**
     * 解决可见fragment被其他fragment盖住时的回退问题
     * 宿主activity实现了BackHandledInterface时才会记录到mBackHandledInterface.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after attach, so getActivity is available for registering the receiver inside
        // startReceiver.
        startReceiver();
        if (getActivity() instanceof BackHandledInterface) {
            this.mBackHandledInterface = (BackHandledInterface) getActivity();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mBackHandledInterface != null) {
            // Runs on every start, so the host's back handling always points at the fragment that
            // started most recently.
            this.mBackHandledInterface.setSelectedFragment(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_base, container, false);
        llStatus = view.findViewById(R.id.llStatus);
        llFragmentContent = view.findViewById(R.id.llFragmentContent);
        ivStatus = view.findViewById(R.id.ivStatus);
        tvStatus = view.findViewById(R.id.tvStatus);
        if (child != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = topMargin;
            llFragmentContent.addView(child, layoutParams);
        }

        // Only a positive margin replaces llStatus's layout params; they are RelativeLayout
        // params, like those the three-argument showStatusError sets.
        if (llStatusTopMargin > 0) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = llStatusTopMargin;
            llStatus.setLayoutParams(layoutParams);
        }

        //状态栏布局内容重新加载
        llStatus.setOnClickListener(v -> {
            // Tapping the overlay calls refresh, which by default only hides it; a subclass that
            // overrides refresh decides what reloading means.
            refresh();
        });
        return view;
    }

    /**
     * Default reload action: it only hides the overlay, and subclasses may override it to fetch
     * data again.
     */
    public void refresh() {
        llStatus.setVisibility(View.GONE);
    }

    /**
     * 显示刷新(内容为空 ，或加载数据错误 时调用)
     *
     * @param resId   显示异常提示 图片
     * @param message 显示异常提示 文字
     */
    public void showStatusError(final int resId, final String message) {
        // Posted through the shared handler so callers on other threads can use it; unlike
        // postRunnable, this does not check isAdded.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                llStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(resId);
                tvStatus.setText(message);
            }
        });
    }

    /**
     * 显示刷新(内容为空 ，或加载数据错误 时调用)
     *
     * @param resId 显示异常提示 图片
     *              布局显示在指定View 下方
     */
    public void showStatusError(final View onView, final int resId, final String message) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (onView != null) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    // Places the overlay just below onView, using onView's position in its own
                    // parent; for example getY 120.4 and height 48 give (int)121.4 + 48 = 169.
                    layoutParams.topMargin = (int) (onView.getY() + 1) + onView.getHeight();
                    llStatus.setLayoutParams(layoutParams);
                }
                llStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(resId);
                tvStatus.setText(message);
            }
        });
    }

    public void showStatusError(int resId, int resIdTip) {
        // Resolves the string resource first and then uses the text overload, so it needs the
        // fragment to be attached.
        showStatusError(resId, getString(resIdTip));
    }

    /**
     * 隐藏刷新(当内容不为空时 调用)
     */
    public void hideStatusError() {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                llStatus.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set before unregistering, so isDestroyed is already true during the rest of teardown.
        this.destroyed=true;
        if (mReceiver != null) {
            // Undoes the registration made in startReceiver; clearing mReceiver stops a second
            // unregister on a repeat call.
            getActivity().unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    protected final Handler getHandler() {
        return handler;
    }

    /**
     * 在主线程执行任务，Fragment未添加时不执行
     */
    protected final void postRunnable(final Runnable runnable) {
        // isAdded is checked when the task runs, not when it is posted, so a fragment removed in
        // between skips the task.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                runnable.run();
            }
        });
    }

    protected final void postDelayed(final Runnable runnable, long delayMillis) {
        // Same guard after the delay; for example, with 500 ms and the fragment removed at 300 ms,
        // the runnable never runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                runnable.run();
            }
        }, delayMillis);
    }

    /**
     * 隐藏/显示软键盘.
     */
    protected void showKeyboard(boolean visibility) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (visibility) {
            // 显示
            if (activity.getCurrentFocus() == null) {
                // With no focused view there is nothing to show input for, so it toggles the soft
                // input instead, which hides it if it is already up.
                imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
            } else {
                imm.showSoftInput(activity.getCurrentFocus(), 0);
            }
        } else {
            // 隐藏
            if (activity.getCurrentFocus() != null) {
                // Hiding needs a window token; with no focused view this branch does nothing.
                imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 隐藏软键盘.
     *
     * @param view
     */
    protected void hideKeyboard(View view) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // The token comes from the given view, so this works even when nothing has focus, but view
        // must not be null.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 解决可见fragment被其他fragment盖住时的回退问题
     *
     * @return
     */
    public boolean onBackPressed() {
        // Default is false, meaning the fragment does not consume the back press and the host
        // handles it.
        return false;
    }

    protected <T extends View> T findView(int id) {
        // getView is null before onCreateView and after the view is destroyed, so only call this
        // while the view exists.
        return getView().findViewById(id);
    }

    public View inflater(int layoutResId) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // With a null root, the layout params of the inflated root element are not applied.
        View view = inflater.inflate(layoutResId, null);
        return view;
    }

    //region 广播
    /**
     * 初始化方法中实例化对象,注册广播
     */
    private void startReceiver() {
        //实例化广播意图过滤器
        mIntentFilter = new IntentFilter();
        //初始化BroadcastList
        registerReceiver(mIntentFilter);
        //只有countAction大于0，广播注册才有效
        if (mIntentFilter.countActions() > 0) {
            //实例化广播接收者对象
            mReceiver = new BaseBroadcastReceiver();
            //注册广播
            getActivity().registerReceiver(mReceiver, mIntentFilter);
        }
    }

    /**
     * 要接收的广播，子类需要重写
     */
    public void registerReceiver(IntentFilter intentFilter) {

    }

    /**
     * 接收到广播时回调，由子类重写
     */
    public void receiveBroadcast(Context context, Intent intent) {

    }

    /**
     * 标准广播接收者
     */
    private class BaseBroadcastReceiver extends BroadcastReceiver {
        /**
         * Forwards every broadcast that matches the filter to receiveBroadcast on the owning
         * fragment.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            //当接收到广播时,执行该方法,由子类实现
            receiveBroadcast(context, intent);
        }

    }
//endregion

    /**
     * 初始化具体业务逻辑
     */
    public void initView() {
    }

    /**
     * 显示自定义对话框
     *
     * @param errorMsg dialog显示的信息
     */
    public void showError(String errorMsg) {
        // Uses the same icon as BaseActivity.showFailure.
        new MStatusDialog(getActivity()).show(errorMsg, ResUtil.getDrawable(getActivity(), R.drawable.ic_launcher_foreground));
    }

    /**
     * 显示成功信息的自定义对话框
     *
     * @param message dialog显示的信息
     */
    public void showSuccess(String message) {
        // Same dialog as showError, with the success icon from mipmap resources.
        new MStatusDialog(getActivity()).show(message, ResUtil.getDrawable(getActivity(), R.mipmap.icon_status_success));
    }


    /**
     * 用于提示时间较短时的提示
     *
     * @param msgStr
     */
    public void showTs(String msgStr) {
        // Uses the context stored in onAttach rather than getActivity.
        ToastUtil.showToastS(mContext, msgStr);
    }

    /**
     * 传入string类型ID显示较短时间的提示
     *
     * @param id
     */
    public void showTs(int id) {
        // The int overload passes a string resource id through.
        ToastUtil.showToastS(mContext, id);
    }

    /**
     * 用于提示时间较长时的提示
     *
     * @param msgStr
     */
    public void showTl(String msgStr) {
        // Long-duration counterpart of showTs.
        ToastUtil.showToastL(mContext, msgStr);
    }

    /**
     * 传入string类型ID显示较长时间的提示
     *
     * @param id
     */
    public void showTl(int id) {
        // Long-duration toast from a string resource id.
        ToastUtil.showToastL(mContext, id);
    }

    /**
     * 显示加载进度条
     */
    public void showListLoading(){
        // Fixed loading text for list fetches.
        showLoading("加载数据中...");
    }
    /**
     * 显示加载进度条
     */
    public void showLoading(){
        // Shows the progress dialog with empty tip text.
        showLoading("");
    }

    /**
     * 显示带提示文字的加载进度条
     */
    public void showLoading(String tips) {
        // A static library call, so dismissLoading closes the library's current progress dialog no
        // matter which screen opened it.
        MProgressDialog.showProgress(getActivity(),tips);
    }

    /**
     * 隐藏加载进度条
     */
    public void dismissLoading() {
        // Takes no argument, so it cannot target one particular dialog.
        MProgressDialog.dismissProgress();
    }
}
