/*
 * Tracks vertical drags in onInterceptTouchEvent and onTouchEvent, moves the first child by half
 * the finger distance up to 120dp, and on release past 60dp holds it there, shows the top or
 * bottom ProgressBar and calls the listener; finishRefresh or finishRefreshLoadMore must then be
 * called, because all touches are ignored while either flag is set.
 */
package com.cjj;

/*
 * Stand-in for com.cjj.MaterialRefreshLayout of the MaterialRefreshLayout library
 * (only what this app calls): a FrameLayout around one scrolling child (a ListView here).
 * Pulling the child down past its top starts a refresh, pulling it up past its end starts
 * a load-more; a progress circle shows until finishRefresh()/finishRefreshLoadMore().
 */

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 下拉刷新、上拉加载更多的布局，布局中放一个可滚动的子控件
 */
public class MaterialRefreshLayout extends FrameLayout {

    private static final float DRAG_RATE = 0.5f;// 手指移动距离与内容移动距离之比

    private MaterialRefreshListener refreshListener;
    private View content;// 可滚动的子控件
    private ProgressBar headerProgress;
    private ProgressBar footerProgress;
    private int touchSlop;
    private float triggerDistance;// 拉过此距离松手即刷新/加载
    private float maxDistance;
    private float downY;
    private int dragDirection;// 1 下拉，-1 上拉，0 未拖动
    private boolean isRefreshing;
    private boolean isLoadMoreing;

    public MaterialRefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 60 * density;
        maxDistance = 120 * density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        int margin = (int) ((triggerDistance - size) / 2);

        headerProgress = new ProgressBar(getContext());
        LayoutParams headerLp = new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        headerLp.topMargin = margin;
        headerProgress.setVisibility(GONE);
        addView(headerProgress, headerLp);

        footerProgress = new ProgressBar(getContext());
        LayoutParams footerLp = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        footerLp.bottomMargin = margin;
        footerProgress.setVisibility(GONE);
        addView(footerProgress, footerLp);
    }

    public void setMaterialRefreshListener(MaterialRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isRefreshing || isLoadMoreing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && !content.canScrollVertically(-1)) {
                    dragDirection = 1;
                } else if (dy < -touchSlop && !content.canScrollVertically(1)) {
                    dragDirection = -1;
                }
                break;
            default:
                break;
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isRefreshing || isLoadMoreing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                if (dragDirection == 0) {
                    if (dy > touchSlop && !content.canScrollVertically(-1)) {
                        dragDirection = 1;
                    } else if (dy < -touchSlop && !content.canScrollVertically(1)) {
                        dragDirection = -1;
                    }
                }
                if (dragDirection != 0) {
                    float offset = Math.min(Math.max(dy * dragDirection, 0) * DRAG_RATE, maxDistance);
                    content.setTranslationY(offset * dragDirection);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                float offset = Math.abs(content.getTranslationY());
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && offset >= triggerDistance) {
                    if (dragDirection == 1) {
                        startRefresh();
                    } else if (dragDirection == -1) {
                        startLoadMore();
                    }
                } else {
                    content.animate().translationY(0);
                }
                dragDirection = 0;
                return true;
            }
            default:
                return true;
        }
    }

    private void startRefresh() {
        isRefreshing = true;
        content.animate().translationY(triggerDistance);
        headerProgress.setVisibility(VISIBLE);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        isLoadMoreing = true;
        content.animate().translationY(-triggerDistance);
        footerProgress.setVisibility(VISIBLE);
        if (refreshListener != null) {
            refreshListener.onRefreshLoadMore(this);
        }
    }

    /**
     * 结束刷新
     */
    public void finishRefresh() {
        isRefreshing = false;
        headerProgress.setVisibility(GONE);
        content.animate().translationY(0);
    }

    /**
     * 结束加载更多
     */
    public void finishRefreshLoadMore() {
        isLoadMoreing = false;
        footerProgress.setVisibility(GONE);
        content.animate().translationY(0);
    }
}
