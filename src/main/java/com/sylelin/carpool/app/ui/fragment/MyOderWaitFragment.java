/*
 * Shows the user's waiting orders in a pull-to-refresh list, with driver or passenger rows chosen
 * by GlobleVariable.isDriver. onCreateView calls initView, which builds both lists and adapters,
 * attaches the one for the current role, and requests page one. It also wires pull-down to a
 * page-one reload and pull-up to appending page pageNumber. sendWaitingOderRequest makes the same
 * paOderWaitingList call for both roles and, when the reply arrives, converts it to the driver or
 * passenger model by role. pageNumber is the shared paging cursor that page-one replies reset to 2
 * and non-empty appends advance by one.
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
import com.sylelin.carpool.app.adapter.DriverOderWatingAdapter;
import com.sylelin.carpool.app.adapter.PaOderWatingAdapter;
import com.sylelin.carpool.app.ui.PassengerMyOderActivity;
import com.sylelin.carpool.globle.GlobleConstant;
import com.sylelin.carpool.globle.GlobleVariable;
import com.sylelin.carpool.model.DriverMyOderWaitModel;
import com.sylelin.carpool.model.PaMyOderWaitModel;
import com.sylelin.carpool.model.ResponeModel;
import com.sylelin.carpool.net.CustomAsyncResponehandler;
import com.sylelin.carpool.net.HttpRequest;
import com.sylelin.carpool.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class MyOderWaitFragment extends Fragment {
    /**
     * Reused by getInstance until onDestroy sets it back to null.
     */
    private static MyOderWaitFragment fragment;
    private ListView waitListview;
    DriverMyOderWaitModel driverMyOderWaitModel;
    PaMyOderWaitModel paMyOderWaitModel;
    /**
     * Passed to driverOderWatingAdapter in initView; after that it is only changed in place.
     */
    List<DriverMyOderWaitModel> driverMyOderWaitModels;
    private DriverOderWatingAdapter driverOderWatingAdapter;

    List<PaMyOderWaitModel> paMyOderWaitModels;
    private PaOderWatingAdapter paOderWatingAdapter;
    private MaterialRefreshLayout materialRefreshLayout;
    /**
     * Next page for load-more: 1 at start, 2 once page one has been requested, then up by one per
     * non-empty appended page.
     */
    private int pageNumber=1;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.carpool_fragment_myoderwait, null);
        initView();
        return rootView;
    }

    public static  Fragment getInstance() {
        if (fragment==null){
            fragment=new MyOderWaitFragment();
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // view is the rootView returned from onCreateView, so this is the ListView that initView
        // already configured.
        waitListview = (ListView) view.findViewById(R.id.wait_listview);
    }

    private void initView() {
        waitListview = (ListView) rootView.findViewById(R.id.wait_listview);
        waitListview.setDivider(null);

        // Both roles' lists and adapters are created, so both fields are non-null whichever branch
        // a reply takes; only the one matching isDriver is attached below.
        paMyOderWaitModels=  new ArrayList<>();
        paOderWatingAdapter = new PaOderWatingAdapter(getActivity(),paMyOderWaitModels);

        driverMyOderWaitModels =new ArrayList<>();
        driverOderWatingAdapter = new DriverOderWatingAdapter(getActivity(), driverMyOderWaitModels);
        if (GlobleVariable.isDriver){
            waitListview.setAdapter(driverOderWatingAdapter);
        }else {
            waitListview.setAdapter(paOderWatingAdapter);
        }
        // pageNumber is 2 afterwards in either order: the increment turns 1 into 2, and a page-one
        // reply also sets it to 2.
        sendWaitingOderRequest(true, false);
        pageNumber++;
        materialRefreshLayout = (MaterialRefreshLayout)rootView.findViewById(R.id.refresh);
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                sendWaitingOderRequest(true, false);
            }
            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                sendWaitingOderRequest(true, true);
            }
        });
    }

    /**
     * isLoadMore chooses between appending page pageNumber and reloading page one; isLoadingShow
     * goes through to HttpRequest. Example: after two pages pageNumber is 3, so a pull-up sends
     * "3". A non-empty reply is appended and pageNumber becomes 4; an empty one leaves it at 3 and
     * shows a toast.
     */
    public void sendWaitingOderRequest(boolean isLoadingShow,final boolean isLoadMore) {

        if (isLoadMore){
            HttpRequest.getInstance(getActivity()).paOderWaitingList(isLoadingShow, GlobleVariable.loginUserId, String.valueOf(pageNumber), GlobleConstant.PAGESIZE, new CustomAsyncResponehandler() {
                @Override
                public void onSuccess(final ResponeModel baseModel) {
                    // The role is read when the reply arrives, and the untyped List is added to a
                    // typed list, so the JSON must convert to the matching model class.
                    if (GlobleVariable.isDriver) {
                        List rmList=  JsonUtil.convertJsonToList(baseModel.getResultData(),DriverMyOderWaitModel.class);
                        // Null or empty marks the end of the data. The toast needs the host
                        // activity to be a PassengerMyOderActivity, or the cast throws.
                        if(rmList!=null&&rmList.size()>0) {
                            driverMyOderWaitModels.addAll(rmList);
                            driverOderWatingAdapter.notifyDataSetChanged();
                            ++pageNumber;
                        }else{
                            ((PassengerMyOderActivity)getActivity()).showToast("没有更多了");
                        }

                    }else{
                        List rmList=  JsonUtil.convertJsonToList(baseModel.getResultData(),PaMyOderWaitModel.class);
                        if(rmList!=null&&rmList.size()>0) {
                            paMyOderWaitModels.addAll(rmList);
                            paOderWatingAdapter.notifyDataSetChanged();
                            ++pageNumber;
                        }else{
                            ((PassengerMyOderActivity)getActivity()).showToast("没有更多了");
                        }
                    }
                }
                // On failure the list and pageNumber stay as they were.
                @Override
                public void onFailure(Throwable error, String content) {
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Stops the pull-up indicator; the reload branch stops the pull-down one.
                    materialRefreshLayout.finishRefreshLoadMore();
                }
            });
        }else {
            // A reload always sends page "1", whatever pageNumber holds.
            HttpRequest.getInstance(getActivity()).paOderWaitingList(isLoadingShow, GlobleVariable.loginUserId,"1", GlobleConstant.PAGESIZE, new CustomAsyncResponehandler() {
                @Override
                public void onSuccess(final ResponeModel baseModel) {
                    if (GlobleVariable.isDriver) {
                        List rmList=  JsonUtil.convertJsonToList(baseModel.getResultData(),DriverMyOderWaitModel.class);
                       // The list is cleared before the null check, so a null conversion leaves it
                       // empty instead of showing old rows.
                       driverMyOderWaitModels.clear();
                        // the list holds only the first page again
                        pageNumber = 2;
                        if(rmList!=null) {
                           driverMyOderWaitModels.addAll(rmList);
                        }
                        driverOderWatingAdapter.notifyDataSetChanged();
                    }else{
                        List rmList=  JsonUtil.convertJsonToList(baseModel.getResultData(),PaMyOderWaitModel.class);
                        paMyOderWaitModels.clear();
                        // the list holds only the first page again
                        pageNumber = 2;
                        if(rmList!=null){
                            paMyOderWaitModels.addAll(rmList);
                        }
                        paOderWatingAdapter.notifyDataSetChanged();
                    }
                }
                @Override
                public void onFailure(Throwable error, String content) {
                }
                @Override
                public void onFinish() {
                    super.onFinish();
                    // Stops the pull-down indicator; finishRefresh is also called for the first
                    // load that initView starts.
                    materialRefreshLayout.finishRefresh();
                }
            });
        }
    }

}
