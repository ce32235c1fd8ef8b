/*
 * Extends ListView with pull-to-refresh and load-more. onTouchEvent turns a downward drag at the
 * top into header height, and on release either starts a refresh or animates the header shut.
 * onScroll starts load-more when a user scroll reaches the last row, and also animates rows newly
 * scrolled into view. Both operations run until the caller reports back through
 * setRefreshSuccess() or setLoadMoreSuccess(), and isRefreshing and isLoadingMore block repeats
 * meanwhile. setHeadable() and setFootable() must be called first, since the success methods use
 * the header and footer directly.
 */
package com.ralvavio.yohocoin.zrclist.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 下拉刷新、上拉加载更多的列表：在顶部下拉松手开始刷新，滑到底部开始加载更多，结束时由调用者通知
 */
public class ZrcListView extends ListView implements AbsListView.OnScrollListener {

    /** 开始刷新 / 开始加载更多 */
    public interface OnStartListener {
        void onStart();
    }

    /** 刷新结果显示多久后收起头部 */
    private static final int RESULT_SHOW_TIME = 800;

    private SimpleHeader header;
    private SimpleFooter footer;
    private OnStartListener onRefreshStartListener;
    private OnStartListener onLoadMoreStartListener;
    /**
     * True from a release past the threshold until the delayed collapse after setRefreshSuccess().
     * While it is true, onTouchEvent skips pull handling and onScroll starts no load-more.
     */
    private boolean isRefreshing;
    private boolean isLoadingMore;

    /**
     * Y of the previous touch event; each MOVE measures dy against it.
     */
    private float lastY;
    /**
     * True while the finger drags the header open; cleared when the height returns to 0 or the
     * finger lifts.
     */
    private boolean isPulling;
    private int scrollState = SCROLL_STATE_IDLE;

    private int topInAnimRes;
    private int bottomInAnimRes;
    /**
     * Positions from the previous onScroll; -1 means there was no earlier pass, so nothing
     * animates on the first layout.
     */
    private int lastFirst = -1;
    private int lastLast = -1;

    public ZrcListView(Context context) {
        this(context, null);
    }

    public ZrcListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    /** 设置下拉刷新头部 */
    public void setHeadable(SimpleHeader header) {
        // Removes a previously set header, so only one is ever attached.
        if (this.header != null) {
            removeHeaderView(this.header);
        }
        this.header = header;
        // Collapses the header before it is added so a reused header does not keep an old height;
        // false makes it unselectable.
        header.setVisibleHeight(0);
        addHeaderView(header, null, false);
    }

    /** 设置加载更多尾部 */
    public void setFootable(SimpleFooter footer) {
        if (this.footer != null) {
            removeFooterView(this.footer);
        }
        this.footer = footer;
        footer.showLoading(false);
        addFooterView(footer, null, false);
    }

    /** 向上滑动时从顶部出现的列表项的动画 */
    public void setItemAnimForTopIn(int animRes) {
        this.topInAnimRes = animRes;
    }

    /** 向下滑动时从底部出现的列表项的动画 */
    public void setItemAnimForBottomIn(int animRes) {
        this.bottomInAnimRes = animRes;
    }

    public void setOnRefreshStartListener(OnStartListener listener) {
        this.onRefreshStartListener = listener;
    }

    public void setOnLoadMoreStartListener(OnStartListener listener) {
        this.onLoadMoreStartListener = listener;
    }

