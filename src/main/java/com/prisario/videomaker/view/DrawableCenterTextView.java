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

    public DrawableCenterTextView(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
    }

    public DrawableCenterTextView(Context context, AttributeSet paramAttributeSet, int paramInt) {
        super(context, paramAttributeSet, paramInt);
    }

    @Override
    protected void onDraw(Canvas paramCanvas) {
        Drawable[] arrayOfDrawable = getCompoundDrawables();
        if (arrayOfDrawable != null) {
            // Only the left drawable counts. The canvas shifts by half the spare width. For
            // example, width 300 with text 100, icon 40 and padding 10 shifts by 75.
            Drawable localDrawable = arrayOfDrawable[0];
            if (localDrawable != null) {
                float f1 = getPaint().measureText(getText().toString());
                int i = getCompoundDrawablePadding();
                int j = localDrawable.getIntrinsicWidth();
                float f2 = f1 + (j + i);
                float f3 = (getWidth() - f2) / 2.0F;
                paramCanvas.translate(f3, 0.0F);
            }
        }
        super.onDraw(paramCanvas);
    }
}
