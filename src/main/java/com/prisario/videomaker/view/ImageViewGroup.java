package com.prisario.videomaker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Single selection: clicking any child selects it and deselects all the others.
 */
public class ImageViewGroup extends LinearLayout implements View.OnClickListener, ViewGroup.OnHierarchyChangeListener {
    private OnToggleListener listener;

    public ImageViewGroup(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
        setOnHierarchyChangeListener(this);
    }

    /**
     * Out-of-range indexes are ignored.
     */
    public final void clickChild(int paramInt) {
        if ((paramInt >= 0) && (paramInt < getChildCount())) {
            getChildAt(paramInt).performClick();
        }
    }

    public final void setListener(OnToggleListener paramImageViewToggleListener) {
        listener = paramImageViewToggleListener;
    }

    @Override
    public void onChildViewAdded(View paramView1, View paramView2) {
        // Every added child gets this group as its click listener, replacing any listener it had.
        paramView2.setOnClickListener(this);
    }

    @Override
    public void onChildViewRemoved(View paramView1, View paramView2) {

    }

    @Override
    public void onClick(View paramView) {
        for (int i = 0; i < getChildCount(); i++) {
            View localView = getChildAt(i);
            localView.setSelected(localView == paramView);
            // The listener is called once for every child on each click, with true only for the
            // clicked one.
            if (listener != null) {
                OnToggleListener localImageViewToggleListener = listener;
                int k = localView.getId();
                localImageViewToggleListener.onToggle(k, localView == paramView);
            }
        }
    }

    @Override
    public void setEnabled(boolean paramBoolean) {
        super.setEnabled(paramBoolean);
        int i = 0;
        while (i < getChildCount()) {
            getChildAt(i).setEnabled(paramBoolean);
            i += 1;
        }
    }
}
