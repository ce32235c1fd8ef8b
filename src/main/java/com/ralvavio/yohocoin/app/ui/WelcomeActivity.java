/*
 * Welcome page that loads three copies of the launcher icon into the SlideShowView declared in the
 * layout. It then sets the view's three paging flags to true, false and false.
 */
package com.ralvavio.yohocoin.app.ui;

import android.os.Bundle;

import com.ralvavio.yohocoin.widget.SlideShowView;
import com.sylelin.carpool.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎activity，模拟欢迎页
 */
public class WelcomeActivity extends BaseActivity {

	private List<Integer> strList;
    private List<String> strUrl;
    private SlideShowView slideShowView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
        strList = new ArrayList<>();
        strUrl = new ArrayList<>();
        // The same icon is added three times, so the slide show has three pages that all look
        // alike.
        strList.add(R.mipmap.ic_launcher);
        strList.add(R.mipmap.ic_launcher);
        strList.add(R.mipmap.ic_launcher);

        // These three links fill strUrl, which onCreate never passes to the slide show.
        strUrl.add("http://baidu.com");
        strUrl.add("http://www.hao123.com/");
        strUrl.add("http://hao.360.cn/?src=bm");

        slideShowView = (SlideShowView) getView(R.id.slideview);
        slideShowView.setImage(strList, this, 1);
        slideShowView.setViewpageState(true, false, false);
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

	
}
