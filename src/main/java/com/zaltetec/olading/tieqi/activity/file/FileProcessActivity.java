/*
 * Shows the handling history of one contract that is passed in whole as a serializable extra.
 * initView reads the bean, copies its step logs into a list shown by FileProcessAdapter, and adds
 * a footer with the handling info when there is any. It also fills the header with the converted
 * status, the contract name and the converted file type.
 */
package com.zaltetec.olading.tieqi.activity.file;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnetra.mylib.base.BaseActivity;
import com.zaltetec.olading.helper.FileHelper;
import com.zaltetec.olading.tieqi.adapter.FileProcessAdapter;
import com.zaltetec.olading.tieqi.bean.ContractDetailBean;
import com.zaltetec.tieqi.R;

import java.util.ArrayList;

/**
 * Relies on start having put a ContractDetailBean under the "bean" key; initView reads it without
 * a null check.
 */
public class FileProcessActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private ArrayList<ContractDetailBean.StepLogsBean> mBeans = new ArrayList<>();
    private FileProcessAdapter mAdapter;
    private ContractDetailBean mContractDetailBean;
    @BindView(com.zaltetec.olading.R.id.tv_invalid_date)
    TextView mTvInvalidDate;
    @BindView(com.zaltetec.olading.R.id.tv_status)
    TextView mTvStatus;
    @BindView(com.zaltetec.olading.R.id.tv_contract_type_abbreviation)
    ImageView mTvContractTypeAbbreviation;
    @BindView(com.zaltetec.olading.R.id.tv_contract_name)
    TextView mTvContractName;
    @BindView(com.zaltetec.olading.R.id.tv_contract_type)
    TextView mTvContractType;

    /**
     * The bean is passed whole as a Serializable extra, so any field this screen shows must be
     * carried in it.
     */
    public static void start(Context context, ContractDetailBean contractDetailBean) {
        Intent intent = new Intent(context, FileProcessActivity.class);
        intent.putExtra("bean", contractDetailBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zaltetec.olading.R.layout.activity_file_process);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("文件详情");
        mContractDetailBean = (ContractDetailBean) getIntent().getSerializableExtra("bean");
        // The step logs are copied into mBeans before the adapter is created with that same list.
        mBeans.addAll(mContractDetailBean.getStepLogs());
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new FileProcessAdapter(mContext, com.zaltetec.olading.R.layout.item_file_process_layout, mBeans);
        // The footer is added only when the handling info string is non-empty, so a contract
        // without a reason shows just the steps.
        if (!mContractDetailBean.getHandleInfo().isEmpty()) {
            // The view is inflated with no parent, so it has no layout params. Full width and
            // wrap-content height are set explicitly before it becomes the adapter footer.
            ViewGroup footerView = (ViewGroup)LayoutInflater.from(mContext).inflate(com.zaltetec.olading.R.layout.footer_file_process_layout, null);
            footerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView tvRejectReason = footerView.findViewById(com.zaltetec.olading.R.id.reject_reason);
            tvRejectReason.setText(mContractDetailBean.getHandleInfo());
            mAdapter.addFooterView(footerView);
        }
        // The adapter is attached after any footer is added, so the first layout already includes
        // the footer.
        mRecyclerView.setAdapter(mAdapter);
        // The status and type codes are turned into display text through FileHelper. The name is
        // shown as stored.
        mTvStatus.setText(FileHelper.convertStatus(mContractDetailBean.getContractModelStatus()));
        mTvContractName.setText(mContractDetailBean.getContractName());
        mTvContractType.setText(FileHelper.converFileType(mContractDetailBean.getContractType()));

    }

}
