/*
 * Lists a user's contract files in tabs, one list fragment per contract status. initView reads the
 * starting tab from the intent and picks the status and title arrays by role. It then creates a
 * MainFileListFragment per status, gives them to a pager adapter linked to the TabLayout, and
 * selects the requested tab. The ButterKnife binding made in onCreate is released in onDestroy.
 */
package com.zaltetec.olading.tieqi.activity.file;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnetra.mylib.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.zaltetec.olading.R;
import com.zaltetec.olading.helper.UserHelper;
import com.zaltetec.olading.tieqi.adapter.MyPagerFAdapter;
import com.zaltetec.olading.tieqi.fragment.MainFileListFragment;

import java.util.ArrayList;
import java.util.Arrays;

public class TieqiAllFileActivity extends BaseActivity {
    public final static String EXTRA_TAB_INDEX = "tabIndex";
    /**
     * This stays -1 until initView runs, and a missing extra there yields 0.
     */
    public int mTabIndex = -1;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    Unbinder unbinder;

    private MyPagerFAdapter mPageAdapter;
    private String[] mContractStatuses;
    private String[] mContractTitles;


    private ArrayList<Fragment> mFragments;

    public static void start(Context context, int tabIndex) {
        Intent starter = new Intent(context, TieqiAllFileActivity.class);
        starter.putExtra(EXTRA_TAB_INDEX, tabIndex);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tieqi_all_file);
        unbinder = ButterKnife.bind(this);

    }

    @Override
    public void initView() {
        super.initView();
        setTitle("全部文件");
        Intent intent = getIntent();
        mTabIndex = intent.getIntExtra(EXTRA_TAB_INDEX, 0);

        // The director role gets an extra "WAIT_AUDIT" tab, 7 tabs against 6, so the same index
        // means different tabs by role. For example, index 2 is WAIT_AUDIT for a director and
        // COMPLETE for anyone else.
        if (UserHelper.getInstance().getUserBean().getRoleType().equals("CONTRACT_HR_DIRECTOR")) {
            // The empty string is the "all" tab. Statuses and titles must stay the same length and in
            // the same order.
            mContractStatuses = new String[]{"", "WAIT_SIGN", "WAIT_AUDIT", "COMPLETE", "TERMINATION", "PROCESSING", "OTHERS"};
            mContractTitles = new String[]{"全部", "待签署", "待审核", "已完成", "已终止", "进行中", "其他"};
        } else {
            mContractStatuses = new String[]{"", "WAIT_SIGN", "COMPLETE", "TERMINATION", "PROCESSING", "OTHERS"};
            mContractTitles = new String[]{"全部", "待签署", "已完成", "已终止", "进行中", "其他"};
        }

        mFragments = new ArrayList<>();
        for (int i = 0; i < mContractStatuses.length; i++) {
            MainFileListFragment fragment = MainFileListFragment.newInstance(mContractStatuses[i]);
            mFragments.add(fragment);
        }

        mPageAdapter = new MyPagerFAdapter(getSupportFragmentManager(), mFragments, Arrays.asList(mContractTitles));
        mViewPager.setAdapter(mPageAdapter);
        // With the limit equal to the number of fragments, every page is kept alive, so switching
        // tabs does not rebuild a list.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mTabLayout.setupWithViewPager(mViewPager);

        // ViewPager clamps an out-of-range index, so a caller's index beyond the tab count selects
        // the last tab.
        switchTab(mTabIndex);
    }

    public void switchTab(int index) {
        mViewPager.setCurrentItem(index, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing the binding drops the activity's references to its views.
        unbinder.unbind();
    }
}
