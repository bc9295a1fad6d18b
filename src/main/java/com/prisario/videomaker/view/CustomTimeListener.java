/*
 * Feeds the custom-time seek bar of an EditTimeDialogView. Progress in milliseconds is shown as
 * seconds, and only user drags write into customTime.
 */
package com.prisario.videomaker.view;

import android.widget.SeekBar;
import android.widget.TextView;

final class CustomTimeListener implements SeekBar.OnSeekBarChangeListener {

	final EditTimeDialogView dialog;
	private final TextView timeText;

	CustomTimeListener(EditTimeDialogView dialog, TextView timeText) {
		this.dialog = dialog;
		this.timeText = timeText;
	}

	public final void onProgressChanged(SeekBar seekBar, int progress, boolean byUser) {
		if (progress > 0) {
			// Integer division keeps whole 100 ms steps, so progress 2570 shows as "2.5s".
			timeText.setText(new StringBuilder(String.valueOf(dialog.timeFormat.format((float) (progress / 100) / 10.0F))).append("s").toString());
		}
		if (byUser) {
			// Rounded down to a multiple of 100, so 2570 is stored as 2500.
			dialog.customTime = 100 * (progress / 100);
		}
	}

	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
