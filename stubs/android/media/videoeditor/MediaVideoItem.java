// Plain stand-in for the hidden platform video engine (a renderer), used so the project runs.
// It keeps the timeline in memory and writes a text account instead of video.
package android.media.videoeditor;

import android.media.MediaMetadataRetriever;

import java.io.IOException;

public class MediaVideoItem extends MediaItem {
    private final long duration;
    private final int width;
    private final int height;
    private long beginBoundary;
    private long endBoundary;
    private volatile int volume = 100; // kept only: the account has no audio mix

    /** Reads duration, width and height of the file; a file that cannot be read is an IOException. */
    public MediaVideoItem(VideoEditor editor, String id, String filename, int renderingMode) throws IOException {
        // editor and renderingMode are ignored here; the platform class keeps the rendering mode
        // and uses the editor's engine.
        super(id, filename);
        String[] values = readMetadata(filename, MediaMetadataRetriever.METADATA_KEY_DURATION,
                MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        duration = parseDuration(values[0], filename);
        width = (int) parseLong(values[1]);
        height = (int) parseLong(values[2]);
        endBoundary = duration;
    }

    /** Requires 0 <= beginMs < endMs <= getDuration(). */
    public synchronized void setExtractBoundaries(long beginMs, long endMs) {
        MediaItem.checkBoundaries(beginMs, endMs, duration);
        beginBoundary = beginMs;
        endBoundary = endMs;
    }

    @Override
    public long getDuration() { return duration; }
    @Override
    synchronized long getTimelineDuration() { return endBoundary - beginBoundary; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public void setVolume(int percent) { volume = percent; }

    @Override
    synchronized String describe() {
        return "kind=video file=" + VideoEditor.esc(getFilename()) + " begin=" + beginBoundary + " end=" + endBoundary
                + " duration=" + (endBoundary - beginBoundary) + " width=" + width + " height=" + height;
    }
}
