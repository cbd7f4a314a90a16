/*
 * Shows one page image per item, each item being an image address, and paints the user's signature
 * onto the pages where the contract places signatures. The page infos, sign infos and signature
 * address come in through the setters and are read on each bind. Until all three are non-empty,
 * pages show without signatures. A sign belongs to a page when its 1-based page number minus one
 * equals the row's adapter position. Its place on the page is given as fractions of the page's
 * width and height.
 */
package com.zaltetec.olading.tieqi.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnetra.mylib.utils.ImageDownLoadUtils;
import com.ralnetra.mylib.utils.ImageLoaderKit;
import com.ralnetra.mylib.utils.LogUtil;
import com.zaltetec.olading.R;
import com.zaltetec.olading.tieqi.bean.ContractDetailBean;
import com.zaltetec.olading.tieqi.bean.PdfInfoBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FileSignImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private ArrayList<PdfInfoBean.PageInfosBean> mPageInfosBeans;
    private ArrayList<ContractDetailBean.SignInfosBean> mSignInfoBeans;
    /**
     * Starts empty, so no signature is drawn until setSignImg supplies an address.
     */
    private String mSignImgUrl = "";

    public FileSignImageAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.img);
        ImageLoaderKit.loadImage(item, imageView);

        // Draws over whatever drawable the view holds right after the load call.
        drawableToBitmap(imageView,helper);
    }

    /**
     * 绘制签章
     */
    private void drawableToBitmap(ImageView imageView,BaseViewHolder helper) {
        if (mSignInfoBeans == null || mSignInfoBeans.size() == 0) return;
        if (mPageInfosBeans == null || mPageInfosBeans.size() == 0) return;
        if (mSignImgUrl == null || mSignImgUrl.isEmpty()) return;

        Drawable drawable = imageView.getDrawable();

        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();

        // A copy of the page at its intrinsic size, with an alpha channel unless the drawable
        // reports itself opaque.
        Bitmap bitmap =
                Bitmap.createBitmap(
                        w,
                        h,
                        drawable.getOpacity() != PixelFormat.OPAQUE
                                ? Bitmap.Config.ARGB_8888
                                : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);

        // All signs of the same page are drawn onto this one canvas, so the view ends up showing
        // every matching signature.
        for (ContractDetailBean.SignInfosBean bean : mSignInfoBeans) {
            // belong is a 1-based page number: "3" matches the row at adapter position 2.
            int page = Integer.parseInt(bean.getParamValue().getBelong()) - 1;

            if (page == helper.getAdapterPosition()) {
                Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);

                float x = Float.parseFloat(bean.getParamValue().getX());
                float y = Float.parseFloat(bean.getParamValue().getY());

                // Example: a 600 by 900 page with x 0.25 and y 0.5 puts the signature's top-left
                // corner at (150, 450).
                float left = w * x;
                float top = h*y;
                // Asked from the cache as a square of h/15*2 pixels, 120 for a page 900 high; on a
                // cache miss it is decoded from a stream at its own size.
                Bitmap bitmapSign = ImageLoaderKit.getBitmapFromCache(mSignImgUrl, h/ 15 * 2, h / 15 * 2,true);

                if (bitmapSign==null){
                    try (InputStream in = ImageDownLoadUtils.getImgStream(mSignImgUrl)) {
                        bitmapSign = BitmapFactory.decodeStream(in);
                    } catch (IOException ignored) {
                        // only closing the stream throws here; the decoded image is kept
                    }
                }
                // A signature that could not be obtained is skipped, but the page copy is still
                // set on the view.
                if (bitmapSign!=null){
                    canvas.drawBitmap(bitmapSign, left, top, p);
                }
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Places the signature as a separate ImageView over the page instead of painting it; child 0
     * of group is the page image, whose measured size is used.
     */
    private void addSignView(ViewGroup group, BaseViewHolder helper) {
        if (mSignInfoBeans == null || mSignInfoBeans.size() == 0) return;
        if (mPageInfosBeans == null || mPageInfosBeans.size() == 0) return;
        if (mSignImgUrl == null || mSignImgUrl.isEmpty()) return;

        // Removes every child after the first, so rebinding a recycled row drops the signature
        // added last time.
        for (int i = group.getChildCount() - 1; i > 0; i--) {
            group.removeViewAt(i);
        }

        // only the first sign that belongs to this page is placed
        for (ContractDetailBean.SignInfosBean bean : mSignInfoBeans) {
            int page = Integer.parseInt(bean.getParamValue().getBelong()) - 1;

            if (page == helper.getAdapterPosition()) {

                int width = group.getChildAt(0).getMeasuredWidth();
                int height = group.getChildAt(0).getMeasuredHeight();

                LogUtil.d("group height = " + group.getMeasuredHeight());
                LogUtil.d("image height = " + group.getChildAt(0).getMeasuredHeight());

                float x = width * Float.parseFloat(bean.getParamValue().getX());
                float y = height * Float.parseFloat(bean.getParamValue().getY());

                ImageView signImg = new ImageView(mContext);
                ImageLoaderKit.loadImage(mSignImgUrl, signImg);

                // A square with sides two fifteenths of the page height (120 for 900); the margins
                // give its offset from the top-left.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(height * 2 / 15, height * 2 / 15);
                lp.setMargins((int) x, (int) y, 0, 0);
                group.addView(signImg, lp);
                break;
            }
        }
    }

    /**
     * The setters only store references; rows already bound keep their look until they are bound
     * again.
     */
    public void setPdfInfosBean(ArrayList<PdfInfoBean.PageInfosBean> pageInfosBeans) {
        mPageInfosBeans = pageInfosBeans;
    }

    public void setSignInfoBean(ArrayList<ContractDetailBean.SignInfosBean> signInfosBeans) {
        mSignInfoBeans = signInfosBeans;
    }

    public void setSignImg(String signImg) {
        this.mSignImgUrl = signImg;
    }

}
