/*
 * Polls free space for a VideoEditManager, storing the result in its availableSpaceMb field while
 * the manager's checkingSpace flag is set.
 */
package com.prisario.videomaker.util;

final class DiskSpaceChecker
  implements Runnable
{
  final VideoEditManager manager;

  DiskSpaceChecker(VideoEditManager manager)
  {
    this.manager = manager;
  }

  @Override
  public final void run()
  {
    if (this.manager.checkingSpace)
    {
      this.manager.availableSpaceMb = VideoEditManager.getAvailableSpaceMb();
      if (this.manager.availableSpaceMb < 60L)
      {
        this.manager.spaceHandler.removeCallbacks(this.manager.spaceCheckRunnable);
      }
    }
    // The checker reposts itself on every run, so a single post keeps it polling every 500 ms.
    this.manager.spaceHandler.postDelayed(this.manager.spaceCheckRunnable, 500L);
  }
}
