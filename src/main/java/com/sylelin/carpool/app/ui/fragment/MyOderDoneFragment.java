/*
 * Shows the user's finished orders in a pull-to-refresh list, with passenger or driver rows chosen
 * by GlobleVariable.isDriver. onViewCreated does the setup: it builds both lists and adapters,
 * attaches the one for the current role, requests page one, and hooks pull-down to a page-one
 * reload and pull-up to appending page pageNumber. sendDoneOderRequest makes the same
 * driverDoneOrder call for both roles and, when the reply arrives, decides by role which model
 * class to convert to. onResume reloads page one each time the screen returns.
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
import com.sylelin.carpool.app.adapter.DriverOderDoneAdapter;
import com.sylelin.carpool.app.adapter.PaOderDoneAdapter;
import com.sylelin.carpool.app.ui.PassengerMyOderActivity;
import com.sylelin.carpool.globle.GlobleConstant;
import com.sylelin.carpool.globle.GlobleVariable;
import com.sylelin.carpool.model.DriverMyOderDealModel;
import com.sylelin.carpool.model.PaMyOderDoneModel;
import com.sylelin.carpool.model.ResponeModel;
import com.sylelin.carpool.net.CustomAsyncResponehandler;
import com.sylelin.carpool.net.HttpRequest;
import com.sylelin.carpool.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class MyOderDoneFragment extends Fragment {
    /**
     * Reused by getInstance until onDestroy sets it to null.
     */
    private static MyOderDoneFragment fragment;
    private ListView doneListview;
    private  View rootView;
    /**
     * Passed to paOderDoneAdapter; after onViewCreated it is only changed in place with clear and
     * addAll.
     */
    List<PaMyOderDoneModel> paMyOderDoneModelList;
    private PaOderDoneAdapter paOderDoneAdapter;
    /**
     * Driver rows are held as DriverMyOderDealModel, the same class the driver replies are
     * converted to below.
     */
    List<DriverMyOderDealModel> driverMyOderDoneModelList;
    private DriverOderDoneAdapter driverOderDoneAdapter;
    private MaterialRefreshLayout materialRefreshLayout;
    /**
     * Next page for load-more: 1 at start, 2 once page one has been requested, then plus one per
     * non-empty appended page.
     */
    private  int pageNumber=1;

    public static  Fragment getInstance() {
        if (fragment==null){
            fragment=new MyOderDoneFragment();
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
        rootView = inflater.inflate(R.layout.carpool_fragment_myoderdone, null);

        initView();
        return rootView;
    }
    public void initView(){
        // Only looks the list view up; the rest of the setup happens in onViewCreated, which runs
        // after onCreateView returns rootView.
        doneListview = (ListView)rootView.findViewById(R.id.done_listview);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // view here is rootView, so the refresh layout can still be found through rootView below.
        doneListview = (ListView)view.findViewById(R.id.done_listview);
        doneListview.setDivider(null);
        // Both roles' lists and adapters are built, so both fields are non-null whichever branch a
        // reply takes; only the one matching isDriver is attached.
        paMyOderDoneModelList =new ArrayList<>();
        paOderDoneAdapter=new PaOderDoneAdapter(getActivity(), paMyOderDoneModelList);
        driverMyOderDoneModelList =new ArrayList<>();
        driverOderDoneAdapter=new DriverOderDoneAdapter(getActivity(), driverMyOderDoneModelList);
        if (GlobleVariable.isDriver){
            doneListview.setAdapter(driverOderDoneAdapter);
        }else {
            doneListview.setAdapter(paOderDoneAdapter);
        }
        // pageNumber ends at 2 in either order: the increment turns 1 into 2, and a page-one reply
        // also sets it to 2.
        sendDoneOderRequest(true,false);
        pageNumber++;
        materialRefreshLayout = (MaterialRefreshLayout)rootView.findViewById(R.id.refresh);
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                sendDoneOderRequest(true,false);
            }
            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                sendDoneOderRequest(true,true);
            }
        });
    }
    /**
     * isLoadMore chooses between appending page pageNumber and reloading page one; isLoadingShow
     * is forwarded to HttpRequest. Example: with pageNumber at 2, a pull-up sends "2". If ten rows
     * come back they are appended and pageNumber becomes 3; zero rows leave it at 2 and show a
     * toast.
     */
    public void sendDoneOderRequest(boolean isLoadingShow,final boolean isLoadMore) {
        if (isLoadMore){
            HttpRequest.getInstance(getActivity()).driverDoneOrder(isLoadingShow, GlobleVariable.loginUserId, String.valueOf(pageNumber), GlobleConstant.PAGESIZE, new CustomAsyncResponehandler() {
                @Override
                public void onSuccess(final ResponeModel baseModel) {
                    // The role is read when the reply arrives, and it decides both the class the
                    // JSON is converted to and the list the rows are added to.
                    if (!GlobleVariable.isDriver){
                        List rmList=  JsonUtil.convertJsonToList(baseModel.getResultData(),PaMyOderDoneModel.class);
                        // Null or empty means there is no further page. Both branches show the
                        // toast through the host activity, which must be a PassengerMyOderActivity
                        // for the cast to succeed.
                        if(rmList!=null&&rmList.size()>0) {
                            paMyOderDoneModelList.addAll(rmList);
                            paOderDoneAdapter.notifyDataSetChanged();
                            ++pageNumber;
                        }else{
                            ((PassengerMyOderActivity)getActivity()).showToast("没有更多了");
                        }
                    }else{
                        List rmList=  JsonUtil.convertJsonToList(baseModel.getResultData(),DriverMyOderDealModel.class);
                        if(rmList!=null&&rmList.size()>0) {
                            driverMyOderDoneModelList.addAll(rmList);
                            driverOderDoneAdapter.notifyDataSetChanged();
                            ++pageNumber;
                        }else{
                            ((PassengerMyOderActivity)getActivity()).showToast("没有更多了");
                        }
                    }
                }
                // A failure changes neither list nor pageNumber.
                @Override
                public void onFailure(Throwable error, String content) {
                }
                @Override
                public void onFinish() {
                    super.onFinish();
                    // Closes the pull-up indicator; the reload branch closes the pull-down one.
                    materialRefreshLayout.finishRefreshLoadMore();
                }
            });
        }else {
            // A reload always sends page "1", whatever pageNumber holds.
            HttpRequest.getInstance(getActivity()).driverDoneOrder(isLoadingShow, GlobleVariable.loginUserId, "1", GlobleConstant.PAGESIZE, new CustomAsyncResponehandler() {
                @Override
                public void onSuccess(final ResponeModel baseModel) {
                    if (!GlobleVariable.isDriver){
                        List rmList=  JsonUtil.convertJsonToList(baseModel.getResultData(),PaMyOderDoneModel.class);
                        // The list is cleared before the null check, so a null conversion leaves
                        // it empty. Clearing also keeps repeated page-one replies from stacking
                        // duplicate rows.
                        paMyOderDoneModelList.clear();
                        // the list holds only the first page again
                        pageNumber = 2;
                        if(rmList!=null){
                            paMyOderDoneModelList.addAll(rmList);
                        }
                        paOderDoneAdapter.notifyDataSetChanged();

                    }else{
                        List rmList=  JsonUtil.convertJsonToList(baseModel.getResultData(),DriverMyOderDealModel.class);
                        driverMyOderDoneModelList.clear();
                        // the list holds only the first page again
                        pageNumber = 2;
                        if(rmList!=null){
                            driverMyOderDoneModelList.addAll(rmList);
                        }
                        driverOderDoneAdapter.notifyDataSetChanged();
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
        // Reloads page one on every resume. On first display this follows the request from
        // onViewCreated, but each page-one reply clears the list before filling it, so only one
        // copy of page one remains.
        sendDoneOderRequest(true,false);
    }

}
