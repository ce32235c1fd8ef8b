/*
 * Builds each page with a fresh holder from the creator and counts only the data items, so pages
 * never loop round endlessly as the library's adapter can make them.
 */
package com.bigkoo.convenientbanner;

/*
 * Stand-in for com.bigkoo.convenientbanner.CBPageAdapter of the ConvenientBanner library
 * (only what this app calls): the pager adapter of ConvenientBanner and its page Holder type.
 */

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 轮播页适配器：每页由 Holder 创建视图并填入对应数据
 */
public class CBPageAdapter<T> extends PagerAdapter {

    private CBViewHolderCreator<? extends Holder<T>> holderCreator;
    private List<T> datas;

    public CBPageAdapter(CBViewHolderCreator<? extends Holder<T>> holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Holder<T> holder = holderCreator.createHolder();
        View view = holder.createView(container.getContext());
        holder.UpdateUI(container.getContext(), position, datas.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 一页的视图：createView 创建，UpdateUI 填入该页数据
     */
    public interface Holder<T> {

        View createView(Context context);

        void UpdateUI(Context context, int position, T data);
    }
}
