/*
 * Toggles an image's selection when its cell is tapped, passing the image id kept in the
 * thumbnail's tag to addImage or removeImage.
 */
package cn.talderel.disconnected;

import android.view.View;
import android.widget.AdapterView;

class ImageItemClickListener implements AdapterView.OnItemClickListener {
    final NewItemActivity activity;

    ImageItemClickListener(NewItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ImageViewHolder viewHolder = (ImageViewHolder)view.getTag();
        // The mark's visibility serves as the selection state; bindView keeps it in step with
        // containsImage.
        if (viewHolder.selectedIcon.getVisibility() == View.GONE) {
            viewHolder.selectedIcon.setVisibility(View.VISIBLE);
            activity.addImage(viewHolder.thumbnail.getTag().toString());
        } else {
            viewHolder.selectedIcon.setVisibility(View.GONE);
            activity.removeImage(viewHolder.thumbnail.getTag().toString());
        }
    }
}
