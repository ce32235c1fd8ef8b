/*
 * Serializable bean with one store's name, logo and address, together with one product's name,
 * picture and YOHO coin price. All fields are Strings with plain accessors and no checks.
 */
package com.ralvavio.yohocoin.model;

import java.io.Serializable;

/**
 * 商家详情：商家的商品（名称、图片、兑换所需YOHO币）及商家名称、标志、地址
 */
public class StoreInformateDetailModel implements Serializable {

    private String provider_name;// 商家名称
    private String logo;// 商家标志
    private String address;// 商家地址
    private String goods_name;// 商品名称
    private String goods_pic;// 商品图片
    /**
     * The price is text, so parse it before comparing it with a balance such as
     * InfoModel.getMoney_yhb.
     */
    private String shop_coin;// 兑换所需YOHO币

    public void setProvider_name(String provider_name) {
        this.provider_name = provider_name;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setGoods_pic(String goods_pic) {
        this.goods_pic = goods_pic;
    }

    public void setShop_coin(String shop_coin) {
        this.shop_coin = shop_coin;
    }

    public String getProvider_name() {
        return provider_name;
    }

    public String getLogo() {
        return logo;
    }

    public String getAddress() {
        return address;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_pic() {
        return goods_pic;
    }

    public String getShop_coin() {
        return shop_coin;
    }
}
