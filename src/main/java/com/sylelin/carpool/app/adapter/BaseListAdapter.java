/*
 * Adapts a List to a ListView. The count, items and ids come straight from the list, and each row
 * view is inflated from the subclass's getContentView() layout only when no recycled view is
 * offered, then filled by onInitView(). The list is held by reference, so callers change it and
 * then call notifyDataSetChanged().
 */
package com.sylelin.carpool.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：子类给出条目布局（getContentView）并填充条目（onInitView）
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    private List<T> mList;
    private LayoutInflater inflater;

    public BaseListAdapter(Context context, List<T> list) {
        this.context = context;
        this.mList = list;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * @return 条目布局id
     */
    public abstract int getContentView();

    /**
     * 填充第position条的视图
     */
    public abstract void onInitView(View view, int position);

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false because the ListView adds the row itself; passing parent lets
            // the layout's own params apply.
            convertView = inflater.inflate(getContentView(), parent, false);
        }
        // Runs for new and recycled views alike, so onInitView must set every field, or a recycled
        // row keeps earlier data.
        onInitView(convertView, position);
        return convertView;
    }
}
