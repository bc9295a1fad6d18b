/*
 * Runs while a DragGridView item is dragged. Past the bottom or top edge it re-posts moveRunnable
 * every 25 ms, and otherwise cancels it. It then moves the hover image and scrolls the dragged
 * item by the chosen offset.
 */
package com.prisario.videomaker.view;

import android.view.View;

final class AutoScrollTask implements Runnable {

	final DragGridView gridView;

	AutoScrollTask(DragGridView dragGridView) {
		gridView = dragGridView;
	}

	public final void run() {
		int offset = 0;
		// Below the bottom edge, -80 puts the item 80 px higher, scrolling toward later rows;
		// above the top edge, +80 does the opposite.
		if (gridView.touchY > gridView.bottomEdge) {
			offset = -80;
			gridView.handler.postDelayed(gridView.moveRunnable, 25L);
		} else if (gridView.touchY < gridView.topEdge) {
			offset = 80;
			gridView.handler.postDelayed(gridView.moveRunnable, 25L);
		} else {
			offset = 0;
			gridView.handler.removeCallbacks(gridView.moveRunnable);
		}
		gridView.updateHoverPosition(gridView.touchX, gridView.touchY);
		// The child index is the adapter position minus the first visible one.
		View item = gridView.getChildAt(gridView.dragPosition - gridView.getFirstVisiblePosition());
		try {
			gridView.smoothScrollToPositionFromTop(gridView.dragPosition, offset + item.getTop());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
