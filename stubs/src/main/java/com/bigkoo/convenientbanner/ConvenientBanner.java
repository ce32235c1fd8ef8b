/*
 * Lays a ViewPager under a bottom row of indicator dots; setPages installs the adapter and
 * rebuilds dots set earlier, and startTurning posts a task that advances one page per interval
 * until stopTurning.
 */
package com.bigkoo.convenientbanner;

/*
 * Stand-in for com.bigkoo.convenientbanner.ConvenientBanner of the ConvenientBanner library
 * (only what this app calls): a ViewPager of the pages the holders make, a row of page dots,
 * and automatic turning between startTurning and stopTurning.
 */

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：翻页显示各页，底部圆点指示当前页，startTurning 后定时翻到下一页
 */
public class ConvenientBanner extends RelativeLayout {

    /** 指示器的对齐方式 */
    public enum PageIndicatorAlign {
        ALIGN_PARENT_RIGHT(RelativeLayout.ALIGN_PARENT_RIGHT);

        private final int rule;

        PageIndicatorAlign(int rule) {
            this.rule = rule;
        }
    }

    /** 翻页效果 */
    public enum Transformer {
        DefaultTransformer// 普通滑动，即 ViewPager 自身的效果
    }

    private ViewPager viewPager;
    private LinearLayout loPageTurningPoint;// 圆点指示器
    private List<ImageView> points = new ArrayList<ImageView>();
    private int[] pageIndicatorId;
    private CBPageAdapter<?> pageAdapter;
    private boolean turning;
    private long autoTurningTime;

    /**
     * Turning goes on while the user drags a page: this stub has no touch handling, unlike the
     * library's banner, which pauses turning on touch and resumes it on release.
     */
    private final Runnable adSwitchTask = new Runnable() {
        @Override
        public void run() {
            if (turning && pageAdapter != null && pageAdapter.getCount() > 0) {
                // From the last page the modulo sends the pager back to page 0, scrolling across
                // every page, where the library turns onward through its looping pager.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pageAdapter.getCount());
                postDelayed(adSwitchTask, autoTurningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        super(context);
        init(context);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        loPageTurningPoint = new LinearLayout(context);
        loPageTurningPoint.setOrientation(LinearLayout.HORIZONTAL);
        loPageTurningPoint.setGravity(Gravity.CENTER_VERTICAL);
        int margin = (int) (10 * context.getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.setMargins(margin, margin, margin, margin);
        addView(loPageTurningPoint, lp);

        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePoints(position);
            }
        });
    }

    /**
     * 设置各页：holderCreator 为每页创建 Holder，datas 为各页数据
     */
    public <T> ConvenientBanner setPages(CBViewHolderCreator<? extends CBPageAdapter.Holder<T>> holderCreator, List<T> datas) {
        pageAdapter = new CBPageAdapter<T>(holderCreator, datas);
        viewPager.setAdapter(pageAdapter);
        if (pageIndicatorId != null) {
            setPageIndicator(pageIndicatorId);
        }
        return this;
    }

    /**
     * 设置指示器圆点
     *
     * @param page_indicatorId {未选中, 选中} 的图片资源
     */
    public ConvenientBanner setPageIndicator(int[] page_indicatorId) {
        pageIndicatorId = page_indicatorId;
        loPageTurningPoint.removeAllViews();
        points.clear();
        if (pageAdapter == null) {
            return this;
        }
        int padding = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pageAdapter.getCount(); i++) {
            ImageView point = new ImageView(getContext());
            point.setPadding(padding, 0, padding, 0);
            loPageTurningPoint.addView(point);
            points.add(point);
        }
        updatePoints(viewPager.getCurrentItem());
        return this;
    }

    /**
     * 设置指示器的对齐方式
     */
    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) loPageTurningPoint.getLayoutParams();
        lp.addRule(CENTER_HORIZONTAL, 0);
        lp.addRule(align.rule);
        loPageTurningPoint.setLayoutParams(lp);
        return this;
    }

    /**
     * 设置翻页效果（只有默认的滑动）
     */
    public ConvenientBanner setPageTransformer(Transformer transformer) {
        return this;
    }

    /**
     * 开始自动翻页
     *
     * @param autoTurningTime 翻页间隔（毫秒）
     */
    public ConvenientBanner startTurning(long autoTurningTime) {
        stopTurning();
        this.autoTurningTime = autoTurningTime;
        turning = true;
        postDelayed(adSwitchTask, autoTurningTime);
        return this;
    }

    /**
     * 停止自动翻页
     */
    public void stopTurning() {
        turning = false;
        removeCallbacks(adSwitchTask);
    }

    private void updatePoints(int position) {
        if (pageIndicatorId == null) {
            return;
        }
        for (int i = 0; i < points.size(); i++) {
            points.get(i).setImageResource(i == position ? pageIndicatorId[1] : pageIndicatorId[0]);
        }
    }
}
