package com.prisario.videomaker.activity;

import android.view.View;
import android.widget.AdapterView;

final class EditItemClickListener implements AdapterView.OnItemClickListener {
    final EditActivity activity;

    EditItemClickListener(final EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int selected, final long n) {
        // 更新之前选择item的显示状态
        this.activity.updateSelectedItem(this.activity.adapter.selectedPosition, selected);
        // Written only after updateSelectedItem has received the old selection.
        this.activity.adapter.selectedPosition = selected;
        this.activity.switchPanel(1);
    }
}
