/*
 * Abstract callback for business requests. Subclasses must implement onSuccess, which receives a
 * ResponeModel, and onFailure. onStart and onFinish default to empty.
 */
package com.sylelin.carpool.net;

import com.sylelin.carpool.model.ResponeModel;

/**
 * 业务请求回调：resultCode 为 "0" 时 onSuccess，否则 onFailure
 */
public abstract class CustomAsyncResponehandler {

    public void onStart() {
    }

    public void onFinish() {
    }

    public abstract void onSuccess(ResponeModel baseModel);

    public abstract void onFailure(Throwable error, String content);
}
