/*
 * AlertDialog with its own layout. Its views are looked up in onCreate, which runs on the first
 * show(), so every setter needs show() first or it meets null fields. Both buttons route to
 * onClick: no always dismisses, and yes dismisses unless a ConfirmCheck is set and returns false.
 * Content views are appended to one container, so repeated addContent calls stack them.
 */
package com.prisario.videomaker.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import movie.video.videomakerdkjq.R;

/**
 * Dialog with a title, an optional icon and message, custom content and yes/no buttons. Callers
 * show it first and then fill it in. The icon, the message and both buttons stay hidden until set.
 */
public final class ConfirmDialog extends AlertDialog implements View.OnClickListener {
	private ImageView iconView;
	private TextView titleView;
	private TextView messageView;
	private ViewGroup contentView;
	private Button yesButton;
	private Button noButton;
	private ConfirmCheck check;

	public ConfirmDialog(Context context) {
		super(context, R.style.Dialog);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_confirm);
		iconView = (ImageView) findViewById(R.id.confirm_icon);
		titleView = (TextView) findViewById(R.id.confirm_title);
		messageView = (TextView) findViewById(R.id.confirm_message);
		contentView = (ViewGroup) findViewById(R.id.confirm_content);
		yesButton = (Button) findViewById(R.id.confirm_yes);
		noButton = (Button) findViewById(R.id.confirm_no);
		yesButton.setOnClickListener(this);
		noButton.setOnClickListener(this);
	}

	public final void setTitleText(String title) {
		titleView.setText(title);
	}

	/**
	 * Fixed title taken from the volume string resource.
	 */
	public final void setVolumeTitle() {
		titleView.setText(R.string.volume);
	}

	public final void setContentText(String message) {
		// The message becomes visible only here, so dialogs that use custom content alone never
		// show it.
		messageView.setText(message);
		messageView.setVisibility(View.VISIBLE);
	}

	public final void addContent(View view) {
		// Appends after any earlier content; nothing is cleared first.
		contentView.addView(view);
	}

	public final void setIcon(int resId) {
		iconView.setImageResource(resId);
		iconView.setVisibility(View.VISIBLE);
	}

	public final void setIconClickListener(View.OnClickListener listener) {
		iconView.setOnClickListener(listener);
	}

	/**
	 * A null text keeps the default label. The check decides whether a click closes the dialog.
	 */
	public final void setYesButton(String text, ConfirmCheck check) {
		if (text != null) {
			yesButton.setText(text);
		}
		// A null check is stored as null, which makes yes close the dialog with no condition.
		this.check = check;
		yesButton.setVisibility(View.VISIBLE);
	}

	public final void setNoButton(String text) {
		// Unlike setYesButton, a null text is passed straight to setText, which leaves the label
		// empty.
		noButton.setText(text);
		noButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Makes the yes button stand out as the main action.
	 */
	public final void styleYesButton() {
		yesButton.setTypeface(Typeface.DEFAULT_BOLD);
	}

	@Override
	public final void onClick(View view) {
		// No is tested first so canDismiss never runs for it, and the check runs only when one is
		// set.
		if (view == noButton || check == null || check.canDismiss()) {
			dismiss();
		}
	}
}
