/*
 * Gives a new camera file path under the public Pictures directory and turns gallery result Uris
 * into file paths, using the MediaStore DATA column when a query is needed.
 */
package com.dravebex.lottery.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;

/**
 * 头像图片的文件路径
 */
public class FileUtils {

	/**
	 * 拍照用的新文件路径（相册目录下，目录不存在时创建）
	 */
	public static String getImagePath() {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		// The name comes from the current millis, e.g. IMG_<millis>.jpg, so two calls in the same
		// millisecond return the same path.
		return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
	}

	/**
	 * 图库返回的Uri（file、content或文档Uri）对应的文件路径，找不到时为null
	 */
	public static String getImageAbsolutePath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		if (DocumentsContract.isDocumentUri(context, uri)) {
			// Document ids have the form type:rest, and split[1] is the part after the colon; e.g.
			// primary:DCIM/a.jpg gives DCIM/a.jpg under external storage, and image:42 gives media
			// _ID 42.
			String[] split = DocumentsContract.getDocumentId(uri).split(":");
			if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
				return Environment.getExternalStorageDirectory() + "/" + split[1];
			}
			if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
				return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						MediaStore.Images.Media._ID + "=?", new String[] { split[1] });
			}
			// Document Uris from other providers give null.
			return null;
		}
		// Any other Uri is queried directly for its DATA column.
		return getDataColumn(context, uri, null, null);
	}

	private static String getDataColumn(Context context, Uri uri, String selection, String[] args) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(uri, projection, selection, args, null);
		if (cursor == null) {
			return null;
		}
		try {
			// An empty cursor gives null; the finally block closes the cursor on both paths.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
