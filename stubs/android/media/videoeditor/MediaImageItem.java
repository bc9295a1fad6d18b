// Plain stand-in for the hidden platform video engine (a renderer), used so the project runs.
// It keeps the timeline in memory and writes a text account instead of video.
package android.media.videoeditor;

import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class MediaImageItem extends MediaItem {
    private final int width;
    private final int height;
    private volatile long duration;

    /** Reads the image's bounds; a file that cannot be decoded is an IOException. */
    public MediaImageItem(VideoEditor editor, String id, String filename, long durationMs, int renderingMode)
            throws IOException {
        // editor and renderingMode are ignored here; the platform class keeps the rendering mode
        // and uses the editor's engine.
        super(id, filename);
        if (!new File(filename).isFile()) throw new IOException("Image file not found: " + filename);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = new FileInputStream(filename)) { // a stream: decodeFile fails under Robolectric on Java 17
            BitmapFactory.decodeStream(in, null, options);
        } catch (RuntimeException e) {
            throw new IOException("Cannot decode image: " + filename, e);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) throw new IOException("Cannot decode image: " + filename);
        width = options.outWidth;
        height = options.outHeight;
        setDuration(durationMs);
    }

    /** Requires durationMs >= 0. */
    public void setDuration(long durationMs) {
        if (durationMs < 0) throw new IllegalArgumentException("Negative image duration: " + durationMs);
        duration = durationMs;
    }

    @Override
    public long getDuration() { return duration; }
    @Override
    long getTimelineDuration() { return duration; }
    public int getScaledWidth() { return width; }
    public int getScaledHeight() { return height; }

    @Override
    String describe() {
        long d = duration;
        return "kind=image file=" + VideoEditor.esc(getFilename()) + " begin=0 end=" + d + " duration=" + d
                + " width=" + width + " height=" + height;
    }
}
