package com.zaltetec.olading.activty.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralnetra.mylib.base.BaseActivity;
import com.ralnetra.mylib.utils.LogUtil;
import com.zaltetec.olading.R;
import com.zaltetec.olading.helper.UploadFileHelper;
import com.zaltetec.olading.net.ApiBaseEntity;
import com.zaltetec.olading.net.ApiManager;
import com.zaltetec.olading.net.ApiSubscribeCallback;
import com.zaltetec.olading.tieqi.params.AddSignImgParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 签名板界面activity: the user draws a signature with a finger; saving writes it as a PNG, uploads
 * it to the archive, adds the archive id as a signature image (the default one when started with
 * isDefault), tells the signature list to refresh and closes.
 */
public class SignatureBoardActivity extends BaseActivity {

    private static final String IS_DEFAULT = "isDefault";

    private SignatureView mSignatureView;
    private boolean mIsDefault;

    public static void start(Context context, boolean isDefault) {
        Intent intent = new Intent(context, SignatureBoardActivity.class);
        intent.putExtra(IS_DEFAULT, isDefault);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature_board);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("手写签名");
        mIsDefault = getIntent().getBooleanExtra(IS_DEFAULT, false);
        mSignatureView = new SignatureView(this);
        ((FrameLayout) findViewById(R.id.fl_board)).addView(mSignatureView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        findViewById(R.id.btn_clear).setOnClickListener(v -> mSignatureView.clear());
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
    }

    /**
     * 保存签名：写成图片并上传
     */
    private void save() {
        if (mSignatureView.isEmpty()) {
            showTs("请先签名");
            return;
        }
        File file = new File(getCacheDir(), "signature_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            mSignatureView.toBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            LogUtil.e(e.toString());
            showTs("签名保存失败");
            return;
        }
        UploadFileHelper.uploadFile(file.getAbsolutePath(), new UploadFileHelper.OnUploadFileListener() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(String fileId) {
                if (fileId != null) {
                    addSignImg(fileId);
                }
            }

            @Override
            public void onCompelet() {
                dismissLoading();
            }
        });
    }

    /**
     * 添加签章
     */
    private void addSignImg(String imageId) {
        ApiManager.getApiManager().getApiService()
                .addSignImg(new AddSignImgParams(mIsDefault, imageId, "SIGN_IMG"))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscribeCallback<ApiBaseEntity<String>>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(ApiBaseEntity<String> result) {
                        dismissLoading();
                        showTs("签章添加成功");
                        // MySignActivity reloads its list on this action
                        sendBroadcast(new Intent("com.zaltetec.tieqi_REFHRES_MY_SIGN_LIST"));
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        dismissLoading();
                    }

                    @Override
                    public void onCompletee() {
                        dismissLoading();
                    }
                });
    }

    /**
     * The drawing surface: every finger stroke becomes a path drawn in black on white.
     */
    static class SignatureView extends View {
        private final Path mPath = new Path();
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private boolean mEmpty = true;

        SignatureView(Context context) {
            super(context);
            mPaint.setColor(Color.BLACK);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mPath.moveTo(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    mPath.lineTo(event.getX(), event.getY());
                    mEmpty = false;
                    break;
                default:
                    return false;
            }
            invalidate();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawPath(mPath, mPaint);
        }

        boolean isEmpty() {
            return mEmpty;
        }

        void clear() {
            mPath.reset();
            mEmpty = true;
            invalidate();
        }

        /**
         * The signature on a white ground, the size of the board.
         */
        Bitmap toBitmap() {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(mPath, mPaint);
            return bitmap;
        }
    }
}
