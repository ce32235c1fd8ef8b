/*
 * ListView in which a row can be dragged sideways by scrolling the row view itself between 0 and
 * rightViewWidth. onInterceptTouchEvent records the down point and the row. If another row is
 * open, it closes that row and consumes the whole gesture. judgeSwipe then classifies the gesture
 * as a vertical scroll or a horizontal swipe once it passes the touch slop. onTouchEvent moves the
 * row and snaps it open or shut on release. openView tracks the one open row. Swiping stays off
 * until setRightViewWidth gives a positive width.
 */
package com.ralvavio.yohocoin.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 可左滑的列表：手指横向拖动一行，露出该行右边宽 rightViewWidth 的部分（如删除按钮），同一时间只开一行。
 * 行的布局由适配器给出：左边部分与列表同宽，右边部分宽 rightViewWidth 排在其后，本控件横向滚动整行（scrollX 0 ~ rightViewWidth）。
 */
public class SwipeListView extends ListView {

    private int rightViewWidth;
    private int touchSlop;

    private float downX;
    private float downY;
    private View touchView;      // 本次按下的行
    private View openView;       // 已经露出右边的行
    /**
     * The row's scroll at touch-down, so that a drag starting on an open row continues from its
     * current offset instead of jumping.
     */
    private int startScrollX;
    private boolean isSwiping;   // 本次手势是横向拖动
    private boolean isVertical;  // 本次手势是上下滚动
    private boolean isClosing;   // 本次按下只用来收起已打开的行

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 行被回收复用前收回右边
        setRecyclerListener(new AbsListView.RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
                // A recycled row is reset to unscrolled, so a reused view never appears half open
                // at another position.
                view.scrollTo(0, 0);
                if (view == openView) {
                    openView = null;
                }
            }
        });
    }

    /** 右边部分的宽度（px） */
    public void setRightViewWidth(int rightViewWidth) {
        this.rightViewWidth = rightViewWidth;
    }

    public int getRightViewWidth() {
        return rightViewWidth;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            isSwiping = false;
            isVertical = false;
            isClosing = false;
            touchView = getSwipeRow((int) downX, (int) downY);
            // 有打开的行时，点在它右边部分以外的地方先收起它
            if (openView != null && (touchView != openView || downX < getWidth() - rightViewWidth)) {
                hiddenRight(openView);
                isClosing = true;
                // Returning true takes the rest of this gesture, so the tap that closes a row
                // never reaches a child or triggers an item click.
                return true;
            }
            if (touchView != null) {
                startScrollX = touchView.getScrollX();
            }
            break;
        case MotionEvent.ACTION_MOVE:
            // The list intercepts only once a move proves horizontal. Vertical moves fall through,
            // so ListView keeps its own scrolling.
            if (judgeSwipe(ev)) {
                return true;
            }
            break;
        default:
            break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every event of a closing gesture is swallowed until UP or CANCEL ends it and resets the
        // flag.
        if (isClosing) {
            if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                isClosing = false;
            }
            return true;
        }
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_MOVE:
            if (judgeSwipe(ev)) {
                // Moving the finger left increases scrollX. For example, startScrollX 0, downX 300
                // and current x 220 give 80, and the result is then clamped to 0..rightViewWidth.
                int x = startScrollX + (int) (downX - ev.getX());
                touchView.scrollTo(Math.max(0, Math.min(rightViewWidth, x)), 0);
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (isSwiping) {
                isSwiping = false;
                // 拖过一半就展开，否则收回
                if (touchView.getScrollX() > rightViewWidth / 2) {
                    showRight(touchView);
                } else {
                    hiddenRight(touchView);
                }
                return true;
            }
            break;
        default:
            break;
        }
        return super.onTouchEvent(ev);
    }

    /** 判断本次手势是否横向拖动行；刚开始横向拖动时取消列表自己的按下状态 */
    private boolean judgeSwipe(MotionEvent ev) {
        if (isSwiping) {
            return true;
        }
        // No row under the finger, a gesture already judged vertical, or no width set means the
        // gesture is never a swipe.
        if (touchView == null || isVertical || rightViewWidth <= 0) {
            return false;
        }
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        // Once past the slop, vertical wins ties, and the decision holds for the rest of the
        // gesture.
        if (dy > touchSlop && dy >= dx) {
            isVertical = true;
            return false;
        }
        if (dx > touchSlop && dx > dy) {
            isSwiping = true;
            // Measuring from the point where the swipe was recognised keeps the row from jumping
            // by the slop distance on its first move.
            downX = ev.getX();
            // A copy of the event marked CANCEL makes ListView's own handling drop its pressed
            // state and pending click now that the row is being dragged. The copy is recycled
            // right after.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return false;
    }

    /** 按下位置的行，头部、尾部不能滑动 */
    private View getSwipeRow(int x, int y) {
        int position = pointToPosition(x, y);
        // Header and footer positions are excluded, and so is a point between rows, which gives
        // INVALID_POSITION.
        if (position == INVALID_POSITION || position < getHeaderViewsCount()
                || position >= getCount() - getFooterViewsCount()) {
            return null;
        }
        // The child index is the adapter position minus the first visible position, because only
        // visible rows are children.
        return getChildAt(position - getFirstVisiblePosition());
    }

    /** 露出行的右边部分 */
    private void showRight(View view) {
        // Animates the scrollX property to the full width. openView is set at once, not when the
        // animation ends.
        ObjectAnimator.ofInt(view, "scrollX", rightViewWidth).start();
        openView = view;
    }

    /** 收回行的右边部分 */
    private void hiddenRight(View view) {
        // openView is cleared only when the closed view is that row, so closing any other row
        // leaves the record as it was.
        ObjectAnimator.ofInt(view, "scrollX", 0).start();
        if (view == openView) {
            openView = null;
        }
    }
}
