// Plain stand-in for the hidden platform video engine (a renderer), used so the project runs.
// It keeps the timeline in memory and writes a text account instead of video.
package android.media.videoeditor;

import java.util.HashMap;
import java.util.Map;

public abstract class Overlay {
    private final MediaItem item;
    private final String id;
    private final long startTime;
    private final long duration;
    private final Map<String, String> userAttributes = new HashMap<String, String>();

    Overlay(MediaItem item, String id, long startMs, long durationMs) {
        if (id == null) throw new IllegalArgumentException("Overlay id is null");
        this.item = item;
        this.id = id;
        this.startTime = startMs;
        this.duration = durationMs;
    }

    public String getId() { return id; }
    public long getStartTime() { return startTime; }
    public long getDuration() { return duration; }
    MediaItem getMediaItem() { return item; }

    public void setUserAttribute(String name, String value) {
        synchronized (userAttributes) { userAttributes.put(name, value); }
    }

    /** A copy of the user attributes. */
    public Map<String, String> getUserAttributes() {
        synchronized (userAttributes) { return new HashMap<String, String>(userAttributes); }
    }
}
