// Plain stand-in for the hidden platform video engine (a renderer), used so the project runs.
// It keeps the timeline in memory and writes a text account instead of video.
package android.media.videoeditor;

public class EffectColor extends Effect {
    public static final int TYPE_GRADIENT = 2;
    public static final int GRAY = 0x7F7F7F;

    private final int type;
    private final int color;

    public EffectColor(MediaItem item, String id, long startMs, long durationMs, int type, int color) {
        super(item, id, startMs, durationMs);
        this.type = type;
        this.color = color;
    }

    public int getType() { return type; }
    int getColor() { return color; }
}
