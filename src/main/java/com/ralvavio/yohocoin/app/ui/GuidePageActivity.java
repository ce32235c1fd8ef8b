/*
 * Intro pager made of an optional remote image and then one centered text page for each entry of a
 * string-array resource. The image comes from a StartModel passed in the intent under "pages". The
 * start button is visible only on the last page, and tapping it opens MainActivity and finishes
 * this screen.
 */
package com.ralvavio.yohocoin.app.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvavio.yohocoin.model.StartModel;
import com.squareup.picasso.Picasso;
import com.sylelin.carpool.R;
import com.sylelin.carpool.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次启动的引导页，最后一页进入主页；启动页给出 pages 时先显示其图片
 */
public class GuidePageActivity extends BaseActivity implements View.OnClickListener {

	private ViewPager guidePager;
	private Button startBtn;
	private List<View> pages = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_guide);
		guidePager = getView(R.id.guide_pager);
		startBtn = getView(R.id.guide_start_bt);
		startBtn.setOnClickListener(this);
		initPages();
	}

	private void initPages() {
		// A missing extra gives null, so only the text pages are shown. When the image page is
		// present, it is always page 0.
		StartModel sm = (StartModel) getIntent().getSerializableExtra("pages");
		if (sm != null) {
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			Picasso.with(this).load(StringUtils.getImgUrl(sm.getStart())).into(imageView);
			pages.add(imageView);
		}
		for (String text : getResources().getStringArray(R.array.screen_guide_pages)) {
			TextView textView = new TextView(this);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(22);
			textView.setText(text);
			pages.add(textView);
		}
		guidePager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Pages are prebuilt views held in the list, so each one is added and removed as
				// is. The view itself is the key that isViewFromObject matches.
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		guidePager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// 最后一页显示进入按钮
				setVisiblly(position == pages.size() - 1, startBtn);
			}
		});
		// onPageSelected does not fire for the starting page, so the button state is set here.
		// With one page, for example only the image or a single text entry, page 0 is already the
		// last page.
		setVisiblly(pages.size() == 1, startBtn);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guide_start_bt:
			jump2Activity(null, MainActivity.class);
			finish();
			break;
		default:
			break;
		}
	}
}
