/*
 * Sends GET, JSON POST, form-and-file POST and JSON PUT requests described by a RequestModel, and
 * passes each outcome to a CustomAsyncResponehandler. Every call registers an anonymous
 * AsyncHttpResponseHandler on the same AsyncHttpClient. That handler shows and dismisses a loading
 * dialog, parses the body into a ResponeModel, and sends the caller onSuccess only when the result
 * code matches GlobleConstant.REQUEST_SUCCESS; otherwise it sends onFailure. The dialog and
 * baseModel fields are shared by every request made through one instance, so overlapping requests
 * overwrite each other's dialog and model.
 */
package com.sylelin.carpool.net;

import android.app.Dialog;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.sylelin.carpool.app.AppAplication;
import com.sylelin.carpool.globle.GlobleConstant;
import com.sylelin.carpool.globle.GlobleVariable;
import com.sylelin.carpool.model.RequestModel;
import com.sylelin.carpool.model.ResponeModel;
import com.sylelin.carpool.utils.CommonUtils;
import com.sylelin.carpool.utils.JsonUtil;
import com.sylelin.carpool.utils.LogUtils;

import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * 联网请求 get post 封装
 */
public class CustomAsyncHttpClient {

    private String TAG = "CustomAsyncHttpClient";

    /**
     * May be null. The constructor then builds no dialog, and every dialog step in the callbacks
     * is skipped because each one checks mContext first.
     */
    private Context mContext;

    /**
     * Holds only the most recent dialog. A request that shows a dialog replaces this field in its
     * onStart, and onFinish dismisses whatever dialog the field holds at that moment.
     */
    private Dialog dialog;


    /**
     * Starts as an empty model and is overwritten by each onSuccess before it is handed to the
     * caller, so it is shared across all requests on this instance.
     */
    private ResponeModel baseModel;

    /**
     * One client serves every request. Authorization headers are added to this client object, not
     * to a single request.
     */
    private AsyncHttpClient asyncHttpClient = null;

    /**
     * When mContext is null, dialog stays null, and setLoadingDialog must not be called.
     */
    public CustomAsyncHttpClient(Context mContext) {
        this.asyncHttpClient = new AsyncHttpClient();
        this.mContext = mContext;
        if (this.mContext != null)
            dialog = CommonUtils.createLoadingDialog(mContext, "", false);
        baseModel = new ResponeModel();
    }

    /**
     * Replaces the shared dialog with a new one and shows it at once. It needs a non-null
     * mContext, which the get callback checks before calling it.
     */
    public void setLoadingDialog(String msg, boolean isCancleAble) {
        dialog = CommonUtils.createLoadingDialog(mContext, msg, isCancleAble);
        dialog.show();
    }

