package com.baidu.location;

/*
 * Stand-in for com.baidu.location.BDLocation of the Baidu location SDK (only what this app
 * calls). It carries a position read from Android's LocationManager; with no Baidu servers
 * behind it there is no address, description, POI or operator: those getters give nothing.
 */

import android.location.Location;
import android.location.LocationManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 一次定位结果
 */
public class BDLocation {

    public static final int TypeGpsLocation = 61;// GPS定位结果
    public static final int TypeCriteriaException = 62;// 无法获取有效定位依据
    public static final int TypeNetWorkException = 63;// 网络异常
    public static final int TypeOffLineLocation = 66;// 离线定位结果
    public static final int TypeNetWorkLocation = 161;// 网络定位结果
    public static final int TypeServerError = 167;// 服务端定位失败

    private int locType;
    private double latitude = Double.MIN_VALUE;// 无效坐标
    private double longitude = Double.MIN_VALUE;
    private float direction;
    private String time;

    /**
     * @param location Android 的定位，为 null 时表示无法定位
     */
    BDLocation(Location location) {
        if (location == null) {
            locType = TypeCriteriaException;
            time = format(System.currentTimeMillis());
            return;
        }
        locType = LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        direction = location.getBearing();
        time = format(location.getTime());
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** 运动方向（度） */
    public float getDirection() {
        return direction;
    }

    /** 定位时间 yyyy-MM-dd HH:mm:ss */
    public String getTime() {
        return time;
    }

    public String getProvince() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getCityCode() {
        return null;
    }

    public String getStreet() {
        return null;
    }

    public String getAddrStr() {
        return null;
    }

    public String getLocationDescribe() {
        return null;
    }

    public List<Poi> getPoiList() {
        return null;
    }

    /** 运营商，0 为未知 */
    public int getOperators() {
        return 0;
    }
}
