/*
 * Grid whose items can be tapped or long-pressed and dragged. dispatchTouchEvent sees every event
 * first. On a down it schedules longPressRunnable, records offsets and captures a bitmap of the
 * pressed child. On a release it reports quick taps to the click listener. Once dragging is set
 * and showDragImage has added a translucent floating copy, onTouchEvent takes over the gesture.
 * Each move repositions that window image, shifts which child is hidden, and posts moveRunnable. A
 * release reports fromPosition and dragPosition to OnDragMoveListener, then shows the hidden child
 * and removes the floating image.
 */
package com.prisario.videomaker.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

public class DragGridView extends GridView {
    int bottomEdge;
    int dragPosition;
    ImageView dragImage;
    WindowManager.LayoutParams dragParams;
    int downX;
    int downY;
    int touchX;
    int touchY;
    Bitmap dragBitmap;
    private OnDragMoveListener dragListener;
    boolean dragging = false;
    int fromPosition;
    View dragView = null;
    Handler handler = new Handler();

    /**
     * Posted on each down after longPressDelay. It is removed on up, on cancel, or once the finger
     * leaves the pressed item, so it can only run for a press held still on one item.
     */
    private Runnable longPressRunnable = new DragSettleTask(this);

    int topEdge;

    WindowManager windowManager;
    /**
     * Posted on every drag move and removed on up or cancel in dispatchTouchEvent.
     */
    Runnable moveRunnable = new AutoScrollTask(this);
    /**
     * Subtracted from the floating image's y on every placement, so the window's y is measured
     * below the status bar.
     */
    int statusBarHeight;
    /**
     * Where inside the pressed child the finger landed. Subtracting it keeps the floating image
     * under the finger at the same grab point instead of at the image's corner.
     */
    int grabOffsetX;
    int grabOffsetY;
    /**
     * Screen position minus view position at the down event, e.g. rawX 340 and x 300 give 40.
     * Adding it turns the grid's event coordinates into the screen coordinates the window manager
     * expects.
     */
    int rawOffsetX;
    int rawOffsetY;

    private OnItemClickListener itemClickListener;

