/*
 * Shows a protocol document as page images and lets the user sign it. initView adds a "签署" toolbar
 * action and calls getProtocol, which fetches PDF info for the current user's
 * taxProtocolArchiveId, collects each page URL into mPdfImgs and fills the RecyclerView. Tapping a
 * page opens ImagesActivity at that position, and the page counter updates whenever scrolling
 * stops. Signing posts "ZC_PROTOCOL", requests a user-info refresh, opens OladingActivity and
 * finishes. mApiService is set in initDataBeforeView and read by both requests, so it must be set
 * before either one runs.
 */
package com.zaltetec.olading.activty.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnetra.mylib.base.BaseActivity;
import com.zaltetec.olading.activty.ImagesActivity;
import com.zaltetec.olading.activty.OladingActivity;
import com.zaltetec.olading.adpter.ImageAdapter;
import com.zaltetec.olading.helper.UserHelper;
import com.zaltetec.olading.net.ApiBaseEntity;
import com.zaltetec.olading.net.ApiManager;
import com.zaltetec.olading.net.ApiService;
import com.zaltetec.olading.net.ApiSubscribeCallback;
import com.zaltetec.olading.params.ZaltetecProtocolParams;
import com.zaltetec.olading.tieqi.bean.PdfInfoBean;
import com.zaltetec.tieqi.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 智存协议界面activity
 */

public class ZaltetecProtocolActivity extends BaseActivity {


    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private ApiService mApiService;
    /**
     * Null until a successful response with non-null pageInfos; the item-click and scroll
     * listeners read it.
     */
    private ArrayList<String> mPdfImgs;
    /**
     * A 1-based number for the last visible page, used as the counter's numerator.
     */
    private int mCurrentPageIndex; // 当前页码
    @BindView(R.id.tv_page_index)
    TextView mTvPageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zaltetec.olading.R.layout.activity_zaltetec_protocol);
        ButterKnife.bind(this);
    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        mApiService = ApiManager.getApiManager().getApiService();
    }

    @Override
    public void initView() {
        super.initView();
        // The sign action is available at once, even before any page has loaded.
        setRightTextAction("签署", v -> commitProtocol());
        getProtocol();
        addToolBar(0);
    }

    /**
     * 获取协议
     */
    private void getProtocol() {
        // Requires a loaded user bean; its archive id selects which document is fetched.
        String taxProtocolArchiveId = UserHelper.getInstance().getUserBean().getTaxProtocolArchiveId();
        mApiService.getPdfInfo(taxProtocolArchiveId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscribeCallback<ApiBaseEntity<PdfInfoBean>>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(ApiBaseEntity<PdfInfoBean> result) {
                        dismissLoading();

                        ArrayList<PdfInfoBean.PageInfosBean> pageInfos = result.getData().getPageInfos();
                        // With null pageInfos, no adapter or scroll listener is set and the list
                        // stays empty; an empty list gives an adapter with no items.
                        if (pageInfos != null) {
                            mPdfImgs = new ArrayList<>();
                            for (PdfInfoBean.PageInfosBean pageInfosBean : pageInfos) {
                                mPdfImgs.add(pageInfosBean.getUrl());
                            }
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                            ImageAdapter imageAdapter = new ImageAdapter(com.zaltetec.olading.R.layout.item_image_layout, mPdfImgs);
                            imageAdapter.setOnItemClickListener((adapter, view, position) -> {
                                // Passes the full URL list plus the tapped index, so the viewer
                                // opens at that page.
                                ImagesActivity.start(ZaltetecProtocolActivity.this, mPdfImgs, position);
                            });

                            mRecyclerView.setLayoutManager(linearLayoutManager);
                            mRecyclerView.setAdapter(imageAdapter);
                            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                    super.onScrollStateChanged(recyclerView, newState);
                                    // The counter changes only once scrolling settles, not during
                                    // a fling.
                                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                                        // 获取当前显示得item的position
                                        mCurrentPageIndex = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition() + 1;
                                        mTvPageIndex.setText(
                                                mCurrentPageIndex
                                                        + "/"
                                                        + mPdfImgs.size());
                                    }
                                }

                                @Override
                                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                    super.onScrolled(recyclerView, dx, dy);

                                }
                            });

                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // A failure only closes the dialog; the list stays empty and no message is
                        // shown here.
                        dismissLoading();
                    }

                    @Override
                    public void onCompletee() {

                    }
                });
    }


    /**
     * 签署协议
     */
    private void commitProtocol() {
        // The protocol type is fixed to "ZC_PROTOCOL"; nothing from the loaded pages is sent.
        ZaltetecProtocolParams params = new ZaltetecProtocolParams("ZC_PROTOCOL");
        mApiService.commitZaltetecProtocol(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscribeCallback<ApiBaseEntity<Object>>() {
                    @Override
                    public void onStart() {
                        showLoading("签署中...");
                    }

                    @Override
                    public void onSuccess(ApiBaseEntity<Object> result) {
                        dismissLoading();
                        showTs("协议签署成功");
                        // 刷新用户信息
                        UserHelper.getInstance().getUserInfo(null, null);
                        startActivity(new Intent(ZaltetecProtocolActivity.this, OladingActivity.class));
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        dismissLoading();
                    }

                    @Override
                    public void onCompletee() {
                        // Completion also closes the dialog, so it closes whichever of success,
                        // failure or completion is reached.
                        dismissLoading();
                    }
                });
    }
}
