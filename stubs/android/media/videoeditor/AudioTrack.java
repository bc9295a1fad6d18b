// Plain stand-in for the hidden platform video engine (a renderer), used so the project runs.
// It keeps the timeline in memory and writes a text account instead of video.
package android.media.videoeditor;

import android.media.MediaMetadataRetriever;

import java.io.IOException;

public class AudioTrack {
    private final String id;
    private final String filename;
    private final long duration;
    private final int bitrate;
    private final int samplingFrequency;
    private long beginBoundary;
    private long endBoundary;
    private int volume = 100;
    private boolean looping;
    private boolean duckingEnabled;
    private int duckingThreshold; // kept only: the account has no audio mix
    private int duckedTrackVolume;

    /** Reads duration, bitrate and sample rate of the file; a file that cannot be read is an IOException. */
    public AudioTrack(VideoEditor editor, String id, String filename) throws IOException {
        // The editor argument is ignored here; the platform class takes its engine from it.
        if (id == null) throw new IllegalArgumentException("Audio track id is null");
        String[] values = MediaItem.readMetadata(filename, MediaMetadataRetriever.METADATA_KEY_DURATION,
                MediaMetadataRetriever.METADATA_KEY_BITRATE, MediaMetadataRetriever.METADATA_KEY_SAMPLERATE);
        this.id = id;
        this.filename = filename;
        duration = MediaItem.parseDuration(values[0], filename);
        bitrate = (int) MediaItem.parseLong(values[1]);
        samplingFrequency = (int) MediaItem.parseLong(values[2]);
        endBoundary = duration;
    }

    /** Takes any start and end from 0 to getDuration() as given, an empty or reversed range too. */
    public synchronized void setExtractBoundaries(long beginMs, long endMs) {
        if (beginMs < 0 || endMs < 0 || beginMs > duration || endMs > duration) {
            throw new IllegalArgumentException("Bad boundaries " + beginMs + ".." + endMs + " for " + duration + " ms");
        }
        beginBoundary = beginMs;
        endBoundary = endMs;
    }

    /**
     * Any values are stored here, while the platform class rejects a threshold outside 0 to 90 and
     * a ducked volume outside 0 to 100.
     */
    public synchronized void enableDucking(int threshold, int duckedTrackVolume) {
        this.duckingThreshold = threshold;
        this.duckedTrackVolume = duckedTrackVolume;
        duckingEnabled = true;
    }

    public String getId() { return id; }
    public String getFilename() { return filename; }
    /** The track always starts with the movie. */
    public long getStartTime() { return 0; }
    public long getDuration() { return duration; }
    public synchronized long getBoundaryBeginTime() { return beginBoundary; }
    public synchronized long getBoundaryEndTime() { return endBoundary; }
    /** The retriever gives no channel count. */
    public int getAudioChannels() { return 0; }
    /** No codec type is read. */
    public int getAudioType() { return 0; }
    public int getAudioBitrate() { return bitrate; }
    public int getAudioSamplingFrequency() { return samplingFrequency; }
    public synchronized void setVolume(int percent) { volume = percent; }
    public synchronized int getVolume() { return volume; }
    /** Nothing mutes a track in this stand-in. */
    public boolean isMuted() { return false; }
    public synchronized void enableLoop() { looping = true; }
    public synchronized void disableLoop() { looping = false; }
    public synchronized boolean isLooping() { return looping; }
    public synchronized boolean isDuckingEnabled() { return duckingEnabled; }
    /** No waveform is computed. */
    public WaveformData getWaveformData() throws IOException { return null; }

    synchronized String describe() {
        return "file=" + VideoEditor.esc(filename) + " begin=" + beginBoundary + " end=" + endBoundary
                + " volume=" + volume + " loop=" + looping + " ducking=" + duckingEnabled;
    }
}
