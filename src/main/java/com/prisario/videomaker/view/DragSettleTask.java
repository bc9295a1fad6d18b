/*
 * Begins a drag on a DragGridView by hiding the touched cell and floating its image at the
 * touch-down point.
 */
package com.prisario.videomaker.view;

import android.view.View;

final class DragSettleTask implements Runnable {

	final DragGridView gridView;

	DragSettleTask(DragGridView dragGridView) {
		gridView = dragGridView;
	}

	public final void run() {
		DragGridView.startDragging(gridView);
		gridView.fromPosition = gridView.dragPosition;
		if (gridView.dragView != null) {
			gridView.dragView.setVisibility(View.INVISIBLE);
			DragGridView.showDragImage(gridView, gridView.dragBitmap, gridView.downX, gridView.downY);
		}
	}

}
