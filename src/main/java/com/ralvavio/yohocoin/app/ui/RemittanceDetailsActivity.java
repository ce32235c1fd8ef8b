/*
 * Shows the current user's sent-coin detail records in a list and opens a detail screen for a
 * tapped row. onCreate loads the layout and calls initView, which wires the title bar, list view
 * and adapter around one shared list, then starts the request. The success callback replaces that
 * list's contents with the parsed records and refreshes the adapter. The click listener reads the
 * same list by position and passes the record on as a serializable extra.
 */
package com.ralvavio.yohocoin.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralvavio.yohocoin.app.adapter.RemittanceDetailsAdapter;
import com.ralvavio.yohocoin.model.RemittanceDetailsModel;
import com.sylelin.carpool.model.ResponeModel;
import com.sylelin.carpool.net.CustomAsyncResponehandler;
import com.sylelin.carpool.net.HttpRequest;
import com.sylelin.carpool.utils.JsonUtil;
import com.sylelin.carpool.app.widget.TitleBar;
import com.sylelin.carpool.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 汇出币明细
 */
public class RemittanceDetailsActivity extends BaseActivity {
	private TitleBar titleBar;
	private ListView listview;
	private RemittanceDetailsAdapter adapter;
	/**
	 * Shared backing list: the adapter holds this same instance, so results are copied into it in
	 * place rather than assigned as a new list.
	 */
	private List<RemittanceDetailsModel> list;
	private RemittanceDetailsModel model;
	private List<String> strList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remittancedetails);
		initView();
	}

	private void initView() {
		// Created before the adapter at 45, which is built around it; the request at 48 is sent
		// last, so the callback always has an adapter to notify.
		list = new ArrayList<RemittanceDetailsModel>();
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.setTitle("汇出币明细");
		titleBar.setBackBtn2FinishPage(this);
		listview = (ListView) findViewById(R.id.remittanceDetails_listview);
		adapter = new RemittanceDetailsAdapter(this, list);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new ItemClick());
		sendRemitceDetails();
	}

	/*
	 * 请求汇出币明细
	 */
	private void sendRemitceDetails() {
		HttpRequest.getInstance(RemittanceDetailsActivity.this)
				.getRemitceDetails(getPersonalInfo().getUserid(),
						new CustomAsyncResponehandler() {

							@Override
							public void onSuccess(ResponeModel baseModel) {
								List<RemittanceDetailsModel> addList = JsonUtil
										.convertJsonToList(
												baseModel.getResultData(),
												RemittanceDetailsModel.class);
								// Clearing before addAll makes each successful response replace
								// the rows instead of appending to them.
								list.clear();
								list.addAll(addList);
								adapter.notifyDataSetChanged();

							}

							// On failure nothing changes, so the list keeps its previous rows,
							// which are none on first load.
							@Override
							public void onFailure(Throwable error,
									String content) {
							}

						});
	}

	public class ItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The click position is used directly as an index into list, the same list the adapter
			// was given.
			RemittanceDetailsModel rdModel = list.get(position);
			Bundle bundle = new Bundle();
			// The record is stored under the key "rdModel", the key the detail activity must read
			// it from.
			bundle.putSerializable("rdModel", rdModel);
			jump2Activity(bundle,
					com.ralvavio.yohocoin.app.ui.RemittanceDetailsItemActivity.class);
		}
	}

}
