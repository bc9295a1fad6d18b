// Plain stand-in for the hidden platform video engine (a renderer), used so the project runs.
// It keeps the timeline in memory and writes a text account instead of video.
package android.media.videoeditor;

public class TransitionAlpha extends Transition {
    private final String maskFilename;
    private final int blendingPercent;
    private final boolean invert;

    public TransitionAlpha(String id, MediaItem afterItem, MediaItem beforeItem, long durationMs, int behavior,
            String maskFilename, int blendingPercent, boolean invert) {
        super(id, afterItem, beforeItem, durationMs, behavior);
        this.maskFilename = maskFilename;
        this.blendingPercent = blendingPercent;
        this.invert = invert;
    }

    /** Exactly the path given to the constructor. */
    public String getMaskFilename() { return maskFilename; }
    public int getBlendingPercent() { return blendingPercent; }
    public boolean isInvert() { return invert; }

    @Override
    String getMaskForAccount() { return maskFilename == null ? "" : maskFilename; }
}
