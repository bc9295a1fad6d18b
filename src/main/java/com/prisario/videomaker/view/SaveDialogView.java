/*
 * Collects export settings in a dialog: a file name, a quality chosen by radio button and a
 * resolution chosen from a spinner.
 */
package com.prisario.videomaker.view;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

import movie.video.videomakerdkjq.R;

public final class SaveDialogView extends LinearLayout {

	/**
	 * Spinner positions map by index, 0 to 480 and 1 to 720, so the spinner may hold no more than
	 * two entries.
	 */
	private static final int[] RESOLUTIONS = { 480, 720 };

	private RadioGroup qualityGroup;
	private EditText nameEdit;
	private Spinner resolutionSpinner;

	public SaveDialogView(Context context) {
		super(context);
		inflate(context, R.layout.save_dialog, this);
		qualityGroup = (RadioGroup) findViewById(R.id.save_dialog_quality);
		nameEdit = ((EditText) findViewById(R.id.save_dialog_editText));
		resolutionSpinner = ((Spinner) findViewById(R.id.save_dialog_spinner));
	}

	public final String getFileName() {
		return nameEdit.getText().toString();
	}

	public final void setFileName(String name) {
		// A null name clears the field.
		nameEdit.setText(name == null ? "" : name);
	}

	public final int getBitrate() {
		int id = qualityGroup.getCheckedRadioButtonId();
		// Low maps to 512000 and middle to 2000000. Any other state, including no checked button
		// (-1), maps to 8000000.
		return R.id.save_dialog_quality_low == id ? 512000 : R.id.save_dialog_quality_middle == id ? 2000000 : 8000000;
	}

	public final int getResolution() {
		return RESOLUTIONS[resolutionSpinner.getSelectedItemPosition()];
	}

}
