package com.cjj;

/*
 * Stand-in for com.cjj.MaterialRefreshListener of the MaterialRefreshLayout library
 * (only what this app calls).
 */

/**
 * 下拉刷新、上拉加载更多的回调
 */
public interface MaterialRefreshListener {

    /** 下拉刷新，处理完后调用 finishRefresh() */
    void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    /** 上拉加载更多，处理完后调用 finishRefreshLoadMore() */
    void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout);
}
