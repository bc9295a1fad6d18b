/*
 * Thin wrappers over android.util.Log, gated by the static enabled flag, which starts true. Each
 * takes a tag object: a String is used as is, and anything else is replaced by its class's simple
 * name.
 */
package com.prisario.videomaker.util;

import android.util.Log;

public final class LogUtil
{
  private static boolean enabled = true;

  public static void logInt(Object tag, int value)
  {
    if (enabled)
    {
      // A null tag fails here with a NullPointerException, because instanceof is false and
      // getClass is then called.
      String tagName = tag instanceof String ? tag.toString() : tag.getClass().getSimpleName();
      Log.i(tagName, String.valueOf(value));
    }
  }

  public static void logError(Object tag, String message)
  {
    if (enabled)
    {
      String tagName = tag instanceof String ? tag.toString() : tag.getClass().getSimpleName();
      Log.e(tagName, message);
    }
  }

  public static void logDebug(Object tag, String message)
  {
    if (enabled)
    {
      String tagName = tag instanceof String ? tag.toString() : tag.getClass().getSimpleName();
      Log.d(tagName, message);
    }
  }

  public static void logInfo(Object tag, String message)
  {
    if (enabled)
    {
      String tagName = tag instanceof String ? tag.toString() : tag.getClass().getSimpleName();
      Log.i(tagName, message);
    }
  }
}
