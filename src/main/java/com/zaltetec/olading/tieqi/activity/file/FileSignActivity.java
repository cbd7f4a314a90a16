/*
 * Shows a contract's PDF pages for signing, lets the user pick one of their handwritten signature
 * images, and submits the chosen image through a verification dialog. initView reads the
 * ContractDetailBean stored under "bean", wires the page indicator and the signature list, then
 * calls getPdfInfo. When the PDF size arrives, the default signature and the page data go to
 * FileSignScrollView and the signature list is filled. Tapping a signature overwrites the shared
 * mDefaultSignImgId and mDefaultSignImgUrl, which the submit action sends later. A broadcast with
 * the finish action closes the screen.
 */
package com.zaltetec.olading.tieqi.activity.file;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnetra.mylib.base.BaseActivity;
import com.ralnetra.mylib.utils.ResUtil;
import com.zaltetec.olading.R;
import com.zaltetec.olading.activty.dialog.VerificationPhoneNumDialogActivity;
import com.zaltetec.olading.activty.dialog.VerificationSignPwdDialogActivity;
import com.zaltetec.olading.helper.FileHelper;
import com.zaltetec.olading.helper.UserHelper;
import com.zaltetec.olading.net.ApiBaseEntity;
import com.zaltetec.olading.net.ApiManager;
import com.zaltetec.olading.net.ApiSubscribeCallback;
import com.zaltetec.olading.tieqi.adapter.SignImgAdapter;
import com.zaltetec.olading.tieqi.bean.ContractDetailBean;
import com.zaltetec.olading.tieqi.bean.MySignBean;
import com.zaltetec.olading.tieqi.bean.PdfInfoBean;
import com.zaltetec.olading.widget.FileSignScrollView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class FileSignActivity extends BaseActivity {
    @BindView(R.id.sign_recycler_view)
    RecyclerView mSignRecyclerView;
    @BindView(R.id.tv_contract_status)
    TextView mTvContractStatus;
    @BindView(com.zaltetec.tieqi.R.id.tv_page_index)
    TextView mTvPageIndex;
    @BindView(R.id.tv_sign_type)
    TextView mTvSignType;
    @BindView(R.id.scroll_view)
    FileSignScrollView mScrollView;

    private int mCurrentPageIndex;//当前显示的是第几页
    private int mTotalPageSize;//一共多少页

    private SignImgAdapter mSignImgAdapter;
    private ArrayList<MySignBean> mCurrentSignBeans = new ArrayList<>();//手写签名列表
    /**
     * Set from the signature flagged as default in getPdfInfo and replaced when the user taps a
     * signature; it stays null until one of these happens and is sent as "signImg" on submit.
     */
    private String mDefaultSignImgId;
    private String mDefaultSignImgUrl;
    private boolean mShouldScroll;//是否需要滚动
    private ContractDetailBean mDetailBean;
    private int signPageIndex;//需要签字的页码，减1后的结果


    /**
     * The bean must be Serializable because initView reads it back with getSerializableExtra under
     * the same "bean" key.
     */
    public static void start(Context context, ContractDetailBean bean) {
        Intent starter = new Intent(context, FileSignActivity.class);
        starter.putExtra("bean", bean);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_sign);
        ButterKnife.bind(this);

    }

    @Override
    public void initView() {
        super.initView();
        setTitle("文件签署");
        mDetailBean = (ContractDetailBean) getIntent().getSerializableExtra("bean");

        // Without a bean nothing else is set up: no submit action, no page listener and no PDF
        // request.
        if (mDetailBean == null)
            return;
        // Both dialogs get request code 20 and the same params. A user with a signing password
        // gets the password dialog, and any other user gets phone verification.
        setRightTextAction("提交", ResUtil.getColor(mContext, R.color.colorAccent), v -> {
            HashMap<String, Object> params = new HashMap<>();
            params.put("contractId", mDetailBean.getId()); //合同id
            params.put("passed", "PASS");
            params.put("signImg", mDefaultSignImgId);//默认签名的image id
            if (UserHelper.getInstance().hasSignPwd()) {
                VerificationSignPwdDialogActivity.start(mContext, 20, params);
            } else {
                VerificationPhoneNumDialogActivity.start(mContext, 20, params);
            }

        });

        // The page count is the number of page pictures, and it is the denominator of the
        // "page/total" label.
        mTotalPageSize = mDetailBean.getContractPdfPicture().size();
        mTvContractStatus.setText(FileHelper.convertStatus(mDetailBean.getContractModelStatus()));

        // The label is rewritten only when the reported page changes. For example, scrolling
        // within page 3 of 5 keeps "3/5" without setting the text again.
        mScrollView.setOnScrollListener(page -> {
            if (page != mCurrentPageIndex) {
                mTvPageIndex.setText(page + "/" + mTotalPageSize);//显示页码
                mCurrentPageIndex = page;
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mSignRecyclerView.setLayoutManager(layoutManager);

        mSignImgAdapter = new SignImgAdapter(R.layout.item_image_horizental_ayout, mCurrentSignBeans);
        mSignRecyclerView.setAdapter(mSignImgAdapter);
        // Only the first sign-info entry decides the target page, so the list must hold at least
        // one entry.
        String belong = mDetailBean.getSignInfosBean().get(0).getParamValue().getBelong();
        // For example, belong "3" gives 2, and an empty belong gives -1. A non-numeric value makes
        // parseInt throw NumberFormatException.
        signPageIndex = Integer.parseInt((belong.isEmpty() ? "0" : belong)) - 1;
        // A tap makes the chosen image both the submitted signature and the one drawn on the page,
        // then scrolls to the signing page.
        mSignImgAdapter.setOnItemClickListener((adapter, view, i) -> {
            mDefaultSignImgId = mCurrentSignBeans.get(i).getImageId();
            mDefaultSignImgUrl = mCurrentSignBeans.get(i).getImageAddr();
            mScrollView.setSignImgUrl(mDefaultSignImgUrl);//最终签名图片的地址

            mScrollView.setScroll2Page(signPageIndex);//滚动到指定的页面

        });

        //获取PDF的尺寸信息
        getPdfInfo(mDetailBean.getArchiveId());

    }

    /**
     * 获取PDF的尺寸信息
     */
    private void getPdfInfo(String id) {
        // The request runs on a new thread and its result is delivered on the main thread. The
        // loading indicator is shown on start and dismissed on failure or completion.
        ApiManager.getApiManager().getApiService().getPdfInfo(id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscribeCallback<ApiBaseEntity<PdfInfoBean>>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(ApiBaseEntity<PdfInfoBean> apiBaseEntity) {
                        //文件尺寸信息
                        ArrayList<PdfInfoBean.PageInfosBean> pageInfos = apiBaseEntity.getData().getPageInfos();

                        // If several pictures are flagged as default, the last one wins. If none
                        // is flagged, the earlier value stays, null on first load.
                        for (MySignBean signBean : mDetailBean.getSignPictures()) {
                            if (signBean.isIsdefaultImg()) {
                                mDefaultSignImgId = signBean.getImageId();
                                mDefaultSignImgUrl = signBean.getImageAddr();
                            }
                        }

                        // The first page's width and height are the only size data passed, so all
                        // pages are laid out with page 0's dimensions.
                        mScrollView.setDate(mDetailBean.getContractPdfPicture(),
                                mDetailBean.getSignInfosBean(), mDefaultSignImgUrl, pageInfos.get(0).getWidth(), pageInfos.get(0).getHeight());

                        mTvSignType.setVisibility(View.VISIBLE);
                        // The list is empty until this point, so no signature can be tapped before
                        // the scroll view has its page data.
                        mCurrentSignBeans.addAll(mDetailBean.getSignPictures());
                        mSignImgAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // On failure the signature list stays empty and the sign-type label stays
                        // hidden.
                        dismissLoading();
                    }

                    @Override
                    public void onCompletee() {
                        dismissLoading();
                    }
                });
    }



    @Override
    public void registerReceiver(IntentFilter filter) {
        super.registerReceiver(filter);
        // Priority 1000 on this filter lets this screen receive the finish action ahead of
        // lower-priority receivers of an ordered broadcast.
        filter.addAction("com.zaltetec.tieqi_FINSH_FILE_GENERAL_ACTIVITY");
        filter.setPriority(1000);
    }

    @Override
    public void receiveBroadcast(Context context, Intent intent) {
        super.receiveBroadcast(context, intent);
        // Actions other than this one are left to the base class.
        if (intent.getAction().equals("com.zaltetec.tieqi_FINSH_FILE_GENERAL_ACTIVITY")) {
            finish();
        }
    }
}
