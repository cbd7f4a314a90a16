package com.zaltetec.olading.helper;

import com.zaltetec.olading.net.ApiBaseEntity;
import com.zaltetec.olading.net.ApiManager;
import com.zaltetec.olading.net.ApiSubscribeCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads a local file to the archive (open/archive/upload); the listener gets the archive id,
 * and onCompelet when the upload has ended either way.
 */
public class UploadFileHelper {

    public interface OnUploadFileListener {
        void onStart();

        void onSuccess(String fileId);

        void onCompelet();
    }

    public static void uploadFile(String path, OnUploadFileListener listener) {
        File file = new File(path);
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        ApiManager.getApiManager().getApiService().uploadFile(part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscribeCallback<ApiBaseEntity<String>>() {
                    @Override
                    public void onStart() {
                        listener.onStart();
                    }

                    @Override
                    public void onSuccess(ApiBaseEntity<String> entity) {
                        listener.onSuccess(entity.getData());
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        listener.onCompelet();
                    }

                    @Override
                    public void onCompletee() {
                        listener.onCompelet();
                    }
                });
    }
}
