package com.prisario.videomaker.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeUtils
{
  private static long lastTime = 0L;

  public static String currentTimestamp()
  {
    return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
  }

  private static String twoDigits(int paramInt)
  {
    String str1 = "";
    if (paramInt < 10)
      str1 = "0";
    String str2 = String.valueOf(str1);
    return str2 + paramInt;
  }

  /**
   * Hours are taken modulo 60. For example, 3,723,000 ms gives 01:02:03.
   */
  public static String formatHms(long paramLong)
  {
    long l = paramLong / 1000L;
    return twoDigits((int)(l / 3600L % 60L)) + ":" + twoDigits((int)(l / 60L % 60L)) + ":" + twoDigits((int)(l % 60L));
  }

  /**
   * Hours are dropped and minutes are taken modulo 60, so 3,723,000 ms gives 02:03.
   */
  public static String formatMs(long paramLong)
  {
    long l = paramLong / 1000L;
    return twoDigits((int)(l / 60L % 60L)) + ":" + twoDigits((int)(l % 60L));
  }
}
