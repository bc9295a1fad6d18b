// Plain stand-in for the hidden platform video engine (a renderer), used so the project runs.
// It keeps the timeline in memory and writes a text account instead of video.
package android.media.videoeditor;

import android.graphics.Bitmap;

/** The bitmap is not rendered or kept: the text account only records the overlay's timing and attributes. */
public class OverlayFrame extends Overlay {
    public OverlayFrame(MediaItem item, String id, Bitmap bitmap, long startMs, long durationMs) {
        super(item, id, startMs, durationMs);
    }
}
