/*
 * Collects everything one request needs: the address, the parameters, the class the response is to
 * be parsed into, and how the loading dialog and error messages behave. Defaults show a
 * non-cancelable dialog with an empty message and show error messages.
 */
package com.sylelin.carpool.model;

import com.sylelin.carpool.net.RequestParams;

/**
 * 一次请求：地址、参数、解析类型与加载框设置
 */
public class RequestModel {

    private String url;

    private RequestParams params;

    /**
     * The class the response is to be parsed into.
     */
    private Class<?> cls;

    private String token;

    /**
     * A loading dialog is shown unless this is turned off.
     */
    private boolean showDialog = true;

    /**
     * Starts empty rather than null.
     */
    private String dialogMsg = "";

    /**
     * The loading dialog cannot be cancelled by default.
     */
    private boolean dialogCancleAble = false;

    /**
     * Error messages are shown unless this is turned off.
     */
    private boolean showErrorMessage = true;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public RequestParams getParams() {
        return params;
    }

    public void setParams(RequestParams params) {
        this.params = params;
    }

    public Class<?> getCls() {
        return cls;
    }

    public void setCls(Class<?> cls) {
        this.cls = cls;
    }

    public String getToken() {
        return token;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public String getDialogMsg() {
        return dialogMsg;
    }

    public boolean isDialogCancleAble() {
        return dialogCancleAble;
    }

    public boolean isShowErrorMessage() {
        return showErrorMessage;
    }

    public void setShowErrorMessage(boolean showErrorMessage) {
        this.showErrorMessage = showErrorMessage;
    }
}
