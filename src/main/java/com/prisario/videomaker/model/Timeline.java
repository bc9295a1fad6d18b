/*
 * Ordered list of TimelineItem objects, backed by an optional VideoEditor that supplies the aspect
 * ratio and runs preview. Items are located by id through linear scans. Insertion drops the
 * transitions that meet at the insertion point, so the new item is not joined to its old
 * neighbours' transitions. Every mutating method sets modified to false, while the constructor
 * sets it true. With a null editor, startPreview does nothing and stopPreview returns 0.
 */
package com.prisario.videomaker.model;

import android.media.videoeditor.VideoEditor;
import android.net.Uri;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Timeline {
	private final VideoEditor editor;
	private int aspectRatio;
	private final List trackList;
	private final String projectPath;
	private final long duration;
	private String title;
	private long startTime;
	private long endTime;
	private Uri outputUri;
	private String outputPath;
	private int frameRate;
	private List items = new ArrayList();
	private boolean modified;
	private List effects = new ArrayList();

	public final TimelineItem findItemById(String id) {
		Iterator iterator = this.items.iterator();
		while (iterator.hasNext()) {
			TimelineItem item = (TimelineItem) iterator.next();
			if (item.getId().equals(id))
				return item;
		}
		return null;
	}

	public final List getItems() {
		return this.items;
	}

	public final void startPreview(SurfaceHolder sh, long fromMs,
			VideoEditor.PreviewProgressListener ppl) {
		// With no editor, the call is silently skipped.
		if (this.editor != null)
			this.editor.startPreview(sh, fromMs, -1, true, 3, ppl);
	}

	public final void insertItemAfter(TimelineItem item, String afterId) {
		if (afterId != null) {
			int size = items.size();
			// The loop ends only on a match or by throwing, and the list is untouched if afterId
			// is absent. For items [A,B,C] with afterId A, A loses its end transition, B loses its
			// begin transition, and the list becomes [A,X,B,C].
			for (int i = 0;; i++) {
				if (i >= size)
					throw new IllegalArgumentException("MediaItem not found: "
							+ afterId);
				TimelineItem item2 = (TimelineItem) items.get(i);
				if (!item2.getId().equals(afterId))
					continue;
				item2.removeEndTransition();
				if (i < size - 1)
					((TimelineItem) items.get(i + 1)).removeBeginTransition();
				this.items.add(1 + i, item);
				break;
			}
		} else {
			// At the front, only the old first item's begin transition is dropped.
			if (items.size() > 0) {
				TimelineItem firstItem = (TimelineItem) items.get(0);
				if (firstItem.getBeginTransition() != null)
					firstItem.removeBeginTransition();
			}
			items.add(0, item);
		}
		modified = false;
	}

	public final void attachOverlay(String id,
			OverlayInfo overlayInfo) {
		// The id must name an existing item; findItemById returns null otherwise, and the next
		// line would then throw NullPointerException.
		TimelineItem item = findItemById(id);
		OverlayInfo oinfo = item.getOverlay();
		// The existing overlay is removed first, so the new one replaces it rather than sitting
		// beside it.
		if (oinfo != null)
			item.removeOverlay(oinfo.getId());
		item.addOverlay(overlayInfo);
		modified = false;
	}

	public final void setItems(List items) {
		// Keeps the caller's list itself, so later changes to that list show up here.
		this.items = items;
		modified = false;
	}

	public final TimelineItem getFirstItem() {
		if (items.size() == 0)
			return null;
		return (TimelineItem) items.get(0);
	}

	public final void setEffects(List effects) {
		this.effects = effects;
		modified = false;
	}

	public final boolean isFirstItem(String id) {
		TimelineItem item = peekFirstItem();
		return item == null ? false : item.getId().equals(id);
	}

	public final TimelineItem peekFirstItem() {
		if (items.size() == 0)
			return null;
		return (TimelineItem) items.get(0);
	}

	/**
	 * Returns the item before the first match. For [A,B,C], id B gives A, id A gives null, and an
	 * absent id gives C, the last item.
	 */
	public final TimelineItem getPreviousItem(String id) {
		TimelineItem item2 = null;
		Iterator iterator = items.iterator();
		while (true) {
			TimelineItem item;
			if (!iterator.hasNext())
				break;
			item = (TimelineItem) iterator.next();
			if (id.equals(item.getId()))
				break;
			item2 = item;
		}
		return item2;
	}

	public final long stopPreview() {
		if (this.editor != null)
			return this.editor.stopPreview();
		return 0L;
	}

	/**
	 * For [A,B,C], id B gives C; id C or an absent id gives null.
	 */
	public final TimelineItem getNextItem(String id) {
		int i = 0;
		int size = items.size();
		boolean found = false;
		while (i < size) {
			TimelineItem item = (TimelineItem) items.get(i);
			if (found)
				return item;
			if (id.equals(item.getId()))
				found = true;
			i++;
		}
		return null;
	}

	public Timeline(VideoEditor editor, String projectPath, String title, long startTime) {
		this.editor = editor;
		// With a null editor, aspectRatio stays 0.
		if (this.editor != null) {
			aspectRatio = editor.getAspectRatio();
		}
		this.trackList = new ArrayList();
		this.projectPath = projectPath;
		this.title = title;
		this.startTime = startTime;
		this.endTime = 0L;
		this.duration = 0L;
		this.frameRate = 20;
		this.outputUri = null;
		this.outputPath = null;
		this.modified = true;
	}
}
