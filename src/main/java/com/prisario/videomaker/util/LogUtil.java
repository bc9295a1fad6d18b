package com.prisario.videomaker.util;

import android.util.Log;

/**
 * The tag is the object itself when it is a String, otherwise its class's simple name. A null tag
 * object throws NullPointerException.
 */
public final class LogUtil
{
  private static boolean enabled = true;

  public static void logInt(Object paramObject, int paramInt)
  {
    // Every method logs only while enabled is true.
    if (enabled)
    {
      String str = paramObject instanceof String ? paramObject.toString() : paramObject.getClass().getSimpleName();
      Log.i(str, String.valueOf(paramInt));
    }
  }

  public static void logError(Object paramObject, String paramString)
  {
    if (enabled)
    {
      String str = paramObject instanceof String ? paramObject.toString() : paramObject.getClass().getSimpleName();
      Log.e(str, paramString);
    }
  }

  public static void logDebug(Object paramObject, String paramString)
  {
    if (enabled)
    {
      String str = paramObject instanceof String ? paramObject.toString() : paramObject.getClass().getSimpleName();
      Log.d(str, paramString);
    }
  }

  public static void logInfo(Object paramObject, String paramString)
  {
    if (enabled)
    {
      String str = paramObject instanceof String ? paramObject.toString() : paramObject.getClass().getSimpleName();
      Log.i(str, paramString);
    }
  }
}
