/*
 * Shows a paged, swipe-to-refresh list of contracts filtered by one status, with loading of
 * further pages at the end. newInstance stores the status in the arguments, and onCreate reads it
 * back. The first load waits until the view exists and the fragment is visible to the user.
 * Whichever of setUserVisibleHint and onViewCreated comes second starts the load, and
 * mFirstVisible keeps it to one time. Refresh and load-more both go through getContractList. Its
 * main-thread callback uses the spinner state and the adapter's loading state to decide whether to
 * replace the rows or append to them. A broadcast action also triggers a refresh.
 */
package com.zaltetec.olading.tieqi.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnetra.mylib.base.BaseFragment;
import com.ralnetra.mylib.utils.LogUtil;
import com.ralnetra.mylib.utils.ResUtil;
import com.zaltetec.olading.net.ApiBaseEntity;
import com.zaltetec.olading.net.ApiManager;
import com.zaltetec.olading.net.ApiSubscribeCallback;
import com.zaltetec.olading.tieqi.activity.file.FileGeneralActivity;
import com.zaltetec.olading.tieqi.adapter.FileListAdapter;
import com.zaltetec.olading.tieqi.bean.ContractBean;
import com.zaltetec.olading.tieqi.bean.ContractListBean;
import com.zaltetec.olading.tieqi.params.ContractParams;
import com.zaltetec.tieqi.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.reactivestreams.Subscription;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MainFileListFragment#newInstance} factory method to
 * create an instance of this fragment.
 * 文件列表通用fragment
 */
public class MainFileListFragment extends BaseFragment {
    /**
     * Status values. The one passed to newInstance is sent as the request's contractModelStatus.
     */
    public static final String WAIT_AUDIT = "WAIT_AUDIT";//待我审核
    public static final String WAIT_SIGN = "WAIT_SIGN";//待我签署
    public static final String AUDIT_ING = "AUDIT_ING";//审批中
    public static final String SIGN_ING = "SIGN_ING";//签署中
    public static final String COMPLETE = "COMPLETE";//已完成
    public static final String CANCEL = "CANCEL";//已撤销
    public static final String EXPIRED = "EXPIRED";//已到期
    /**
     * Bundle key under which newInstance stores the status and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";

    private String mContractStatus;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    Unbinder unbinder;

    private FileListAdapter mFileAdapter;

    private ArrayList<ContractBean> mDatas;
    /**
     * The 1-based page last requested: refresh resets it to 1, load-more adds 1, and a failed
     * load-more takes the 1 back off.
     */
    private int mPage = 1;
    private int mPageSize = 20;
    /**
     * Stays true until the first automatic load runs. After that, later visibility changes do not
     * reload.
     */
    private boolean mFirstVisible = true;
    /**
     * Set in onViewCreated. setUserVisibleHint can arrive before the view exists, when
     * mRefreshLayout is still unbound, so this flag keeps that path from loading too early.
     */
    private boolean mIsInit = false;
    /**
     * The latest list request; a refresh and onDestroyView cancel it.
     */
    private Subscription mSubscription;

    public MainFileListFragment() {
        // Required empty public constructor
    }

