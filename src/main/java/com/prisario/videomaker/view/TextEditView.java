/*
 * Caption editor with a main and an extra text field over a cropped image. The fields sit in a
 * text_edit panel whose position and background follow a chosen colour index. The getters return
 * trimmed text, and the setters treat null as empty.
 */
package com.prisario.videomaker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import movie.video.videomakerdkjq.R;

public class TextEditView extends RelativeLayout {

	private View textEdit;
	private EditText mainEdit;
	private EditText extraEdit;

	public TextEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(getContext(), R.layout.view_text_edit, this);
		textEdit = findViewById(R.id.text_edit);
		mainEdit = (EditText) findViewById(R.id.edit_main);
		extraEdit = (EditText) findViewById(R.id.edit_extra);
	}

	public final String getMainText() {
		String text = mainEdit.getText().toString();
		// Leading and trailing whitespace is removed, so "  Hi " becomes "Hi".
		text = text != null ? text.trim() : text;
		return text;
	}

	public final void selectColor(int index) {
		// -1 hides the panel; any other index must fall within color_text_colors.
		if (index == -1) {
			textEdit.setVisibility(GONE);
		} else {
			textEdit.setVisibility(VISIBLE);
			// Fresh params on each call, so the rule from the previous selection does not linger.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// Odd indices pin the panel to the bottom and even ones centre it vertically, so 3
			// sits at the bottom and 4 in the middle.
			params.addRule(index % 2 == 1 ? RelativeLayout.ALIGN_PARENT_BOTTOM
					: index % 2 == 0 ? RelativeLayout.CENTER_VERTICAL : 0);
			textEdit.setLayoutParams(params);
			int[] colors = getResources().getIntArray(R.array.color_text_colors);
			// The index selects the background colour directly from the same array.
			textEdit.setBackgroundColor(colors[index]);
		}
	}

	public final void setCropImage(Bitmap bitmap) {
		// A null bitmap leaves the current image in place.
		if (bitmap != null) {
			ImageView cropImage = (ImageView) findViewById(R.id.image_crop);
			cropImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
			cropImage.setImageBitmap(bitmap);
		}
	}

	public final void setMainText(String str) {
		mainEdit.setText(str == null ? "" : str);
	}

	public final String getExtraText() {
		String text = extraEdit.getText().toString();
		text = text != null ? text.trim() : text;
		return text;
	}

	public final void setExtraText(String str) {
		extraEdit.setText(str == null ? "" : str);
	}

}
