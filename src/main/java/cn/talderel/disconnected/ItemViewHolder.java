/*
 * Keeps a list row's date, content and draft views so a reused row can be refilled without
 * lookups.
 */
package cn.talderel.disconnected;

import android.widget.TextView;

class ItemViewHolder {
    final ItemListAdapter adapter;
    TextView createTimeView;
    TextView contentView;
    TextView draftView;

    ItemViewHolder(ItemListAdapter adapter) {
        this.adapter = adapter;
    }
}
