// Plain stand-in for the hidden platform video engine (a renderer), used so the project runs.
// It keeps the timeline in memory and writes a text account instead of video.
package android.media.videoeditor;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class MediaItem {
    private final String id;
    private final String filename;
    private final Map<String, Overlay> overlays = new LinkedHashMap<String, Overlay>(); // by id, in order added
    private final Map<String, Effect> effects = new LinkedHashMap<String, Effect>();
    private volatile Transition beginTransition; // set by the editor, under its lock
    private volatile Transition endTransition;

    MediaItem(String id, String filename) {
        if (id == null || filename == null) throw new IllegalArgumentException("Media item id or file name is null");
        this.id = id;
        this.filename = filename;
    }

    public String getId() { return id; }
    String getFilename() { return filename; }
    public Transition getBeginTransition() { return beginTransition; }
    public Transition getEndTransition() { return endTransition; }
    void setBeginTransition(Transition t) { beginTransition = t; }
    void setEndTransition(Transition t) { endTransition = t; }

    /** The full length of the source (for an image, its set duration). */
    public abstract long getDuration();
    /** The length the item takes on the timeline. */
    abstract long getTimelineDuration();
    /** The item's part of its account line, from "kind=" on. */
    abstract String describe();

    public List<Overlay> getAllOverlays() {
        synchronized (overlays) { return new ArrayList<Overlay>(overlays.values()); }
    }

    public void addOverlay(Overlay overlay) throws IOException {
        if (overlay == null || overlay.getMediaItem() != this) throw new IllegalArgumentException("Overlay is not for item " + id);
        synchronized (overlays) {
            if (overlays.containsKey(overlay.getId())) throw new IllegalArgumentException("Overlay already added: " + overlay.getId());
            overlays.put(overlay.getId(), overlay);
        }
    }

    /** The removed overlay, or null if the id is unknown. */
    public Overlay removeOverlay(String overlayId) {
        synchronized (overlays) { return overlays.remove(overlayId); }
    }

    public List<Effect> getAllEffects() {
        synchronized (effects) { return new ArrayList<Effect>(effects.values()); }
    }

    public void addEffect(Effect effect) {
        if (effect == null || effect.getMediaItem() != this) throw new IllegalArgumentException("Effect is not for item " + id);
        synchronized (effects) {
            if (effects.containsKey(effect.getId())) throw new IllegalArgumentException("Effect already added: " + effect.getId());
            effects.put(effect.getId(), effect);
        }
    }

    /** The removed effect, or null if the id is unknown. */
    public Effect removeEffect(String effectId) {
        synchronized (effects) { return effects.remove(effectId); }
    }

    /** Reads the given metadata keys of a media file; any failure is an IOException. */
    static String[] readMetadata(String filename, int... keys) throws IOException {
        if (filename == null || !new File(filename).isFile()) throw new IOException("Media file not found: " + filename);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filename);
            String[] values = new String[keys.length];
            for (int i = 0; i < keys.length; i++) values[i] = retriever.extractMetadata(keys[i]);
            return values;
        } catch (RuntimeException e) {
            throw new IOException("Cannot read media file: " + filename, e);
        } finally {
            try { retriever.release(); } catch (IOException | RuntimeException ignored) { /* nothing left to free */ }
        }
    }

    /** A video item's boundaries: 0 <= beginMs < endMs <= durationMs. An audio track takes any range within its duration. */
    static void checkBoundaries(long beginMs, long endMs, long durationMs) {
        if (beginMs < 0 || beginMs >= endMs || endMs > durationMs) {
            throw new IllegalArgumentException("Bad boundaries " + beginMs + ".." + endMs + " for " + durationMs + " ms");
        }
    }

    /** A duration in ms from the retriever; missing, unparsable or not positive is an IOException. */
    static long parseDuration(String value, String filename) throws IOException {
        long duration = value == null ? 0 : parseLong(value);
        if (duration <= 0) throw new IOException("No usable duration in " + filename + ": " + value);
        return duration;
    }

    /** A metadata number, 0 when missing or unparsable. */
    static long parseLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
