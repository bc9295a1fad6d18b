package com.prisario.videomaker.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import movie.video.videomakerdkjq.R;

public final class ImageUtils {
	public static int TOP_TYPE = 1;
	public static int BOTTOM_TYPE = 2;
	private static final Paint defaultPaint = new Paint(2);

	/**
	 * Reads the EXIF orientation, decodes the file downsampled to about 2,000,000 pixels, rotates
	 * it upright and writes it to paramFile as JPEG at quality 100. Returns true only when a
	 * rotation was applied.
	 */
	public static boolean rotateAndSaveImage(String paramString,
			File paramFile)
			throws IOException {
		int j = new ExifInterface(paramString).getAttributeInt(
				"Orientation", 0);
		if (Log.isLoggable("ImageUtils", 3))
			Log.d("ImageUtils", "Exif orientation: " + j);
		int l;
		// Only orientations 3, 6 and 8 rotate, by 180, 90 and 270 degrees. All other values,
		// including mirrored ones and 0, leave the image as it is.
		switch (j) {
		case 3:
			l = 180;
			break;
		case 6:
			l = 90;
			break;
		case 8:
			l = 270;
			break;
		default:
			l = 0;
		}
		BitmapFactory.Options localOptions = new BitmapFactory.Options();
		localOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(paramString, localOptions);
		// d is the linear shrink needed to reach about 2,000,000 pixels. A 4000x3000 image has
		// 12,000,000 pixels, so d = sqrt(6), about 2.45.
		double d = Math.sqrt(localOptions.outWidth
				* localOptions.outHeight
				/ 2000000.0);
		int n = 1;
		if (!(d <= 1.0)) {
			// round the scale factor up to the next power of two
			int i1 = (int) Math.ceil(d);
			if (i1 <= 0 || i1 > 1073741824)
				throw new IllegalArgumentException();
			// Subtracting first keeps exact powers of two unchanged, so 4 stays 4 rather than
			// becoming 8.
			i1--;
			i1 |= i1 >> 16;
			i1 |= i1 >> 8;
			i1 |= i1 >> 4;
			i1 |= i1 >> 2;
			i1 |= i1 >> 1;
			n = i1 + 1;
		}
		BitmapFactory.Options localOptions2 = new BitmapFactory.Options();
		localOptions2.inSampleSize = n;
		Bitmap localBitmap1 = BitmapFactory.decodeFile(paramString,
				localOptions2);
		if (localBitmap1 == null)
			throw new IOException("Cannot decode " + paramString);
		Matrix localMatrix = new Matrix();
		localMatrix.postRotate(l);
		Bitmap localBitmap2 = Bitmap.createBitmap(localBitmap1, 0, 0,
				localBitmap1.getWidth(), localBitmap1.getHeight(),
				localMatrix, true);
		// With no rotation createBitmap may hand back the same bitmap, which is still needed.
		if (localBitmap2 != localBitmap1)
			localBitmap1.recycle();
		FileOutputStream localFileOutputStream = new FileOutputStream(
				paramFile);
		try {
			localBitmap2.compress(Bitmap.CompressFormat.JPEG, 100,
					localFileOutputStream);
		} finally {
			localFileOutputStream.close();
		}
		localBitmap2.recycle();
		return l != 0;
	}

	/**
	 * Kind 1 is the MINI_KIND thumbnail. When no frame can be extracted, the result is the bundled
	 * default_thumb.
	 */
	public static Bitmap getVideoThumbnail(Context paramContext, String paramString) {
		Bitmap localBitmap = ThumbnailUtils.createVideoThumbnail(
				paramString, 1);
		if (localBitmap == null)
			localBitmap = BitmapFactory.decodeResource(
					paramContext.getResources(), R.drawable.default_thumb);
		return localBitmap;
	}

