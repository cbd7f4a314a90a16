package com.ralnetra.mylib.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 看大图的外层：上下拖动内容，背景随距离变淡；松手时拖过高度的 1/5 则关闭，否则弹回
 */
public class SlideCloseLayout extends FrameLayout {

    /** 拖过高度的这个比例时松手即关闭 */
    private static final float CLOSE_FRACTION = 0.2f;

    public interface LayoutScrollListener {
        /** 拖动够远后松手 */
        void onLayoutClosed();

        /** 拖动中，fraction 为拖动距离占高度的比例 */
        void onLayoutScrolling(float fraction);

        /** 没拖够远，已弹回原位 */
        void onLayoutScrollRevocer();
    }

    private final int mTouchSlop;
    private Drawable mBackground;
    private LayoutScrollListener mListener;
    private float mDownX, mDownY;
    private boolean mDragging;

    public SlideCloseLayout(Context context) {
        this(context, null);
    }

    public SlideCloseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideCloseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 随拖动变淡的背景（一般是窗口的背景）
     */
    public void setGradualBackground(Drawable background) {
        mBackground = background;
    }

    public void setLayoutScrollListener(LayoutScrollListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - mDownX;
                float dy = ev.getRawY() - mDownY;
                // 只接管竖向的拖动，横向的留给里面的 ViewPager
                if (ev.getPointerCount() == 1 && Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    mDragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                mDragging = true;
                float dy = ev.getRawY() - mDownY;
                setTranslationY(dy);
                float fraction = fraction(dy);
                if (mBackground != null) {
                    mBackground.mutate().setAlpha((int) (255 * (1 - Math.min(1f, fraction))));
                }
                if (mListener != null) {
                    mListener.onLayoutScrolling(fraction);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release(ev.getRawY() - mDownY);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private float fraction(float dy) {
        return getHeight() == 0 ? 0 : Math.abs(dy) / getHeight();
    }

    private void release(float dy) {
        if (fraction(dy) > CLOSE_FRACTION) {
            if (mListener != null) {
                mListener.onLayoutClosed();
            }
            return;
        }
        ValueAnimator back = ValueAnimator.ofFloat(getTranslationY(), 0);
        back.setDuration(200);
        back.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            setTranslationY(value);
            if (mBackground != null) {
                mBackground.setAlpha((int) (255 * (1 - Math.min(1f, fraction(value)))));
            }
            if (animation.getAnimatedFraction() >= 1f && mListener != null) {
                mListener.onLayoutScrollRevocer();
            }
        });
        back.start();
    }
}