    private long longPressDelay = 500L;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        statusBarHeight = getStatusBarHeight(context);
    }

    /**
     * Uses the top of the visible display frame. When that is 0, it falls back to the platform's
     * internal status_bar_height dimension via reflection, and stays 0 if that lookup throws. The
     * context must be an Activity, or the cast throws.
     */
    private static int getStatusBarHeight(Context context) {
        Rect frame = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int height = frame.top;
        if (height == 0) {
            try {
                Class dimenClass = Class.forName("com.android.internal.R$dimen");
                Object dimen = dimenClass.newInstance();
                int resId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimen).toString());
                height = context.getResources().getDimensionPixelSize(resId);
            } catch (Exception e) {
			 	e.printStackTrace();
            }
        }
        return height;
    }

    /**
     * Swaps which child is hidden as the finger crosses items. Empty space and the current
     * position are ignored. Both children must be on screen.
     */
    final void updateHoverPosition(int x, int y) {
        int position = pointToPosition(x, y);
        if ((position != dragPosition) && (position != INVALID_POSITION)) {
            // Only visibility changes here. The adapter's order is untouched, and the positions
            // are reported to the listener on release.
            getChildAt(position - getFirstVisiblePosition()).setVisibility(View.INVISIBLE);
            getChildAt(dragPosition - getFirstVisiblePosition()).setVisibility(View.VISIBLE);
            dragPosition = position;
        }
    }

    static void startDragging(DragGridView gridView) {
        gridView.dragging = true;
    }

    // Shows the floating copy of the dragged item above the window
    static void showDragImage(DragGridView gridView, Bitmap bitmap, int x, int y) {
        // Uses the same placement formula as each drag move in onTouchEvent, so the image appears
        // exactly where later moves keep it.
        gridView.dragParams = new WindowManager.LayoutParams();
        // The image never takes touches.
        gridView.dragParams.format = PixelFormat.TRANSLUCENT;
        gridView.dragParams.gravity = Gravity.TOP | Gravity.LEFT;
        gridView.dragParams.x = (x - gridView.grabOffsetX + gridView.rawOffsetX);
        gridView.dragParams.y = (y - gridView.grabOffsetY + gridView.rawOffsetY - gridView.statusBarHeight);
        gridView.dragParams.alpha = 0.55F;
        gridView.dragParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        gridView.dragParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        gridView.dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        gridView.dragImage = new ImageView(gridView.getContext());
        gridView.dragImage.setImageBitmap(bitmap);
        // Added as a separate window, so it draws over the grid. onTouchEvent removes it on
        // release or cancel.
        gridView.windowManager.addView(gridView.dragImage, gridView.dragParams);
    }

    /**
     * Inclusive on all four edges, in this grid's coordinates. Event x and y are in that same
     * frame, so callers pass them directly.
     */
    private static boolean isPointInside(View view, int x, int y) {
        int left = view.getLeft();
        int top = view.getTop();
        return (left <= x) && (x <= left + view.getWidth()) && (top <= y) && (y <= top + view.getHeight());
    }

    public final void setOnItemDragListener(OnDragMoveListener listener) {
        dragListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every path ends by passing the event to GridView. This method only records state,
        // schedules or cancels runnables and fires clicks; it never consumes an event itself.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            handler.postDelayed(longPressRunnable, longPressDelay);
            downX = (int) event.getX();
            downY = (int) event.getY();
            dragPosition = pointToPosition(downX, downY);
            // No item is under the finger, so no view or bitmap is captured.
            if (dragPosition == INVALID_POSITION) {
                return super.dispatchTouchEvent(event);
            }
            dragView = getChildAt(dragPosition - getFirstVisiblePosition());
            grabOffsetY = (downY - dragView.getTop());
            grabOffsetX = (this.downX - this.dragView.getLeft());
            rawOffsetY = ((int) (event.getRawY() - this.downY));
            rawOffsetX = ((int) (event.getRawX() - this.downX));
            // Quarter and three-quarter lines of the grid's height, e.g. 800 px gives 200 and 600.
            topEdge = (getHeight() / 4);
            bottomEdge = (3 * getHeight() / 4);
            // The cache is destroyed right after, so a copy is made. This happens on every down
            // over an item, whether or not a drag follows.
            dragView.setDrawingCacheEnabled(true);
            dragBitmap = Bitmap.createBitmap(this.dragView.getDrawingCache());
            dragView.destroyDrawingCache();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            handler.removeCallbacks(longPressRunnable);
            handler.removeCallbacks(moveRunnable);
            // A release counts as a click only within 300 ms and inside the pressed item, and a
            // cancel never does. The listener is kept here rather than given to GridView, so this
            // is the only click path.
            if ((event.getAction() == MotionEvent.ACTION_UP) && (dragView != null)
                    && (event.getEventTime() - event.getDownTime() < 300L)
                    && (isPointInside(this.dragView, (int) event.getX(), (int) event.getY()))
                    && (itemClickListener != null)) {
                itemClickListener.onItemClick(this, dragView, dragPosition, dragView.getId());
            }
            break;
        case MotionEvent.ACTION_MOVE:
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Moving off the pressed item cancels the pending long press, so a drag starts only
            // from a press that stays on its item.
            if ((dragView != null) && (!isPointInside(dragView, x, y))) {
                handler.removeCallbacks(longPressRunnable);
            }
            break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean res = false;
        // The grid swallows events only after dragging is set and the floating image exists.
        // Otherwise GridView scrolls and handles them as usual.
        if ((dragging) && (dragImage != null)) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (dragListener != null) {
                    dragListener.onItemMove(fromPosition, dragPosition);
                }
                // A cancel moves nothing; it only ends the drag as a release does.
            case MotionEvent.ACTION_CANCEL:
                // The last hovered child was made invisible during the drag. It must be shown
                // again, or that cell would stay blank.
                getChildAt(dragPosition - getFirstVisiblePosition()).setVisibility(View.VISIBLE);
                if (dragImage != null) {
                    windowManager.removeView(dragImage);
                    dragImage = null;
                }
			dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                touchX = ((int) event.getX());
                touchY = ((int) event.getY());
                dragParams.x = (touchX - grabOffsetX + rawOffsetX);
                dragParams.y = (touchY - grabOffsetY + rawOffsetY - statusBarHeight);
                windowManager.updateViewLayout(dragImage, dragParams);
                updateHoverPosition(touchX, touchY);
                // Posted on every move, so several posts can be queued during one drag. Up and
                // cancel in dispatchTouchEvent clear them.
                handler.post(moveRunnable);
                break;
            }
            // While dragging, every action is reported as consumed, including ones not handled
            // above.
            res = true;
        } else {
            res = super.onTouchEvent(event);
        }

        return res;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
