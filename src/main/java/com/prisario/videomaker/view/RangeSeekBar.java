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

/**
 * Selection is stored as fractions from 0 to 1 with min <= max. The getters map them onto
 * rangeMin..rangeMax. pressedThumb marks the indicator, clamped inside the selection.
 */
public class RangeSeekBar extends ImageView {
    private float touchStartX;
    private boolean dragging;
    private double rangeMin;
    private double indicatorValue;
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
    private final float halfThumbWidth;
    private final float halfThumbHeight;
    private final float trackHeight;
    private final float trackPadding;
    private final Paint paint = new Paint(1);
    private double selectedMin = 0.0D;
    private double selectedMax = 1.0D;
    private RangeThumb activeThumb = null;
    private boolean notifyOnMove = true;
    private double rangeMax = 1.0D;
    private RangeChangeListener rangeListener;
    private int touchSlop;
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
        // All sizes come from the right thumb. The track is inset by half a thumb, so thumbs at 0
        // and 1 stay fully drawn.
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
    private double pixelToValue(float paramFloat) {
        // A width no greater than both paddings gives 0 instead of dividing by zero or a negative
        // span. For example, width 240, padding 20 and x 120 give (120-20)/200 = 0.5.
        int i = getWidth();
        double d;
        if (i <= 2.0F * trackPadding) {
            d = 0.0D;
        } else {
            d = Math.min(1.0D, Math.max(0.0D, (paramFloat - trackPadding) / (i - 2.0F * trackPadding)));
        }
        return d;
    }

	/**绘制滑动按钮*/
    private void drawThumb(float paramFloat, Bitmap paramBitmap, Canvas paramCanvas) {
        paramCanvas.drawBitmap(paramBitmap, paramFloat - halfThumbWidth, 0.5F * getHeight() - halfThumbHeight, paint);
    }

	/**接收用户滑动事件*/
    private final void moveThumb(MotionEvent paramMotionEvent) {
        float f = paramMotionEvent.getX(paramMotionEvent.findPointerIndex(activePointerId));
        if (RangeThumb.MIN.equals(activeThumb)) {
            setSelectedMin(pixelToValue(f));
        } else if (RangeThumb.MAX.equals(activeThumb)) {
            setSelectedMax(pixelToValue(f));
        }
    }

    private boolean isTouchingThumb(float paramFloat, double paramDouble) {
        // The hit test is horizontal only: within half a thumb width of the thumb's centre.
        return Math.abs(paramFloat - valueToX(paramDouble)) <= halfThumbWidth;
    }

    private void disallowParentIntercept() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

	/**设置最小值*/
    private void setSelectedMin(double paramDouble) {
        // Clamped to 0..1 and never above selectedMax, so the thumbs cannot cross.
        selectedMin = Math.max(0.0D, Math.min(1.0D, Math.min(paramDouble, selectedMax)));
        invalidate();
    }

	/**设置最大值*/
    private void setSelectedMax(double paramDouble) {
        // Clamped to 0..1 and never below selectedMin.
        selectedMax = Math.max(0.0D, Math.min(1.0D, Math.max(paramDouble, selectedMin)));
        invalidate();
    }

    private double fractionToValue(double paramDouble) {
        // For example, a range of 0..10000 with fraction 0.25 gives 2500.
        return rangeMin + (rangeMax - rangeMin) * paramDouble;
    }

    private double valueToFraction(double paramDouble) {
        double d;
        // An empty range maps every value to 0.
        if (0.0D == rangeMax - rangeMin) {
            d = 0.0D;
        } else {
            d = (paramDouble - rangeMin) / (rangeMax - rangeMin);
        }
        return d;
    }

    private float valueToX(double paramDouble) {
        return (float) (trackPadding + (getWidth() - 2.0F * trackPadding) * paramDouble);
    }

    public final long getSelectedMin() {
        // Cast truncates toward zero.
        return (long) fractionToValue(selectedMin);
    }

    /**
     * The argument is in range units and is converted to a fraction. An empty range resets min to
     * 0.
     */
    public final void setMinFraction(double paramDouble) {
        if (0.0D == rangeMax - rangeMin) {
            setSelectedMin(0.0D);
        } else {
            setSelectedMin(valueToFraction(paramDouble));
        }
    }

    public final void setRangeListener(RangeChangeListener paramSureOnRangeListener) {
        rangeListener = paramSureOnRangeListener;
    }

