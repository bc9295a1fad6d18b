// Plain stand-in for the hidden platform video engine (a renderer), used so the project runs.
// It keeps the timeline in memory and writes a text account instead of video.
package android.media.videoeditor;

/** Type only: the stand-in computes no waveforms. */
public class WaveformData {
    private WaveformData() {
    }
}
