// Plain stand-in for the hidden platform video engine (a renderer), used so the project runs.
// It keeps the timeline in memory and writes a text account instead of video.
package android.media.videoeditor;

import android.graphics.Rect;

/** Only its type and rectangles are read by the project; nothing constructs it. */
public class EffectKenBurns extends Effect {
    /**
     * Rectangles stay null here; the platform constructor sets them.
     */
    private Rect startRect;
    private Rect endRect;

    private EffectKenBurns() {
        super(null, "", 0, 0);
    }

    public Rect getStartRect() { return startRect; }
    public Rect getEndRect() { return endRect; }
}
