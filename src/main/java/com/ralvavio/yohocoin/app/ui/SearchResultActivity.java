/*
 * Shows a paged list of records that match a search keyword, fetched for the current user through
 * HttpRequest.getSearch. The keyword comes from the launching intent's "str" extra. initView
 * builds an empty list that RecordAdapter also holds and requests the first page. Pull-down then
 * reloads page 1, and pull-up fetches page pageStart and appends it. Each success callback changes
 * that shared list and then calls notifyDataSetChanged. Each onFinish stops its own refresh
 * indicator.
 */
package com.ralvavio.yohocoin.app.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.ralvavio.yohocoin.app.adapter.RecordAdapter;
import com.ralvavio.yohocoin.globle.GlobleConstant;
import com.ralvavio.yohocoin.model.RecordModel;
import com.sylelin.carpool.model.ResponeModel;
import com.sylelin.carpool.net.CustomAsyncResponehandler;
import com.sylelin.carpool.net.HttpRequest;
import com.sylelin.carpool.utils.JsonUtil;
import com.sylelin.carpool.app.widget.TitleBar;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.sylelin.carpool.R;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity {

    private TitleBar titleBar;
    private List<RecordModel> list;
    private RecordAdapter adapter;
    private Fragment fragment;
    private ListView listview;
    /**
     * Next 1-based page for load-more: set to 2 whenever page 1 loads, raised by one after each
     * non-empty load-more page.
     */
    private int pageStart = 1;
    private String keyWord;
    private MaterialRefreshLayout materialRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_record_refresh);
        initView();
    }

    private void initView() {
        titleBar = (TitleBar) getView(R.id.titleBar);
        titleBar.setBackBtn2FinishPage(this);
        titleBar.setTitle("搜索结果");
        // Read before the first request, because every getSearch call sends it.
        keyWord = this.getIntent().getStringExtra("str");

        list = new ArrayList<>();
        listview = (ListView) findViewById(R.id.record_listview);
        adapter = new RecordAdapter(this, list);
        listview.setAdapter(adapter);
        // The first load takes the page-1 branch, whose success callback sets pageStart to 2.
        sendPayListRequest(true, false);
        pageStart++;

        materialRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.search_refresh);
        // Pull-down replaces the list with page 1, and pull-up appends the page at pageStart.
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                sendPayListRequest(true, false);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                sendPayListRequest(true, true);
            }
        });

    }

    /**
     * Replaces the list with page 1 like the refresh branch below, but leaves pageStart and the
     * refresh layout untouched and ignores failures.
     */
    public void showPage() {
        //获取用户的购物记录
        HttpRequest.getInstance(this).getSearch(getPersonalInfo().getUserid(), keyWord, GlobleConstant.PAGESIZE, "1", new CustomAsyncResponehandler() {
            @Override
            public void onSuccess(ResponeModel baseRespone) {
                List<RecordModel> resultList = JsonUtil.convertJsonToList(baseRespone.getResultData(), RecordModel.class);
                list.clear();
                list.addAll(resultList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable error, String content) {

            }
        });
    }

    /**
     * Only isLoadMore picks the branch: true appends page pageStart, false replaces the list with
     * page 1.
     */
    private void sendPayListRequest(boolean deleteAll, boolean isLoadMore) {
        if (isLoadMore) {
            HttpRequest.getInstance(this).getSearch(getPersonalInfo().getUserid(), keyWord, GlobleConstant.PAGESIZE, String.valueOf(pageStart), new CustomAsyncResponehandler() {
                @Override
                public void onSuccess(ResponeModel baseRespone) {
                    // Strips every space character from the payload, including any inside JSON
                    // string values, before parsing.
                    String json=baseRespone.getResultData().replace(" ", "");
                    List<RecordModel> rmlist = JsonUtil.convertJsonToList(json, RecordModel.class);
                    // A null or empty page means no more results: pageStart stays put, so the next
                    // pull-up asks for the same page again.
                    if (rmlist != null && rmlist.size() > 0) {
                        list.addAll(rmlist);
                        if (list != null && list.size() > 1) {
                            // In-place exchange sort of the whole list, earlier pages included,
                            // into descending sendtime parsed as a double. For example, [3,5,4] at
                            // k=0 swaps with 4 and then 5 to give [5,4,3], and k=1 leaves 4 before
                            // 3. A non-numeric sendtime makes parseDouble throw
                            // NumberFormatException.
                            for (int k = 0; k < list.size() - 1; k++) {
                                for (int n = list.size() - 1; n > k; n--) {
                                    if (Double.parseDouble(list.get(k).getSendtime()) < Double.parseDouble(list.get(n).getSendtime())) {
                                        RecordModel indexModel = list.get(k);
                                        list.set(k, list.get(n));
                                        list.set(n, indexModel);
                                        Log.e("降序调换位置", list.get(n).getSendtime());
                                    }
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        pageStart++;
                    } else {
                        showToast("没有更多了");
                    }
                }
                @Override
                public void onFailure(Throwable error, String content) {
                    showToast(content);
                }
                // Stops the pull-up loading indicator once this request finishes.
                public void onFinish() {
                    super.onFinish();
                    materialRefreshLayout.finishRefreshLoadMore();
                }
            });
        } else {
            //获取用户的购物记录
            HttpRequest.getInstance(this).getSearch(getPersonalInfo().getUserid(), keyWord, GlobleConstant.PAGESIZE, "1", new CustomAsyncResponehandler() {
                @Override
                public void onSuccess(ResponeModel baseRespone) {
                    String json=baseRespone.getResultData().replace(" ", "");
                    List<RecordModel> rmlist = JsonUtil.convertJsonToList(json, RecordModel.class);
                    list.clear();
                    // Page 1 is now shown, so the next load-more requests page 2.
                    pageStart = 2;
                    // A null parse result leaves the list empty instead of failing on addAll.
                    if (null != rmlist) {
                        list.addAll(rmlist);
                    }
                    adapter.notifyDataSetChanged();

                }

                @Override
                public void onFailure(Throwable error, String content) {
                    showToast(content);
                }

                // Stops the pull-down refresh indicator once this request finishes.
                public void onFinish() {
                    super.onFinish();
                    materialRefreshLayout.finishRefresh();
                }
            });
        }

    }
}
