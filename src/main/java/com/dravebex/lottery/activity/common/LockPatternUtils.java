/*
 * Stores and checks the gesture password as a SHA-256 digest of its cell numbers, kept in
 * gesture.key under the app's files directory. saveLockPattern overwrites the file, and
 * checkPattern reads it back and compares digests. A missing or empty file means no password is
 * set.
 */
package com.dravebex.lottery.activity.common;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import android.content.Context;

/**
 * 手势密码：图案是 3x3 格子的序号（0-8）依次连成的列表，只把它的 SHA-256 存在应用私有目录的文件里
 */
public class LockPatternUtils {

	private static final String LOCK_PATTERN_FILE = "gesture.key";

	private final File file;

	public LockPatternUtils(Context context) {
		file = new File(context.getFilesDir(), LOCK_PATTERN_FILE);
	}

	/** 保存手势密码 */
	public void saveLockPattern(List<Integer> pattern) {
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(hash(pattern));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// A failed write is only printed; the caller is not told, because the method returns
			// normally.
			e.printStackTrace();
		}
	}

	/** 画出的手势是否与保存的一致 */
	public boolean checkPattern(List<Integer> pattern) {
		if (!savedPatternExists()) {
			return false;
		}
		// The whole file is taken as the stored digest, with its size read from the file itself.
		byte[] saved = new byte[(int) file.length()];
		try {
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			try {
				in.readFully(saved);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return false;
		}
		// Compares the stored bytes with a fresh digest of the drawing. Arrays of different length
		// compare as unequal.
		return MessageDigest.isEqual(saved, hash(pattern));
	}

	public boolean savedPatternExists() {
		// File.length returns 0 for a file that does not exist, so a missing file and an empty
		// file both mean no password.
		return file.length() > 0;
	}

	/** 清除手势密码 */
	public void clearLock() {
		file.delete();
	}

	private static byte[] hash(List<Integer> pattern) {
		// Each cell becomes one byte in drawing order, so [0,1,2] and [2,1,0] give different
		// digests.
		byte[] cells = new byte[pattern.size()];
		for (int i = 0; i < cells.length; i++) {
			cells[i] = pattern.get(i).byteValue();
		}
		try {
			return MessageDigest.getInstance("SHA-256").digest(cells);
		} catch (NoSuchAlgorithmException e) {
			// SHA-256 support is required on every Java platform, so this branch is treated as
			// impossible.
			throw new AssertionError(e);
		}
	}
}
