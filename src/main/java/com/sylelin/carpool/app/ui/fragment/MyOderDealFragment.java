/*
 * Shows the current user's in-progress orders in a pull-to-refresh list, with driver or passenger
 * rows chosen by GlobleVariable.isDriver. initView builds both backing lists and adapters and
 * attaches the one for the current role. It then requests page one and wires the refresh layout so
 * pull-down reloads page one and pull-up appends the next page. sendDealOderRequest makes the same
 * driverDealOrder call for both roles and, when the reply arrives, picks the model class by role.
 * pageNumber is the shared paging cursor: page-one replies reset it to 2, and non-empty appends
 * advance it.
 */
package com.sylelin.carpool.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.sylelin.carpool.R;
import com.sylelin.carpool.app.adapter.DriverOderDealAdapter;
import com.sylelin.carpool.app.adapter.PaOderDealAdapter;
import com.sylelin.carpool.app.ui.PassengerMyOderActivity;
import com.sylelin.carpool.globle.GlobleConstant;
import com.sylelin.carpool.globle.GlobleVariable;
import com.sylelin.carpool.model.DriverMyOderDealModel;
import com.sylelin.carpool.model.PaMyOderDealModel;
import com.sylelin.carpool.model.ResponeModel;
import com.sylelin.carpool.net.CustomAsyncResponehandler;
import com.sylelin.carpool.net.HttpRequest;
import com.sylelin.carpool.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class MyOderDealFragment extends Fragment{
    /**
     * Shared by every getInstance call, so the same fragment object is handed out until onDestroy
     * sets it back to null.
     */
    private static MyOderDealFragment fragment;
    private ListView dealListview;
    private DriverOderDealAdapter driverOderDealAdapter;
    private PaOderDealAdapter paOderDealAdapter;
    private MaterialRefreshLayout materialRefreshLayout;
    private View rootView;  // 缓存Fragment view
    /**
     * Next page to request on load-more: 1 at start, 2 once page one has been requested, then one
     * higher per non-empty appended page.
     */
    private int pageNumber=1;
    /**
     * Passed to the driver adapter in initView; after that it is only changed in place with clear
     * and addAll, followed by notifyDataSetChanged.
     */
    List<DriverMyOderDealModel> driverMyOderDealModels;
    List<PaMyOderDealModel> paMyOderDealModels;

    public static  Fragment getInstance() {
        if (fragment==null){
            fragment=new MyOderDealFragment();
        }
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 页面销毁后不再留住本实例，下次打开重新创建
        fragment=null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.carpool_fragment_myoderdeal, null);
        initView();
        return rootView;
    }

    public void initView(){

        dealListview = (ListView)rootView.findViewById(R.id.deal_listview);
        dealListview.setDivider(null);
        // Both lists and adapters are built regardless of role, so both fields are non-null
        // whichever branch a later reply takes; only the one matching isDriver is attached below.
        driverMyOderDealModels =new ArrayList<>();
        driverOderDealAdapter=new DriverOderDealAdapter(getActivity(), driverMyOderDealModels);

        paMyOderDealModels=new ArrayList<>();
        paOderDealAdapter=new PaOderDealAdapter(getActivity(), paMyOderDealModels);
        if (GlobleVariable.isDriver){
            dealListview.setAdapter(driverOderDealAdapter);
        }else {
            dealListview.setAdapter(paOderDealAdapter);
        }
        // pageNumber ends at 2 in either order: the increment turns 1 into 2, and a page-one reply
        // also sets it to 2.
        sendDealOderRequest(true,false);
        pageNumber++;
        materialRefreshLayout = (MaterialRefreshLayout)rootView.findViewById(R.id.refresh);
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-down reloads page one and replaces the list.
                sendDealOderRequest(true,false);
            }
            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-up appends the page that pageNumber points at.
                sendDealOderRequest(true,true);
            }
        });
    }

    /**
     * isLoadingShow is forwarded to HttpRequest; isLoadMore chooses between appending page
     * pageNumber and reloading page one. Example: after the first load pageNumber is 2, so a
     * pull-up sends "2". A non-empty reply is appended and moves pageNumber to 3, while an empty
     * one leaves it at 2, so the next pull-up asks for page 2 again.
     */
    public void sendDealOderRequest(boolean isLoadingShow,final boolean isLoadMore) {
        if (isLoadMore){
            HttpRequest.getInstance(getActivity()).driverDealOrder(isLoadingShow, GlobleVariable.loginUserId, String.valueOf(pageNumber), GlobleConstant.PAGESIZE, new CustomAsyncResponehandler() {
                @Override
                public void onSuccess(final ResponeModel baseModel) {
                    if (GlobleVariable.isDriver) {
                        // The role is read when the reply arrives, and the untyped List is added
                        // to a typed list, so resultData must convert to the matching model class.
                        List rmList = JsonUtil.convertJsonToList(baseModel.getResultData(),DriverMyOderDealModel.class);
                        // A null or empty page marks the end of the data. The toast goes through
                        // the host activity, which must be a PassengerMyOderActivity or the cast
                        // throws.
                        if (rmList != null && rmList.size() > 0) {
                            driverMyOderDealModels.addAll(rmList);
                            driverOderDealAdapter.notifyDataSetChanged();
                            ++pageNumber;
                        } else {
                            ((PassengerMyOderActivity)getActivity()).showToast("没有更多了");
                        }
                    }else{
                        List rmList = JsonUtil.convertJsonToList(baseModel.getResultData(),PaMyOderDealModel.class);
                        // An empty passenger page shows no message and leaves pageNumber
                        // unchanged.
                        if (rmList != null && rmList.size() > 0) {
                            paMyOderDealModels.addAll(rmList);
                            paOderDealAdapter.notifyDataSetChanged();
                            ++pageNumber;
                        }
                    }
                }
                // A failure leaves both the list and pageNumber untouched.
                @Override
                public void onFailure(Throwable error, String content) {

                }
                @Override
                public void onFinish() {
                    super.onFinish();
                    // Ends the pull-up indicator; the page-one branch calls finishRefresh instead.
                    materialRefreshLayout.finishRefreshLoadMore();
                }
            });

        }else {

            // A reload always asks for page "1", whatever pageNumber holds.
            HttpRequest.getInstance(getActivity()).driverDealOrder(isLoadingShow, GlobleVariable.loginUserId, "1", GlobleConstant.PAGESIZE, new CustomAsyncResponehandler() {
                @Override
                public void onSuccess(final ResponeModel baseModel) {
                    if (GlobleVariable.isDriver){
                        List rmList = JsonUtil.convertJsonToList(baseModel.getResultData(),DriverMyOderDealModel.class);
                        // The list is cleared before the null check, so a reply that converts to
                        // null leaves it empty rather than showing old rows.
                        driverMyOderDealModels.clear();
                        // the list holds only the first page again
                        pageNumber = 2;
                        if (rmList != null ) {
                            driverMyOderDealModels.addAll(rmList);
                        }
                        driverOderDealAdapter.notifyDataSetChanged();
                    }else {

                        List rmList = JsonUtil.convertJsonToList(baseModel.getResultData(),PaMyOderDealModel.class);
                        paMyOderDealModels.clear();
                        // the list holds only the first page again
                        pageNumber = 2;
                        if (rmList != null ) {
                            paMyOderDealModels.addAll(rmList);
                        }
                        paOderDealAdapter.notifyDataSetChanged();
                    }
                }
                @Override
                public void onFailure(Throwable error, String content) {
                }
                @Override
                public void onFinish() {
                    super.onFinish();
                    materialRefreshLayout.finishRefresh();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the driver adapter is notified here, whichever adapter is attached.
        driverOderDealAdapter.notifyDataSetChanged();

    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // view is the one onCreateView returned, so this finds the same ListView that initView
        // already set up.
        dealListview = (ListView)view.findViewById(R.id.deal_listview);
    }
}
