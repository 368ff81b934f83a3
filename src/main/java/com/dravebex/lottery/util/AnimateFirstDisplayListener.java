/*
 * Fades an image in over 500 ms the first time each URI loads; later loads of that URI show
 * without animation until the shared list is cleared.
 */
package com.dravebex.lottery.util;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 图片第一次显示时淡入，并记下已显示过的地址（页面销毁时清空 displayedImages）
 */
public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

	public static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Loads with no bitmap, or into a view that is not an ImageView, neither animate nor
		// record the URI.
		if (loadedImage != null && view instanceof ImageView && !displayedImages.contains(imageUri)) {
			FadeInBitmapDisplayer.animate(view, 500);
			displayedImages.add(imageUri);
		}
	}
}
