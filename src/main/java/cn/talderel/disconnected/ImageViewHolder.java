/*
 * Keeps a grid cell's thumbnail and selection-mark views so binding and clicks need no view
 * lookups.
 */
package cn.talderel.disconnected;

import android.widget.ImageView;

class ImageViewHolder {
    final ImageCursorAdapter adapter;
    ImageView thumbnail;
    ImageView selectedIcon;

    ImageViewHolder(ImageCursorAdapter adapter) {
        this.adapter = adapter;
    }
}
