package com.sylelin.carpool.net;

/**
 * 联网请求的回调，均在主线程调用：onStart，然后 onSuccess 或 onFailure，最后 onFinish
 */
public class AsyncHttpResponseHandler {

    public void onStart() {
    }

    public void onFinish() {
    }

    /**
     * @param content 服务器返回的内容
     */
    public void onSuccess(String content) {
    }

    /**
     * @param error   异常
     * @param content 错误信息
     */
    public void onFailure(Throwable error, String content) {
    }
}
