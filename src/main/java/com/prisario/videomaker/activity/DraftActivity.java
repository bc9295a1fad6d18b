/*
 * Shows the saved drafts in a list whose rows DraftAdapter builds. An EmptyViewHelper placed over
 * the list's parent layout shows or hides an empty state as the adapter reports through
 * setLoading.
 */
package com.prisario.videomaker.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.prisario.videomaker.adapter.DraftAdapter;
import com.prisario.videomaker.view.EmptyViewHelper;

import movie.video.videomakerdkjq.R;

/**
 * List of saved drafts. Opening and deleting a draft happen in its row, through DraftAdapter.
 */
public class DraftActivity extends BaseActivity {
	private EmptyViewHelper statusView;
	private DraftAdapter draftAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_draft);
		// Made before the adapter, whose constructor already reports whether the list is empty.
		statusView = new EmptyViewHelper((ViewGroup) findViewById(R.id.draft_parent).getParent());
		draftAdapter = new DraftAdapter(this);
		((ListView) findViewById(R.id.draft_activity_list)).setAdapter(draftAdapter);
	}

	/**
	 * true shows the helper's empty view and false hides it, so statusView must exist before the
	 * first call.
	 */
	public final void setLoading(boolean isLoading) {
		if (isLoading) {
			statusView.showEmpty();
		} else {
			statusView.hideEmpty();
		}
	}

	/**
	 * Only the back button is handled; every other view id is ignored.
	 */
	public void handleClick(View view) {
		if (view.getId() == R.id.draft_back) {
			onBackPressed();
		}
	}
}
