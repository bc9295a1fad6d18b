package com.prisario.videomaker.view;

/**
 * Run by ConfirmDialog's yes button.
 */
public interface ConfirmCheck {

	/**
	 * true closes the dialog; false keeps it open.
	 */
	boolean canDismiss();
}
