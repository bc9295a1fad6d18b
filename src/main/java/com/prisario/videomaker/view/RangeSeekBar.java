/*
 * Two-thumb range selector drawn on an ImageView. The selection is kept as fractions of the track
 * from 0 to 1, and the setters keep selectedMin at or below selectedMax. fractionToValue and
 * valueToFraction convert between those fractions and the range rangeMin to rangeMax. fractionToX
 * places them inside padding of half a thumb width on each side. Touches pick a thumb, move it
 * through pixelToFraction and report the range as longs to RangeChangeListener on moves and on
 * release. onDraw paints the track, the selected span, both thumbs and an indicator clamped to the
 * selection.
 */
package com.prisario.videomaker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import movie.video.videomakerdkjq.R;

public class RangeSeekBar extends ImageView {
    private float touchStartX;
    private boolean dragging;
    /**
     * Has no setter in this class, so values run from its default 0 up to rangeMax.
     */
    private double rangeMin;
    private double indicatorValue;
    /**
     * Set false in the constructor, so onDraw takes the single-track branch. leftColor,
     * middleColor and rightColor are read only in the other branch.
     */
    public final boolean segmented;
    public final int backgroundColor;
    public final int selectedColor;
    public final int leftColor;
    public final int middleColor;
    public final int rightColor;
    private final Bitmap rightThumb;
    private final Bitmap leftThumb;
    private final Bitmap pressedThumb;
    public static final int DEFAULT_COLOR = Color.argb(255, 51, 181, 229);
    private final float thumbWidth;
    /**
     * Both halves come from the right thumb bitmap. For example, a 40 by 60 thumb gives
     * halfThumbWidth 20, halfThumbHeight 30 and trackHeight 9. trackPadding equals halfThumbWidth,
     * so a thumb centred at either end stays inside the view.
     */
    private final float halfThumbWidth;
    private final float halfThumbHeight;
    private final float trackHeight;
    private final float trackPadding;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double selectedMin = 0.0D;
    private double selectedMax = 1.0D;
    private RangeThumb activeThumb = null;
    private boolean notifyOnMove = true;
    private double rangeMax = 1.0D;
    private RangeChangeListener rangeListener;
    private int touchSlop;
    /**
     * The pointer whose x moves the active thumb. The down and pointer events set it before
     * moveThumb looks it up.
     */
    private int activePointerId = 255;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        segmented = false;
        backgroundColor = Color.argb(255, 15, 14, 14);
        selectedColor = Color.argb(255, 122, 171, 255);
        leftColor = 0;
        middleColor = 0;
        rightColor = 0;
        rightThumb = BitmapFactory.decodeResource(getResources(), R.drawable.trim_right);
        leftThumb = BitmapFactory.decodeResource(getResources(), R.drawable.trim_left);
        pressedThumb = BitmapFactory.decodeResource(getResources(), R.drawable.trim_pressed);
        thumbWidth = rightThumb.getWidth();
        halfThumbWidth = (0.5F * thumbWidth);
        halfThumbHeight = (0.5F * rightThumb.getHeight());
        trackHeight = (0.3F * halfThumbHeight);
        trackPadding = halfThumbWidth;
        setFocusable(true);
        setFocusableInTouchMode(true);
        touchSlop = (ViewConfiguration.get(getContext()).getScaledTouchSlop());
    }

    /**
     * Convert screen pixel to 0-1
     */
    private double pixelToFraction(float x) {
        // Maps x inside the padded track to 0 to 1 and clamps values outside it. For example, with
        // width 240 and padding 20: x 20 gives 0, x 120 gives 0.5 and x 250 gives 1. A view no
        // wider than both paddings gives 0.
        int width = getWidth();
        double fraction;
        if (width <= 2.0F * trackPadding) {
            fraction = 0.0D;
        } else {
            fraction = Math.min(1.0D, Math.max(0.0D, (x - trackPadding) / (width - 2.0F * trackPadding)));
        }
        return fraction;
    }

	/**绘制滑动按钮*/
    private void drawThumb(float x, Bitmap thumb, Canvas canvas) {
        // Centres the bitmap on x horizontally and on the view's middle vertically.
        canvas.drawBitmap(thumb, x - halfThumbWidth, 0.5F * getHeight() - halfThumbHeight, paint);
    }

	/**接收用户滑动事件*/
    private final void moveThumb(MotionEvent event) {
        // Reads the tracked pointer rather than index 0. A second finger takes over only when the
        // pointer events switch activePointerId.
        float x = event.getX(event.findPointerIndex(activePointerId));
        if (RangeThumb.MIN.equals(activeThumb)) {
            setSelectedMin(pixelToFraction(x));
        } else if (RangeThumb.MAX.equals(activeThumb)) {
            setSelectedMax(pixelToFraction(x));
        }
    }

    private boolean isTouchingThumb(float x, double fraction) {
        // A touch counts as on a thumb when it is within half a thumb width of the thumb's centre.
        return Math.abs(x - fractionToX(fraction)) <= halfThumbWidth;
    }

    private void disallowParentIntercept() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

	/**设置最小值*/
    private void setSelectedMin(double fraction) {
        // Clamped to 0 up to selectedMax, so the min thumb cannot pass the max. For example, 0.8
        // with max 0.6 gives 0.6.
        selectedMin = Math.max(0.0D, Math.min(1.0D, Math.min(fraction, selectedMax)));
        invalidate();
    }

	/**设置最大值*/
    private void setSelectedMax(double fraction) {
        // Clamped to selectedMin up to 1, so the max thumb cannot pass the min.
        selectedMax = Math.max(0.0D, Math.min(1.0D, Math.max(fraction, selectedMin)));
        invalidate();
    }

    private double fractionToValue(double fraction) {
        return rangeMin + (rangeMax - rangeMin) * fraction;
    }

    private double valueToFraction(double value) {
        double fraction;
        // A zero-width range would divide by zero, so every value maps to 0.
        if (0.0D == rangeMax - rangeMin) {
            fraction = 0.0D;
        } else {
            fraction = (value - rangeMin) / (rangeMax - rangeMin);
        }
        return fraction;
    }

    private float fractionToX(double fraction) {
        return (float) (trackPadding + (getWidth() - 2.0F * trackPadding) * fraction);
    }

    /**
     * The cast truncates toward zero. For example, fraction 0.25 of 0 to 10001 gives 2500.25, read
     * as 2500.
     */
    public final long getSelectedMin() {
        return (long) fractionToValue(selectedMin);
    }

    public final void setSelectedMinValue(double value) {
        // With an empty range the min thumb goes to the start. setSelectedMaxValue sends the max
        // thumb to the end.
        if (0.0D == rangeMax - rangeMin) {
            setSelectedMin(0.0D);
        } else {
            setSelectedMin(valueToFraction(value));
        }
    }

    public final void setRangeListener(RangeChangeListener listener) {
        rangeListener = listener;
    }

    public final long getSelectedMax() {
        return (long) fractionToValue(selectedMax);
    }

    public final void setSelectedMaxValue(double value) {
        if (0.0D == rangeMax - rangeMin) {
            setSelectedMax(1.0D);
        } else {
            setSelectedMax(valueToFraction(value));
        }
    }

    /**
     * Skips the redraw when the value is unchanged. postInvalidate lets this be called off the UI
     * thread.
     */
    public final void setIndicatorValue(double value) {
        if (indicatorValue != value) {
            indicatorValue = value;
            postInvalidate();
        }
    }

    public final boolean isChanged() {
        // Compares the truncated selected values with the range bounds. For example, with range 0
        // to 1000 and the max at 999.6, the max reads 999 and counts as changed.
        return (rangeMin != getSelectedMin()) || (rangeMax != getSelectedMax());
    }

    /**
     * Stores the bound only. The fractions are kept, so the selected values scale with the new
     * maximum, and no redraw is requested.
     */
    public final void setRangeMax(double max) {
        rangeMax = max;
    }

	/**重新绘制*/
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        if (!segmented) {
            // Track is thumbWidth tall, centred vertically and inset by trackPadding. The selected
            // span reuses the same rectangle with its ends moved to the two thumbs.
            RectF track = new RectF(trackPadding, 0.5F * (getHeight() - thumbWidth), getWidth() - trackPadding, 0.5F * (getHeight() + thumbWidth));
            paint.setColor(backgroundColor);

	            canvas.drawRect(track, paint);

            track.left = fractionToX(selectedMin);
            track.right = fractionToX(selectedMax);

            paint.setColor(selectedColor);

            canvas.drawRect(track, paint);
        } else {
            RectF leftBand = new RectF(trackPadding, 0.5F * (getHeight() - trackHeight), fractionToX(selectedMin), 0.5F * (getHeight() + trackHeight));
            paint.setColor(leftColor);
            canvas.drawRect(leftBand, paint);

            RectF middleBand = new RectF(trackPadding, 0.5F * (getHeight() - trackHeight), getWidth() - trackPadding, 0.5F * (getHeight() + trackHeight));
            // 设置范围边缘
            middleBand.left = fractionToX(selectedMin);
            middleBand.right = fractionToX(selectedMax);
            paint.setColor(middleColor);

            canvas.drawRect(middleBand, paint);

            RectF rightBand = new RectF(fractionToX(selectedMax), 0.5F * (getHeight() - trackHeight), getWidth() - trackPadding, 0.5F * (getHeight() + trackHeight));
            paint.setColor(rightColor);
            canvas.drawRect(rightBand, paint);
        }
		drawThumb(fractionToX(selectedMin), leftThumb, canvas);
		drawThumb(fractionToX(selectedMax), rightThumb, canvas);
		// 绘制进度条
        double indicatorFraction = valueToFraction(indicatorValue);
        // The indicator is drawn at its value, clamped between the thumbs. For example, fractions
        // 0.2 and 0.6 with an indicator at 0.9 draw it at 0.6.
        double clampedFraction = Math.min(selectedMax, Math.max(indicatorFraction, selectedMin));
        canvas.drawBitmap(pressedThumb, fractionToX(clampedFraction) - halfThumbWidth, 0.5F * getHeight() - halfThumbHeight, paint);
    }

	/**参数测量*/
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        // With no width constraint the bar asks for 200 px. Height never exceeds the thumb
        // bitmap's height.
        if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
            width = 200;
        } else {
            width = View.MeasureSpec.getSize(widthMeasureSpec);
        }

        int thumbHeight = this.rightThumb.getHeight();
        int height;
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
            height = thumbHeight;
        } else {
            height = Math.min(thumbHeight, View.MeasureSpec.getSize(heightMeasureSpec));
        }

        setMeasuredDimension(width, height);


    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The state must be the Bundle built by onSaveInstanceState, or the cast throws.
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("SUPER"));
        // Restored fractions skip the setters' clamping, and no redraw is requested here.
        selectedMin = bundle.getDouble("MIN");
        selectedMax = bundle.getDouble("MAX");
    }

	/*存储范围内实例值*/
    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("SUPER", super.onSaveInstanceState());
        bundle.putDouble("MIN", selectedMin);
        bundle.putDouble("MAX", selectedMax);
        return bundle;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        // A disabled bar returns false for every event.
        if (isEnabled()) {
            RangeThumb thumb;
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    // Tracks the last pointer listed in the event.
                    activePointerId = event.getPointerId(event.getPointerCount() - 1);
                    touchStartX = event.getX(event.findPointerIndex(activePointerId));
                    float x = touchStartX;
                    boolean onMin = isTouchingThumb(x, selectedMin);
                    boolean onMax = isTouchingThumb(x, selectedMax);
                    // When the finger is on both thumbs, a touch in the right half takes MIN and
                    // one in the left half takes MAX, so the chosen thumb can move away from the
                    // other. For example, with both thumbs at 1.0, MIN is picked and can be
                    // dragged left.
                    if (onMin && onMax) {
                        if (x / getWidth() > 0.5F) {
                            thumb = RangeThumb.MIN;
                        } else {
                            thumb = RangeThumb.MAX;
                        }
                    } else {
                        if (onMin) {
                            thumb = RangeThumb.MIN;
                        } else if (onMax) {
                            thumb = RangeThumb.MAX;
                        } else {
                            thumb = null;
                        }
                    }
                    activeThumb = thumb;
                    if (activeThumb != null) {
                        setPressed(true);
                        invalidate();
                        dragging = true;
                        moveThumb(event);
                        disallowParentIntercept();
                    } else {
                        // Touches off both thumbs go to ImageView. activeThumb stays null, so
                        // moves that follow change nothing.
                        return super.onTouchEvent(event);
                    }

                    break;
                }
                case MotionEvent.ACTION_CANCEL: {
                    if (dragging) {
                        dragging = false;
                        setPressed(false);
                    }
                    invalidate();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (activeThumb != null) {
                        if (dragging) {
                            moveThumb(event);
                        } else {
                            float x = event.getX(event.findPointerIndex(activePointerId));
                            // The drag starts only once the finger has travelled more than
                            // touchSlop from where it went down.
                            if (Math.abs(x - touchStartX) > (float) touchSlop) {
                                setPressed(true);
                                invalidate();
                                dragging = true;
                                moveThumb(event);
                                disallowParentIntercept();
                            }
                        }

                        Log.i("info", getSelectedMin() + "-" + getSelectedMax());
                        // notifyOnMove starts true and nothing here changes it, so every move with
                        // an active thumb reports the range.
                        if ((notifyOnMove) && (rangeListener != null)) {
                            rangeListener.onRangeChanged(getSelectedMin(), getSelectedMax());
                        }
                    }

                    handled = true;
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    if (dragging) {
                        moveThumb(event);
                        dragging = false;
                        setPressed(false);
                    } else {
                        // A press that never became a drag still moves the thumb to the release
                        // point. dragging is set only around that one moveThumb call.
                        dragging = true;
                        moveThumb(event);
                        dragging = false;
                    }

                    // Clearing activeThumb ends the gesture. The listener then gets the final
                    // range on each release this method receives.
                    activeThumb = null;
                    invalidate();
                    if (rangeListener != null) {
                        rangeListener.onRangeChanged(getSelectedMin(), getSelectedMax());
                    }

                    break;
                }
                case MotionEvent.ACTION_POINTER_DOWN: {
                    // The newest finger takes the last index and becomes the tracked pointer.
                    int index = event.getPointerCount() - 1;
                    touchStartX = event.getX(index);
                    activePointerId = event.getPointerId(index);
                    invalidate();
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP: {

                    // The lifted finger's index comes from the action bits. If it was the tracked
                    // finger, tracking moves to index 1 when 0 lifts, and to index 0 otherwise.
                    int upIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    if (event.getPointerId(upIndex) == activePointerId) {
                        int nextIndex;
                        if (upIndex == 0) {
                            nextIndex = 1;
                        } else {
                            nextIndex = 0;
                        }
                        touchStartX = event.getX(nextIndex);
                        activePointerId = event.getPointerId(nextIndex);
                    }
                    invalidate();
                    break;
                }
            }
            handled = true;
        }

        return handled;
    }
}
