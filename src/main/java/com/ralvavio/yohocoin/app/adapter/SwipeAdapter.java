/*
 * Adapter over the contacts string-array resource for a list whose rows slide sideways. Each row
 * is inflated from a stub layout, and its right part is given the width passed at construction. A
 * click on that part is reported to the listener with the row's position.
 */
package com.ralvavio.yohocoin.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylelin.carpool.R;

/**
 * 侧滑列表演示的适配器：每行右边有一个宽 rightWidth 的删除按钮，行左滑时露出
 */
public class SwipeAdapter extends BaseAdapter {

    private Context mContext;
    private int mRightWidth;
    private IOnItemRightClickListener mListener;
    private String[] items;// 演示数据：联系人

    public SwipeAdapter(Context context, int rightWidth, IOnItemRightClickListener listener) {
        this.mContext = context;
        this.mRightWidth = rightWidth;
        this.mListener = listener;
        this.items = context.getResources().getStringArray(R.array.contacts);
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are reused, and only a null convertView inflates a new one. Everything below
        // therefore reapplies the width, text and listener on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.stub_swipe_item, parent, false);
        }
        View right = convertView.findViewById(R.id.swipe_item_right);
        // The width is set in place on each bind, because a reused row may come from any earlier
        // position.
        right.getLayoutParams().width = mRightWidth;
        ((TextView) convertView.findViewById(R.id.swipe_item_text)).setText(items[position]);
        // A new listener is attached on each bind so that the captured final position matches the
        // row now shown, not the row the view was first inflated for.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onRightClick(v, position);
            }
        });
        return convertView;
    }

    /**
     * 右边按钮点击回调
     */
    public interface IOnItemRightClickListener {
        /**
         * position is the adapter index that getView was called with.
         */
        void onRightClick(View v, int position);
    }
}
