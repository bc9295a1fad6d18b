// Plain stand-in for the hidden platform video engine (a renderer), used so the project runs.
// It keeps the timeline in memory and writes a text account instead of video.
package android.media.videoeditor;

import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/** One project's timeline. Changes lock the editor; preview and export call listeners without that lock. */
public class VideoEditor {
    static final long PREVIEW_STEP_MS = 100; // timeline time between preview reports
    static final long PREVIEW_SLEEP_MS = 10; // real time between preview reports
    static final int EXPORT_STEP_PERCENT = 10;
    static final long EXPORT_SLEEP_MS = 5;
    static final String SAVE_FILE = "timeline.txt";

    public static class OverlayData { public OverlayData() { } }

    public interface MediaProcessingProgressListener { void onProgress(Object item, int action, int progress); }

    public interface ExportProgressListener { void onProgress(VideoEditor editor, String filename, int progress); }

    public interface PreviewProgressListener {
        void onProgress(VideoEditor editor, long timeMs, OverlayData overlayData);
        void onStart(VideoEditor editor);
        void onStop(VideoEditor editor);
        void onError(VideoEditor editor, int error);
    }

    private final String projectPath;
    private final List<MediaItem> items = new ArrayList<MediaItem>();
    private final Map<String, Transition> transitions = new LinkedHashMap<String, Transition>(); // by id
    private final Map<String, AudioTrack> audioTracks = new LinkedHashMap<String, AudioTrack>(); // by id, in order added
    private final AtomicReference<PreviewRun> preview = new AtomicReference<PreviewRun>();
    private volatile long previewPosition;
    private final Map<AtomicBoolean, String> exports = new HashMap<AtomicBoolean, String>(); // running exports' cancel flags, to their files

    VideoEditor(String projectPath) { this.projectPath = projectPath; }

    /** Sum of the items' timeline durations minus the transitions' durations. */
    public synchronized long getDuration() {
        long total = 0;
        for (MediaItem item : items) total += item.getTimelineDuration();
        for (Transition t : transitions.values()) total -= t.getDuration();
        return Math.max(0, total);
    }

    /** No aspect ratio is ever set: 0 (undefined). */
    public int getAspectRatio() { return 0; }
    public synchronized List<MediaItem> getAllMediaItems() { return new ArrayList<MediaItem>(items); }
    public synchronized List<Transition> getAllTransitions() { return new ArrayList<Transition>(transitions.values()); }
    public synchronized List<AudioTrack> getAllAudioTracks() { return new ArrayList<AudioTrack>(audioTracks.values()); }

    /** null if the id is unknown. */
    public synchronized MediaItem getMediaItem(String mediaItemId) {
        int i = indexOf(mediaItemId);
        return i < 0 ? null : items.get(i);
    }

    /** afterMediaItemId null = at the start. Drops the transition at the seam the item goes into. */
    public synchronized void insertMediaItem(MediaItem mediaItem, String afterMediaItemId) {
        if (mediaItem == null) throw new IllegalArgumentException("Media item is null");
        if (indexOf(mediaItem.getId()) >= 0) throw new IllegalArgumentException("Already in the timeline: " + mediaItem.getId());
        int pos = positionAfter(afterMediaItemId);
        dropSeam(pos);
        items.add(pos, mediaItem);
    }

    /** afterMediaItemId null = to the front. Drops the item's transitions and the one at its new seam. */
    public synchronized void moveMediaItem(String mediaItemId, String afterMediaItemId) {
        int from = indexOf(mediaItemId);
        if (from < 0 || mediaItemId.equals(afterMediaItemId) || (afterMediaItemId != null && indexOf(afterMediaItemId) < 0)) {
            throw new IllegalArgumentException("Cannot move " + mediaItemId + " after " + afterMediaItemId);
        }
        MediaItem item = removeMediaItem(mediaItemId);
        int pos = positionAfter(afterMediaItemId);
        dropSeam(pos);
        items.add(pos, item);
    }

    /** The removed item, its transitions dropped; null if the id is unknown. */
    public synchronized MediaItem removeMediaItem(String mediaItemId) {
        int i = indexOf(mediaItemId);
        if (i < 0) return null;
        MediaItem item = items.remove(i);
        detach(item.getBeginTransition());
        detach(item.getEndTransition());
        return item;
    }

    public synchronized void addAudioTrack(AudioTrack audioTrack) {
        if (audioTrack == null) throw new IllegalArgumentException("Audio track is null");
        if (audioTracks.containsKey(audioTrack.getId())) throw new IllegalArgumentException("Already added: " + audioTrack.getId());
        audioTracks.put(audioTrack.getId(), audioTrack);
    }

    /** The removed track, or null if the id is unknown. */
    public synchronized AudioTrack removeAudioTrack(String audioTrackId) { return audioTracks.remove(audioTrackId); }

