/*
 * Pixel helpers that return new bitmaps: rotateBitmap turns a bitmap about its centre, and
 * applyFilter recolours it with one of four per-pixel schemes. Both return the input itself when
 * the arguments ask for no change. ImageLoader relies on this when it passes -1 to both, and
 * LoadImageTask chains applyFilter and then rotateBitmap on every decoded thumbnail.
 */
package com.prisario.videomaker.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

public final class BitmapFilter {

    /**
     * degrees is the rotation angle. Zero, a negative angle or a null origin returns origin
     * unchanged. Otherwise a new filtered bitmap sized to the rotated bounds is returned, so
     * 100x50 at 90 becomes 50x100.
     */
    public static Bitmap rotateBitmap(Bitmap origin, int degrees) {
        if (degrees > 0 && origin != null) {

        	int width = origin.getWidth();
        	int height = origin.getHeight();

        	Matrix matrix = new Matrix();
        	matrix.postScale((float) width / (float) width, (float) height / (float) height);
        	// setRotate replaces whatever the matrix held before. createBitmap then shifts the
        	// result so the whole rotated image fits, so 45 degrees on a 100x100 bitmap gives
        	// roughly 141x141.
        	matrix.setRotate(degrees, width / 2, height / 2);
        	// The input bitmap is not recycled here, so the caller still owns it and must release
        	// it.
        	origin = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);

        }
        return origin;
    }

    /**
     * filterType 0 to 3 selects a scheme. A null bitmap, a negative type, or any type above 3
     * returns origin unchanged. Each scheme copies every pixel into an int array, rewrites the
     * values and writes them into a new RGB_565 bitmap of the same size, so transparency is lost
     * and colour depth drops to 5-6-5 bits.
     */
    public static Bitmap applyFilter(Bitmap origin, int filterType) {
        if (origin != null && filterType >= 0) {
            if (filterType == 0) {
                if (origin != null) {

                	int width = origin.getWidth();
                	int height = origin.getHeight();

                	Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

                	int[] pixels = new int[width * height];

                	origin.getPixels(pixels, 0, width, 0, 0, width, height);
                	for (int i = 0; i < height; i++) {
                		for (int j = 0; j < width; j++) {

                			int index = i * width + j;

                			int pixel = pixels[index];
                			int r = Color.red(pixel);
                			int g = Color.green(pixel);
                			int b = Color.blue(pixel);
                			// All weights are positive and the inputs lie in 0..255, so results
                			// are never negative and only the upper bound needs clamping. The int
                			// cast truncates: pure red (255,0,0) becomes (31,34,88).
                			int r_after_colortransform = (int) (0.122 * r + 0.769 * g + 0.123 * b);
                			int g_after_colortransform = (int) (0.136 * r + 0.765 * g + 0.496 * b);
                			int b_after_colortransform = (int) (0.349 * r + 0.856 * g + 0.168 * b);
                			if (r_after_colortransform > 255) {
                				r_after_colortransform = 255;
                			}
                			if (g_after_colortransform > 255) {
                				g_after_colortransform = 255;
                			}
                			if (b_after_colortransform > 255) {
                				b_after_colortransform = 255;
                			}

                			// Alpha is forced to opaque; the RGB_565 target has no alpha channel.
                			pixels[index] = Color.argb(0xFF, r_after_colortransform, g_after_colortransform, b_after_colortransform);
                		}
                	}
                	bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                	return bitmap;
                }

            } else if (filterType == 1) {
                if (origin != null) {

                	int width = origin.getWidth();
                	int height = origin.getHeight();

                	Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

                	int[] pixels = new int[width * height];

                	origin.getPixels(pixels, 0, width, 0, 0, width, height);
                	// The one-pixel border is skipped, so edge pixels keep their original colour
                	// from the copied array. A 3x3 bitmap has only its centre pixel inverted, and
                	// a bitmap less than 3 pixels wide or high is copied unchanged.
                	for (int y = 1; y < height - 1; y++) {
                		for (int x = 1; x < width - 1; x++) {
                			int index = y * width + x;
                			int pixel = pixels[index];
                			int r = Color.red(pixel);
                			int g = Color.green(pixel);
                			int b = Color.blue(pixel);

                			// Each channel c maps to 255-c, so (10,200,255) becomes (245,55,0).
                			int r_after_colortransform = Math.max(0, 255 - r);
                			int g_after_colortransform = Math.max(0, 255 - g);
                			int b_after_colortransform = Math.max(0, 255 - b);
                			if (r_after_colortransform > 255) {
                				r_after_colortransform = 255;
                			}
                			if (g_after_colortransform > 255) {
                				g_after_colortransform = 255;
                			}
                			if (b_after_colortransform > 255) {
                				b_after_colortransform = 255;
                			}

                			pixels[index] = Color.argb(255, r_after_colortransform, g_after_colortransform, b_after_colortransform);
                		}
                	}
                	bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                	return bitmap;
                }
            } else if (filterType == 2) {
                if (origin != null) {

                	int width = origin.getWidth();
                	int height = origin.getHeight();

                	Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

                	int[] pixels = new int[width * height];

                	origin.getPixels(pixels, 0, width, 0, 0, width, height);
                	for (int i = 0; i < height; i++) {
                		for (int j = 0; j < width; j++) {

                			int index = i * width + j;

                			int pixel = pixels[index];
                			int r = Color.red(pixel);
                			int g = Color.green(pixel);
                			int b = Color.blue(pixel);
                			// White (255,255,255) gives r 344, g 306 and b 238 before clamping, so
                			// it ends as (255,255,238).
                			int r_after_colortransform = (int) (0.393 * r + 0.769 * g + 0.189 * b);
                			int g_after_colortransform = (int) (0.349 * r + 0.686 * g + 0.168 * b);
                			int b_after_colortransform = (int) (0.272 * r + 0.534 * g + 0.131 * b);
                			if (r_after_colortransform > 255) {
                				r_after_colortransform = 255;
                			}
                			if (g_after_colortransform > 255) {
                				g_after_colortransform = 255;
                			}
                			if (b_after_colortransform > 255) {
                				b_after_colortransform = 255;
                			}

                			pixels[index] = Color.argb(0xFF, r_after_colortransform, g_after_colortransform, b_after_colortransform);
                		}
                	}
                	bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                	return bitmap;
                }
            } else if (filterType == 3) {
                if (origin != null) {

                	int width = origin.getWidth();
                	int height = origin.getHeight();

                	Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

                	int[] pixels = new int[width * height];

                	origin.getPixels(pixels, 0, width, 0, 0, width, height);
                	for (int i = 0; i < height; i++) {
                		for (int j = 0; j < width; j++) {

                			int index = i * width + j;

                			int pixel = pixels[index];
                			int r = Color.red(pixel);
                			int g = Color.green(pixel);
                			int b = Color.blue(pixel);
                			// Pure green (0,255,0) becomes (196,218,136) after truncation.
                			int r_after_colortransform = (int) (0.122 * r + 0.769 * g + 0.123 * b);
                			int g_after_colortransform = (int) (0.349 * r + 0.856 * g + 0.168 * b);
                			int b_after_colortransform = (int) (0.11 * r + 0.534 * g + 0.12 * b);
                			if (r_after_colortransform > 255) {
                				r_after_colortransform = 255;
                			}
                			if (g_after_colortransform > 255) {
                				g_after_colortransform = 255;
                			}
                			if (b_after_colortransform > 255) {
                				b_after_colortransform = 255;
                			}

                			pixels[index] = Color.argb(0xFF, r_after_colortransform, g_after_colortransform, b_after_colortransform);
                		}
                	}
                	bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                	return bitmap;
                }
            }
        }

        return origin;
    }
}
