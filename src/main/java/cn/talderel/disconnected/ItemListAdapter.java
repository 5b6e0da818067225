/*
 * Builds the main list's rows for diary items: date, text, a draft mark, and image thumbnails four
 * to a row. Each thumbnail view is registered in imageViewCache under its item id and image id. It
 * shows whatever bitmapCache holds, often nothing at first. cachedBitmap also leaves a null entry
 * that ImageLoadTask later fills. Thumbnail loading starts only while the list is idle, and
 * notifyDataSetChanged recycles and empties the cache.
 */
package cn.talderel.disconnected;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

class ItemListAdapter extends ArrayAdapter {
    final MainActivity activity;
    private int layoutResource;

    public ItemListAdapter(MainActivity activity, Context context, int layoutResource, List items) {
        super(context, layoutResource, items);
        this.activity = activity;
        this.layoutResource = layoutResource;
    }

    /**
     * Returns the bitmap for one image of one item, or null, creating the item's map on first use.
     * Putting the looked-up value back adds a null entry for an unseen image, which ImageLoadTask
     * treats as still to load.
     */
    private Bitmap cachedBitmap(int id, long image) {
        HashMap<Long, Bitmap> bitmaps = activity.bitmapCache.get(id);
        if (bitmaps == null) {
            bitmaps = new HashMap<>();
            activity.bitmapCache.put(id, bitmaps);
        }
        // Locked because ImageLoadTask copies keys and writes bitmaps from another thread.
        synchronized (bitmaps) {
            Bitmap bitmap = bitmaps.get(image);
            bitmaps.put(image, bitmap);
            return bitmap;
        }
    }

    /**
     * Recycles positions 0 to count - 1; with an empty list that range is 0 to -1.
     */
    public void reloadImages() {
        int count = getCount();
        activity.recycleBitmapRange(0, count - 1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DiaryItem item = (DiaryItem)getItem(position);
        int itemId = item.getId();

        // imageViewCache maps item id to (image id to ImageView), so a loaded bitmap can reach the
        // view showing it.
        if (activity.imageViewCache.get(itemId) == null) {
            activity.imageViewCache.put(itemId, new HashMap<>());
        }

        LinearLayout listViewItem;

        // A new row: inflate it, look up its text views once and keep them in an ItemViewHolder
        // tag.
        if (convertView == null) {
            listViewItem = (LinearLayout) LayoutInflater.from(getContext()).inflate(layoutResource, null);

            ItemViewHolder viewHolder = new ItemViewHolder(this);
            viewHolder.createTimeView = listViewItem.findViewById(R.id.create_time);
            viewHolder.contentView = listViewItem.findViewById(R.id.content);
            viewHolder.draftView = listViewItem.findViewById(R.id.is_draft);

            viewHolder.createTimeView.setText(item.getCreateTimeText());
            viewHolder.contentView.setText(item.getContent());
            viewHolder.draftView.setVisibility(item.isDirty() ? View.VISIBLE : View.GONE);

            if (item.getImages() != null && item.getImages().length() > 0) {
                // Image ids are stored joined by "|", which is escaped because split takes a
                // regex.
                String[] imageStringList = item.getImages().split("\\|");
                // Rows round up: 5 images give (int) 1.25 + 1 = 2 rows, while 8 give exactly 8 / 4
                // = 2.
                int numRows = imageStringList.length % 4 == 0 ? imageStringList.length / 4 : (int)(imageStringList.length / 4.0) + 1;
                int[] imageViewIds = new int[]{R.id.image_1, R.id.image_2, R.id.image_3, R.id.image_4};

                for (int row = 0; row < numRows; row++) {
                    LinearLayout layoutRow = (LinearLayout)LayoutInflater.from(getContext()).inflate(R.layout.listview_item_image_row, null);

                    // The last row stops at the end of the list, e.g. with 5 images row 1 holds
                    // only index 4.
                    for (int i = 0; i < 4 && (4 * row + i) < imageStringList.length; i++) {
                        // A part that is not a number makes Long.valueOf throw
                        // NumberFormatException.
                        long image = Long.valueOf(imageStringList[4 * row + i]);
                        ImageView imageView = layoutRow.findViewById(imageViewIds[i]);
                        activity.imageViewCache.get(itemId).put(image, imageView);

                        // A null result clears the image view.
                        imageView.setImageBitmap(cachedBitmap(itemId, image));
                    }

                    LinearLayout imageRowContainer = listViewItem.findViewById(R.id.listview_item_image_row_container);
                    imageRowContainer.addView(layoutRow);
                }

                // Thumbnail loading starts only while the list is idle.
                if (activity.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    activity.loadThumbnails(itemId);
                }
            }

            listViewItem.setTag(viewHolder);
        } else {
            // A reused row keeps its holder, but its image rows are rebuilt because the previous
            // item may have had a different number of images.
            listViewItem = (LinearLayout)convertView;
            ItemViewHolder viewHolder = (ItemViewHolder) listViewItem.getTag();
            viewHolder.createTimeView.setText(item.getCreateTimeText());
            viewHolder.contentView.setText(item.getContent());
            viewHolder.draftView.setVisibility(item.isDirty() ? View.VISIBLE : View.GONE);

            LinearLayout container = listViewItem.findViewById(R.id.listview_item_image_row_container);

            // Without this, the previous item's thumbnails would remain alongside the new ones.
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }

            if (item.getImages() != null && item.getImages().length() > 0) {
                String[] imageStringList = item.getImages().split("\\|");
                int numRows = imageStringList.length % 4 == 0 ? imageStringList.length / 4 : (int) (imageStringList.length / 4.0) + 1;
                int[] imageViewIds = new int[]{R.id.image_1, R.id.image_2, R.id.image_3, R.id.image_4};

                for (int row = 0; row < numRows; row++) {
                    LinearLayout layoutRow = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.listview_item_image_row, null);

                    for (int i = 0; i < 4 && (4 * row + i) < imageStringList.length; i++) {
                        long image = Long.valueOf(imageStringList[4 * row + i]);
                        ImageView imageView = layoutRow.findViewById(imageViewIds[i]);
                        activity.imageViewCache.get(itemId).put(image, imageView);

                        imageView.setImageBitmap(cachedBitmap(itemId, image));
                    }

                    container.addView(layoutRow);
                }

                if (activity.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    activity.loadThumbnails(itemId);
                }
            }
        }
        return listViewItem;

    }

    /**
     * Calls super first, then recycles bitmaps for every position and empties bitmapCache, so
     * later getView calls start new per-item maps through cachedBitmap.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        activity.recycleBitmapRange(0, getCount() - 1);
        activity.bitmapCache.clear();
    }
}
