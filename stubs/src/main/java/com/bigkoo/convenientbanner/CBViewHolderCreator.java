package com.bigkoo.convenientbanner;

/*
 * Stand-in for com.bigkoo.convenientbanner.CBViewHolderCreator of the ConvenientBanner library
 * (only what this app calls).
 */

/**
 * 为轮播的每一页创建一个 Holder
 */
public interface CBViewHolderCreator<Holder> {

    Holder createHolder();
}
