/*
 * Caches one ErrorAdapter row's name view so recycled rows skip the lookup.
 */
package com.prisario.videomaker.view;

import android.widget.TextView;

public final class ErrorViewHolder {

	final ErrorDialogView owner;

	public TextView nameText;

	public ErrorViewHolder(ErrorDialogView errorDialogView) {
		owner = errorDialogView;
	}
}
