// Plain stand-in for the hidden platform video engine (a renderer), used so the project runs.
// It keeps the timeline in memory and writes a text account instead of video.
package android.media.videoeditor;

public abstract class Effect {
    private final MediaItem item;
    private final String id;
    private final long startTime;
    private final long duration;

    Effect(MediaItem item, String id, long startMs, long durationMs) {
        if (id == null) throw new IllegalArgumentException("Effect id is null");
        this.item = item;
        this.id = id;
        this.startTime = startMs;
        this.duration = durationMs;
    }

    public String getId() { return id; }
    public long getStartTime() { return startTime; }
    public long getDuration() { return duration; }
    MediaItem getMediaItem() { return item; }
}
