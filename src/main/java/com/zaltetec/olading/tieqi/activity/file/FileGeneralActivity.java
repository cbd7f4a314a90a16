/*
 * Shows one contract as a scrolling list of page images and offers the actions that fit its status
 * and the current user. The intent extras from start are read in initView, which wires the list
 * and then loads the contract detail from the server. The loaded detail sets the status, title,
 * images and which button bar is visible. Later clicks read that stored status and detail to
 * choose between reject, approve, sign, download and email flows. A broadcast with the finish
 * action closes the screen.
 */
package com.zaltetec.olading.tieqi.activity.file;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnetra.mylib.base.BaseActivity;
import com.ralnetra.mylib.utils.ResUtil;
import com.ralnetra.mylib.utils.StringUtil;
import com.zaltetec.olading.R;
import com.zaltetec.olading.activty.ImagesActivity;
import com.zaltetec.olading.activty.dialog.EmailTipsDialogActivity;
import com.zaltetec.olading.activty.dialog.InputEmailDialogActivity;
import com.zaltetec.olading.activty.dialog.VerificationPhoneNumDialogActivity;
import com.zaltetec.olading.activty.dialog.VerificationSignPwdDialogActivity;
import com.zaltetec.olading.adpter.ImageAdapter;
import com.zaltetec.olading.helper.FileHelper;
import com.zaltetec.olading.helper.UserHelper;
import com.zaltetec.olading.model.UtilsModel;
import com.zaltetec.olading.net.ApiBaseEntity;
import com.zaltetec.olading.net.ApiManager;
import com.zaltetec.olading.net.ApiSubscribeCallback;
import com.zaltetec.olading.params.SendFile2EmailParams;
import com.zaltetec.olading.tieqi.bean.ContractDetailBean;
import com.zaltetec.olading.tieqi.bean.GetContractDetailParams;
import com.zaltetec.olading.tieqi.model.FileModel;
import com.zaltetec.olading.utils.DialogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Needs the "contractId" and "customerType" extras that start puts on the intent. Every field that
 * depends on the contract stays empty or null until getContractDetail succeeds.
 */
public class FileGeneralActivity extends BaseActivity {

    @BindView(R.id.btn_left)
    Button mBtnLeft;
    @BindView(R.id.btn_right)
    Button mBtnRight;
    @BindView(R.id.ll_btn)
    LinearLayout mLlBtn;
    @BindView(R.id.tv_contract_status)
    TextView mTvContractStatus;

