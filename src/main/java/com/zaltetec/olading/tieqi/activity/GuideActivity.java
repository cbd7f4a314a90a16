/*
 * Shows a full-screen swipeable guide built from the images in mImgs, one ImageView per page. The
 * start button is visible only while the last page is showing. Tapping it stores FirstStart as
 * false through SPUtil, opens VerifyLoginActivity and finishes the guide. ButterKnife fills
 * mViewpager and mStart in onCreate before initView uses them.
 */
package com.zaltetec.olading.tieqi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnetra.mylib.utils.SPUtil;
import com.zaltetec.olading.R;
import com.zaltetec.olading.activty.login.VerifyLoginActivity;

import java.util.ArrayList;

public class GuideActivity extends AppCompatActivity {

    /**
     * Page order follows this array, and adding an entry adds a page, because the adapter counts
     * the ImageViews built from it.
     */
    private int[] mImgs = {R.mipmap.guide1, R.mipmap.guide2, R.mipmap.guide3};
    private MyPageAdapter mAdapter;
    private ArrayList<ImageView> mImageViews;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.start)
    Button mStart;


    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout, and it has to precede initView, which uses them.
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
//隐藏状态栏
        initView();
    }

    public void initView () {
        mImageViews = new ArrayList<>();
        // Each page's ImageView is built once here and then reused by the adapter; FIT_XY
        // stretches every image to fill its page.
        for (int i = 0; i < mImgs.length; i++) {
            int imgRes = mImgs[i];
            ImageView view = new ImageView(this);
            view.setImageResource(imgRes);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            mImageViews.add(view);
        }
        mAdapter = new MyPageAdapter();
        mViewpager.setAdapter(mAdapter);

        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled (int position, float positionOffset, int positionOffsetPixels) {
                // During a drag, position is the page at the left edge. With three pages, the
                // button shows once index 2 is reached and hides as soon as a drag back toward
                // index 1 begins.
                if (position == (mImageViews.size() - 1)) {
                    mStart.setVisibility(View.VISIBLE);
                } else {
                    mStart.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected (int position) {

            }

            @Override
            public void onPageScrollStateChanged (int state) {

            }
        });
    }


    @OnClick(R.id.start)
    public void onViewClicked () {
        SPUtil.put(this,"FirstStart",false);
        startActivity(new Intent(this, VerifyLoginActivity.class));
        finish();

    }

    class MyPageAdapter extends PagerAdapter {
        @Override
        public int getCount () {
            return mImageViews.size();
        }

        @Override
        public boolean isViewFromObject (View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        //移除条目
        @Override
        public void destroyItem (ViewGroup container, int position, Object object) {
            // The cached view is removed rather than discarded, so it can be added again later
            // without having two parents.
            container.removeView(mImageViews.get(position));
        }

        //创建条目
        @Override
        public Object instantiateItem (ViewGroup container, int position) {
            container.addView(mImageViews.get(position));
            return mImageViews.get(position);
        }
    }
}
