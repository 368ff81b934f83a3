/*
 * Builds the intents that ask a camera app for a new photo or a gallery app for an existing image.
 */
package com.dravebex.lottery.util;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 拍照、从图库选图的Intent
 */
public class ImageUtils {

	/**
	 * 拍照，照片写到output
	 */
	public static Intent openCamera(Uri output) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the photo to this Uri rather than into the result.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		return intent;
	}

	/**
	 * 从图库选一张图片，结果的getData()是它的Uri
	 */
	public static Intent openGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		return intent;
	}
}
