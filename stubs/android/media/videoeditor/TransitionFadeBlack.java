// Plain stand-in for the hidden platform video engine (a renderer), used so the project runs.
// It keeps the timeline in memory and writes a text account instead of video.
package android.media.videoeditor;

/** Only its class is used by the project. */
public class TransitionFadeBlack extends Transition {
    /**
     * Private here; the platform constructor is public.
     */
    private TransitionFadeBlack(String id, MediaItem afterItem, MediaItem beforeItem, long durationMs, int behavior) {
        super(id, afterItem, beforeItem, durationMs, behavior);
    }
}
