/*
 * Shows the user's payment records in a list that pages through HttpRequest.getPaylist using
 * GlobleConstant.PAGESIZE. Pull-down refresh replaces the list with page "1"; pull-up load-more
 * appends the next page and re-sorts the whole list by sendtime, newest first. One list object is
 * shared with RecordAdapter, so each change is followed by notifyDataSetChanged. The search box
 * hands its text to SearchResultActivity instead of filtering this list, and showing the fragment
 * again re-fetches the first page.
 */
package com.ralvavio.yohocoin.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvavio.yohocoin.app.adapter.RecordAdapter;
import com.ralvavio.yohocoin.app.ui.MainActivity;
import com.ralvavio.yohocoin.app.ui.SearchResultActivity;
import com.ralvavio.yohocoin.globle.GlobleConstant;
import com.ralvavio.yohocoin.model.RecordModel;
import com.sylelin.carpool.model.ResponeModel;
import com.sylelin.carpool.net.CustomAsyncResponehandler;
import com.sylelin.carpool.net.HttpRequest;
import com.sylelin.carpool.utils.CommonUtils;
import com.sylelin.carpool.utils.JsonUtil;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.sylelin.carpool.R;

import java.util.ArrayList;
import java.util.List;

public class RecordFragment extends Fragment {
    /**
     * Single shared instance returned by getInstance, so tab switches reuse the same fragment.
     */
    private static RecordFragment fragment;
	private EditText record_search_et;
	private Fragment searchFragment;
	private FragmentTransaction transaction;
    private RecordAdapter adapter;
    /**
     * The adapter holds this same List object, so it must be changed in place (clear, addAll, set)
     * rather than replaced.
     */
    private List<RecordModel> list;
    private ListView listview;
    private RecordModel model;
    private View rootView;
    private MaterialRefreshLayout materialRefreshLayout;

    public static Fragment getInstance() {
        if (fragment == null) {
            fragment = new RecordFragment();
        }
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_record, null);

        initView();

        return rootView;
    }

    private void initView() {
		record_search_et = (EditText) rootView.findViewById(R.id.record_search_et);
        // A new list and adapter are created each time the view is built, and then page 1 is
        // requested with the loading indicator shown.
        list = new ArrayList<>();
        listview = (ListView) rootView.findViewById(R.id.record_listview);
        adapter = new RecordAdapter(getActivity(), list);
        listview.setAdapter(adapter);
        sendPayListRequest(true, false);
        record_search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;

                // Triggers on the keyboard's search action or on an Enter key; keyEvent is null
                // for IME actions, hence the null check. Returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    startSearch();
                    handled = true;
                }
                return handled;
            }
        });
        materialRefreshLayout = (MaterialRefreshLayout) rootView.findViewById(R.id.refresh);
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Refresh and load-more both show the loading indicator; only the isLoadMore flag
                // differs.
                sendPayListRequest(true, false);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                sendPayListRequest(true, true);
            }

        });
    }

    private void startSearch() {
        // Only jumps when MainActivity.checkEditText accepts the field; the raw text is passed as
        // "str".
        if (((MainActivity) getActivity()).checkEditText(record_search_et)) {
            Bundle bundle = new Bundle();
            bundle.putString("str", record_search_et.getText().toString());
            ((MainActivity) getActivity()).jump2Activity(bundle, SearchResultActivity.class);
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs each time the fragment becomes visible again, quietly reloading page 1 so records
        // made on other screens appear.
        if (!isHidden()) {
            sendPayListRequest(false, false);
        }
    }

    /**
     * isLoadMore picks between appending the next page and replacing everything with page "1";
     * isLoadingShow is passed through to getPaylist.
     */
    private void sendPayListRequest(boolean isLoadingShow, boolean isLoadMore) {
        if (isLoadMore) {
            // The page number comes from CommonUtils.getPageNum, given the current item count and
            // PAGESIZE parsed to an int, so the next page follows what is already loaded.
            HttpRequest
                    .getInstance(getActivity())
                    .getPaylist(
                            isLoadingShow,
                            ((MainActivity) getActivity()).getPersonalInfo().getUserid(),
                            GlobleConstant.PAGESIZE,
                            String.valueOf(CommonUtils.getPageNum(list.size(),
                                    Integer.parseInt(GlobleConstant.PAGESIZE))),
                            new CustomAsyncResponehandler() {

                                @Override
                                public void onSuccess(ResponeModel baseModel) {
                                    // Every space character is removed from the result text before
                                    // it is parsed into RecordModel objects.
                                    String str = baseModel.getResultData().replace(" ","");
                                    List<RecordModel> rmlist = JsonUtil.convertJsonToList(str, RecordModel.class);
                                    // An empty or unparseable page means there is nothing more to
                                    // load, and the user is told so instead of the list changing.
                                    if (rmlist != null && rmlist.size() > 0) {
                                        list.addAll(rmlist);
                                        if (list != null && list.size() > 1) { // 冒泡排序（降序）
                                            // Re-sorts the merged list by sendtime parsed as a
                                            // double, largest first. Each pass i scans j from the
                                            // end down to i+1 and swaps whenever item i is older
                                            // than item j, so slot i ends up holding the newest
                                            // remaining record. Example [5, 9, 7]: at i=0, j=2
                                            // swaps to [7, 9, 5] and j=1 swaps to [9, 7, 5]; at
                                            // i=1, 7 is not less than 5, so nothing moves.
                                            for (int i = 0; i < list.size() - 1; i++) {
                                                for (int j = list.size() - 1; j > i; j--) {
                                                    if (Double.parseDouble(list.get(i).getSendtime()) < Double.parseDouble(list.get(j).getSendtime())) {
                                                        RecordModel temp = list.get(i);  // 交换位置
                                                        list.set(i, list.get(j));
                                                        list.set(j, temp);
                                                        Log.e("降序调换位置", list.get(j).getSendtime());
                                                    }
                                                }
                                            }
                                        }
                                        // Redraws only after the sort, so the adapter never shows
                                        // the unsorted merged list.
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        ((MainActivity) getActivity())
                                                .showToast("没有更多了");
                                    }
                                }

                                @Override
                                public void onFailure(Throwable error, String content) {
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    // Stops the pull-up animation started by the refresh layout;
                                    // failures on load-more are otherwise silent.
                                    materialRefreshLayout.finishRefreshLoadMore();
                                }
                            });
        } else {
            HttpRequest
                    .getInstance(getActivity())
                    .getPaylist(
                            isLoadingShow,
                            ((MainActivity) getActivity()).getPersonalInfo().getUserid(),
                            GlobleConstant.PAGESIZE,
                            "1",
                            new CustomAsyncResponehandler() {
                                @Override
                                public void onSuccess(ResponeModel baseModel) {
                                    String str = baseModel.getResultData().replace(" ","");
                                    List<RecordModel> rmlist = JsonUtil.convertJsonToList(str, RecordModel.class);
                                    // The list is cleared even when parsing yields null, so a bad
                                    // refresh response empties the list rather than keeping stale
                                    // rows.
                                    list.clear();
                                    if (rmlist != null) {
                                        list.addAll(rmlist);
                                    }
                                    adapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onFailure(Throwable error,
                                                      String content) {
                                    ((MainActivity) getActivity()).showToast(content);
                                }
                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    // Ends the pull-down refresh animation that pairs with
                                    // finishRefreshLoadMore on the load-more path.
                                    materialRefreshLayout.finishRefresh();
                                }
                            });
        }

    }
}
