// Plain stand-in for the hidden platform video engine (a renderer), used so the project runs.
// It keeps the timeline in memory and writes a text account instead of video.
package android.media.videoeditor;

public abstract class Transition {
    private final String id;
    private final MediaItem afterItem;
    private final MediaItem beforeItem;
    private final long duration;
    private final int behavior;

    /** afterItem null = at the start of the movie; beforeItem null = at its end. */
    Transition(String id, MediaItem afterItem, MediaItem beforeItem, long durationMs, int behavior) {
        if (id == null) throw new IllegalArgumentException("Transition id is null");
        if (afterItem == null && beforeItem == null) throw new IllegalArgumentException("Transition has no media item");
        this.id = id;
        this.afterItem = afterItem;
        this.beforeItem = beforeItem;
        this.duration = durationMs;
        this.behavior = behavior;
    }

    public String getId() { return id; }
    public long getDuration() { return duration; }
    public int getBehavior() { return behavior; }
    MediaItem getAfterMediaItem() { return afterItem; }
    MediaItem getBeforeMediaItem() { return beforeItem; }

    /** The mask file for the account; empty when the transition has none. */
    String getMaskForAccount() { return ""; }
}
