/*
 * Callback reporting that the item at an index became selected or unselected.
 */
package com.prisario.videomaker.view;

public interface OnToggleListener {

	void onToggle(int index, boolean selected);

}