	/**
	 * Returns a transparent ARGB bitmap of paramInt2 x paramInt3 with one overlay drawn on it.
	 * Even types use the middle band and odd types the bottom band. Each pair of types picks one
	 * of five backgrounds. Only background 2 uses black text (0xFF000000); the others use white
	 * (-1). Types outside 0-9 throw.
	 */
	public static Bitmap createOverlayBitmap(Context paramContext, int paramInt1, String paramString1, String paramString2, int paramInt2, int paramInt3) {
		Bitmap localBitmap = Bitmap.createBitmap(paramInt2,
				paramInt3, Bitmap.Config.ARGB_8888);
		localBitmap.eraseColor(0);
		Canvas localCanvas = new Canvas(localBitmap);
		switch (paramInt1) {
		case 0:
			drawTopOverlay(paramContext, localCanvas, R.drawable.overlay_background_1, -1,
					paramString1, paramString2, paramInt2, paramInt3);
			break;
		case 1:
			drawBottomOverlay(paramContext, localCanvas, R.drawable.overlay_background_1, -1,
					paramString1, paramString2, paramInt2, paramInt3);
			break;
		case 2:
			drawTopOverlay(paramContext, localCanvas, R.drawable.overlay_background_2, -16777216,
					paramString1, paramString2, paramInt2, paramInt3);
			break;
		case 3:
			drawBottomOverlay(paramContext, localCanvas, R.drawable.overlay_background_2,
					-16777216, paramString1, paramString2, paramInt2, paramInt3);
			break;
		case 4:
			drawTopOverlay(paramContext, localCanvas, R.drawable.overlay_background_3, -1,
					paramString1, paramString2, paramInt2, paramInt3);
			break;
		case 5:
			drawBottomOverlay(paramContext, localCanvas, R.drawable.overlay_background_3, -1,
					paramString1, paramString2, paramInt2, paramInt3);
			break;
		case 6:
			drawTopOverlay(paramContext, localCanvas, R.drawable.overlay_background_4, -1,
					paramString1, paramString2, paramInt2, paramInt3);
			break;
		case 7:
			drawBottomOverlay(paramContext, localCanvas, R.drawable.overlay_background_4, -1,
					paramString1, paramString2, paramInt2, paramInt3);
			break;
		case 8:
			drawTopOverlay(paramContext, localCanvas, R.drawable.overlay_background_5, -1,
					paramString1, paramString2, paramInt2, paramInt3);
			break;
		case 9:
			drawBottomOverlay(paramContext, localCanvas, R.drawable.overlay_background_5, -1,
					paramString1, paramString2, paramInt2, paramInt3);
			break;
		default:
			throw new IllegalArgumentException(
					"Unsupported overlay type: " + paramInt1);
		}
		return localBitmap;
	}

	/**
	 * Returns 0 for a null path, an unreadable file, a missing tag, or any orientation other than
	 * 3, 6 or 8.
	 */
	private static int readExifRotation(String paramString) {
		int i = 0;
		if (paramString != null) {
			ExifInterface localExifInterface = null;
			try {
				localExifInterface = new ExifInterface(paramString);
			} catch (IOException localIOException) {
			}
			if (localExifInterface != null) {
				int j = localExifInterface.getAttributeInt("Orientation",
						-1);
				if (j != -1) {
					switch (j) {
					case 3:
						i = 180;
						break;
					case 6:
						i = 90;
						break;
					case 8:
						i = 270;
						break;
					default:
						break;
					}
				}
			}
		}
		return i;
	}

	/**
	 * The margin is width/72, and the band runs from 2/3 of the height plus the margin down to the
	 * bottom minus the margin. For 720x480 this gives margin 10, band 330-470, title size 40 and a
	 * text width limit of 620.
	 */
	private static void drawBottomOverlay(Context paramContext, Canvas paramCanvas, int paramInt1, int paramInt2, String paramString1, String paramString2, int paramInt3, int paramInt4) {
		int i = paramInt3 / 72;
		int j = 2 * paramInt4 / 3 + i;
		int k = paramInt4 - i;
		Drawable localDrawable = paramContext.getResources().getDrawable(paramInt1);
		localDrawable.setBounds(i, j, paramInt3 - i, k);
		localDrawable.draw(paramCanvas);
		Paint localPaint = new Paint(3);
		localPaint.setTypeface(Typeface.DEFAULT_BOLD);
		localPaint.setColor(paramInt2);
		int m = paramInt4 / 12;
		int n = paramInt3 - 2 * i - 2 * m;
		// The baseline sits height/6 into the band (410 in the 720x480 example). The title is
		// drawn above it, lifted by its descent, and the subtitle below it, dropped by its ascent.
		int i1 = j + paramInt4 / 6;
		if (paramString1 != null) {
			localPaint.setTextSize(m);
			String str2 = StringUtils.ellipsize(paramString1, localPaint, n);
			paramCanvas.drawText(str2,
					(paramInt3 - 2 * i - localPaint.measureText(str2)) / 2.0F,
					i1 - localPaint.descent(), localPaint);
		}
		if (paramString2 != null) {
			// The subtitle is drawn 6px smaller than the title. This text size is not positive
			// when the height is under 84.
			localPaint.setTextSize(-6 + m);
			String str1 = StringUtils.ellipsize(paramString2, localPaint, n);
			paramCanvas.drawText(str1,
					(paramInt3 - 2 * i - localPaint.measureText(str1)) / 2.0F,
					i1 - localPaint.ascent(), localPaint);
		}
	}

