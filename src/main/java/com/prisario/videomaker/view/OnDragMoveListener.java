/*
 * Callback told when a dragged item moves from one position to another.
 */
package com.prisario.videomaker.view;

public interface OnDragMoveListener {

	void onItemMove(int fromPosition, int toPosition);

}
