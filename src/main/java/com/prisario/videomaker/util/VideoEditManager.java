/*
 * Drives a platform VideoEditor project. createEditor builds the editor and its Timeline,
 * insertClip appends video clips, exportVideo renders the result and cancelExport stops it. The
 * editor, both Timelines and the export path are static, so every instance shares one project.
 * Disk space is read from the data partition, and insertClip does no work below 60 MB.
 * DiskSpaceChecker and ExportHandler reach into the package-private fields to poll space and reset
 * preview state.
 */
package com.prisario.videomaker.util;

import android.content.Context;
import android.media.videoeditor.AudioTrack;
import android.media.videoeditor.MediaItem;
import android.media.videoeditor.MediaVideoItem;
import android.media.videoeditor.VideoEditor;
import android.media.videoeditor.VideoEditorFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;

import com.prisario.videomaker.model.AudioTrackInfo;
import com.prisario.videomaker.model.TimelineItem;
import com.prisario.videomaker.model.TransitionInfo;
import com.prisario.videomaker.model.Timeline;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class VideoEditManager
{
  /**
   * ExportHandler reads this statically to stop preview.
   */
  static Timeline lastProject;
  private static Timeline currentProject;
  /**
   * Null until createEditor runs, so exportVideo, insertClip and cancelExport depend on that call
   * having happened.
   */
  private static VideoEditor editor = null;
  private static String exportPath;

  StateListener stateListener;
  EditorCallback editorCallback;
  private Context context;
  private String projectId;
  private String projectPath;
  private int volume;
  /**
   * DiskSpaceChecker writes this on each poll.
   */
  long availableSpaceMb;
  boolean checkingSpace = false;
  boolean previewing = false;
  long previewPosition = 0L;
  private boolean stopped = false;
  private MediaItem currentItem = null;
  /**
   * Holds the clips added by insertClip, in order; the last entry's id anchors the next insert.
   */
  private List mediaItems;
  private boolean cancelled = false;
  private int currentPosition = -1;
  /**
   * Handler() binds to the calling thread's Looper, so the manager must be built on a thread that
   * has one.
   */
  Handler spaceHandler = new Handler();
  Runnable spaceCheckRunnable = new DiskSpaceChecker(this);
  Handler exportHandler = new ExportHandler(this);

  /**
   * Wraps each platform MediaItem in a TimelineItem paired with the transition before it. The
   * first item gets a TransitionInfo built from its begin transition, or null if it has none. Each
   * later item takes the previous wrapper's end transition. The output keeps the input order and
   * size.
   */
  private static List wrapMediaItems(List paramList)
  {
    ArrayList localArrayList = new ArrayList(paramList.size());
    TimelineItem localMediaItem2 = null;
    Iterator localIterator = paramList.iterator();
    while (true)
    {
      if (!localIterator.hasNext())
        return localArrayList;
      MediaItem localMediaItem1 = (MediaItem)localIterator.next();
      TransitionInfo localTransitionInfo;
      if (localMediaItem2 != null)
      {
        localTransitionInfo = localMediaItem2.getEndTransition();
      }
      else if (localMediaItem1.getBeginTransition() != null)
      {
        localTransitionInfo = new TransitionInfo(localMediaItem1.getBeginTransition());
      }
      else
      {
        localTransitionInfo = null;
      }
      localMediaItem2 = new TimelineItem(localMediaItem1, localTransitionInfo);
      localArrayList.add(localMediaItem2);
    }
  }

  /**
   * Resets the volume to 100 and clears the item list. lastProject and currentProject end up as
   * the same Timeline. An IOException is thrown on as an IllegalStateException.
   */
  public final VideoEditor createEditor(Context paramContext, String paramString)
  {
    this.volume = 100;
    this.context = paramContext;
    this.mediaItems = new ArrayList();
    try
    {
      this.projectPath = FileUtils.createProjectPath(this.context);
      editor = VideoEditorFactory.create(this.projectPath);
      this.projectId = StringUtils.randomString(6);
      currentProject = new Timeline(editor, this.projectPath, paramString, System.currentTimeMillis());
      // The Timeline receives the items and audio tracks the editor holds at this point, wrapped
      // in model types.
      currentProject.setItems(wrapMediaItems(editor.getAllMediaItems()));
      currentProject.setEffects(wrapAudioTracks(editor.getAllAudioTracks()));
      lastProject = currentProject;
      // Saving right away writes the new project to projectPath.
      editor.save();
    }
    catch (FileNotFoundException localFileNotFoundException)
    {
      throw new IllegalStateException(localFileNotFoundException);
    }
    catch (IOException localIOException)
    {
      throw new IllegalStateException(localIOException);
    }
    return editor;
  }

  /**
   * Export progress goes to paramProgressCallback. An IOException is thrown on as an
   * IllegalStateException.
   */
  public final void exportVideo(String paramString, int paramInt1, int paramInt2, ProgressCallback paramProgressCallback)
  {
    // The path is stored before exporting so that cancelExport can name the same file.
    exportPath = paramString;
    try
    {
      VideoEditor localVideoEditor = editor;
      ProgressForwarder localProgressForwarder = new ProgressForwarder(this, paramProgressCallback);
      // The two ints go straight to VideoEditor.export as height and bitrate. The call blocks
      // until export ends, so progress arrives while it runs.
      localVideoEditor.export(paramString, paramInt1, paramInt2, localProgressForwarder);
      return;
    }
    catch (IOException localIOException)
    {
      throw new IllegalStateException(localIOException);
    }
  }

  /**
   * Does nothing when less than 60 MB is free. The clip goes after the last entry of mediaItems,
   * or first when the list is empty. The end boundary is clamped to the clip's duration.
   */
  public final void insertClip(String paramString, long paramLong1, long paramLong2)
  {
    // Space is measured fresh on each call instead of using the polled availableSpaceMb.
    if (getAvailableSpaceMb() >= 60L)
      try
      {
        // The clip id is a fresh 6-character random string, and 0 is the rendering mode passed to
        // the platform.
        MediaVideoItem localMediaVideoItem = new MediaVideoItem(editor, StringUtils.randomString(6), paramString, 0);
        localMediaVideoItem.setVolume(this.volume);
        currentProject.peekFirstItem();
        // A null anchor makes insertMediaItem put the clip at the start, which for an empty list
        // is also the end.
        String str = this.mediaItems.size() <= 0 ? null : ((MediaItem)this.mediaItems.get(-1 + this.mediaItems.size())).getId();
        editor.insertMediaItem(localMediaVideoItem, str);
        this.mediaItems.add(localMediaVideoItem);
        // Clamping happens after insertion. For example, a 10,000 ms clip asked for 2,000 to
        // 15,000 is trimmed to 2,000 to 10,000.
        if (paramLong2 > localMediaVideoItem.getDuration())
          paramLong2 = localMediaVideoItem.getDuration();
        localMediaVideoItem.setExtractBoundaries(paramLong1, paramLong2);
        return;
      }
      catch (IOException localIOException)
      {
        // The IOException is printed and the method returns normally.
        localIOException.printStackTrace();
        return;
      }
  }

  public static long getAvailableSpaceMb()
  {
    // Block size times available blocks, in whole megabytes. Both values are widened to long
    // before multiplying. For example, 4096-byte blocks with 25,600 free give 100 MB.
    StatFs localStatFs = new StatFs(Environment.getDataDirectory().getPath());
    long l1 = localStatFs.getBlockSize();
    long l2 = localStatFs.getAvailableBlocks();
    return l1 * l2 / 1024L / 1024L;
  }

  public static void cancelExport()
  {
    // Uses the path saved by the last exportVideo call on the shared static editor.
    editor.cancelExport(exportPath);
  }

  /**
   * Wraps each platform AudioTrack in an AudioTrackInfo, keeping the order. Any element that is
   * not an AudioTrack makes the cast throw.
   */
  private static List wrapAudioTracks(List paramList)
  {
    ArrayList localArrayList = new ArrayList(paramList.size());
    Iterator localIterator = paramList.iterator();
    while (true)
    {
      if (!localIterator.hasNext())
        return localArrayList;
      AudioTrackInfo localAudioTrackInfo = new AudioTrackInfo((AudioTrack)localIterator.next());
      localArrayList.add(localAudioTrackInfo);
    }
  }
}
