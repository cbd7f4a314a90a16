/*
 * Stand-in for WeBank's WeHttp BaseCallback (com.webank.mbank.wehttp): a WeCallback whose start
 * and finish hooks do nothing, so callers implement only success and failure.
 */
package com.webank.mbank.wehttp;

public abstract class BaseCallback<T> implements WeReq.WeCallback<T> {
    @Override
    public void onStart(WeReq req) {
    }

    @Override
    public void onFinish() {
    }
}
