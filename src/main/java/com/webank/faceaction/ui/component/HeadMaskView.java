package com.webank.faceaction.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Covers the camera preview except an oval head frame. Around the frame it draws a ring in the
 * mask color and a border line (white at first, then red or blue as FaceDetector's tips say), and
 * inside it the face box the detector last found.
 */
public class HeadMaskView extends View {
    private final Paint coverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint facePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private RectF faceRect;

    public HeadMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        coverPaint.setColor(Color.parseColor("#cc000000"));
        maskPaint.setStyle(Paint.Style.STROKE);
        maskPaint.setStrokeWidth(8 * density);
        maskPaint.setColor(Color.parseColor("#b3ffffff"));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);
        facePaint.setStyle(Paint.Style.STROKE);
        facePaint.setStrokeWidth(density);
        facePaint.setColor(Color.parseColor("#409eff"));
    }

    /**
     * The head frame on a full-screen preview: 70% of the screen width, 5:4 tall, centred
     * horizontally, its top at 20% of the screen height.
     */
    public static Rect getBorderRect(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = (int) (dm.widthPixels * 0.7f);
        int height = width * 5 / 4;
        int left = (dm.widthPixels - width) / 2;
        int top = (int) (dm.heightPixels * 0.2f);
        return new Rect(left, top, left + width, top + height);
    }

    public void setCoverColor(int color) {
        coverPaint.setColor(color);
        invalidate();
    }

    public void setMaskColor(int color) {
        maskPaint.setColor(color);
        invalidate();
    }

    public void setLineColor(int color) {
        setBorderColor(color);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setFaceRect(RectF rect) {
        faceRect = rect;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF frame = new RectF(getBorderRect(getContext()));
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        path.addOval(frame, Path.Direction.CW);
        canvas.drawPath(path, coverPaint);
        canvas.drawOval(frame, maskPaint);
        canvas.drawOval(frame, borderPaint);
        if (faceRect != null) {
            canvas.drawRect(faceRect, facePaint);
        }
    }
}