    /**
     * The transition's items must be neighbours in the timeline (after item null = the start, before
     * item null = the end). It replaces any transition at that seam or with the same id.
     */
    public synchronized void addTransition(Transition transition) {
        if (transition == null) throw new IllegalArgumentException("Transition is null");
        MediaItem after = transition.getAfterMediaItem();
        MediaItem before = transition.getBeforeMediaItem();
        int a = items.indexOf(after);
        int b = items.indexOf(before);
        boolean neighbours = after == null ? b == 0 : a >= 0 && (before == null ? a == items.size() - 1 : b == a + 1);
        if (!neighbours) throw new IllegalArgumentException("Items are not neighbours: transition " + transition.getId());
        detach(transitions.get(transition.getId()));
        if (after != null) {
            detach(after.getEndTransition());
            after.setEndTransition(transition);
        }
        if (before != null) {
            detach(before.getBeginTransition());
            before.setBeginTransition(transition);
        }
        transitions.put(transition.getId(), transition);
    }

    /** The removed transition, or null if the id is unknown. */
    public synchronized Transition removeTransition(String transitionId) {
        Transition t = transitions.get(transitionId);
        detach(t);
        return t;
    }

    /** Nothing needs rendering ahead of time, so nothing is reported. */
    public void generatePreview(MediaProcessingProgressListener listener) {
    }

    /**
     * Plays on a thread of its own: onStart, onProgress every PREVIEW_STEP_MS of timeline
     * (PREVIEW_SLEEP_MS real time apart) up to toMs (negative = the end), then onStop. Never loops;
     * nothing is drawn on the surface.
     */
    public void startPreview(SurfaceHolder surfaceHolder, long fromMs, long toMs, boolean loop,
            int callbackAfterFrameCount, PreviewProgressListener listener) {
        // The surface holder, loop and callbackAfterFrameCount are ignored here, whereas the
        // platform's preview draws frames onto the surface, can repeat when loop is true, and
        // calls onProgress after every callbackAfterFrameCount frames instead of every
        // PREVIEW_STEP_MS of timeline.
        if (listener == null) throw new IllegalArgumentException("Preview listener is null");
        stopPreview();
        long end;
        synchronized (this) {
            if (items.isEmpty()) throw new IllegalStateException("No media items to preview");
            end = getDuration();
        }
        if (toMs >= 0 && toMs < end) end = toMs;
        PreviewRun run = new PreviewRun(listener, Math.max(0, Math.min(fromMs, end)), end);
        preview.set(run);
        run.start();
    }

