package com.prisario.videomaker.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * A long press (500 ms) lifts an item into a floating window image that follows the finger. On
 * release, fromPosition and the hovered position go to the drag listener.
 */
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

    private Runnable longPressRunnable = new DragSettleTask(this);

    int topEdge;

    WindowManager windowManager;
    Runnable moveRunnable = new AutoScrollTask(this);
    int statusBarHeight;
    int grabOffsetX;
    int grabOffsetY;
    int rawOffsetX;
    int rawOffsetY;

    private OnItemClickListener itemClickListener;

    private long longPressDelay = 500L;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet paramAttributeSet) {
        this(context, paramAttributeSet, 0);
    }

    public DragGridView(Context context, AttributeSet paramAttributeSet, int paramInt) {
        super(context, paramAttributeSet, paramInt);
        windowManager = ((WindowManager) context.getSystemService("window"));
        statusBarHeight = getStatusBarHeight(context);
    }

    /**
     * The visible frame top is 0 before the window is laid out, so the internal status_bar_height
     * dimension is read by reflection instead. This needs an Activity context, and the result
     * stays 0 if both sources fail.
     */
    private static int getStatusBarHeight(Context context) {
        Rect localRect = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
        int i = localRect.top;
        if (i == 0) {
            try {
                Class localClass = Class.forName("com.android.internal.R$dimen");
                Object localObject = localClass.newInstance();
                int j = Integer.parseInt(localClass.getField("status_bar_height").get(localObject).toString());
                i = context.getResources().getDimensionPixelSize(j);
            } catch (Exception localException) {
			 	localException.printStackTrace();
            }
        }
        return i;
    }

    /**
     * Swaps which child is hidden as the finger crosses items. -1 (no item) and the current
     * position are ignored. Both children must be on screen.
     */
    final void updateHoverPosition(int x, int y) {
        int j = pointToPosition(x, y);
        if ((j != dragPosition) && (j != -1)) {
            getChildAt(j - getFirstVisiblePosition()).setVisibility(4);
            getChildAt(dragPosition - getFirstVisiblePosition()).setVisibility(0);
            dragPosition = j;
        }
    }

    static void access$200(DragGridView paramView) {
        paramView.dragging = true;
    }

    // Shows the floating copy of the dragged item above the window
    static void access$500(DragGridView paramView, Bitmap paramBitmap, int x, int y) {
        paramView.dragParams = new WindowManager.LayoutParams();
        // -3 is PixelFormat.TRANSLUCENT and 51 is Gravity.TOP|LEFT. Flags 24 are
        // NOT_FOCUSABLE|NOT_TOUCHABLE, so the image never takes touches.
        paramView.dragParams.format = -3;
        paramView.dragParams.gravity = 51;
        // Screen position is the touch point minus the grab offset plus the view-to-screen offset.
        // For example, touch 100, grab 30 and raw offset 20 give 90. y also subtracts the status
        // bar.
        paramView.dragParams.x = (x - paramView.grabOffsetX + paramView.rawOffsetX);
        paramView.dragParams.y = (y - paramView.grabOffsetY + paramView.rawOffsetY - paramView.statusBarHeight);
        paramView.dragParams.alpha = 0.55F;
        paramView.dragParams.width = -2;
        paramView.dragParams.height = -2;
        paramView.dragParams.flags = 24;
        paramView.dragImage = new ImageView(paramView.getContext());
        paramView.dragImage.setImageBitmap(paramBitmap);
        paramView.windowManager.addView(paramView.dragImage, paramView.dragParams);
    }

    /**
     * Uses bounds relative to the parent, with edges inclusive.
     */
    private static boolean isPointInside(View paramView, int x, int y) {
        int k = paramView.getLeft();
        int m = paramView.getTop();
        return (k <= x) && (x <= k + paramView.getWidth()) && (m <= y) && (y <= m + paramView.getHeight());
    }

    public final void setOnItemDragListener(OnDragMoveListener paramOnItemDragListener) {
        dragListener = paramOnItemDragListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
        switch (paramMotionEvent.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // The long-press timer starts on every down, even on empty space. Up, or moving off
            // the item, cancels it.
            handler.postDelayed(longPressRunnable, longPressDelay);
            downX = (int) paramMotionEvent.getX();
            downY = (int) paramMotionEvent.getY();
            dragPosition = pointToPosition(downX, downY);
            // -1 means no item is under the finger, so no view or bitmap is captured.
            if (dragPosition == -1) {
                return super.dispatchTouchEvent(paramMotionEvent);
            }
            dragView = getChildAt(dragPosition - getFirstVisiblePosition());
            grabOffsetY = (downY - dragView.getTop());
            grabOffsetX = (this.downX - this.dragView.getLeft());
            rawOffsetY = ((int) (paramMotionEvent.getRawY() - this.downY));
            rawOffsetX = ((int) (paramMotionEvent.getRawX() - this.downX));
            // These mark the top and bottom quarters of the height. For example, 800 px gives 200
            // and 600.
            topEdge = (getHeight() / 4);
            bottomEdge = (3 * getHeight() / 4);
            dragView.setDrawingCacheEnabled(true);
            // The bitmap is copied before destroyDrawingCache releases the cached one.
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
            if ((paramMotionEvent.getAction() == MotionEvent.ACTION_UP) && (dragView != null)
                    && (paramMotionEvent.getEventTime() - paramMotionEvent.getDownTime() < 300L)
                    && (isPointInside(this.dragView, (int) paramMotionEvent.getX(), (int) paramMotionEvent.getY()))
                    && (itemClickListener != null)) {
                itemClickListener.onItemClick(this, dragView, dragPosition, dragView.getId());
            }
            break;
        case MotionEvent.ACTION_MOVE:
            int i = (int) paramMotionEvent.getX();
            int j = (int) paramMotionEvent.getY();
            // Leaving the pressed item's bounds cancels the pending long press.
            if ((dragView != null) && (!isPointInside(dragView, i, j))) {
                handler.removeCallbacks(longPressRunnable);
            }
            break;
        }
        return super.dispatchTouchEvent(paramMotionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        boolean res = false;
        // Events are consumed here only while dragging with a floating image. Otherwise GridView
        // handles them.
        if ((dragging) && (dragImage != null)) {
            switch (paramMotionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                if (dragListener != null) {
                    dragListener.onItemMove(fromPosition, dragPosition);
                }
                // A cancel moves nothing; it only ends the drag as a release does.
            case MotionEvent.ACTION_CANCEL:
                // The hidden item is shown again before the floating image is removed.
                getChildAt(dragPosition - getFirstVisiblePosition()).setVisibility(0);
                if (dragImage != null) {
                    windowManager.removeView(dragImage);
                    dragImage = null;
                }
			dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                touchX = ((int) paramMotionEvent.getX());
                touchY = ((int) paramMotionEvent.getY());
                int i = touchX;
                int j = touchY;
                dragParams.x = (i - grabOffsetX + rawOffsetX);
                dragParams.y = (j - grabOffsetY + rawOffsetY - statusBarHeight);
                windowManager.updateViewLayout(dragImage, dragParams);
                updateHoverPosition(i, j);
                // moveRunnable is posted again on every move.
                handler.post(moveRunnable);
                break;
            }
            res = true;
        } else {
            res = super.onTouchEvent(paramMotionEvent);
        }

        return res;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener paramOnItemClickListener) {
        itemClickListener = paramOnItemClickListener;
    }
}
