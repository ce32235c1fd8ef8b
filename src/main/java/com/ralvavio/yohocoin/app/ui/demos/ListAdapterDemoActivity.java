/*
 * Demonstrates a ZrcListView with pull-to-refresh and load-more, backed by a string array
 * resource. initView fills strList with up to 20 entries and calls startLoadMore. Both listeners
 * post delayed messages to delayHandler, which simulates the network. currenCount is shared state
 * between initView and the handler: it marks how far into strs the list has been copied.
 */
package com.ralvavio.yohocoin.app.ui.demos;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.sylelin.carpool.app.adapter.BaseListAdapter;
import com.ralvavio.yohocoin.app.ui.BaseActivity;
import com.sylelin.carpool.app.widget.TitleBar;
import com.ralvavio.yohocoin.zrclist.widget.SimpleFooter;
import com.ralvavio.yohocoin.zrclist.widget.SimpleHeader;
import com.ralvavio.yohocoin.zrclist.widget.ZrcListView;
import com.sylelin.carpool.R;

import java.util.ArrayList;
import java.util.List;

public class ListAdapterDemoActivity extends BaseActivity {

    private TitleBar titleBar;
    private ZrcListView zrcList;
    private List<String> strList;
    /**
     * Holds the number of strs entries already copied into strList, which is also the index of the
     * next entry to copy.
     */
    private int currenCount;
    String[] strs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listdemo);
        initView();

    }

    private void initView() {
        titleBar = (TitleBar) getView(R.id.titleBar);
        titleBar.setTitle(getString(R.string.listDemo_title));
        titleBar.setBackBtn(new TitleBar.OnLeftClickLinstener() {

            @Override
            public void onclick() {
                finish();
            }
        });
        titleBar.setRightText("测试",new TitleBar.OnRightClickLinstener() {
            @Override
            public void onclick() {
                showToast("测试按钮，无意义");
            }
        });

        zrcList = (ZrcListView) getView(R.id.zrcList);

        // 设置下拉刷新样式
        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(0xFF0066AA);
        header.setCircleColor(0xFF33BBEE);
        zrcList.setHeadable(header);

        // 设置加载更多样式
        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(0xFF33BBEE);
        zrcList.setFootable(footer);

        // 设置列表项出现动画
        zrcList.setItemAnimForTopIn(R.anim.topitem_in);
        zrcList.setItemAnimForBottomIn(R.anim.bottomitem_in);
        zrcList.setItemAnimForTopIn(R.anim.topitem_in);
        zrcList.setItemAnimForBottomIn(R.anim.bottomitem_in);

        // 下拉刷新事件回调
        zrcList.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                // Refresh is faked with a 2000 ms delay and message 0, and it does not change the
                // data.
                delayHandler.sendEmptyMessageDelayed(0, 2000);
            }
        });

        // 加载更多事件回调
        zrcList.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                delayHandler.sendEmptyMessageDelayed(1, 2000);
            }
        });
        // 填充一组数据
        strs = getResources().getStringArray(R.array.contacts);
        strList = new ArrayList<String>();
        // Since i and currenCount both start at 0 and advance together, strs[i] is the same entry
        // as strs[currenCount]. With a 12-entry array only 12 items are added.
        for (int i = 0; i < 20; i++) {
            if (currenCount < strs.length) {
                strList.add(strs[i]);
                currenCount++;
            }
        }

        adapter = new MyAdapter(this, strList);
        zrcList.setAdapter(adapter);

        // 使用正在加载更多代码，实现进入界面自动加载更多数据
        zrcList.startLoadMore();
    }

    class MyAdapter extends BaseListAdapter<String> {
        public MyAdapter(Context context, List<String> list) {
            super(context, list);
        }

        @Override
        public int getContentView() {
            return R.layout.adapter_demoitems;
        }

        @Override
        public void onInitView(View view, int position) {
            TextView tv = (TextView) view.findViewById(R.id.tvText);
            // Reads the activity's strList directly, the same list the handler appends to, so
            // notifyDataSetChanged shows the new rows.
            tv.setText(strList.get(position));
        }
    }

    MyAdapter adapter;

    /**
     * 延时处理
     */
    Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 0:
                // 处理刷新
                zrcList.setRefreshSuccess("刷新完成"); // 通知刷新成功！
                break;

            case 1:
                // 处理加载更多
                for (int i = 0; i < 10; i++) {
                    if (currenCount < strs.length) {
                        strList.add(strs[currenCount]);
                        currenCount++;
                    }
                }
                adapter.notifyDataSetChanged();

                zrcList.setLoadMoreSuccess(); // 加载更多成功
                break;

            default:
                break;
            }
        }
    };
}