    /** Stops a running preview, waits for its thread and returns the last position reported. */
    public long stopPreview() {
        PreviewRun run = preview.getAndSet(null);
        if (run != null) {
            run.stopped = true;
            run.interrupt();
            try {
                if (run != Thread.currentThread()) run.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return previewPosition;
    }

    public void export(String filename, int height, int bitrate, int audioCodec, int videoCodec,
            ExportProgressListener listener) throws IOException {
        export(filename, height, bitrate, String.valueOf(audioCodec), String.valueOf(videoCodec), listener);
    }

    public void export(String filename, int height, int bitrate, ExportProgressListener listener) throws IOException {
        export(filename, height, bitrate, "default", "default", listener);
    }

    /** Writes the account of the timeline as it is now, a tenth at a time; a cancel deletes the file and returns. */
    private void export(String filename, int height, int bitrate, String audioCodec, String videoCodec,
            ExportProgressListener listener) throws IOException {
        // Height, bitrate and codecs go into the account exactly as given, whereas the platform's
        // export rejects values outside its supported sets with IllegalArgumentException and
        // renders real video instead of writing text.
        if (filename == null) throw new IllegalArgumentException("Export file name is null");
        List<String> lines = new ArrayList<String>();
        lines.add("export file=" + esc(filename));
        lines.add("height=" + height + " bitrate=" + bitrate + " audioCodec=" + audioCodec + " videoCodec=" + videoCodec);
        synchronized (this) {
            if (items.isEmpty()) throw new IllegalStateException("No media items to export");
            account(lines);
        }
        AtomicBoolean cancelled = new AtomicBoolean();
        synchronized (exports) { exports.put(cancelled, filename); }
        File file = new File(filename);
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            int written = 0;
            for (int p = EXPORT_STEP_PERCENT; p <= 100 && !cancelled.get(); p += EXPORT_STEP_PERCENT) {
                for (int upTo = lines.size() * p / 100; written < upTo; written++) out.write(lines.get(written) + "\n");
                out.flush();
                try {
                    Thread.sleep(EXPORT_SLEEP_MS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    cancelled.set(true);
                }
                if (!cancelled.get() && listener != null) listener.onProgress(this, filename, p);
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        } finally {
            synchronized (exports) { exports.remove(cancelled); }
        }
        if (cancelled.get()) file.delete();
    }

    /** Cancels the running exports to the given file. */
    public void cancelExport(String filename) {
        synchronized (exports) {
            for (Map.Entry<AtomicBoolean, String> export : exports.entrySet()) {
                if (export.getValue().equals(filename)) export.getKey().set(true);
            }
        }
    }

    /** Writes the account of the timeline (without the export header) to timeline.txt in the project folder. */
    public void save() throws IOException {
        // The platform's save writes an XML project description that can be loaded again, while
        // here only the text account is written and nothing reads it back.
        List<String> lines = new ArrayList<String>();
        synchronized (this) { account(lines); }
        try (Writer out = new OutputStreamWriter(new FileOutputStream(new File(projectPath, SAVE_FILE)), StandardCharsets.UTF_8)) {
            for (String line : lines) out.write(line + "\n");
        }
    }

    /** Stops any preview and clears the timeline. */
    public void release() {
        stopPreview();
        synchronized (this) {
            for (MediaItem item : items) {
                item.setBeginTransition(null);
                item.setEndTransition(null);
            }
            items.clear();
            transitions.clear();
            audioTracks.clear();
        }
    }

    private void account(List<String> lines) { // caller holds the editor lock
        lines.add("duration=" + getDuration());
        for (int i = 0; i < items.size(); i++) {
            MediaItem item = items.get(i);
            String itemId = esc(item.getId());
            lines.add("item index=" + i + " id=" + itemId + " " + item.describe());
            for (Effect e : item.getAllEffects()) {
                String typeAndColor = e instanceof EffectColor
                        ? "type=" + ((EffectColor) e).getType() + " color=" + ((EffectColor) e).getColor()
                        : "type=kenburns color=";
                lines.add("effect item=" + itemId + " id=" + esc(e.getId()) + " " + typeAndColor
                        + " start=" + e.getStartTime() + " duration=" + e.getDuration());
            }
            for (Overlay o : item.getAllOverlays()) {
                Map<String, String> attrs = o.getUserAttributes();
                lines.add("overlay item=" + itemId + " id=" + esc(o.getId()) + " start=" + o.getStartTime()
                        + " duration=" + o.getDuration() + " type=" + esc(attrs.get("type"))
                        + " title=" + esc(attrs.get("title")) + " subtitle=" + esc(attrs.get("subtitle")));
            }
        }
        for (int i = 0; i < items.size(); i++) { // transitions in timeline order
            if (i == 0) describe(items.get(0).getBeginTransition(), lines);
            describe(items.get(i).getEndTransition(), lines);
        }
        for (AudioTrack t : audioTracks.values()) lines.add("audio id=" + esc(t.getId()) + " " + t.describe());
    }

    private static void describe(Transition t, List<String> lines) {
        if (t == null) return;
        MediaItem after = t.getAfterMediaItem();
        MediaItem before = t.getBeforeMediaItem();
        lines.add("transition id=" + esc(t.getId()) + " after=" + (after == null ? "" : esc(after.getId()))
                + " before=" + (before == null ? "" : esc(before.getId())) + " duration=" + t.getDuration()
                + " behavior=" + t.getBehavior() + " mask=" + esc(t.getMaskForAccount()));
    }

    /** A value for the account: null becomes empty, CR and LF become backslash-r and backslash-n. */
    static String esc(String value) {
        return value == null ? "" : value.replace("\r", "\\r").replace("\n", "\\n");
    }

    private int indexOf(String mediaItemId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId().equals(mediaItemId)) return i;
        }
        return -1;
    }

    /** Where an item placed after the given id goes; null = 0. */
    private int positionAfter(String afterMediaItemId) {
        if (afterMediaItemId == null) return 0;
        int i = indexOf(afterMediaItemId);
        if (i < 0) throw new IllegalArgumentException("Media item not found: " + afterMediaItemId);
        return i + 1;
    }

    /** Drops the transition at the seam just before position pos. */
    private void dropSeam(int pos) {
        if (pos > 0) detach(items.get(pos - 1).getEndTransition());
        if (pos < items.size()) detach(items.get(pos).getBeginTransition());
    }

    private void detach(Transition t) {
        if (t == null) return;
        transitions.remove(t.getId(), t);
        MediaItem after = t.getAfterMediaItem();
        MediaItem before = t.getBeforeMediaItem();
        if (after != null && after.getEndTransition() == t) after.setEndTransition(null);
        if (before != null && before.getBeginTransition() == t) before.setBeginTransition(null);
    }

    private final class PreviewRun extends Thread {
        final PreviewProgressListener listener;
        final long fromMs;
        final long toMs;
        volatile boolean stopped;

        PreviewRun(PreviewProgressListener listener, long fromMs, long toMs) {
            super("VideoEditor preview");
            this.listener = listener;
            this.fromMs = fromMs;
            this.toMs = toMs;
        }

        @Override
        public void run() {
            OverlayData overlayData = new OverlayData();
            try {
                listener.onStart(VideoEditor.this);
                for (long pos = fromMs; !stopped; pos = Math.min(pos + PREVIEW_STEP_MS, toMs)) {
                    previewPosition = pos;
                    listener.onProgress(VideoEditor.this, pos, overlayData);
                    if (pos >= toMs) break;
                    Thread.sleep(PREVIEW_SLEEP_MS);
                }
            } catch (InterruptedException e) {
                // stopped
            } finally {
                preview.compareAndSet(this, null);
                listener.onStop(VideoEditor.this);
            }
        }
    }
}