    /**
     * @param contractStatus
     * @return A new instance of fragment MainFileListFragment.
     */
    public static MainFileListFragment newInstance(String contractStatus) {
        MainFileListFragment fragment = new MainFileListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, contractStatus);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This covers the fragment becoming visible after its view exists. The reverse order is
     * handled in onViewCreated.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mFirstVisible && mIsInit) {
                mRefreshLayout.setRefreshing(true);
                refreshData();
                mFirstVisible = false;
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If the fragment was built without newInstance, mContractStatus stays null and is sent
            // as the status as-is.
            mContractStatus = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(com.zaltetec.olading.R.layout.fragment_main_file_list, container, false);
        // Views must be bound before initView, which uses mRecyclerView and mRefreshLayout.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mDatas = new ArrayList<>();
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mFileAdapter = new FileListAdapter(com.zaltetec.olading.R.layout.item_file_list_layout, mDatas);
        // The click looks the contract up in mDatas by position, so it relies on the adapter
        // keeping its items in this same list. It opens the file screen with that contract's id
        // and the fixed value "LOGIN_USER".
        mFileAdapter.setOnItemClickListener((adapter, view, position) ->
                FileGeneralActivity.start(mContext, mDatas.get(position).getId(), "LOGIN_USER"));
        mFileAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(com.zaltetec.olading.R.layout.empty_view_file_list_layout, null));
        mRecyclerView.setAdapter(mFileAdapter);
        mRefreshLayout.setColorSchemeColors(ResUtil.getColor(mContext, com.zaltetec.olading.R.color.colorAccent));
        // On a user swipe, the layout is already refreshing when refreshData runs, which tells
        // onSuccess to clear the old rows.
        mRefreshLayout.setOnRefreshListener(this::refreshData);
        // Fires when the list is scrolled to its end while load-more is enabled. onSuccess turns
        // it on or off for each page.
        mFileAdapter.setOnLoadMoreListener(this::loadMoreData, mRecyclerView);
    }


    /**
     * Handles the fragment already being visible when its view is created, for example when the
     * visibility hint was set earlier.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIsInit = true;
        if (getUserVisibleHint()) {
            if (mFirstVisible && mIsInit) {
                mRefreshLayout.setRefreshing(true);
                refreshData();
                mFirstVisible = false;
            }
        }
    }

    private void refreshData() {
        // A load-more still pending would otherwise be taken for the refresh's reply.
        if (mSubscription != null) {
            mSubscription.cancel();
        }
        // Callers turn the spinner on before or while calling this. onSuccess relies on that to
        // clear the old rows rather than append.
        mPage = 1;
        getContractList();
    }

    /**
     * The page is advanced before the request. onFailure rolls it back if the load-more fails.
     */
    private void loadMoreData() {
        mPage += 1;
        getContractList();
    }


    /**
     * Fetches page mPage for mContractStatus; empty strings mean no filter, not null.
     */
    private void getContractList() {
        ContractParams contractParams = new ContractParams(mContractStatus,
                "",
                mPage,
                "",
                mPageSize,
                "",
                "",
                "");
        // The request runs on a new thread, and its result is delivered on the main thread so the
        // callbacks can touch the views.
        ApiManager.getApiManager().getApiService()
                .getContractList(contractParams)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscribeCallback<ApiBaseEntity<ContractListBean>>() {

                    @Override
                    public void onSubscribe(Subscription s) {
                        // Kept so that a later refresh or onDestroyView can cancel this request.
                        mSubscription = s;
                        super.onSubscribe(s);
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompletee() {

                    }

                    @Override
                    public void onSuccess(ApiBaseEntity<ContractListBean> bean) {
                        //把数据放入适配器中
                        ContractListBean contractListBean = bean.getData();
                        // With 3 total pages, page 3 turns load-more off and page 2 leaves it on.
                        // A response with 0 pages on page 1 also turns it off.
                        if (mPage >= contractListBean.getTotalPage()) {
                            //数据全部加载完毕
                            mFileAdapter.setEnableLoadMore(false);
                        } else {
                            mFileAdapter.setEnableLoadMore(true);
                        }
                        // The spinner being on means this reply answers a refresh, so the old rows
                        // are cleared before page 1 is added.
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.setRefreshing(false);
                            mFileAdapter.clearData();
                        }
                        // A reply to a load-more ends the footer's loading state before the rows
                        // are appended.
                        if (mFileAdapter.isLoading()) {
                            mFileAdapter.loadMoreComplete();
                        }
                        // Appends to the list, which is either freshly cleared or still holds the
                        // earlier pages.
                        mFileAdapter.addData(bean.getData().getData());
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On failure the list keeps its data, and mPage is rolled back after a failed
                        // load-more, so the retry asks for the same page again.
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.setRefreshing(false);
                        }
                        if (mFileAdapter.isLoading()) {
                            //数据加载失败
                            mPage -= 1;
                            mFileAdapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Adds this action to the filter the base class registers. receiveBroadcast refreshes the list
     * when it arrives.
     */
    @Override
    public void registerReceiver(IntentFilter intentFilter) {
        super.registerReceiver(intentFilter);
        intentFilter.addAction("com.zaltetec.tieqi_REFRESH_CONTRACT_LIST");

    }

    @Override
    public void receiveBroadcast(Context context, Intent intent) {
        super.receiveBroadcast(context, intent);
        // The spinner is set on first, so the reply replaces the rows instead of appending to
        // them.
        if (intent.getAction().equals("com.zaltetec.tieqi_REFRESH_CONTRACT_LIST")) {
            LogUtil.d(mContractStatus + "已刷新");
            mRefreshLayout.setRefreshing(true);
            refreshData();
        }
    }

    /**
     * The request is cancelled before unbinding, so a late reply does not reach views that are no
     * longer bound.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mSubscription != null) {
            mSubscription.cancel();
        }
        unbinder.unbind();
    }
}
