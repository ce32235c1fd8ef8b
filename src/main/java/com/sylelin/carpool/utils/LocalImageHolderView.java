/*
 * Gives the banner one page: createView makes and keeps a center-cropped ImageView, then UpdateUI
 * has the app's shared image loader show the page's address in it.
 */
package com.sylelin.carpool.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.CBPageAdapter;
import com.sylelin.carpool.app.AppAplication;

/**
 * 首页轮播图的一页：按图片地址加载一张图片
 */
public class LocalImageHolderView implements CBPageAdapter.Holder<String> {

    /**
     * Null until createView runs, so UpdateUI must come after it.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        AppAplication.imageLoader.displayImage(data, imageView, AppAplication.imageOption);
    }
}
