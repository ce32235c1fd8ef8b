/*
 * Serializable carrier for one start-page image address. It is passed to GuidePageActivity as the
 * "pages" intent extra.
 */
package com.ralvavio.yohocoin.model;

import java.io.Serializable;

/**
 * 启动页广告图片
 */
public class StartModel implements Serializable {

    private String start;// 启动页图片地址

    public void setStart(String start) {
        this.start = start;
    }

    public String getStart() {
        return start;
    }
}
