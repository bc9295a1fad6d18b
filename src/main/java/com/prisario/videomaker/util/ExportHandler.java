/*
 * Handler that, for any message, stops preview on the static lastProject timeline and resets the
 * manager's preview position and previewing flag.
 */
package com.prisario.videomaker.util;

import android.os.Handler;
import android.os.Message;

final class ExportHandler extends Handler
{
  final VideoEditManager manager;

  ExportHandler(VideoEditManager manager)
  {
    this.manager = manager;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    VideoEditManager.lastProject.stopPreview();
    this.manager.previewPosition = 0L;
    this.manager.previewing = false;
  }
}
