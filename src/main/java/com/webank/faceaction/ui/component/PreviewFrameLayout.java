package com.webank.faceaction.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The face-record screen's camera area: the preview surface (centre-cropped to the camera's
 * portrait frame, previewHeight wide and previewWidth tall), the blurred last frame shown during
 * upload, the head mask and the scan bar, stacked in that order. toScreenRect maps a box in the
 * upright camera frame to this layout.
 */
public class PreviewFrameLayout extends FrameLayout {
    private final SurfaceView surfaceView;
    private final ImageView blurImageView;
    private final HeadMaskView headMaskView;
    private final ScanAnimationView scanView;
    private int previewWidth = 640;
    private int previewHeight = 480;

    public PreviewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView);
        blurImageView = new ImageView(context);
        blurImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        blurImageView.setVisibility(View.GONE);
        addView(blurImageView);
        headMaskView = new HeadMaskView(context, null);
        addView(headMaskView);
        scanView = new ScanAnimationView(context, null);
        scanView.setVisibility(View.GONE);
        addView(scanView);
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public HeadMaskView getHeadMaskView() {
        return headMaskView;
    }

    /** The view the detector colours and draws the found face on: the head mask. */
    public HeadMaskView getFaceBgView() {
        return headMaskView;
    }

    public ScanAnimationView getScanView() {
        return scanView;
    }

    public RectF getHeadBorderRect() {
        return new RectF(HeadMaskView.getBorderRect(getContext()));
    }

    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
        requestLayout();
    }

    public void setBlurImageView(Bitmap bitmap) {
        blurImageView.setImageBitmap(bitmap);
    }

    public void showBlurImage() {
        blurImageView.setVisibility(View.VISIBLE);
    }

    /** Back to a clean preview for another try: no blur, no scan bar, no face box. */
    public void reset() {
        blurImageView.setVisibility(View.GONE);
        blurImageView.setImageBitmap(null);
        scanView.reset();
        scanView.setVisibility(View.GONE);
        headMaskView.setFaceRect(null);
    }

    private float scale() {
        return Math.max(getWidth() / (float) previewHeight, getHeight() / (float) previewWidth);
    }

    public RectF toScreenRect(Rect rect) {
        float scale = scale();
        float left = (getWidth() - previewHeight * scale) / 2;
        float top = (getHeight() - previewWidth * scale) / 2;
        return new RectF(left + rect.left * scale, top + rect.top * scale,
                left + rect.right * scale, top + rect.bottom * scale);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        float scale = scale();
        int width = (int) (previewHeight * scale);
        int height = (int) (previewWidth * scale);
        int left = (r - l - width) / 2;
        int top = (b - t - height) / 2;
        surfaceView.layout(left, top, left + width, top + height);
    }
}
