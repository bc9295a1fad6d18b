/*
 * Lets the user preview colour filters on one frame of the clip. onCreate decodes a thumbnail (a
 * still for images, a frame for videos), rotates it by the clip's angle, keeps it as
 * originalBitmap and then selects the incoming filter in the toggle group. Each selection sets
 * filterIndex and starts FilterBitmapTask, whose picture comes back through showFilteredBitmap.
 * Only the OK button returns a result; any other click closes without one, so the editor keeps its
 * filter.
 */
package com.prisario.videomaker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.prisario.videomaker.util.BitmapFilter;
import com.prisario.videomaker.util.ImageUtils;
import com.prisario.videomaker.view.ImageViewGroup;
import com.prisario.videomaker.view.OnToggleListener;

import movie.video.videomakerdkjq.R;

/**
 * Shows the clip's picture under each colour filter and returns the chosen one as "filter": -1 for
 * none, 0 to 3 for the filters.
 */
public class FiltersActivity extends BaseActivity implements OnToggleListener {
	Bitmap originalBitmap;
	/**
	 * Stays at no filter until a toggle is selected.
	 */
	int filterIndex = -1;
	ImageViewGroup filterGroup;
	private ImageView imageView;

	static void showFilteredBitmap(FiltersActivity activity, Bitmap bitmap) {
		activity.imageView.setImageBitmap(bitmap);
	}

	@Override
	public final void onToggle(int resId, boolean selected) {
		// Deselect events are ignored, so only the newly selected toggle sets the index; an
		// unknown id keeps the previous index but still renders again.
		if (selected) {
			switch (resId) {
			case R.id.filter_none:
				filterIndex = -1;
				break;
			case R.id.filter_1:
				filterIndex = 0;
				break;
			case R.id.filter_2:
				filterIndex = 1;
				break;
			case R.id.filter_3:
				filterIndex = 2;
				break;
			case R.id.filter_4:
				filterIndex = 3;
				break;
			default:
				break;
			}
			new FilterBitmapTask(this).execute();
		}
	}

	public void onClickFilter(View view) {
		if (view.getId() == R.id.filters_activity_ok) {
			setResult(RESULT_OK, new Intent().putExtra("filter", filterIndex));
		}
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filters);
		imageView = (ImageView) findViewById(R.id.filters_activity_imageView);
		filterGroup = (ImageViewGroup) findViewById(R.id.filters_image_group);
		filterGroup.setListener(this);
		Intent intent = getIntent();
		String path = intent.getStringExtra("path");
		Bitmap bitmap;
		if (intent.getBooleanExtra("isImage", false)) {
			bitmap = ImageUtils.decodeThumbnail(path, false);
		} else {
			bitmap = ImageUtils.getVideoThumbnail(this, path);
		}
		// Rotated once here, so every filter preview starts from the clip's own orientation.
		originalBitmap = BitmapFilter.rotateBitmap(bitmap, intent.getIntExtra("angle", 0));
		// Child index is filter + 1, so -1 selects "none".
		filterGroup.clickChild(intent.getIntExtra("filter", -1) + 1);
	}
}
