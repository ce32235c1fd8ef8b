/*
 * Frame that holds a ViewPager of local image resources and a row of indicator dots laid over its
 * bottom center. setImage builds one ImageView and one dot for each id and installs a new adapter.
 * setViewpageState then sets dot visibility and wrap-around, and it starts or stops a posted task
 * that advances one page every intervalSeconds. The autoplay delay reads intervalSeconds, so
 * setImage must run before setViewpageState for that delay to apply. Dots follow the selected page
 * through the page listener, and the task is cancelled on detach.
 */
package com.ralvavio.yohocoin.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylelin.carpool.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：一组本地图片左右滑动，可自动轮播、循环，底部可显示指示点
 */
public class SlideShowView extends FrameLayout {

    private ViewPager viewPager;
    private LinearLayout dotLayout;
    /**
     * imageViews and dots are parallel lists: index i of each belongs to the same page, and
     * setImage rebuilds both together.
     */
    private List<ImageView> imageViews = new ArrayList<ImageView>();
    private List<View> dots = new ArrayList<View>();
    /**
     * Seconds between autoplay steps. It is multiplied by 1000L so that the delay is a long in
     * milliseconds.
     */
    private int intervalSeconds;
    private boolean isCycle;

    /** 自动切换到下一张 */
    private Runnable playTask = new Runnable() {
        @Override
        public void run() {
            // On the last page, for example page 2 of 3, next is 3. With cycling it wraps to 0.
            // Otherwise the task returns without reposting, and autoplay stays stopped until
            // setViewpageState is called again.
            int next = viewPager.getCurrentItem() + 1;
            if (next >= imageViews.size()) {
                if (!isCycle) {
                    return;
                }
                next = 0;
            }
            viewPager.setCurrentItem(next);
            // The task reposts itself, so one start keeps the loop running until removeCallbacks
            // cancels it.
            postDelayed(this, intervalSeconds * 1000L);
        }
    };

    public SlideShowView(Context context) {
        this(context, null);
    }

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        dotLayout = new LinearLayout(context);
        dotLayout.setOrientation(LinearLayout.HORIZONTAL);
        int dotSize = getResources().getDimensionPixelSize(R.dimen.widget_dot_size);
        // Bottom padding of two dot sizes lifts the dots off the lower edge. For example, a 10px
        // dot sits 20px above it.
        dotLayout.setPadding(0, 0, 0, dotSize * 2);
        addView(dotLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        // setCurrentItem also fires onPageSelected when the page changes, so the dots follow
        // autoplay as well as swipes.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    /**
     * 设置轮播的图片
     *
     * @param imageIds        图片资源 id
     * @param context         上下文
     * @param intervalSeconds 自动轮播时每张停留的秒数
     */
    public void setImage(List<Integer> imageIds, Context context, int intervalSeconds) {
        this.intervalSeconds = intervalSeconds;
        // Clearing before rebuilding means that repeated calls replace the slides instead of
        // adding to them.
        imageViews.clear();
        dots.clear();
        dotLayout.removeAllViews();
        int dotSize = getResources().getDimensionPixelSize(R.dimen.widget_dot_size);
        for (Integer id : imageIds) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(id);
            imageViews.add(imageView);

            View dot = new View(context);
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dotSize, dotSize);
            // Half a dot of margin on each side leaves one full dot of space between neighbours.
            // For example, 10px dots are 10px apart.
            dotParams.leftMargin = dotSize / 2;
            dotParams.rightMargin = dotSize / 2;
            dotLayout.addView(dot, dotParams);
            dots.add(dot);
        }
        // A fresh adapter is set each time because the lists were rebuilt, and the new adapter
        // reads their current sizes.
        viewPager.setAdapter(new SlideAdapter());
        // onPageSelected does not fire for the starting page, so the first dot is coloured
        // directly here.
        selectDot(0);
    }

    /**
     * 设置轮播方式
     *
     * @param isAutoPlay 是否自动轮播
     * @param isShowDots 是否显示底部指示点
     * @param isCycle    自动轮播到最后一张后是否回到第一张
     */
    public void setViewpageState(boolean isAutoPlay, boolean isShowDots, boolean isCycle) {
        // playTask reads isCycle at each step, so a change takes effect on the next step.
        this.isCycle = isCycle;
        dotLayout.setVisibility(isShowDots ? View.VISIBLE : View.GONE);
        // Removing first means that repeated calls never leave two task chains running, which
        // would halve the interval.
        removeCallbacks(playTask);
        if (isAutoPlay) {
            // The first automatic change comes after one full interval, not at once. With
            // intervalSeconds of 0 it fires right away.
            postDelayed(playTask, intervalSeconds * 1000L);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the reposting loop after the view leaves its window. Nothing here restarts it on
        // reattach.
        removeCallbacks(playTask);
    }

    private void selectDot(int position) {
        for (int i = 0; i < dots.size(); i++) {
            // Each call builds a new oval drawable for every dot and colours only the dot at index
            // position as selected. A position out of range leaves every dot in the normal colour.
            GradientDrawable dotBg = new GradientDrawable();
            dotBg.setShape(GradientDrawable.OVAL);
            dotBg.setColor(getResources().getColor(i == position ? R.color.widget_dot_selected : R.color.widget_dot_normal));
            dots.get(i).setBackground(dotBg);
        }
    }

    private class SlideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page reuses the prebuilt ImageView at that index. The pager removes it through
            // destroyItem before adding it to the container again.
            container.addView(imageViews.get(position));
            return imageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