	/**
	 * The same layout as drawBottomOverlay, but the band spans the middle third. For a height of
	 * 480 the band is 170-310 and the baseline is 250.
	 */
	private static void drawTopOverlay(Context paramContext, Canvas paramCanvas, int paramInt1, int paramInt2, String paramString1, String paramString2, int paramInt3, int paramInt4) {
		int i = paramInt3 / 72;
		int j = paramInt4 / 3 + i;
		int k = 2 * paramInt4 / 3 - i;
		Drawable localDrawable = paramContext.getResources().getDrawable(
				paramInt1);
		localDrawable.setBounds(i, j, paramInt3 - i, k);
		localDrawable.draw(paramCanvas);
		Paint localPaint = new Paint(3);
		localPaint.setTypeface(Typeface.DEFAULT_BOLD);
		localPaint.setColor(paramInt2);
		int m = paramInt4 / 12;
		int n = paramInt3 - 2 * i - 2 * m;
		int i1 = j + paramInt4 / 6;
		if (paramString1 != null) {
			localPaint.setTextSize(m);
			String str2 = StringUtils.ellipsize(paramString1, localPaint, n);
			paramCanvas.drawText(str2,
					(paramInt3 - 2 * i - localPaint.measureText(str2)) / 2.0F,
					i1 - localPaint.descent(), localPaint);
		}
		if (paramString2 != null) {
			localPaint.setTextSize(-6 + m);
			String str1 = StringUtils.ellipsize(paramString2, localPaint, n);
			paramCanvas.drawText(str1,
					(paramInt3 - 2 * i - localPaint.measureText(str1)) / 2.0F,
					i1 - localPaint.ascent(), localPaint);
		}
	}

	/**
	 * paramInt 0 requests MICRO_KIND (3); any other value requests MINI_KIND (1). Falls back to
	 * default_video when no frame is available.
	 */
	public static Bitmap getVideoThumbnailWithKind(Context paramContext,
			String paramString, int paramInt) {
		Bitmap localBitmap = ThumbnailUtils.createVideoThumbnail(paramString,
				paramInt == 0 ? 3 : 1);
		if (localBitmap == null)
			localBitmap = BitmapFactory.decodeResource(
					paramContext.getResources(), R.drawable.default_video);
		return localBitmap;
	}

	/**
	 * The first decode reads bounds only. The sample size is the smaller side divided by 96 for
	 * small thumbnails or 320 otherwise; for 4000x3000 at 320, that is min(12, 9) = 9.
	 */
	public static Bitmap decodeThumbnail(String paramString, boolean paramBoolean) {
		BitmapFactory.Options localOptions = new BitmapFactory.Options();
		localOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(paramString, localOptions);
		localOptions.inJustDecodeBounds = false;
		int j;
		if (paramBoolean) {
			j = 96;
		} else {
			j = 320;
		}
		localOptions.inSampleSize = Math.min(localOptions.outWidth / j,
				localOptions.outHeight / j);
		// Images smaller than the target, and files whose bounds can't be read, give 0 or less
		// here. Those cases fall back to full size.
		if (localOptions.inSampleSize <= 0)
			localOptions.inSampleSize = 1;
		// RGB_565 uses half the memory of ARGB_8888 but drops transparency.
		localOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		localOptions.inPurgeable = true;
		localOptions.inInputShareable = true;
		Bitmap localBitmap1 = BitmapFactory.decodeFile(paramString,
				localOptions);
		// Returns null when the file can't be decoded; rotation is applied only to a decoded
		// bitmap.
		if (localBitmap1 != null) {
			int k = readExifRotation(paramString);
			if (k % 360 != 0) {
				Matrix localMatrix = new Matrix();
				localMatrix.postRotate(k);
				localBitmap1 = Bitmap.createBitmap(localBitmap1, 0, 0,
						localBitmap1.getWidth(), localBitmap1.getHeight(),
						localMatrix, false);
			}
		}
		return localBitmap1;
	}

}
