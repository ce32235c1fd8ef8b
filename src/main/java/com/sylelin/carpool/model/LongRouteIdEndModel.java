/*
 * One node of the destination tree: city, then county, then town, linked through child. Each node
 * carries its own id, name, coordinates and price, and nodes nest to any depth through the same
 * type.
 */
package com.sylelin.carpool.model;

import java.io.Serializable;
import java.util.List;

/**
 * 广东目的地：城市、县区、乡镇逐级（child），乡镇带预估价
 * ClassName: LongRouteIdEndModel<br/>
 */
public class LongRouteIdEndModel implements Serializable {

    private String id;// 路线ID
    private String end;// 目的地名
    private String lat;// 纬度
    private String lng;// 经度
    /**
     * Stored as text; parse it before any calculation.
     */
    private String price;// 预估价
    /**
     * Null until setChild is called, so a tree walk must check for null before recursing.
     */
    private List<LongRouteIdEndModel> child;// 下一级

    public void setId(String id) {
        this.id = id;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setChild(List<LongRouteIdEndModel> child) {
        this.child = child;
    }

    public String getId() {
        return id;
    }

    public String getEnd() {
        return end;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getPrice() {
        return price;
    }

    public List<LongRouteIdEndModel> getChild() {
        return child;
    }
}
