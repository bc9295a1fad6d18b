// Plain stand-in for the hidden platform video engine (a renderer), used so the project runs.
// It keeps the timeline in memory and writes a text account instead of video.
package android.media.videoeditor;

/** Only its class and direction are used by the project; nothing constructs it. */
public class TransitionSliding extends Transition {
    private final int direction;

    /**
     * Private, unlike the platform's public constructor that checks direction.
     */
    private TransitionSliding(String id, MediaItem afterItem, MediaItem beforeItem, long durationMs, int behavior,
            int direction) {
        super(id, afterItem, beforeItem, durationMs, behavior);
        this.direction = direction;
    }

    public int getDirection() { return direction; }
}
