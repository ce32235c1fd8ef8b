/*
 * Serializable bean holding a business logo and id, both as Strings; the sample shows logo can be
 * null, and each getter returns whatever was last set.
 */
package com.ralvavio.yohocoin.model;

import java.io.Serializable;

public class BusinessListModel implements Serializable{

    /**
     * logo : null
     * business_id : 1
     */
    private String logo;
    private String business_id;

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public String getLogo() {
        return logo;
    }

    public String getBusiness_id() {
        return business_id;
    }
}
