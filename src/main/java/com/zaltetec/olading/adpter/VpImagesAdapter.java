/*
 * Pager adapter over a caller-supplied list of ImageViews, one page per view. Pages are added to
 * and removed from the container as the pager asks, and a long press on any page calls the single
 * registered listener.
 */
package com.zaltetec.olading.adpter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class VpImagesAdapter extends PagerAdapter {

    private ArrayList<ImageView> mViews;

    public interface onLongClickListener{
        void onLongClick();
    }

    private onLongClickListener mListener=null;

    public VpImagesAdapter (ArrayList<ImageView> views){
        mViews=views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the view itself as the page key, so an identity comparison is
        // enough.
        return view==o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(mViews.get(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(mViews.get(position));
        // Attached on every instantiate; returning false leaves the long press unconsumed for
        // other handlers.
        mViews.get(position).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(mListener!=null)
                mListener.onLongClick();
                return false;
            }
        });
        return mViews.get(position);
    }

    public void setOnLongClickListener(onLongClickListener listener){
        mListener=listener;
    }

}
