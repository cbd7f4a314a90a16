/*
 * Shows a list of images full screen, one page each. `start` puts the image URLs and a starting
 * index into the intent, and `initView` reads them back. It then builds one zoomable `PhotoView`
 * per URL, hands the views to the pager adapter and opens at the given index. A "n/total" counter
 * follows the selected page. A drag on the `SlideCloseLayout` fades the counter and can close the
 * screen. Tapping an image, pressing back and finishing a slide all close with the same fade
 * animation.
 */
package com.zaltetec.olading.activty;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnetra.mylib.base.BaseActivity;
import com.ralnetra.mylib.utils.ImageLoaderKit;
import com.ralnetra.mylib.widget.SlideCloseLayout;
import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.widget.PreviewViewPager;
import com.zaltetec.olading.R;
import com.zaltetec.olading.adpter.VpImagesAdapter;

import java.util.ArrayList;

public class ImagesActivity extends BaseActivity {
    @BindView(R.id.img_viewpager)
    PreviewViewPager mImgViewpager;
    @BindView(R.id.index)
    TextView mIndex;
    @BindView(R.id.slide_close_layout)
    SlideCloseLayout mSlideCloseLayout;
    /**
     * Holds one view per URL, in URL order, so pager page i shows the i-th URL; all views are
     * built up front rather than when a page is reached.
     */
    private ArrayList<ImageView> mImgs = new ArrayList<>();
    private ArrayList<String> mImgUrls = new ArrayList<>();
    private VpImagesAdapter mPagerAdapter;
    /**
     * Zero-based index of the page on screen; the counter shows it one-based.
     */
    private int mPosition;
    private int mImgSize;

    public static void start(Activity activity, ArrayList<String> imgUrls) {
        // Opens the viewer at the first image.
        start(activity,imgUrls,0);
    }

    public static void start(Activity activity, ArrayList<String> imgUrls, int position) {
        Intent intent = new Intent(activity, ImagesActivity.class);
        // The keys "data" and "position" must match the ones `initView` reads back.
        intent.putStringArrayListExtra("data", imgUrls);
        intent.putExtra("position", position);
        activity.startActivity(intent);
        // Uses the same fade pair as every closing path, so the screen opens and closes alike.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        ButterKnife.bind(this);
        isHiddenToolbar(true);
        getWindow().getDecorView().setBackgroundColor(Color.BLACK);
        // Above Android 8.1 only the status bar is made translucent; on 8.1 and below the window
        // goes fully full screen instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Replaces the empty list set at the field with the list the caller passed in.
        mImgUrls = getIntent().getStringArrayListExtra("data");
        mPosition = getIntent().getIntExtra("position",0);
        mImgSize = mImgUrls.size();
        // Example: position 2 with 5 images gives "3/5".
        mIndex.setText((mPosition+1) + "/" + mImgSize);
        // Gives the layout the black decor background so it can fade it while the image is
        // dragged.
        mSlideCloseLayout.setGradualBackground(getWindow().getDecorView().getBackground());
        mSlideCloseLayout.setLayoutScrollListener(new SlideCloseLayout.LayoutScrollListener() {
            @Override
            public void onLayoutClosed() {
                onBackPressed();
            }

            @Override
            public void onLayoutScrolling(float fraction) {
                // The counter fades five times faster than the drag: fraction 0.1 gives alpha 0.5,
                // and it is fully hidden by 0.2.
                mIndex.setAlpha(1 - fraction * 5);
            }

            @Override
            public void onLayoutScrollRevocer() {
                // Brings the counter back when a drag is released without closing.
                mIndex.setAlpha(1.0F);
            }
        });
        for (String imgUrl : mImgUrls) {
            PhotoView imageView = new PhotoView(mContext);
            imageView.setZoomable(true);
            imageView.setOnClickListener(v -> {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            });
            // Each image starts loading as its view is created, not when its page is shown.
            ImageLoaderKit.loadImage(imgUrl, imageView);
            mImgs.add(imageView);
        }
        mPagerAdapter = new VpImagesAdapter(mImgs);
        mImgViewpager.setAdapter(mPagerAdapter);
        // Passing false jumps straight to the start page without a scroll animation.
        mImgViewpager.setCurrentItem(mPosition, false);
        mImgViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps `mPosition` in step with the pager so the counter always names the page on
                // screen.
                mPosition = position;
                mIndex.setText((mPosition+1) + "/" + mImgSize);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onBackPressed() {
        // Replaces the default back handling so closing uses the fade transition.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }
}
