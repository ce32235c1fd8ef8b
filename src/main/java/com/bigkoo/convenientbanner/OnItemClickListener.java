package com.bigkoo.convenientbanner;

public interface OnItemClickListener {
	/**
	 * 当点击的时候执行
	 * @param position
	 */
	public void onItemClick(int position);
}
