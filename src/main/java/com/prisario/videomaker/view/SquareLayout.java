/*
 * RelativeLayout whose height is its width times a ratio from the ratio attribute, which gives a
 * square with the default ratio.
 */
package com.prisario.videomaker.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import movie.video.videomakerdkjq.R;

public class SquareLayout extends RelativeLayout {

	private float aspectRatio = 1.0F;

	public SquareLayout(Context context) {
		super(context);
	}

	public SquareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SquareLayout);
		// It falls back to 1.0 when unset.
		aspectRatio = ta.getFloat(R.styleable.SquareLayout_ratio, 1.0F);
		ta.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		int width = getMeasuredWidth();
		// Width comes from the parent's spec. With ratio 0.5 and width 600, children are measured
		// at exactly 600 by 300.
		super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec((int) (aspectRatio * width), MeasureSpec.EXACTLY));
	}

}
