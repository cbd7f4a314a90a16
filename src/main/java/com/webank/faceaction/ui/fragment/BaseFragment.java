/*
 * Base fragment that inflates a shared layout with a title bar and a content container, then calls
 * initContent so subclasses can add their own layout and look up views inside that container. Its
 * own onClick does nothing; it is the listener that findClickableView attaches.
 */
package com.webank.faceaction.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.webank.faceaction.R;
import com.webank.faceaction.ui.component.TitleBar;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    private TitleBar titleBar;
    private LayoutInflater inflater;
    private LinearLayout contentLayout;


    /**
     * Searches only the content container, with an unchecked cast to whatever type the caller
     * assigns the result to.
     */
    public <T> T findView(int id) {
        return ((T) contentLayout.findViewById(id));
    }


    public <T extends View> T findClickableView(int id) {
        T v = contentLayout.findViewById(id);
        v.setOnClickListener(this);
        return v;
    }


    // Inflates the layout into the content area and returns the content container.
    public View addContentView(int layoutResID) {
        // With a null root the layout's own root parameters are dropped, so full-size LinearLayout
        // parameters are set before the view is added.
        View v = inflater.inflate(layoutResID, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        v.setLayoutParams(lp);
        contentLayout.addView(v);
        return contentLayout;
    }


    public abstract void initContent();


    public void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // inflater and contentLayout must be set before initContent runs, because findView and
        // addContentView rely on them.
        inflater = layoutInflater;
        View parent = layoutInflater.inflate(R.layout.wbcfmid_base_fragment_layout, viewGroup, false);
        contentLayout = parent.findViewById(R.id.wbcf_mid_contain);
        titleBar = findView(R.id.wbcf_mid_title_bar);
        initContent();
        return parent;
    }

}
