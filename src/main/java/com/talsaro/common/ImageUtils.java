/*
 * Writes a Bitmap to a file path at full quality, creating missing parent folders first; an
 * IOException is printed and swallowed, so the caller never learns of a failure.
 */
package com.talsaro.common;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

	/**
	 * Save the bitmap to path, as JPEG when isJpeg is true and as PNG otherwise
	 */
	public static void saveBitmap(Bitmap bitmap, String path, boolean isJpeg) {
		File file = new File(path);
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			// For PNG the quality of 100 is ignored, since PNG compression is lossless.
			bitmap.compress(isJpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
