/*
 * Lists the user's signature images, lets them make one the default or delete it, and opens
 * SignatureBoardActivity to add one. Each change goes through the API service and is followed by a
 * fresh fetch of the whole list. The fetch refills mBeans, the list shared with the adapter, and
 * then refreshes the adapter. initView uses mApiService, so initDataBeforeView must have set it
 * first. The list is also fetched again when the refresh broadcast this activity registers for
 * arrives.
 */
package com.zaltetec.olading.tieqi.activity.my.sign;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnetra.mylib.base.BaseActivity;
import com.ralnetra.mylib.utils.ResUtil;
import com.zaltetec.olading.activty.login.SignatureBoardActivity;
import com.zaltetec.olading.net.ApiBaseEntity;
import com.zaltetec.olading.net.ApiManager;
import com.zaltetec.olading.net.ApiService;
import com.zaltetec.olading.net.ApiSubscribeCallback;
import com.zaltetec.olading.params.SetDefaultSignParams;
import com.zaltetec.olading.tieqi.adapter.MySignAdapter;
import com.zaltetec.olading.tieqi.bean.MySignBean;
import com.zaltetec.olading.utils.DialogUtil;
import com.zaltetec.tieqi.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class MySignActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Shared with mSignAdapter by reference: fetches change this list in place rather than
     * replacing it, so the adapter sees the new rows after notifyDataSetChanged.
     */
    private ArrayList<MySignBean> mBeans = new ArrayList<>();
    private MySignAdapter mSignAdapter;
    private ApiService mApiService;
    /**
     * Created on the first delete and then reused; its confirm action reads mDeletePosition only
     * when pressed.
     */
    private Dialog mDeleteDialog;
    private int mDeletePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zaltetec.olading.R.layout.activity_my_sign);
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
        setTitle("我的签章");
        setRightTextAction("添加签章", ResUtil.getColor(this, com.zaltetec.olading.R.color.colorAccent), view -> {
            SignatureBoardActivity.start(this, false);
        });
        mSignAdapter = new MySignAdapter(com.zaltetec.olading.R.layout.item_my_sign_layout, mBeans, new MySignAdapter.MySignAdapterListener() {
            @Override
            public void onCheckChanged(String imgId, boolean isChecked) {
                setSign(imgId);
            }

            @Override
            public void onDelete(int position) {
                mDeletePosition = position;
                if (mDeleteDialog == null) {
                    // Example: tapping delete on row 2, cancelling, then tapping delete on row 0
                    // shows the same dialog both times, and confirming the second time deletes
                    // mBeans.get(0).
                    mDeleteDialog = DialogUtil.getSimpleDialog(mContext, "确定删除该签章吗？", () -> {
                        deleteSign(mBeans.get(mDeletePosition).getImageId());
                    });
                }
                mDeleteDialog.show();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mSignAdapter);

        getMySignList();
    }

    /**
     * 获取我的签章列表
     */
    private void getMySignList() {
        // The request runs on a new thread and callbacks arrive on the main thread, where the list
        // and adapter may be touched; the loading indicator shown at start is dismissed on
        // success, failure and completion alike.
        mApiService.getMySignList("ALL")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscribeCallback<ApiBaseEntity<ArrayList<MySignBean>>>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(ApiBaseEntity<ArrayList<MySignBean>> t) {
                        dismissLoading();
                        // Clearing then adding keeps the list object the adapter holds; on failure
                        // the old rows stay as they were.
                        mBeans.clear();
                        mBeans.addAll(t.getData());
                        mSignAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        dismissLoading();
                    }

                    @Override
                    public void onCompletee() {
                        dismissLoading();
                    }
                });
    }

    /**
     * 设置默认签章
     */
    private void setSign(String imgId) {
        // Uses the io scheduler, unlike the other two calls; results still come back on the main
        // thread.
        mApiService.setDefaultSignImg(new SetDefaultSignParams(imgId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscribeCallback<ApiBaseEntity<Object>>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(ApiBaseEntity<Object> t) {
                        showTs("设置成功");
                        // The reload redraws every row, so the new default is checked and disabled
                        // and the former default becomes clickable again.
                        getMySignList();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        dismissLoading();
                    }

                    @Override
                    public void onCompletee() {
                        dismissLoading();
                    }
                });
    }

    /**
     * 删除签章
     */
    private void deleteSign(String imgId) {
        // The id comes from the row chosen in the delete dialog; on success the list is fetched
        // again so the deleted row disappears.
        mApiService.deleteSignImg(imgId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscribeCallback<ApiBaseEntity<String>>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(ApiBaseEntity<String> t) {
                        dismissLoading();
                        getMySignList();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        dismissLoading();

                    }

                    @Override
                    public void onCompletee() {
                        dismissLoading();
                    }
                });
    }

    /**
     * 刷新我的签章列表
     */
    @Override
    public void registerReceiver(IntentFilter intentFilter) {
        // Adds the refresh action to the filter the base class passes in, so receiveBroadcast
        // below is called for it.
        super.registerReceiver(intentFilter);
        intentFilter.addAction("com.zaltetec.tieqi_REFHRES_MY_SIGN_LIST");
    }

    @Override
    public void receiveBroadcast(Context context, Intent intent) {
        super.receiveBroadcast(context, intent);
        // Other actions get only the base handling above; this one triggers a full reload.
        if (intent.getAction().equals("com.zaltetec.tieqi_REFHRES_MY_SIGN_LIST")) {
            getMySignList();
        }
    }
}
