/*
 * Yes-button handler for deleting a video. The file at the project's path is deleted if present,
 * and any exception is only logged. Then the path is cleared and saved and the row is removed, and
 * the method returns true in every case.
 */
package com.prisario.videomaker.adapter;

import java.io.File;

import com.prisario.videomaker.model.TextStyle;
import com.prisario.videomaker.util.LogUtil;
import com.prisario.videomaker.view.ConfirmCheck;

final class VideoConfirmListener implements ConfirmCheck {

	final VideoAdapter adapter;
	private final TextStyle video;

	VideoConfirmListener(VideoAdapter adapter, TextStyle video) {
		super();
		this.adapter = adapter;
		this.video = video;
	}

	@Override
	public final boolean canDismiss() {
		String path = video.getPath();
		try {
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
		} catch (Exception e) {
			LogUtil.logError("FileUtls", "File " + path + " Delete Failed");
		}
		// The project record is kept with a cleared output path rather than being deleted.
		video.setPath(null);
		adapter.dataStore.updateProject(video);
		adapter.removeVideo(video);
		return true;
	}
}
