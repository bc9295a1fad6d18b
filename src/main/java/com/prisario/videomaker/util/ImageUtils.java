/*
 * Bitmap helpers for the video maker: EXIF-aware rotation and JPEG re-save, downsampled thumbnail
 * decoding, video frame thumbnails with bundled fallbacks, and title overlays drawn on transparent
 * frames. The overlay path runs through createOverlayBitmap, which picks a background and text
 * colour, then through drawTopOverlay or drawBottomOverlay. Those two size the text from the frame
 * height and shorten it with StringUtils.ellipsize. readExifRotation serves decodeThumbnail, while
 * rotateAndSaveImage reads EXIF itself and treats a missing tag as no rotation.
 */
package com.prisario.videomaker.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import movie.video.videomakerdkjq.R;

public final class ImageUtils {
	public static int TOP_TYPE = 1;
	public static int BOTTOM_TYPE = 2;
	private static final Paint defaultPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

	/**
	 * Reads the EXIF orientation, decodes the file downsampled to about 2,000,000 pixels, rotates
	 * it upright and writes it to outFile as JPEG at quality 100. Returns true only when a
	 * rotation was applied.
	 */
	public static boolean rotateAndSaveImage(String imagePath,
			File outFile)
			throws IOException {
		// Orientation tag values 3, 6 and 8 map to 180, 90 and 270 degrees. An absent tag reads as
		// 0 and, like any other value, gives no rotation.
		int orientation = new ExifInterface(imagePath).getAttributeInt(
				"Orientation", 0);
		if (Log.isLoggable("ImageUtils", Log.DEBUG))
			Log.d("ImageUtils", "Exif orientation: " + orientation);
		int degrees;
		switch (orientation) {
		case 3:
			degrees = 180;
			break;
		case 6:
			degrees = 90;
			break;
		case 8:
			degrees = 270;
			break;
		default:
			degrees = 0;
		}
		BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
		// This first pass fills only outWidth and outHeight, without allocating pixels.
		boundsOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, boundsOptions);
		// shrink is the linear factor needed to reach about 2,000,000 pixels. A 4000x3000 image has
		// 12,000,000 pixels, so shrink = sqrt(6), about 2.45.
		double shrink = Math.sqrt(boundsOptions.outWidth
				* boundsOptions.outHeight
				/ 2000000.0);
		int sampleSize = 1;
		// An image already at or under the target size is decoded at full resolution.
		if (!(shrink <= 1.0)) {
			// round the scale factor up to the next power of two
			int rounded = (int) Math.ceil(shrink);
			// The bit trick below handles only positive values up to 2^30, because the next power
			// of two beyond that would overflow an int.
			if (rounded <= 0 || rounded > 1073741824)
				throw new IllegalArgumentException();
			// Subtracting one first keeps exact powers of two unchanged. The shifts then copy the
			// top set bit into every lower bit, and adding one gives the next power. For shrink
			// 2.45, rounded is 3, drops to 2 (binary 10), spreads to 3 (binary 11), and sampleSize
			// ends as 4.
			rounded--;
			rounded |= rounded >> 16;
			rounded |= rounded >> 8;
			rounded |= rounded >> 4;
			rounded |= rounded >> 2;
			rounded |= rounded >> 1;
			sampleSize = rounded + 1;
		}
		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		// BitmapFactory divides each side by inSampleSize, so 4 turns a 4000x3000 file into about
		// 1000x750.
		decodeOptions.inSampleSize = sampleSize;
		Bitmap decoded = BitmapFactory.decodeFile(imagePath,
				decodeOptions);
		// A null result means the file could not be decoded as an image, so no output file is
		// opened.
		if (decoded == null)
			throw new IOException("Cannot decode " + imagePath);
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		Bitmap rotated = Bitmap.createBitmap(decoded, 0, 0,
				decoded.getWidth(), decoded.getHeight(),
				matrix, true);
		// With no rotation createBitmap may hand back the same bitmap, which is still needed.
		if (rotated != decoded)
			decoded.recycle();
		FileOutputStream out = new FileOutputStream(
				outFile);
		// The stream is closed even if compress throws.
		try {
			rotated.compress(Bitmap.CompressFormat.JPEG, 100,
					out);
		} finally {
			out.close();
		}
		// The bitmap is recycled only after the JPEG is written, because compress reads its
		// pixels.
		rotated.recycle();
		// The result tells whether the saved pixels were turned, not whether saving worked;
		// failures surface as exceptions instead.
		return degrees != 0;
	}

	/**
	 * When no frame can be extracted, the result is the bundled
	 * default_thumb.
	 */
	public static Bitmap getVideoThumbnail(Context context, String videoPath) {
		Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(
				videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
		if (thumbnail == null)
			thumbnail = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.default_thumb);
		return thumbnail;
	}

	/**
	 * Returns a transparent ARGB bitmap of width x height with one overlay drawn on it.
	 * Even types use the middle band and odd types the bottom band. Each pair of types picks one
	 * of five backgrounds. Only background 2 uses black text; the others use
	 * white. Types outside 0-9 throw.
	 */
	public static Bitmap createOverlayBitmap(Context context, int type, String title, String subtitle, int width, int height) {
		// Width and height must be positive, or createBitmap throws.
		Bitmap bitmap = Bitmap.createBitmap(width,
				height, Bitmap.Config.ARGB_8888);
		// Only the band drawn below receives pixels; the rest of the frame stays fully
		// transparent.
		bitmap.eraseColor(Color.TRANSPARENT);
		Canvas canvas = new Canvas(bitmap);
		switch (type) {
		case 0:
			drawTopOverlay(context, canvas, R.drawable.overlay_background_1, Color.WHITE,
					title, subtitle, width, height);
			break;
		case 1:
			drawBottomOverlay(context, canvas, R.drawable.overlay_background_1, Color.WHITE,
					title, subtitle, width, height);
			break;
		case 2:
			drawTopOverlay(context, canvas, R.drawable.overlay_background_2, Color.BLACK,
					title, subtitle, width, height);
			break;
		case 3:
			drawBottomOverlay(context, canvas, R.drawable.overlay_background_2,
					Color.BLACK, title, subtitle, width, height);
			break;
		case 4:
			drawTopOverlay(context, canvas, R.drawable.overlay_background_3, Color.WHITE,
					title, subtitle, width, height);
			break;
		case 5:
			drawBottomOverlay(context, canvas, R.drawable.overlay_background_3, Color.WHITE,
					title, subtitle, width, height);
			break;
		case 6:
			drawTopOverlay(context, canvas, R.drawable.overlay_background_4, Color.WHITE,
					title, subtitle, width, height);
			break;
		case 7:
			drawBottomOverlay(context, canvas, R.drawable.overlay_background_4, Color.WHITE,
					title, subtitle, width, height);
			break;
		case 8:
			drawTopOverlay(context, canvas, R.drawable.overlay_background_5, Color.WHITE,
					title, subtitle, width, height);
			break;
		case 9:
			drawBottomOverlay(context, canvas, R.drawable.overlay_background_5, Color.WHITE,
					title, subtitle, width, height);
			break;
		default:
			throw new IllegalArgumentException(
					"Unsupported overlay type: " + type);
		}
		return bitmap;
	}

	/**
	 * Returns 0 for a null path, an unreadable file, a missing tag or any orientation other than
	 * 3, 6 or 8, and otherwise 180, 90 or 270. An IOException while opening the EXIF data is
	 * swallowed and treated as no rotation.
	 */
	private static int readExifRotation(String path) {
		int degrees = 0;
		if (path != null) {
			ExifInterface exif = null;
			try {
				exif = new ExifInterface(path);
			} catch (IOException e) {
			}
			if (exif != null) {
				int orientation = exif.getAttributeInt("Orientation",
						-1);
				if (orientation != -1) {
					switch (orientation) {
					case 3:
						degrees = 180;
						break;
					case 6:
						degrees = 90;
						break;
					case 8:
						degrees = 270;
						break;
					default:
						break;
					}
				}
			}
		}
		return degrees;
	}

	private static void drawBottomOverlay(Context context, Canvas canvas, int backgroundRes, int textColor, String title, String subtitle, int width, int height) {
		// The margin scales with width at 1/72, so it is 10 px on a 720-wide frame.
		int margin = width / 72;
		// The band covers the lower third, inset by the margin. For 720x480 with margin 10, it
		// runs from y 330 to 470.
		int top = 2 * height / 3 + margin;
		int bottom = height - margin;
		Drawable background = context.getResources().getDrawable(backgroundRes);
		background.setBounds(margin, top, width - margin, bottom);
		background.draw(canvas);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setColor(textColor);
		// The title size is a twelfth of the height (40 px for 480), and the subtitle is 6 px
		// smaller. maxTextWidth also keeps one title size free on each side: 720 - 20 - 80 = 620
		// px.
		int titleSize = height / 12;
		int maxTextWidth = width - 2 * margin - 2 * titleSize;
		// Both lines share one baseline, height / 6 below the band's top (410 in the example). The
		// title sits above it, lifted by its descent. The subtitle hangs below it, since the
		// ascent is negative and subtracting it moves the text down.
		int baseline = top + height / 6;
		if (title != null) {
			paint.setTextSize(titleSize);
			String shownTitle = StringUtils.ellipsize(title, paint, maxTextWidth);
			// The horizontal position centres the measured text over a span of width - 2 * margin
			// that starts at x 0.
			canvas.drawText(shownTitle,
					(width - 2 * margin - paint.measureText(shownTitle)) / 2.0F,
					baseline - paint.descent(), paint);
		}
		if (subtitle != null) {
			paint.setTextSize(-6 + titleSize);
			String shownSubtitle = StringUtils.ellipsize(subtitle, paint, maxTextWidth);
			canvas.drawText(shownSubtitle,
					(width - 2 * margin - paint.measureText(shownSubtitle)) / 2.0F,
					baseline - paint.ascent(), paint);
		}
	}

	/**
	 * Same layout as drawBottomOverlay, but in the middle third. For 720x480 with margin 10, the
	 * band runs from y 170 to 310 and the shared baseline sits at 250.
	 */
	private static void drawTopOverlay(Context context, Canvas canvas, int backgroundRes, int textColor, String title, String subtitle, int width, int height) {
		int margin = width / 72;
		int top = height / 3 + margin;
		int bottom = 2 * height / 3 - margin;
		Drawable background = context.getResources().getDrawable(
				backgroundRes);
		background.setBounds(margin, top, width - margin, bottom);
		background.draw(canvas);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setColor(textColor);
		int titleSize = height / 12;
		int maxTextWidth = width - 2 * margin - 2 * titleSize;
		int baseline = top + height / 6;
		if (title != null) {
			paint.setTextSize(titleSize);
			String shownTitle = StringUtils.ellipsize(title, paint, maxTextWidth);
			canvas.drawText(shownTitle,
					(width - 2 * margin - paint.measureText(shownTitle)) / 2.0F,
					baseline - paint.descent(), paint);
		}
		if (subtitle != null) {
			paint.setTextSize(-6 + titleSize);
			String shownSubtitle = StringUtils.ellipsize(subtitle, paint, maxTextWidth);
			canvas.drawText(shownSubtitle,
					(width - 2 * margin - paint.measureText(shownSubtitle)) / 2.0F,
					baseline - paint.ascent(), paint);
		}
	}

	/**
	 * thumbnailType 0 requests MICRO_KIND; any other value requests MINI_KIND. Falls back to
	 * default_video when no frame is available.
	 */
	public static Bitmap getVideoThumbnailWithKind(Context context,
			String videoPath, int thumbnailType) {
		Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(videoPath,
				thumbnailType == 0 ? MediaStore.Video.Thumbnails.MICRO_KIND : MediaStore.Video.Thumbnails.MINI_KIND);
		if (thumbnail == null)
			thumbnail = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.default_video);
		return thumbnail;
	}

	/**
	 * Decodes an image file at reduced size and turns it upright from its EXIF tag. small picks a
	 * target side of 96 px, otherwise 320. Returns null when the file cannot be decoded.
	 */
	public static Bitmap decodeThumbnail(String path, boolean small) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// If this bounds pass fails, the size ratios below come out as 0 or less, and the sample
		// size is raised to 1.
		BitmapFactory.decodeFile(path, options);
		options.inJustDecodeBounds = false;
		int targetSize;
		if (small) {
			targetSize = 96;
		} else {
			targetSize = 320;
		}
		// The sample size is the smaller side ratio, truncated, so the shorter edge stays at or
		// above the target. A 1920x1080 image with target 320 gives min(6, 3) = 3, which the
		// decoder may round down to 2.
		options.inSampleSize = Math.min(options.outWidth / targetSize,
				options.outHeight / targetSize);
		if (options.inSampleSize <= 0)
			options.inSampleSize = 1;
		// RGB_565 halves memory compared with ARGB_8888 and drops alpha. inPurgeable and
		// inInputShareable let older platforms reclaim the pixels and are ignored on newer ones.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		Bitmap bitmap = BitmapFactory.decodeFile(path,
				options);
		if (bitmap != null) {
			int degrees = readExifRotation(path);
			// Only 90, 180 and 270 make a rotated copy, and that copy is made without filtering.
			if (degrees % 360 != 0) {
				Matrix matrix = new Matrix();
				matrix.postRotate(degrees);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0,
						bitmap.getWidth(), bitmap.getHeight(),
						matrix, false);
			}
		}
		return bitmap;
	}

}