    public final long getSelectedMax() {
        return (long) fractionToValue(selectedMax);
    }

    public final void setMaxFraction(double paramDouble) {
        if (0.0D == rangeMax - rangeMin) {
            // With an empty range, the max thumb goes to the end.
            setSelectedMax(1.0D);
        } else {
            setSelectedMax(valueToFraction(paramDouble));
        }
    }

    public final void setIndicatorValue(double paramDouble) {
        if (indicatorValue != paramDouble) {
            indicatorValue = paramDouble;
            postInvalidate();
        }
    }

    public final boolean isChanged() {
        // Compared against the truncated long getters.
        return (rangeMin != getSelectedMin()) || (rangeMax != getSelectedMax());
    }

    /**
     * Selected fractions are not rescaled and no redraw is requested, so the returned min and max
     * scale with the new bound.
     */
    public final void setRangeMax(double paramDouble) {
        rangeMax = paramDouble;
    }

	/**重新绘制*/
    @Override
    protected synchronized void onDraw(Canvas paramCanvas) {
        super.onDraw(paramCanvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        if (!segmented) {
            // Here the track height is the thumb width. The background is drawn first, then the
            // selected span over it.
            RectF localRectF1 = new RectF(trackPadding, 0.5F * (getHeight() - thumbWidth), getWidth() - trackPadding, 0.5F * (getHeight() + thumbWidth));
            paint.setColor(backgroundColor);

	            paramCanvas.drawRect(localRectF1, paint);

            localRectF1.left = valueToX(selectedMin);
            localRectF1.right = valueToX(selectedMax);

            paint.setColor(selectedColor);

            paramCanvas.drawRect(localRectF1, paint);
        } else {
            // The segmented style draws three bands, left, middle and right, at trackHeight.
            RectF localRectF2 = new RectF(trackPadding, 0.5F * (getHeight() - trackHeight), valueToX(selectedMin), 0.5F * (getHeight() + trackHeight));
            paint.setColor(leftColor);
            paramCanvas.drawRect(localRectF2, paint);

            RectF localRectF3 = new RectF(trackPadding, 0.5F * (getHeight() - trackHeight), getWidth() - trackPadding, 0.5F * (getHeight() + trackHeight));
            // 设置范围边缘
            localRectF3.left = valueToX(selectedMin);
            localRectF3.right = valueToX(selectedMax);
            paint.setColor(middleColor);

            paramCanvas.drawRect(localRectF3, paint);

            RectF localRectF4 = new RectF(valueToX(selectedMax), 0.5F * (getHeight() - trackHeight), getWidth() - trackPadding, 0.5F * (getHeight() + trackHeight));
            paint.setColor(rightColor);
            paramCanvas.drawRect(localRectF4, paint);
        }
		drawThumb(valueToX(selectedMin), leftThumb, paramCanvas);
		drawThumb(valueToX(selectedMax), rightThumb, paramCanvas);
		// 绘制进度条
        double d2 = valueToFraction(indicatorValue);
        // The indicator converts from range units and is clamped to the selection, so it always
        // draws between the thumbs.
        double d3 = Math.min(selectedMax, Math.max(d2, selectedMin));
        paramCanvas.drawBitmap(pressedThumb, valueToX(d3) - halfThumbWidth, 0.5F * getHeight() - halfThumbHeight, paint);
    }

	/**参数测量*/
    @Override
    protected synchronized void onMeasure(int paramInt1, int paramInt2) {
        int k;
        // An UNSPECIFIED width falls back to 200. The height is the thumb height, capped by any
        // given size.
        if (View.MeasureSpec.getMode(paramInt1) == 0) {
            k = 200;
        } else {
            k = View.MeasureSpec.getSize(paramInt1);
        }

        int l = this.rightThumb.getHeight();
        int i1;
        if (View.MeasureSpec.getMode(paramInt2) == 0) {
            i1 = l;
        } else {
            i1 = Math.min(l, View.MeasureSpec.getSize(paramInt2));
        }

        setMeasuredDimension(k, i1);


    }

    @Override
    protected void onRestoreInstanceState(Parcelable paramParcelable) {
        // Expects the Bundle that onSaveInstanceState wrote.
        Bundle localBundle = (Bundle) paramParcelable;
        super.onRestoreInstanceState(localBundle.getParcelable("SUPER"));
        selectedMin = localBundle.getDouble("MIN");
        selectedMax = localBundle.getDouble("MAX");
    }

	/*存储范围内实例值*/
    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle localBundle = new Bundle();
        localBundle.putParcelable("SUPER", super.onSaveInstanceState());
        localBundle.putDouble("MIN", selectedMin);
        localBundle.putDouble("MAX", selectedMax);
        return localBundle;
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        boolean bool = false;
        if (isEnabled()) {
            RangeThumb localThumb;
            // Masking with 0xFF strips the pointer index, so multi-touch actions match these
            // cases.
            switch (paramMotionEvent.getAction() & 0xFF) {
                case MotionEvent.ACTION_DOWN: {
                    // The most recently added pointer becomes the active one.
                    activePointerId = paramMotionEvent.getPointerId(paramMotionEvent.getPointerCount() - 1);
                    touchStartX = paramMotionEvent.getX(paramMotionEvent.findPointerIndex(activePointerId));
                    float f = touchStartX;
                    boolean i = isTouchingThumb(f, selectedMin);
                    boolean j = isTouchingThumb(f, selectedMax);
                    // When the thumbs overlap, the right half picks MIN and the left half MAX, so
                    // they can be pulled apart away from the edge.
                    if (i && j) {
                        if (f / getWidth() > 0.5F) {
                            localThumb = RangeThumb.MIN;
                        } else {
                            localThumb = RangeThumb.MAX;
                        }
                    } else {
                        if (i) {
                            localThumb = RangeThumb.MIN;
                        } else if (j) {
                            localThumb = RangeThumb.MAX;
                        } else {
                            localThumb = null;
                        }
                    }
                    activeThumb = localThumb;
                    if (activeThumb != null) {
                        setPressed(true);
                        invalidate();
                        dragging = true;
                        moveThumb(paramMotionEvent);
                        disallowParentIntercept();
                    } else {
                        // A touch on neither thumb goes to ImageView handling.
                        return super.onTouchEvent(paramMotionEvent);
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
                            moveThumb(paramMotionEvent);
                        } else {
                            float f1 = paramMotionEvent.getX(paramMotionEvent.findPointerIndex(activePointerId));
                            // A drag starts only after movement beyond touch slop.
                            if (Math.abs(f1 - touchStartX) > (float) touchSlop) {
                                setPressed(true);
                                invalidate();
                                dragging = true;
                                moveThumb(paramMotionEvent);
                                disallowParentIntercept();
                            }
                        }

                        Log.i("info", getSelectedMin() + "-" + getSelectedMax());
                        // notifyOnMove gates only the live updates. Up notifies regardless.
                        if ((notifyOnMove) && (rangeListener != null)) {
                            rangeListener.onRangeChanged(getSelectedMin(), getSelectedMax());
                        }
                    }

                    bool = true;
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    if (dragging) {
                        moveThumb(paramMotionEvent);
                        dragging = false;
                        setPressed(false);
                    } else {
                        // A release with no drag still applies the final position.
                        dragging = true;
                        moveThumb(paramMotionEvent);
                        dragging = false;
                    }

                    activeThumb = null;
                    invalidate();
                    if (rangeListener != null) {
                        rangeListener.onRangeChanged(getSelectedMin(), getSelectedMax());
                    }

                    break;
                }
                case MotionEvent.ACTION_POINTER_DOWN: {
                    int m = paramMotionEvent.getPointerCount() - 1;
                    touchStartX = paramMotionEvent.getX(m);
                    activePointerId = paramMotionEvent.getPointerId(m);
                    invalidate();
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP: {

                    // Bits 8–15 hold the index of the lifting pointer. If it was the active one,
                    // tracking moves to pointer 0 or 1.
                    int k = (paramMotionEvent.getAction() & 0xFF00) >> 8;
                    if (paramMotionEvent.getPointerId(k) == activePointerId) {
                        int n;
                        if (k == 0) {
                            n = 1;
                        } else {
                            n = 0;
                        }
                        touchStartX = paramMotionEvent.getX(n);
                        activePointerId = paramMotionEvent.getPointerId(n);
                    }
                    invalidate();
                    break;
                }
            }
            // While enabled, every event reaching here is consumed. When disabled, false is
            // returned.
            bool = true;
        }

        return bool;
    }
}
