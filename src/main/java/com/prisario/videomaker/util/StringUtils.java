/*
 * String helpers: a local-time timestamp, random lowercase alphanumeric identifiers, and
 * pixel-width truncation for text drawn with a Paint. The static initializer fills the character
 * tables.
 */
package com.prisario.videomaker.util;

import android.graphics.Paint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public final class StringUtils
{
  private static Random random = new Random();
  private static char[] letters;

  private static char[] digits;

  public static String currentTimestamp()
  {
    // The result has 14 digits in the device's default time zone, largest unit first, so stamps
    // sort in time order.
    return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
  }

  public static String randomString(int length)
  {
    // Zero or negative lengths return null rather than an empty string.
    if (length > 0)
    {
      char[] chars = new char[length];
      for (int i = 0; i < chars.length; i++)
        chars[i] = letters[random.nextInt(-1 + letters.length)];
      return new String(chars);
    }
    return null;
  }

  /**
   * If the text is wider than maxWidth pixels, it keeps as many leading characters as fit in
   * maxWidth minus 12 and appends "...".
   */
  public static String ellipsize(String text, Paint paint, int maxWidth)
  {
    // The width is cut to an int before comparing, so an overshoot of less than one pixel is
    // accepted.
    if ((int)paint.measureText(text) > maxWidth)
    {
      int fitCount = paint.breakText(text, true, maxWidth - 12, null);
      String head = text.substring(0, fitCount);
      text = new StringBuilder(String.valueOf(head)).append("...").toString();
    }
    return text;
  }

  static
  {
    letters = "0123456789abcdefghijklmnopqrstuvwxyz0123456789".toCharArray();
    digits = "0123456789".toCharArray();
  }
}
