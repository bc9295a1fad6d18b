/*
 * Builds the rating dialog. The setters load the title, message and button labels from string
 * resources and keep the click listeners. create inflates the show_exit layout, fills it in and
 * wires the buttons. A button whose setter was never called is hidden. Only setters called before
 * create take effect, and the dialog it returns is not yet shown.
 */
package com.prisario.videomaker.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import movie.video.videomakerdkjq.R;

public final class RateDialogBuilder {
    private Context context;
    private String message;
    private String title;
    private String positiveText;
    private String negativeText;
    private View customView;
    /**
     * These are package-private so RatePositiveListener and RateNegativeListener can call them
     * when a button is clicked.
     */
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;

    public RateDialogBuilder(final Context context) {
        this.context = context;
    }

    public final RateDialogBuilder setMessage() {
        // getText returns a CharSequence, so this cast needs an unstyled string resource; styled
        // text comes back as a Spanned and would throw.
        this.message = (String)this.context.getText(R.string.rate_tips);
        return this;
    }

    public final RateDialogBuilder setPositiveButton(final DialogInterface.OnClickListener positiveListener) {
        this.positiveText = (String)this.context.getText(R.string.rate_ok);
        this.positiveListener = positiveListener;
        return this;
    }

    public final RateDialogBuilder setTitle() {
        this.title = (String)this.context.getText(R.string.rate_for_us);
        return this;
    }

    public final RateDialogBuilder setNegativeButton(final DialogInterface.OnClickListener negativeListener) {
        this.negativeText = (String)this.context.getText(R.string.rate_cancel);
        this.negativeListener = negativeListener;
        return this;
    }

    public final RateDialog create() {
        // "layout_inflater" is Context.LAYOUT_INFLATER_SERVICE.
        final LayoutInflater layoutInflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
        final RateDialog rateDialog = new RateDialog(this.context);
        // The view is inflated with no parent, so its root layout params are not applied until it
        // is attached.
        final View contentView = layoutInflater.inflate(R.layout.show_exit, null);
        // The view is added here with match-parent width, then set again as the content at the
        // end. setContentView replaces whatever addContentView put in place.
        rateDialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((TextView)contentView.findViewById(R.id.title)).setText(this.title);
        // A null positiveText means setPositiveButton was never called, so the button is hidden.
        if (this.positiveText != null) {
            ((Button)contentView.findViewById(R.id.positiveButton)).setText(this.positiveText);
            // With a label but no listener, the button is shown but has no click handler.
            if (this.positiveListener != null) {
                ((Button)contentView.findViewById(R.id.positiveButton)).setOnClickListener(new RatePositiveListener(this, rateDialog));
            }
        }
        else {
            contentView.findViewById(R.id.positiveButton).setVisibility(View.GONE);
        }
        if (this.negativeText != null) {
            ((Button)contentView.findViewById(R.id.negativeButton)).setText(this.negativeText);
            // The negative button follows the same rules, routed through RateNegativeListener.
            if (this.negativeListener != null) {
                ((Button)contentView.findViewById(R.id.negativeButton)).setOnClickListener(new RateNegativeListener(this, rateDialog));
            }
        }
        else {
            contentView.findViewById(R.id.negativeButton).setVisibility(View.GONE);
        }
        // message takes precedence over customView. When both are null, the message area is left
        // as inflated.
        if (this.message != null) {
            ((TextView)contentView.findViewById(R.id.dialogmessage)).setText(this.message);
        }
        else if (this.customView != null) {
            ((LinearLayout)contentView.findViewById(R.id.dialogmessage)).removeAllViews();
            ((LinearLayout)contentView.findViewById(R.id.dialogmessage)).addView(this.customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        rateDialog.setContentView(contentView);
        // The caller must call show on the returned dialog.
        return rateDialog;
    }
}
