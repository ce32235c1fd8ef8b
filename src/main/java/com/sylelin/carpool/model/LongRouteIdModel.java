/*
 * One node of the departure tree: a county seat with its towns linked as child nodes of the same
 * type. Coordinates are strings and must be parsed before use.
 */
package com.sylelin.carpool.model;

import java.io.Serializable;
import java.util.List;

/**
 * 龙南出发地：县城及其下的乡镇（child）
 * ClassName: LongRouteIdModel<br/>
 */
public class LongRouteIdModel implements Serializable {

    private String startId;// 出发地ID
    private String name;// 县城或乡镇名
    private String lat;// 纬度
    private String lng;// 经度
    /**
     * Null until setChild is called; check for null before walking into it.
     */
    private List<LongRouteIdModel> child;// 下一级（乡镇）

    public void setStartId(String startId) {
        this.startId = startId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setChild(List<LongRouteIdModel> child) {
        this.child = child;
    }

    public String getStartId() {
        return startId;
    }

    public String getName() {
        return name;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public List<LongRouteIdModel> getChild() {
        return child;
    }
}