    /** 通知刷新成功，头部显示 msg 后收起 */
    public void setRefreshSuccess(String msg) {
        header.showResult(msg);
        // The result stays visible for RESULT_SHOW_TIME ms. isRefreshing stays true until then, so
        // no new pull can begin while it shows.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animHeaderTo(0);
                isRefreshing = false;
            }
        }, RESULT_SHOW_TIME);
    }

    /** 开始加载更多：显示尾部并回调加载更多监听 */
    public void startLoadMore() {
        // Keeps one load-more in flight; only setLoadMoreSuccess() re-arms it.
        if (footer == null || isLoadingMore) {
            return;
        }
        isLoadingMore = true;
        footer.showLoading(true);
        if (onLoadMoreStartListener != null) {
            onLoadMoreStartListener.onStart();
        }
    }

    /** 通知加载更多成功，收起尾部，可再次加载 */
    public void setLoadMoreSuccess() {
        isLoadingMore = false;
        footer.showLoading(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 按下落在列表项里可点击的控件上时，onTouchEvent 收不到 ACTION_DOWN，在此记下按下的位置
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no header, or while a refresh runs, the list behaves as a plain list.
        if (header == null || isRefreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastY = ev.getY();
            isPulling = false;
            break;
        case MotionEvent.ACTION_MOVE:
            float dy = ev.getY() - lastY;
            lastY = ev.getY();
            // A pull begins only on a downward move while the list is at its top, so a drag that
            // starts mid-list turns into a pull once the top is reached.
            if (!isPulling && dy > 0 && isAtTop()) {
                isPulling = true;
                // 开始下拉，取消列表自己的按下、滚动
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
            if (isPulling) {
                // 下拉距离减半，有阻尼感
                int height = Math.max(0, header.getVisibleHeight() + (int) (dy / 2));
                header.setVisibleHeight(height);
                header.showPull(height >= header.getRefreshHeight());
                // Once the height is back at 0 the pull ends, so further upward moves scroll the
                // list again.
                if (height == 0) {
                    isPulling = false;
                }
                // Consuming the event stops the list from scrolling while the header grows.
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (isPulling) {
                isPulling = false;
                // Past the threshold the header settles at the refresh height; below it the header
                // slides shut.
                if (header.getVisibleHeight() >= header.getRefreshHeight()) {
                    startRefresh();
                } else {
                    animHeaderTo(0);
                }
                return true;
            }
            break;
        default:
            break;
        }
        return super.onTouchEvent(ev);
    }

    /** 松手开始刷新：头部停在刷新高度并回调刷新监听 */
    private void startRefresh() {
        isRefreshing = true;
        animHeaderTo(header.getRefreshHeight());
        header.showRefreshing();
        if (onRefreshStartListener != null) {
            onRefreshStartListener.onStart();
        }
    }

    private boolean isAtTop() {
        // True when adapter position 0 is shown and its top is not above the list padding, that
        // is, nothing is scrolled off the top.
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop());
    }

    private void animHeaderTo(int height) {
        // Animates from the current height over 200 ms, writing each frame through
        // setVisibleHeight().
        ValueAnimator animator = ValueAnimator.ofInt(header.getVisibleHeight(), height);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                header.setVisibleHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Stored so onScroll can tell touch and fling scrolling apart from layout-only callbacks.
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // No rows are laid out yet, so there is nothing to animate or check.
        if (visibleItemCount == 0) {
            return;
        }
        int lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
        // 新出现的列表项播放动画
        if (lastFirst >= 0) {
            if (topInAnimRes != 0) {
                // Positions above the previous first row are new at the top; for example, a move
                // from first 10 to first 7 animates rows 7, 8 and 9.
                for (int i = firstVisibleItem; i < lastFirst && i <= lastVisibleItem; i++) {
                    // getChildAt takes an index among the visible children, hence the offset by
                    // firstVisibleItem.
                    getChildAt(i - firstVisibleItem).startAnimation(
                            AnimationUtils.loadAnimation(getContext(), topInAnimRes));
                }
            }
            if (bottomInAnimRes != 0) {
                // Positions after the previous last row are new at the bottom; for example, a move
                // from last 15 to last 18 animates rows 16 to 18. Math.max starts at the first
                // visible row when a jump passes beyond the old range.
                for (int i = Math.max(lastLast + 1, firstVisibleItem); i <= lastVisibleItem; i++) {
                    getChildAt(i - firstVisibleItem).startAnimation(
                            AnimationUtils.loadAnimation(getContext(), bottomInAnimRes));
                }
            }
        }
        lastFirst = firstVisibleItem;
        lastLast = lastVisibleItem;

        // 手指滑动到底部时自动加载更多
        if (scrollState != SCROLL_STATE_IDLE && !isRefreshing && lastVisibleItem >= totalItemCount - 1
                && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()) {
            startLoadMore();
        }
    }
}
