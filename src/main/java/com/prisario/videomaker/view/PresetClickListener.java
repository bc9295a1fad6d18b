/*
 * Handles a click on an EditTimeDialogView row. It makes that row's index the selection and
 * redraws the group's check boxes to match.
 */
package com.prisario.videomaker.view;

import android.view.View;

final class PresetClickListener implements View.OnClickListener {

	final EditTimeDialogView dialog;
	private final int index;

	PresetClickListener(EditTimeDialogView dialog, int index) {
		this.dialog = dialog;
		this.index = index;
	}

	public final void onClick(View v) {
		dialog.selectedIndex = index;
		dialog.refreshChecks();
	}
}
