/*
 * Makes a LinearLayout's children act as a single-choice group. Each added child gets this group
 * as its click listener. A click selects that child, deselects the others and tells
 * OnToggleListener each child's id with its new state. Enabling or disabling the group does the
 * same to every child.
 */
package com.prisario.videomaker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ImageViewGroup extends LinearLayout implements View.OnClickListener, ViewGroup.OnHierarchyChangeListener {
    private OnToggleListener listener;

    public ImageViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnHierarchyChangeListener(this);
    }

    /**
     * Out-of-range indexes are ignored. A valid one goes through performClick, so selection and
     * notification follow the same path as a tap.
     */
    public final void clickChild(int index) {
        if ((index >= 0) && (index < getChildCount())) {
            getChildAt(index).performClick();
        }
    }

    public final void setListener(OnToggleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        child.setOnClickListener(this);
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {

    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(child == v);
            if (listener != null) {
                listener.onToggle(child.getId(), child == v);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        int i = 0;
        while (i < getChildCount()) {
            getChildAt(i).setEnabled(enabled);
            i += 1;
        }
    }
}
