package com.baidu.location;

/*
 * Stand-in for com.baidu.location.BDLocationListener of the Baidu location SDK
 * (only what this app calls).
 */

/**
 * 定位结果回调（主线程）
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
