/*
 * Builds the ImageViews for an image pager and its row of indicator dots. setImage fills each view
 * from a list according to its image type and tags it with its index. Once setUrl has enabled
 * clicks, tapping a view opens the URL at that index through an ACTION_VIEW intent.
 */
package com.sylelin.carpool.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylelin.carpool.R;
import com.sylelin.carpool.app.AppAplication;
import com.sylelin.carpool.globle.GlobleConstant;

import java.util.ArrayList;
import java.util.List;

public class ViewPageUtils {
	private Context context;
	private LinearLayout.LayoutParams lp;// View布局参数
	private List<String> urlList;
	/**
	 * Clicks open nothing until setUrl passes true, and urlList starts empty.
	 */
	private boolean onClick_yes = false;

	/**
	 * 构造函数
	 */
	public ViewPageUtils(Context context) {
		this.context = context;
		init();
	}

	// 初始化View布局参数
	private void init() {
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(5, 0, 0, 0);
		urlList = new ArrayList<String>();
	}

	public ImageView setImage(List<?> list, int index, int imagetype) {
		ImageView imageView = new ImageView(context);
		// The click listener reads this index back, so urlList must line up index for index with
		// the image list.
		imageView.setTag(index);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// An unknown type leaves the view blank, but it is still clickable.
		switch (imagetype) {
		case GlobleConstant.LOCAL_IMAGE:
			imageView.setBackgroundResource((Integer) list.get(index));
			break;
		case GlobleConstant.NETWORK_IMAGE:
			AppAplication.imageLoader.displayImage((String) list.get(index),
					imageView, AppAplication.memberPhotoOption);
			break;
		case GlobleConstant.BITMP_IMAGE:
			imageView.setImageBitmap((Bitmap) list.get(index));
			break;
		default:
			break;
		}
		imageView.setOnClickListener(new ImageOnClickListener());
		return imageView;
	}

	/*
	 * 圆点
	 */
	public ImageView setdotImage(int i) {
		ImageView imagedot = new ImageView(context);
		imagedot.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Only the dot at index 0 starts selected.
		if (i == 0) {
			imagedot.setBackgroundResource(R.mipmap.dot_yes);
		} else {
			imagedot.setBackgroundResource(R.mipmap.dot_no);
		}
		imagedot.setLayoutParams(lp);
		return imagedot;
	}

	/**
	 * 图片监听
	 */
	private class ImageOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (onClick_yes) {
				Intent it = new Intent(Intent.ACTION_VIEW,
						Uri.parse(urlList.get((Integer) v.getTag())));
				context.startActivity(it);
			}
		}
	}

	public void setUrl(List<String> urlList, boolean onClick) {
		this.urlList = urlList;
		this.onClick_yes = onClick;
	}

}
