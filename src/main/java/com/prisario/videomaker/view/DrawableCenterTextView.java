/*
 * Draws a TextView's left compound drawable and its text as one horizontally centred pair by
 * shifting the canvas before the normal draw.
 */
package com.prisario.videomaker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class DrawableCenterTextView extends TextView {
    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable leftDrawable = drawables[0];
            if (leftDrawable != null) {
                float textWidth = getPaint().measureText(getText().toString());
                int padding = getCompoundDrawablePadding();
                int iconWidth = leftDrawable.getIntrinsicWidth();
                float contentWidth = textWidth + (iconWidth + padding);
                // Half of the width left over after text, icon and padding. For example, width
                // 300, text 120, icon 40 and padding 8 give (300 - 168) / 2 = 66.
                float offset = (getWidth() - contentWidth) / 2.0F;
                canvas.translate(offset, 0.0F);
            }
        }
        super.onDraw(canvas);
    }
}
