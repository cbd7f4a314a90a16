/*
 * Lets the user pick or take one cropped photo for each side of an identity card, previews each
 * one, then sends both as Base64 text in an OCR request and opens an info screen with the parsed
 * result. Each image button starts the picture selector with its own request code.
 * onActivityResult uses that code to decide which LocalMedia field to fill and which ImageView
 * shows the preview. The confirm button only goes on once both fields are set, so the two picks
 * can happen in any order and can be repeated, with the latest pick replacing the earlier one.
 * Selector cache files are removed when the activity is destroyed.
 */
package com.zaltetec.olading.activty.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnetra.mylib.base.BaseActivity;
import com.ralnetra.mylib.utils.GlideEngine;
import com.ralnetra.mylib.utils.ImageLoaderKit;
import com.ralnetra.mylib.utils.LogUtil;
import com.ralnetra.mylib.utils.ScreenUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.zaltetec.olading.R;
import com.zaltetec.olading.bean.OCRBean;
import com.zaltetec.olading.model.UtilsModel;
import com.zaltetec.olading.net.ApiBaseEntity;
import com.zaltetec.olading.net.ApiSubscribeCallback;
import com.zaltetec.olading.params.OCRParams;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AuthenticationActivity extends BaseActivity {

    /**
     * Request codes passed to forResult and matched again in onActivityResult. The two values only
     * need to differ from each other and from other codes this activity receives.
     */
    public static final int REQUEST_FRONT = 23;
    public static final int REQUEST_REVERSE = 24;

    @BindView(R.id.authentication_ocr)
    ImageView mImgFront;
    @BindView(R.id.face_recognition)
    ImageView mImgReverse;
    /**
     * The latest picked image for each side. Each stays null until a pick succeeds, and ocr()
     * checks for that.
     */
    private LocalMedia frontLocalImg;
    private LocalMedia reverseLocalImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("身份认证");
        // Both previews share one LayoutParams object, sized to four fifths of the screen width
        // and a quarter of the screen height. On a screen 1080 px wide, 1080 / 5 * 4 = 864 px,
        // because the integer division runs before the multiply.
        ViewGroup.LayoutParams frontLayoutParams = mImgFront.getLayoutParams();
        frontLayoutParams.width = ScreenUtil.getScreenWidth(mContext) / 5 * 4;
        frontLayoutParams.height = ScreenUtil.getScreenHeight(mContext) / 4;
        mImgFront.setLayoutParams(frontLayoutParams);
        mImgReverse.setLayoutParams(frontLayoutParams);
    }

    @OnClick({R.id.authentication_ocr, R.id.face_recognition, com.zaltetec.tieqi.R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.authentication_ocr:
                openGallery(REQUEST_FRONT);
                break;
            case R.id.face_recognition:
                openGallery(REQUEST_REVERSE);
                break;
            case com.zaltetec.tieqi.R.id.confirm:
                ocr();
                break;
        }
    }

    /**
     * Checks the portrait side first, then the emblem side, and stops with a prompt at the first
     * one missing. Otherwise it encodes the cropped files and posts them.
     */
    private void ocr() {
        if (null == frontLocalImg) {
            showTs("请选择身份证人像面照片");
            return;
        }
        if (null == reverseLocalImg) {
            showTs("请选择身份证国徽面照片");
            return;
        }
        // The reverse image goes into Behind and the front image into Front. A file that cannot be
        // read is sent as an empty string rather than stopping the request.
        OCRParams params = new OCRParams(new OCRParams.Behind(file2Base64(reverseLocalImg.getCutPath())), new OCRParams.Front(file2Base64(frontLocalImg.getCutPath())));
        UtilsModel.INSTANCE.ocr(params, new ApiSubscribeCallback<ApiBaseEntity<OCRBean>>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(ApiBaseEntity<OCRBean> ocrBeanApiBaseEntity) {
                // isFlag decides between opening the result screen with the parsed data and
                // showing the server's message.
                if (ocrBeanApiBaseEntity.isFlag()) {
                    //解析并传递参数
                    AuthenticationInfoActivity.start(mContext, ocrBeanApiBaseEntity.getData());
                } else {
                    showTs(ocrBeanApiBaseEntity.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                dismissLoading();
            }

            @Override
            public void onCompletee() {
                dismissLoading();
            }
        });
    }

    /**
     * Reads the whole file into a buffer sized by available() and returns it Base64-encoded with
     * default flags, which insert line breaks. An empty path, a missing file or a read error all
     * return "", and the stream is closed in finally whether or not reading worked.
     */
    private String file2Base64(@NotNull String imgFile) {
        if (imgFile.isEmpty()) return "";
        InputStream in = null;
        byte[] data = null;
        //读取图片字节数组
        try {
            in = new FileInputStream(imgFile);
            data = new byte[in.available()];
            LogUtil.d("img size = " + data.length);
            in.read(data);
            return Base64.encodeToString(data, Base64.DEFAULT);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the current images untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Only the first entry is used, which matches maxSelectNum(1) in openGallery.
        List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
        if (result == null || result.size() == 0) {
            return;
        }
        switch (requestCode) {
            case REQUEST_FRONT:
                frontLocalImg = result.get(0);
                LogUtil.i(result.size() + ",url:" + frontLocalImg.getPath());
                // The preview loads the cropped path, while the log line shows the original path.
                ImageLoaderKit.loadLocalImage(frontLocalImg.getCutPath(), mImgFront);
                break;
            case REQUEST_REVERSE:
                reverseLocalImg = result.get(0);
                LogUtil.i(result.size() + ",url:" + reverseLocalImg.getPath());
                ImageLoaderKit.loadLocalImage(reverseLocalImg.getCutPath(), mImgReverse);
                break;
            default:
                break;
        }
    }

    /**
     * flag becomes the request code, so the result comes back to onActivityResult tagged with the
     * side it was opened for. Cropping is on at a 14:9 ratio, which is why the rest of the class
     * reads getCutPath.
     */
    private void openGallery(int flag) {
        PictureSelector.create(AuthenticationActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCamera(true)//是否显示拍照
                .maxSelectNum(1)
                .enableCrop(true)// 是否裁剪
                .withAspectRatio(14, 9)// 裁剪比例
                .rotateEnabled(true)// 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .compress(true)
                .forResult(flag);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the picture selector's cache directory once this screen no longer needs the
        // picked files.
        PictureFileUtils.deleteCacheDirFile(this, PictureMimeType.ofImage());
    }
}
