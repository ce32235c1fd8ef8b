/*
 * Shows a list whose rows have a 300-pixel right-hand area for a delete action, with one header
 * view and one footer view around the rows. Taps on that right-hand area and on whole rows each
 * show a toast with the row's index.
 */
package com.ralvavio.yohocoin.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.ralvavio.yohocoin.app.adapter.SwipeAdapter;
import com.ralvavio.yohocoin.widget.SwipeListView;
import com.sylelin.carpool.R;

public class SwipeListActivity02 extends BaseActivity{
	
	private SwipeListView swipeListView;
	private SwipeAdapter swipeAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_swipe02);
		
		initView();
	}

	private void initView() {
		swipeListView = getView(R.id.swipeListView);
		// The width is set before the adapter is built, because the adapter takes its width from
		// getRightViewWidth().
		swipeListView.setRightViewWidth(300);
		swipeAdapter = new SwipeAdapter(this, swipeListView.getRightViewWidth(), new SwipeAdapter.IOnItemRightClickListener() {
			@Override
			public void onRightClick(View v, int position) {
				showToast("delete:" + position);
			}
		});
		// The header and footer are added before setAdapter. Both inflate header_list.
		swipeListView.addHeaderView(LayoutInflater.from(this).inflate(R.layout.header_list, null));
		swipeListView.addFooterView(LayoutInflater.from(this).inflate(R.layout.header_list, null));
		swipeListView.setAdapter(swipeAdapter);
		swipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The header takes list position 0, so position - 1 gives the data row index. For
				// example, the first data row arrives as position 1 and shows 0, and the header
				// itself gives -1.
				showToast("onitemclick :" + (position - 1));
			}
		});
	}
	
}
