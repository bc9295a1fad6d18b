/*
 * Formats durations as zero-padded clock text and the current local time as a 14-digit stamp.
 */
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

  private static String twoDigits(int value)
  {
    String prefix = "";
    if (value < 10)
      prefix = "0";
    return String.valueOf(prefix) + value;
  }

  public static String formatHms(long millis)
  {
    long seconds = millis / 1000L;
    // Milliseconds are cut down to whole seconds, so 3,725,999 ms gives 01:02:05.
    return twoDigits((int)(seconds / 3600L % 60L)) + ":" + twoDigits((int)(seconds / 60L % 60L)) + ":" + twoDigits((int)(seconds % 60L));
  }

  public static String formatMs(long millis)
  {
    long seconds = millis / 1000L;
    // Minutes wrap at 60, so 3,725,000 ms shows as 02:05.
    return twoDigits((int)(seconds / 60L % 60L)) + ":" + twoDigits((int)(seconds % 60L));
  }
}
