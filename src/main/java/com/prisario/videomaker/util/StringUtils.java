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
    return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
  }

  /**
   * Returns null for a length of 0 or less. Digits appear twice in letters, so they are picked
   * more often than letters.
   */
  public static String randomString(int paramInt)
  {
    if (paramInt > 0)
    {
      char[] arrayOfChar = new char[paramInt];
      for (int i = 0; i < arrayOfChar.length; i++)
        arrayOfChar[i] = letters[random.nextInt(-1 + letters.length)];
      return new String(arrayOfChar);
    }
    return null;
  }

  /**
   * If the text is wider than paramInt pixels, it keeps as many leading characters as fit in
   * paramInt minus 12 and appends "...".
   */
  public static String ellipsize(String paramString, Paint paramPaint, int paramInt)
  {
    if ((int)paramPaint.measureText(paramString) > paramInt)
    {
      int i = paramPaint.breakText(paramString, true, paramInt - 12, null);
      String str = paramString.substring(0, i);
      paramString = new StringBuilder(String.valueOf(str)).append("...").toString();
    }
    return paramString;
  }

  static
  {
    letters = "0123456789abcdefghijklmnopqrstuvwxyz0123456789".toCharArray();
    digits = "0123456789".toCharArray();
  }
}
