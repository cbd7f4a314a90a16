package com.zaltetec.olading.tieqi.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over parallel fragment and title lists; both must keep the same length and order.
 */
public class MyPagerFAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mFragmentTitles = new ArrayList<>();
    private long mRemovedCount;

    public MyPagerFAdapter(FragmentManager fm) {
        super(fm);
    }

    public MyPagerFAdapter(FragmentManager fm, List<Fragment> fragments, List<String> fragmentTitles) {
        super(fm);
        // The given lists are used as they are, so addFragment and remove change the caller's
        // lists too.
        mFragments = fragments;
        mFragmentTitles = fragmentTitles;
    }

    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        mFragmentTitles.add(title);
    }

    /**
     * Only the lists are cleared; notifyDataSetChanged then takes the removed fragments off the
     * pager and shows the ones the lists hold.
     */
    public void remove() {
        mRemovedCount += mFragments.size();
        mFragments.clear();
        mFragmentTitles.clear();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    /**
     * Fragments are kept by this id, so the fragments added after remove get ids the removed ones
     * never had.
     */
    @Override
    public long getItemId(int position) {
        return mRemovedCount + position;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int position = mFragments.indexOf(object);
        return position < 0 ? POSITION_NONE : position;
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitles.get(position);
    }
}
