/*
 * Lets the user pick a duration, either from preset rows or as a custom value set by a seek bar.
 * The root holds one row per preset, then the custom row, then a final row with a standalone check
 * box. PresetClickListener sets selectedIndex and refreshes the checks. CustomTimeListener keeps
 * customTime in step with user drags, and getTimeMillis reads back the chosen value.
 */
package com.prisario.videomaker.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.DecimalFormat;

import movie.video.videomakerdkjq.R;

public final class EditTimeDialogView extends LinearLayout {

	private final int[] presetTimes = new int[] { 500, 1000, 3000, 5000 };

	private ViewGroup rootView;
	private SeekBar seekBar;
	/**
	 * Preset rows plus two: index presetTimes.length is the custom row, and the last index is the
	 * box read by isCustomChecked.
	 */
	private CheckBox[] checkBoxes = new CheckBox[presetTimes.length + 2];
	/**
	 * Values below presetTimes.length pick a preset; presetTimes.length picks the custom time.
	 */
	int selectedIndex;
	/**
	 * Milliseconds; the constructor moves the seek bar to this starting value.
	 */
	int customTime = 5000;
	DecimalFormat timeFormat = new DecimalFormat("0.0");

	public EditTimeDialogView(Context context) {
		super(context);
		inflate(context, R.layout.edit_time_dialog, this);
		rootView = (ViewGroup) findViewById(R.id.rootview);
		initItems();
		// The custom row follows the preset rows, at child index 4.
		final View customItem = rootView.getChildAt(presetTimes.length);
		seekBar = (SeekBar) customItem.findViewById(R.id.dialog_seekBar);
		TextView timeText = (TextView) customItem.findViewById(R.id.dialog_show_time);
		seekBar.setOnSeekBarChangeListener(new CustomTimeListener(this, timeText));
		seekBar.setProgress(customTime);
	}

	private void initItems() {
		for (int i = 0; i < checkBoxes.length; i++) {
			View child = rootView.getChildAt(i);
			checkBoxes[i] = (CheckBox) child.findViewById(R.id.check_box);
			// Every row but the last belongs to the single-choice group; the last box keeps its
			// own state.
			if (i != checkBoxes.length - 1) {
				checkBoxes[i].setChecked(i == selectedIndex);
				checkBoxes[i].setOnClickListener(new PresetClickListener(this, i));
			}
			// Only preset rows get a label; 500 shows as "0.5s".
			if (i < presetTimes.length) {
				((TextView) child.findViewById(R.id.time)).setText(new StringBuilder(String.valueOf((float) presetTimes[i] / 1000.0F)).append("s").toString());
			}
		}
	}

	final void refreshChecks() {
		int i = 0;
		while (i < checkBoxes.length - 1) {
			checkBoxes[i].setChecked(i == selectedIndex);
			i++;
		}
	}

	public final long getTimeMillis() {
		// A custom time of 0 or below is returned as 1, so the result is always positive.
		return selectedIndex < presetTimes.length ? (long) presetTimes[selectedIndex] : Math.max(1, customTime);
	}

	public final void setTimeMillis(long millis) {
		// -1 means no preset has matched yet.
		selectedIndex = -1;
		int i = 0;
		while (i < presetTimes.length) {
			if (millis == (long) presetTimes[i]) {
				selectedIndex = i;
				break;
			}
			i++;
		}
		// Any value missing from presetTimes, such as 2500, selects the custom row.
		if (selectedIndex == -1) {
			selectedIndex = presetTimes.length;
			// the seek bar listener only stores user changes, so keep the custom time in sync here
			customTime = (int) millis;
			seekBar.setProgress((int) millis);
		}
		refreshChecks();
	}

	public final boolean isCustomChecked() {
		// Independent of selectedIndex, which never covers this last box.
		return checkBoxes[checkBoxes.length - 1].isChecked();
	}
}
