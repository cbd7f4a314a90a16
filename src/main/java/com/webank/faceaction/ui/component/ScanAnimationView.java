package com.webank.faceaction.ui.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scan bar shown over the head frame while the upload runs. The bar starts initHeight above
 * the view's bottom and climbs up to endHeight; animateTo moves it to a share of that way,
 * animateToEnd to the top and then tells its listener.
 */
public class ScanAnimationView extends View {

    public interface AnimationEndListener {
        void onEnd();
    }

    private final Paint areaPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float initHeight;
    private float endHeight;
    private float progress;
    private ValueAnimator animator;

    public ScanAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        areaPaint.setColor(Color.parseColor("#33409eff"));
        linePaint.setColor(Color.parseColor("#409eff"));
        linePaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setInitHeight(float initHeight) {
        this.initHeight = initHeight;
    }

    public void setEndHeight(float endHeight) {
        this.endHeight = endHeight;
    }

    public void animateTo(long duration, float share) {
        run(duration, share, null);
    }

    public void animateToEnd(long duration, AnimationEndListener listener) {
        run(duration, 1f, listener);
    }

    /** Stops the bar and puts it back at its start. */
    public void reset() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        progress = 0;
        invalidate();
    }

    private void run(long duration, float target, final AnimationEndListener listener) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(progress, target).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        if (listener != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onEnd();
                }
            });
        }
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float bottom = getHeight() - initHeight;
        float y = bottom - progress * endHeight;
        canvas.drawRect(0, y, getWidth(), bottom, areaPaint);
        canvas.drawLine(0, y, getWidth(), y, linePaint);
    }
}
