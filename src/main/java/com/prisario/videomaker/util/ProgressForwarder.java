package com.prisario.videomaker.util;

import android.media.videoeditor.VideoEditor;

/**
 * Passes only the progress value to the callback. The editor and file name are ignored.
 */
final class ProgressForwarder
  implements VideoEditor.ExportProgressListener
{
  final VideoEditManager manager;
  private final ProgressCallback a;

  ProgressForwarder(VideoEditManager paramVideoEditManager, ProgressCallback paramProgressCallback)
  {
    this.manager = paramVideoEditManager;
    this.a = paramProgressCallback;
  }

  @Override
  public final void onProgress(VideoEditor paramVideoEditor, String paramString, int paramInt)
  {
    this.a.updateProgress(paramInt);
  }
}
