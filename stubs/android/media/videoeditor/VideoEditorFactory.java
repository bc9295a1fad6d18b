// Plain stand-in for the hidden platform video engine (a renderer), used so the project runs.
// It keeps the timeline in memory and writes a text account instead of video.
package android.media.videoeditor;

import java.io.File;
import java.io.IOException;

public class VideoEditorFactory {
    private VideoEditorFactory() {
    }

    /** Makes the project folder if needed and returns an empty editor for it. */
    public static VideoEditor create(String projectPath) throws IOException {
        if (projectPath == null) throw new IllegalArgumentException("projectPath is null");
        File dir = new File(projectPath);
        if (!dir.mkdirs() && !dir.isDirectory()) throw new IOException("Cannot make project folder: " + projectPath);
        return new VideoEditor(dir.getPath());
    }
}
