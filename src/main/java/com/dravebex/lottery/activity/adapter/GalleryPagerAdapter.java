/*
 * Banner adapter that shows one ImageView per image URL and reports taps with the real image
 * index. With more than one image, it repeats the list 1000 times, so AutoLoopViewPager can start
 * in the middle and page in either direction. Positions are folded back onto the list with a
 * modulo.
 */
package com.dravebex.lottery.activity.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dravebex.lottery.util.ToolUtils;

import java.util.List;

/**
 * 首页广告栏：每个图片地址一页，多于一张时循环（页数为张数的偶数倍，AutoLoopViewPager从中间开始）
 */
public class GalleryPagerAdapter extends PagerAdapter {

	private static final int LOOPS = 1000;
	private List<String> imageUrls;
	private Context context;
	private AutoBannerClickListener autoBannerClickListener;

	public GalleryPagerAdapter(List<String> imageUrls, Context context) {
		this.imageUrls = imageUrls;
		this.context = context;
	}

	public void setAutoBannerClickListener(AutoBannerClickListener autoBannerClickListener) {
		this.autoBannerClickListener = autoBannerClickListener;
	}

	/** 广告的真实张数 */
	public int getRealCount() {
		// The number of distinct images; getCount can be 1000 times larger than this.
		return imageUrls.size();
	}

	@Override
	public int getCount() {
		// One image gives a single page and an empty list gives zero pages, so looping only
		// applies from two images up.
		return imageUrls.size() > 1 ? imageUrls.size() * LOOPS : imageUrls.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// For example, with 3 images, position 1501 maps to 1501 % 3 = 1. The click listener
		// captures this real index, not the page position.
		final int index = position % imageUrls.size();
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		ToolUtils.showImage(imageUrls.get(index), imageView);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (autoBannerClickListener != null) {
					autoBannerClickListener.onItemClick(index);
				}
			}
		});
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Pages are not reused: each instantiateItem builds a new ImageView and loads its image
		// again.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public interface AutoBannerClickListener {
		void onItemClick(int position);
	}
}