    /**
     * Sends no body; everything the server needs must already be in requestModel.getUrl(). Unlike
     * the other three methods, the parsed model gets no setCls, setJson or init call. A
     * non-success status also raises no toast of its own here.
     */
    public void get(final RequestModel requestModel, final CustomAsyncResponehandler responseHandler) {
        // The token only switches the header on. The header value always comes from
        // GlobleVariable.authorization, not from the request's token.
        if (requestModel.getToken() != null && requestModel.getToken().length() > 0) {
            asyncHttpClient.addHeader("authorization", GlobleVariable.authorization);

        }
        asyncHttpClient.get(requestModel.getUrl(), new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                LogUtils.LogDebug(TAG, "onStart___", null);
                // Both conditions are needed: isShowDialog opts in, and a null mContext would
                // leave nothing to build a dialog on.
                if (requestModel.isShowDialog() && mContext != null) {
                    setLoadingDialog(requestModel.getDialogMsg(), requestModel.isDialogCancleAble());
                }
                responseHandler.onStart();

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Uses the same condition as onStart, so it dismisses only when onStart would have
                // shown a dialog.
                if (requestModel.isShowDialog() && mContext != null) {
                    dialog.dismiss();
                }
                responseHandler.onFinish();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                LogUtils.LogDebug(TAG, "onSuccess___" + content, null);
                baseModel = JsonUtil.convertJsonToObject(content, ResponeModel.class);
                // An unparseable body is sent to this handler's own onFailure with fixed messages.
                // The caller therefore gets onFailure, and the error toast rule applies, instead
                // of onSuccess with a null model.
                if (baseModel == null) {
                    onFailure(new Throwable("数据解析异常"), "服务器异常");
                    return;
                }
                if (GlobleVariable.isDebug && baseModel != null) {
                    LogUtils.LogVerbose("CustomAsyncHttpClient", "msg:" + baseModel.getResultData(), null);
                }

                // The comparison ignores case. A null result code makes equalsIgnoreCase return
                // false, so it goes to onFailure with the server's result message.
                if (GlobleConstant.REQUEST_SUCCESS.equalsIgnoreCase(baseModel.getResultCode())) {
                    responseHandler.onSuccess(baseModel);
                } else {
                    responseHandler.onFailure(new Throwable("状态码异常"), baseModel.getResultMessage());
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // The caller is told first, then the toast is chosen. When connected, the toast
                // shows content, for example the server message passed on from a parse failure;
                // with no network it shows a fixed connect prompt instead.
                responseHandler.onFailure(error, content);
                if (requestModel.isShowErrorMessage()) {
                    if (AppAplication.getApplication().isNetworkConnected())
                        CommonUtils.ShowMessage(mContext, content);
                    else
                        CommonUtils.ShowMessage(mContext, "请连接网络");
                }
            }
        });

    }

    /**
     * Sends the parameters as one JSON object in the request body. With no parameters the entity
     * stays null and the POST goes out without a body.
     */
    public void post(final RequestModel requestModel, final CustomAsyncResponehandler responseHandler) {
        StringEntity entity = null;
        JSONObject jsonObject = new JSONObject();
        if (requestModel.getParams() != null) {
            // String parameters go in first and integer parameters second. An integer parameter
            // with the same name therefore replaces the string value in the JSON object.
            for (BasicNameValuePair item : requestModel.getParams().getParamsList()) {
                jsonObject.put(item.getName(), item.getValue());
            }
            for (BasicNameValuePair item : requestModel.getParams().getIntParamsList()) {
                // A value such as "3" becomes the JSON number 3. A non-numeric value such as "3a"
                // throws NumberFormatException out of post before any request is sent.
                jsonObject.put(item.getName(), Integer.valueOf(item.getValue()));
            }
            String params = jsonObject.toString();

            // If building the entity throws, the exception is dropped and entity stays null, so
            // the request is still sent, just without a body.
            try {
                entity = new StringEntity(params, "UTF-8");
                entity.setContentType("application/json");
            } catch (Exception e) {
            }
            // Writes the URL and the JSON body straight after each other, with no separator.
            LogUtils.LogDebug(TAG, "sendPost：" + requestModel.getUrl() + params.toString(), null);

        }
        if (requestModel.getToken() != null && requestModel.getToken().length() > 0) {
            asyncHttpClient.addHeader("authorization", GlobleVariable.authorization);

        }
        // null goes in the content-type position; the entity already carries application/json.
        asyncHttpClient.post(requestModel.getUrl(), entity,
                null, new AsyncHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        LogUtils.LogDebug(TAG, "onStart___", null);
                        if (requestModel.isShowDialog() && mContext != null) {
                            // Unlike get, this path builds the dialog inline rather than through
                            // setLoadingDialog, with the same effect of replacing the shared
                            // field.
                            dialog = CommonUtils.createLoadingDialog(mContext, requestModel.getDialogMsg(),
                                    requestModel.isDialogCancleAble());
                            dialog.show();
                        }
                        responseHandler.onStart();
                    }

                    @Override
                    public void onFinish() {
                        LogUtils.LogDebug(TAG, "onFinish___", null);
                        if (requestModel.isShowDialog() && mContext != null) {
                            dialog.dismiss();
                        }
                        responseHandler.onFinish();
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        LogUtils.LogDebug(TAG, "onSuccess___" + content, null);
                        baseModel = JsonUtil.convertJsonToObject(content, ResponeModel.class);
                        if (baseModel == null) {
                            onFailure(new Throwable("数据解析异常"), "服务器异常");
                            return;
                        }
                        if (baseModel != null) {
                            // The model gets the requested result class and the raw body, and init
                            // runs on them. This happens before isStatus is read below, so that
                            // check sees the state after init.
                            baseModel.setCls(requestModel.getCls());
                            baseModel.setJson(content);
                            baseModel.init();
                        }
                        // When isStatus is false, a toast may show the server message. Control
                        // then still falls through to the result-code check, so the caller can
                        // receive onSuccess after such a toast if the two values disagree.
                        if (baseModel == null || (baseModel != null && !baseModel.isStatus())) {
                            if (requestModel.isShowErrorMessage() && mContext != null)
                                CommonUtils.ShowMessage(mContext, baseModel.getResultMessage());
                        }
                        if (GlobleVariable.isDebug && baseModel != null) {
                            LogUtils.LogVerbose("CustomAsyncHttpClient", "msg:" + baseModel.getResultData(), null);
                        }

                        // The result code alone decides whether the caller receives onSuccess or
                        // onFailure, whatever isStatus returned.
                        if (GlobleConstant.REQUEST_SUCCESS.equalsIgnoreCase(baseModel.getResultCode())) {
                            responseHandler.onSuccess(baseModel);
                        } else {
                            responseHandler.onFailure(new Throwable("状态码异常"), baseModel.getResultMessage());
                        }

                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        // Reached for transport errors and, through the parse-failure branch
                        // above, for bodies that could not be parsed.
                        responseHandler.onFailure(error, content);
                        if (requestModel.isShowErrorMessage()) {
                            if (AppAplication.getApplication().isNetworkConnected())
                                CommonUtils.ShowMessage(mContext, content);
                            else
                                CommonUtils.ShowMessage(mContext, "请连接网络");
                        }
                    }

                });

    }

    /**
     * Sends a parameter set rather than a JSON entity. The string and integer parameters are
     * packed into one JSON string under the key "p", and the request's file parameters go
     * alongside it.
     */
    public void postUp(final RequestModel requestModel, final CustomAsyncResponehandler responseHandler) {
        RequestParams params = null;
        JSONObject jsonObject = new JSONObject();

        if (requestModel.getParams() != null) {
            // With no parameters, params stays null and the POST is sent with no parameter set at
            // all.
            params = new RequestParams();
            for (BasicNameValuePair item : requestModel.getParams().getParamsList()) {
                jsonObject.put(item.getName(), item.getValue());
            }
            for (BasicNameValuePair item : requestModel.getParams().getIntParamsList()) {
                jsonObject.put(item.getName(), Integer.valueOf(item.getValue()
                ));
            }
            // Assigns the request's file-parameter object itself to params, so both refer to the
            // same object.
            params.fileParams = requestModel.getParams().fileParams;
            // The whole JSON object travels as the single form field "p". For example, name=a with
            // an integer age=3 becomes p={"name":"a","age":3}.
            params.put("p", jsonObject.toString());

            // params is always set inside this block, so the log shows the URL, then "?", then the
            // string form of params.
            LogUtils.LogDebug(TAG, "sendPost：" + requestModel.getUrl()
                    + (params == null ? "" : "?" + params.toString()), null);

        }
        if (requestModel.getToken() != null && requestModel.getToken().length() > 0) {
            asyncHttpClient.addHeader("authorization", GlobleVariable.authorization);

        }
        // No content type is passed here; the parameter set decides how the body is encoded.
        asyncHttpClient.post(requestModel.getUrl(),
                params, new AsyncHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        LogUtils.LogDebug(TAG, "onStart___", null);
                        if (requestModel.isShowDialog() && mContext != null) {
                            dialog = CommonUtils.createLoadingDialog(mContext, requestModel.getDialogMsg(),
                                    requestModel.isDialogCancleAble());
                            dialog.show();
                        }
                        responseHandler.onStart();
                    }

                    @Override
                    public void onFinish() {
                        LogUtils.LogDebug(TAG, "onFinish___", null);
                        if (requestModel.isShowDialog() && mContext != null) {
                            dialog.dismiss();
                        }
                        responseHandler.onFinish();
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        LogUtils.LogDebug(TAG, "onSuccess___" + content, null);
                        baseModel = JsonUtil.convertJsonToObject(content, ResponeModel.class);
                        if (baseModel == null) {
                            onFailure(new Throwable("数据解析异常"), "服务器异常");
                            return;
                        }
                        if (baseModel != null) {
                            // This uses the same steps as post: set the class and raw body, call
                            // init, then read isStatus and the result code.
                            baseModel.setCls(requestModel.getCls());
                            baseModel.setJson(content);
                            baseModel.init();
                        }

                        if (baseModel == null || (baseModel != null && !baseModel.isStatus())) {
                            if (requestModel.isShowErrorMessage() && mContext != null)
                                CommonUtils.ShowMessage(mContext, baseModel.getResultMessage());
                        }
                        if (GlobleVariable.isDebug && baseModel != null) {
                            LogUtils.LogVerbose("CustomAsyncHttpClient", "msg:" + baseModel.getResultData(), null);
                        }

                        // As in post, the toast above and this callback choice rest on two
                        // separate fields of the model.
                        if (GlobleConstant.REQUEST_SUCCESS.equalsIgnoreCase(baseModel.getResultCode())) {
                            responseHandler.onSuccess(baseModel);
                        } else {
                            responseHandler.onFailure(new Throwable("状态码异常"), baseModel.getResultMessage());
                        }

                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        // The caller is notified before any toast, in the same order as the other
                        // methods.
                        responseHandler.onFailure(error, content);
                        if (requestModel.isShowErrorMessage()) {
                            if (AppAplication.getApplication().isNetworkConnected())
                                CommonUtils.ShowMessage(mContext, content);
                            else
                                CommonUtils.ShowMessage(mContext, "请连接网络");
                        }
                    }

                });

    }

    /**
     * Builds the JSON body the same way post does and sends it with PUT instead. With no
     * parameters, no body is sent.
     */
    public void put(final RequestModel requestModel, final CustomAsyncResponehandler responseHandler) {
        StringEntity entity = null;
        JSONObject jsonObject = new JSONObject();
        // never set, so the request body is left out of the log
        boolean logRequestBody = false;
        if (requestModel.getParams() != null) {
            for (BasicNameValuePair item : requestModel.getParams().getParamsList()) {
                jsonObject.put(item.getName(), item.getValue());
            }
            for (BasicNameValuePair item : requestModel.getParams().getIntParamsList()) {
                // Non-numeric integer values throw NumberFormatException here before the request
                // goes out, as they do in post.
                jsonObject.put(item.getName(), Integer.valueOf(item.getValue()
                ));
            }
            String params = jsonObject.toString();

            try {
                entity = new StringEntity(params, "UTF-8");
                entity.setContentType("application/json");
            } catch (Exception e) {
            }
            // Only the URL is logged here; the JSON body is not.
            LogUtils.LogDebug(TAG, "sendPost：" + requestModel.getUrl()
                    + (logRequestBody == false ? "" : params.toString()), null);

        }
        if (requestModel.getToken() != null && requestModel.getToken().length() > 0) {
            asyncHttpClient.addHeader("authorization", GlobleVariable.authorization);

        }
        // null again fills the content-type position, with application/json set on the entity.
        asyncHttpClient.put(requestModel.getUrl(), entity,
                null, new AsyncHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        LogUtils.LogDebug(TAG, "onStart___", null);
                        if (requestModel.isShowDialog() && mContext != null) {
                            dialog = CommonUtils.createLoadingDialog(mContext, requestModel.getDialogMsg(),
                                    requestModel.isDialogCancleAble());
                            dialog.show();
                        }
                        responseHandler.onStart();
                    }

                    @Override
                    public void onFinish() {
                        LogUtils.LogDebug(TAG, "onFinish___", null);
                        if (requestModel.isShowDialog() && mContext != null) {
                            dialog.dismiss();
                        }
                        responseHandler.onFinish();
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        LogUtils.LogDebug(TAG, "onSuccess___" + content, null);
                        // Parsing, class binding, init and the result-code check follow the same
                        // order as in post, so a change to one path's order should be mirrored in
                        // the others.
                        baseModel = JsonUtil.convertJsonToObject(content, ResponeModel.class);
                        if (baseModel == null) {
                            onFailure(new Throwable("数据解析异常"), "服务器异常");
                            return;
                        }
                        if (baseModel != null) {
                            baseModel.setCls(requestModel.getCls());
                            baseModel.setJson(content);
                            baseModel.init();
                        }

                        if (baseModel == null || (baseModel != null && !baseModel.isStatus())) {
                            if (requestModel.isShowErrorMessage() && mContext != null)
                                CommonUtils.ShowMessage(mContext, baseModel.getResultMessage());
                        }
                        if (GlobleVariable.isDebug && baseModel != null) {
                            LogUtils.LogVerbose("CustomAsyncHttpClient", "msg:" + baseModel.getResultData(), null);
                        }

                        if (GlobleConstant.REQUEST_SUCCESS.equalsIgnoreCase(baseModel.getResultCode())) {
                            responseHandler.onSuccess(baseModel);
                        } else {
                            responseHandler.onFailure(new Throwable("状态码异常"), baseModel.getResultMessage());
                        }

                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        // The toast needs isShowErrorMessage; the network check only chooses
                        // between the server content and the fixed connect prompt.
                        responseHandler.onFailure(error, content);
                        if (requestModel.isShowErrorMessage()) {
                            if (AppAplication.getApplication().isNetworkConnected())
                                CommonUtils.ShowMessage(mContext, content);
                            else
                                CommonUtils.ShowMessage(mContext, "请连接网络");
                        }
                    }

                });

    }
}
