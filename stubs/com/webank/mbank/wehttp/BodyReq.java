/*
 * Stand-in for WeBank's WeHttp body request (com.webank.mbank.wehttp.BodyReq): bodyJson sends the
 * parameter's own JSON; body sends a multipart form of the parameter's public fields, String
 * fields as form parts and existing File fields as file parts.
 */
package com.webank.mbank.wehttp;

import com.webank.normal.net.BaseParam;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class BodyReq extends WeReq {
    private RequestBody body;

    BodyReq(String method, String url) {
        super(method, url);
    }

    public BodyReq bodyJson(BaseParam param) {
        body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), param.toJson());
        return this;
    }

    public BodyReq body(Object param) {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        try {
            for (Field field : param.getClass().getFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                Object value = field.get(param);
                if (value instanceof String) {
                    form.addFormDataPart(field.getName(), (String) value);
                } else if (value instanceof File && ((File) value).isFile()) {
                    File file = (File) value;
                    form.addFormDataPart(field.getName(), file.getName(),
                            RequestBody.create(MediaType.get("application/octet-stream"), file));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        body = form.build();
        return this;
    }

    @Override
    protected RequestBody requestBody() {
        return body != null ? body : RequestBody.create(null, new byte[0]);
    }
}
