/*
 * Handles a tap on an item in the edit screen's list. The activity first redraws the old and new
 * selection, then the adapter's selectedPosition moves to the tapped position and panel 1 is
 * shown.
 */
package com.prisario.videomaker.activity;

import android.view.View;
import android.widget.AdapterView;

final class EditItemClickListener implements AdapterView.OnItemClickListener {
    final EditActivity activity;

    EditItemClickListener(final EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int position, final long id) {
        // 更新之前选择item的显示状态
        this.activity.updateSelectedItem(this.activity.adapter.selectedPosition, position);
        // This is assigned after updateSelectedItem has read the old value from selectedPosition,
        // so the previous item can still be found.
        this.activity.adapter.selectedPosition = position;
        this.activity.switchPanel(1);
    }
}
