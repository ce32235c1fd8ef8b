/*
 * Shows the user's bus wallet transaction list in a ListView, and getInstance returns one shared
 * fragment. Each onCreateView rebuilds the list and adapter, then requests the first page of
 * records for the user id held by MainActivity and fills the list in place when the reply arrives.
 */
package com.ralvavio.yohocoin.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.ralvavio.yohocoin.app.adapter.RecordAdapter;
import com.ralvavio.yohocoin.app.ui.MainActivity;
import com.ralvavio.yohocoin.globle.GlobleConstant;
import com.ralvavio.yohocoin.model.RecordModel;
import com.sylelin.carpool.model.ResponeModel;
import com.sylelin.carpool.net.CustomAsyncResponehandler;
import com.sylelin.carpool.net.HttpRequest;
import com.sylelin.carpool.utils.JsonUtil;
import com.sylelin.carpool.R;

import java.util.ArrayList;
import java.util.List;

/**
 *@ClassName: BusRecordFragment 
 *@Description: 公交钱包明细
 */
public class BusRecordFragment extends Fragment {
	private static BusRecordFragment fragment;
	/*
	 * 搜索
	 */
	private EditText record_search_et;
	/*
	 * 明细列表
	 */
	private ListView listview;
	private View rootView;
	//数据适配器
	private RecordAdapter adapter;
	private RecordModel model;
	//数据源
	private List<RecordModel> list;
	/**
	 * Creates the instance once and returns the same object on every later call.
	 */
	public static Fragment getInstance(){
		if(fragment==null){
			fragment=new BusRecordFragment();
		}
		return fragment;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView=inflater.inflate(R.layout.activity_record, null);
		
		initView();
		return rootView;
	}
	/**
	 * The adapter keeps this same list object, so the reply clears and refills it in place rather
	 * than replacing it, then notifies the adapter.
	 */
	private void initView() {
		list = new ArrayList<RecordModel>();
		
		record_search_et=(EditText) rootView.findViewById(R.id.record_search_et);
		listview=(ListView) rootView.findViewById(R.id.record_listview);
		adapter=new RecordAdapter(getActivity(), list);
		listview.setAdapter(adapter);
		//获取明细列表
		HttpRequest.getInstance(getActivity()).getPaylist(true, ((MainActivity) getActivity()).getPersonalInfo().getUserid(), GlobleConstant.PAGESIZE, "1", new CustomAsyncResponehandler() {
			@Override
			public void onSuccess(ResponeModel baseModel) {
				list.clear();
				list.addAll(JsonUtil.convertJsonToList(baseModel.getResultData(), RecordModel.class));
				adapter.notifyDataSetChanged();
			}

			// On failure the list stays empty.
			@Override
			public void onFailure(Throwable error, String content) {
			}
		});
	}
}
