/*
 * Horizontal strip of thumbnails for chosen media items. addItem stores a copy of the item,
 * updates the image and non-image counts, notifies the count listener, and inflates a thumbnail
 * whose cancel button gets a RemoveClickListener. setItems rebuilds the whole strip from another
 * list. The enclosing scroll view is looked up on the first size change, and whenever the strip
 * grows past it, it is scrolled to the right end.
 */
package com.prisario.videomaker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;

import com.prisario.videomaker.model.MediaData;
import com.prisario.videomaker.util.ImageLoader;
import com.prisario.videomaker.util.VideoEditorManager;

import movie.video.videomakerdkjq.R;

public class SelectedContainer extends LinearLayout {

	VideoEditorManager selectionManager;

	/**
	 * Counts images; secondaryCount counts every other media type. notifyCountChanged reports both
	 * together.
	 */
	int primaryCount;
	int secondaryCount;
	private VideoSizeListener countListener;

	/**
	 * Set by removals and animated adds and never cleared in this class; isDirty exposes it.
	 */
	boolean dirty = false;

	ArrayList items = new ArrayList();
	private LayoutParams itemLayoutParams;

	private int spacing = getResources().getDimensionPixelOffset(R.dimen.grid_spacing);
	private HorizontalScrollView scrollView;

	public SelectedContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		int childSize = getResources().getDimensionPixelOffset(R.dimen.media_picker_container_height);
		itemLayoutParams = new LayoutParams(childSize, childSize);
		selectionManager = new VideoEditorManager();
	}

	/**
	 * Removes the first element equal to item, then the matching clip, then lowers the image or
	 * non-image count. The item must be present: indexOf gives -1 otherwise, and remove(-1)
	 * throws.
	 */
	static void removeItem(SelectedContainer container, MediaData item) {
		container.dirty = true;
		int index = container.items.indexOf(item);
		container.items.remove(index);
		// The clip index is the item's position in items before it was removed.
		VideoEditorManager.removeClip(index, item);
		if (item.isImage()) {
			container.primaryCount--;
		} else {
			container.secondaryCount--;
		}
		container.notifyCountChanged();
	}

	public final View addItem(MediaData item, boolean anim) {
		// The copy is stored and counted, while the thumbnail and cancel listener below use the
		// passed item.
		MediaData selected = item.copy();
		items.add(selected);
		if (selected.isImage()) {
			primaryCount++;
		} else {
			secondaryCount++;
		}
		notifyCountChanged();
		View holder = inflate(getContext(), R.layout.selected_view, null);
		// Only the first thumbnail gets left padding, so neighbours are separated by a single
		// spacing, not two.
		holder.setPadding(getChildCount() > 0 ? 0 : spacing, spacing, spacing, spacing);
		holder.setLayoutParams(itemLayoutParams);
		if (anim) {
			dirty = true;
			// Animated adds start invisible and mark the strip dirty; the returned view is left
			// for the caller to show.
			holder.setVisibility(INVISIBLE);
		}
		((ImageView) holder.findViewById(R.id.image)).setImageBitmap(ImageLoader.getInstance().getBitmap(item.path, item.getType()));
		holder.findViewById(R.id.cancel).setOnClickListener(new RemoveClickListener(this, holder, item));
		addView(holder);
		return holder;
	}

	public final void notifyCountChanged() {
		if (countListener != null) {
			countListener.onSizeChanged(primaryCount, secondaryCount);
		}
	}

	public final void setCountListener(VideoSizeListener countListener) {
		this.countListener = countListener;
	}

	public final void setItems(ArrayList selectedList) {
		// Compared element by element with equals. An equal list leaves views and counts
		// untouched; otherwise everything is rebuilt without animation, which does not set dirty.
		if (!items.equals(selectedList)) {
			items.clear();
			primaryCount = 0;
			secondaryCount = 0;
			removeAllViews();
			for (Iterator iterator = selectedList.iterator(); iterator.hasNext();) {
				MediaData item = (MediaData) iterator.next();
				addItem(item, false);
			}
		}
	}

	public final ArrayList getItems() {
		// Returns the live list, so changes made through it bypass the counts.
		return items;
	}

	public final boolean hasItems() {
		return !items.isEmpty();
	}

	public final boolean isDirty() {
		return dirty;
	}

	public final int[] getLocation() {
		int[] location = new int[2];
		// scrollView is set only in onSizeChanged, so this must run after the first layout.
		scrollView.getLocationOnScreen(location);
		int childSize;
		int childCount;
		if ((childCount = getChildCount()) == 0) {
			childSize = 0;
		} else {
			childSize = getChildAt(0).getWidth();
			// Capped at one less than the number of thumbnails that fit: 100 px thumbnails in a
			// 450 px view with 6 children give 3, so x is 300. An unlaid first child has width 0,
			// and this division throws.
			childSize *= Math.min(childCount, scrollView.getWidth() / childSize - 1);
		}
		return new int[] { childSize, location[1] };
	}

	public final int[] getScrollSize() {
		// Both entries are the scroll view's height, giving a square size.
		return new int[] { scrollView.getHeight(), scrollView.getHeight() };
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Found through the root view, so the hierarchy must contain a HorizontalScrollView with
		// id scroll_view.
		if (scrollView == null) {
			scrollView = (HorizontalScrollView) getRootView().findViewById(R.id.scroll_view);
		}
		// Keeps the newest thumbnail in view: a strip growing to 900 px inside a 600 px view
		// scrolls to 300.
		if (w > scrollView.getWidth() && w > oldw) {
			scrollView.scrollTo(w - scrollView.getWidth(), 0);
		}
	}
}
