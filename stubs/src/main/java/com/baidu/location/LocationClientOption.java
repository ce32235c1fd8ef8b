package com.baidu.location;

/*
 * Stand-in for com.baidu.location.LocationClientOption of the Baidu location SDK
 * (only what this app calls). The stand-in LocationClient honours openGps (whether the GPS
 * provider may be read) and scanSpan (repeat interval). It has no Baidu servers behind it, so
 * the other options (coordinate type, address, description, POIs, simulated-GPS filter,
 * service process) change nothing: results are Android's own positions, without address.
 */

/**
 * 定位参数
 */
public class LocationClientOption {

    /** 定位模式 */
    public enum LocationMode {
        Hight_Accuracy// 高精度：GPS 与网络
    }

    private int scanSpan;
    private boolean openGps;

    public void setLocationMode(LocationMode locationMode) {
    }

    public void setCoorType(String coorType) {
    }

    /** 定位间隔（毫秒），小于1000只定位一次 */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    /** 是否可用GPS */
    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setLocationNotify(boolean locationNotify) {
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
    }

    public void setEnableSimulateGps(boolean enableSimulateGps) {
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
    }

    public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
    }

    int getScanSpan() {
        return scanSpan;
    }

    boolean isOpenGps() {
        return openGps;
    }
}
