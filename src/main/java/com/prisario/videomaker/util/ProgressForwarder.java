/*
 * Adapts the platform VideoEditor export listener to ProgressCallback, passing on only the
 * progress value and dropping the editor and file name.
 */
package com.prisario.videomaker.util;

import android.media.videoeditor.VideoEditor;

final class ProgressForwarder
  implements VideoEditor.ExportProgressListener
{
  final VideoEditManager manager;
  private final ProgressCallback callback;

  ProgressForwarder(VideoEditManager manager, ProgressCallback callback)
  {
    this.manager = manager;
    this.callback = callback;
  }

  @Override
  public final void onProgress(VideoEditor editor, String filename, int progress)
  {
    this.callback.updateProgress(progress);
  }
}