    /**
     * Comes from the intent extra, and is 0 when the extra is absent. It is sent in the detail
     * request, the reject and approve maps, and the email request.
     */
    private int mContractId;
    private String mCustomerType;
    /**
     * Holds the last successful detail response. The detail, sign, download and file-name paths
     * all read it, so they assume the load has finished.
     */
    private ContractDetailBean mContractDetailBean;
    @BindView(com.zaltetec.tieqi.R.id.tv_page_index)
    TextView mTvPageIndex;
    @BindView(com.zaltetec.tieqi.R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * This list object is given to the adapter, so it is filled in place and then
     * notifyDataSetChanged is called, rather than being replaced.
     */
    private ArrayList<String> mImageList = new ArrayList<>();
    private ImageAdapter mImageAdapter;
    /**
     * The status string from the detail, such as "WAIT_AUDIT" or "WAIT_SIGN". Button labels and
     * click handling both branch on it.
     */
    private String mContractStatus;
    @BindView(R.id.btn_download_file)
    Button mBtnDownloadFile;
    private Dialog mFileDownloadDialog;
    /**
     * mPageIndex is the page worked out on the latest scroll. mCurrentPageIndex is the page last
     * written to the label, so the text is only reset when the page changes.
     */
    private int mPageIndex;
    private int mCurrentPageIndex;
    /**
     * The number of page images in the loaded contract, used as the denominator of the page label.
     */
    private int mTotalPageSize;
    private Dialog mReasonDialog;
    private String mTipMsg;
    private Dialog mConfirmDialog;

    /**
     * Launches the screen with the two extras that initView reads back under the same keys.
     */
    public static void start(Context context, int contractId, String customerType) {
        Intent intent = new Intent(context, FileGeneralActivity.class);
        intent.putExtra("contractId", contractId);
        intent.putExtra("customerType", customerType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_general);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        super.initView();
        // getIntExtra falls back to 0 when the extra is missing, so a call without start asks for
        // contract 0.
        mContractId = getIntent().getIntExtra("contractId", 0);
        mCustomerType = getIntent().getStringExtra("customerType");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mImageAdapter = new ImageAdapter(R.layout.item_image_layout, mImageList);
        mImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the whole image list and the tapped position, so the viewer can open at
                // that page.
                ImagesActivity.start(FileGeneralActivity.this, mImageList, position);
            }
        });
        mRecyclerView.setAdapter(mImageAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The page number is the last visible item position plus one. For example, with
                // items 0 to 2 on screen out of 10 it is 3, and the label reads "3/10". If nothing
                // is visible the position is -1, which gives page 0.
                mPageIndex = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition() + 1;
                if (mPageIndex != mCurrentPageIndex) {
                    mTvPageIndex.setText(mPageIndex + "/" + mTotalPageSize);
                    mCurrentPageIndex = mPageIndex;
                }
            }
        });
        // The load is started only after the adapter and listeners exist, so the success callback
        // can fill mImageList and refresh the adapter.
        getContractDetail();
    }


    @OnClick({R.id.btn_left, R.id.btn_right, R.id.btn_download_file})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                // The dialog is built once and reused. Its prompt text is fixed by the
                // mContractStatus seen on the first click.
                if (mReasonDialog == null) {
                    // Picks one of two prompt texts: the audit wording for "WAIT_AUDIT" and the
                    // signing wording for any other status.
                    String reasonString = mContractStatus.equals("WAIT_AUDIT") ? "请输入拒绝原因" : "请输入拒签原因";
                    mReasonDialog = DialogUtil.getInputDialog(this, reasonString, new DialogUtil.onInputPositiveClickListener() {
                        @Override
                        public void onPositive(String content) {
                            // An empty reason keeps the dialog open and shows a toast. Only a
                            // filled reason dismisses the dialog and continues.
                            if (StringUtil.isEmpty(content)) {
                                showTs("请填写原因");
                                return;
                            }
                            mReasonDialog.dismiss();
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("contractId", mContractId);
                            map.put("message", content);
                            // The reject request always carries passed = "ABORT". Only the code
                            // passed to the verification screen (23 for audit, 22 for sign) tells
                            // the two cases apart.
                            map.put("passed", "ABORT");
                            switch (mContractStatus) {
                                case "WAIT_AUDIT": {
                                    // A user without a sign password is verified by phone number,
                                    // and otherwise by sign password. Both screens get the same
                                    // code and map. For any status other than the two cases,
                                    // nothing is started.
                                    if (!UserHelper.getInstance().hasSignPwd()) {
                                        VerificationPhoneNumDialogActivity.start(mContext, 23, map);
                                    } else {
                                        VerificationSignPwdDialogActivity.start(mContext, 23, map);
                                    }
                                    break;
                                }
                                case "WAIT_SIGN": {
                                    if (!UserHelper.getInstance().hasSignPwd()) {
                                        VerificationPhoneNumDialogActivity.start(mContext, 22, map);
                                    } else {
                                        VerificationSignPwdDialogActivity.start(mContext, 22, map);
                                    }
                                    break;
                                }

                            }
                        }
                    });
                }
                // Set on every click of the left button, before the dialog is shown.
                mTipMsg = "拒绝成功";
                mReasonDialog.show();
                break;
            case R.id.btn_right:
                // Approval and signing differ. Audit approval goes straight to verification with
                // passed = "PASS" and code 21, while signing opens FileSignActivity with the full
                // detail. Any other status does nothing.
                switch (mContractStatus) {
                    case "WAIT_AUDIT": {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("contractId", mContractId);
                        map.put("passed", "PASS");
                        if (!UserHelper.getInstance().hasSignPwd()) {
                            VerificationPhoneNumDialogActivity.start(mContext, 21, map);
                        } else {
                            VerificationSignPwdDialogActivity.start(mContext, 21, map);
                        }
                        break;
                    }
                    case "WAIT_SIGN": {
                        FileSignActivity.start(mContext, mContractDetailBean);
                        break;
                    }
                }
                break;
            case R.id.btn_download_file:
                // Built once and reused. Position 0 is the local download; any other position
                // takes the email route.
                if (mFileDownloadDialog == null) {
                    List<String> ways = Arrays.asList("下载到本地文件夹", "发送至邮箱");
                    mFileDownloadDialog = DialogUtil.getBottomMenuListDialog(mContext, ways, new DialogUtil.onBottomMenuItemClickListener() {
                        @Override
                        public void onItemClick(int pos) {
                            if (pos == 0) {
                                getFileDownloadUrl();
                            } else {
                                // With an email already bound the file is sent at once. Otherwise
                                // the user is asked for an address, with the contract id and the
                                // "CONTRACT_FILE" type passed along.
                                if (UserHelper.getInstance().hasEmail()) {
                                    sendFile2Email();
                                } else {
                                    InputEmailDialogActivity.Companion.start(mContext, mContractId, "CONTRACT_FILE");
                                }
                            }
                        }
                    });
                }
                mFileDownloadDialog.show();
                break;
        }
    }

    private void getContractDetail() {
        // The request runs on a new thread and results come back on the main thread, so the
        // callbacks can update views directly.
        ApiManager.getApiManager().getApiService().getContractDetail(new GetContractDetailParams(mContractId, mCustomerType))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscribeCallback<ApiBaseEntity<ContractDetailBean>>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(ApiBaseEntity<ContractDetailBean> o) {
                        dismissLoading();
                        mContractDetailBean = o.getData();
                        // A response with no data is ignored. The title, buttons and images then
                        // stay as the layout set them.
                        if (mContractDetailBean != null) {
                            // The "详情" action in the title bar is added only after a detail
                            // exists, because FileProcessActivity needs that bean.
                            setRightTextAction("详情",
                                    ResUtil.getColor(mContext, R.color.colorAccent),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FileProcessActivity.start(mContext, mContractDetailBean);
                                        }
                                    }
                            );
                            mContractStatus = mContractDetailBean.getContractModelStatus();
                            mTvContractStatus.setText(FileHelper.convertStatus(mContractDetailBean.getContractModelStatus()));
                            // The page total and the image list both come from the same picture
                            // list, so the label denominator matches the item count.
                            mTotalPageSize = mContractDetailBean.getContractPdfPicture().size();
                            mImageList.addAll(mContractDetailBean.getContractPdfPicture());
                            mImageAdapter.notifyDataSetChanged();
                            switch (mContractStatus) {
                                case "WAIT_AUDIT": {
                                    // The action bar appears only when the contract's current
                                    // handler id equals the logged-in user's id. For any other
                                    // user the status is shown but no reject, approve or sign
                                    // buttons appear.
                                    if (mContractDetailBean.getCurrentUserId() == UserHelper.getInstance().getUserBean().getId()) {
                                        setTitle("文件审核");
                                        mBtnLeft.setText("拒绝通过");
                                        mBtnRight.setText("审核通过");
                                        mLlBtn.setVisibility(View.VISIBLE);
                                    }
                                    break;
                                }
                                case "WAIT_SIGN": {
                                    if (mContractDetailBean.getCurrentUserId() == UserHelper.getInstance().getUserBean().getId()) {
                                        setTitle("文件签署");
                                        mBtnLeft.setText("拒签");
                                        mBtnRight.setText("签署");
                                        mLlBtn.setVisibility(View.VISIBLE);
                                    }
                                    break;
                                }
                                // Finished and expired contracts share one branch. It is the only
                                // place the download button is made visible, so download is
                                // offered for these two statuses alone.
                                case "COMPLETE":
                                case "EXPIRED": {
                                    setTitle("文件内容");
                                    mBtnDownloadFile.setVisibility(View.VISIBLE);
                                    break;
                                }

                                // Any other status gets the plain content title and neither the
                                // action bar nor the download button.
                                default:
                                    setTitle("文件内容");
                                    break;
                            }

                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On failure the screen stays empty, and mContractStatus stays null.
                        dismissLoading();
                    }

                    @Override
                    public void onCompletee() {
                        dismissLoading();
                    }
                });
    }


    /**
     * Asks for a URL using the archive id, not the contract id, then hands a non-empty URL to
     * downLoadFile. A null or empty URL gives a toast and stops.
     */
    private void getFileDownloadUrl() {
        FileModel.INSTANCE.getFileDownloadUrl(mContractDetailBean.getContractArchiveId(), new ApiSubscribeCallback<ApiBaseEntity<String>>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(ApiBaseEntity<String> v) {
                dismissLoading();
                String downloadUrl = v.getData();
                if (downloadUrl == null || downloadUrl.isEmpty()) {
                    showTs("合同下载地址为空");
                    return;
                }
                downLoadFile(downloadUrl);
            }

            @Override
            public void onFailure(Throwable e) {
                dismissLoading();
                showTs("获取合同下载地址失败");
            }

            @Override
            public void onCompletee() {

            }
        });

    }

    /**
     * Uses the detail's id and contract name along with the URL, which are handed to
     * UtilsModel.downloadFile.
     */
    private void downLoadFile(String downLoadUrl) {
        UtilsModel.INSTANCE.downloadFile(mContext, downLoadUrl, mContractDetailBean.getId(), mContractDetailBean.getContractName());
    }


    /**
     * Used only when the user has a bound email. The address read here is both sent in the request
     * and shown afterwards in the tips screen, so both use the same value.
     */
    private void sendFile2Email() {
        String bindEmail = UserHelper.getInstance().getUserBean().getBindEmail();
        FileModel.INSTANCE.sendFIle2Mail(new SendFile2EmailParams(mContractId, bindEmail, "CONTRACT_FILE"), new ApiSubscribeCallback<ApiBaseEntity<Object>>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(ApiBaseEntity<Object> v) {
                dismissLoading();
                EmailTipsDialogActivity.start(mContext, bindEmail);
            }

            @Override
            public void onFailure(Throwable e) {
                dismissLoading();
                showTs("发送合同到邮箱失败");
            }

            @Override
            public void onCompletee() {

            }
        });
    }


    /**
     * Adds the finish action to the filter that the base class passes in, at priority 900.
     */
    @Override
    public void registerReceiver(IntentFilter filter) {
        super.registerReceiver(filter);
        filter.addAction("com.zaltetec.tieqi_FINSH_FILE_GENERAL_ACTIVITY");
        filter.setPriority(900);
    }

    @Override
    public void receiveBroadcast(Context context, Intent intent) {
        super.receiveBroadcast(context, intent);
        // Only the finish action closes the screen. Other actions are left to the base class
        // handling above.
        if (intent.getAction().equals("com.zaltetec.tieqi_FINSH_FILE_GENERAL_ACTIVITY")) {
            finish();
        }
    }
}
