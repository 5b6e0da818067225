/*
 * Fills the image grid from a media cursor. newView inflates a cell with a transparent placeholder
 * and stores an ImageViewHolder in its tag. bindView reads that holder and writes the image id
 * into the thumbnail's tag. It shows a bitmap from the activity's bitmapCache, loading one on a
 * miss, and sets the selection mark from containsImage. ImageItemClickListener later reads the
 * same tag and holder.
 */
package cn.talderel.disconnected;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class ImageCursorAdapter extends CursorAdapter {
    final NewItemActivity activity;

    public ImageCursorAdapter(NewItemActivity activity, Context context, Cursor cursor) {
        // The observer flag makes the adapter react to content changes behind the cursor.
        super(context, cursor, FLAG_REGISTER_CONTENT_OBSERVER);
        this.activity = activity;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ImageViewHolder viewHolder = (ImageViewHolder)view.getTag();
        // The id is read from the projection's second column, so the order of IMAGE_PROJECTION
        // matters here.
        long imageId = cursor.getLong(cursor.getColumnIndex(NewItemActivity.IMAGE_PROJECTION[1]));
        int position = cursor.getPosition();

        viewHolder.thumbnail.setTag(String.valueOf(imageId));
        // Both thumbnailMap and bitmapCache are keyed by cursor position as a string, e.g. "12".
        // This matches the position ranges ImageScrollListener passes to recycleBitmaps.
        activity.thumbnailMap.put(String.valueOf(cursor.getPosition()), viewHolder.thumbnail);

        Bitmap bitmap = activity.bitmapCache.get(String.valueOf(position));
        // On a miss the bitmap is loaded on this thread. thumbnailSize serves as both width and
        // height.
        if (bitmap == null) {
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(Long.toString(imageId)).build();
            bitmap = activity.loadBitmap(uri, NewItemActivity.thumbnailSize, NewItemActivity.thumbnailSize);
            activity.bitmapCache.put(String.valueOf(position), bitmap);
        }

        viewHolder.thumbnail.setImageBitmap(bitmap);

        // The mark is set both ways because a reused cell may still show the previous image's
        // state.
        if (activity.containsImage(String.valueOf(imageId))) {
            viewHolder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectedIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        RelativeLayout layout = (RelativeLayout ) LayoutInflater.from(activity.getApplicationContext()).inflate(
                R.layout.image_select_item, null);

        ImageViewHolder viewHolder = new ImageViewHolder(this);
        viewHolder.thumbnail = layout.findViewById(R.id.image);
        viewHolder.thumbnail.setImageResource(R.drawable.transparent);
        viewHolder.selectedIcon = layout.findViewById(R.id.selected_icon);

        layout.setTag(viewHolder);

        return layout;
    }
}
