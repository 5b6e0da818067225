package cn.talderel.disconnected;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import java.util.HashMap;

/**
 * Loads the thumbnails registered for one list item and reports each one to the main handler as it
 * arrives.
 */
class ImageLoadTask implements Runnable {
    final MainActivity activity;
    final int itemId;

    ImageLoadTask(MainActivity activity, int itemId) {
        this.activity = activity;
        this.itemId = itemId;
    }

    @Override
    public void run() {
        // The item's map is read once, since the list may clear bitmapCache meanwhile; the list adds
        // keys to it on the main thread, so copying and writing hold the map's lock.
        HashMap<Long, Bitmap> bitmaps = activity.bitmapCache.get(itemId);
        if (bitmaps != null) {
            // Copy the keys first so the loop can write bitmaps into the same map it is walking.
            Long[] keys;
            synchronized (bitmaps) {
                keys = bitmaps.keySet().toArray(new Long[0]);
            }
            for (int i = 0; i < keys.length; i++) {
                // Only entries still null are loaded. The bitmap is stored before the message is
                // sent, so the handler can find it.
                if (bitmaps.get(keys[i]) == null) {
                    Bitmap bitmap = BitmapLoader.loadBitmap(activity, keys[i], MainActivity.thumbnailSize, MainActivity.thumbnailSize);
                    synchronized (bitmaps) {
                        bitmaps.put(keys[i], bitmap);
                    }
                    Message message = new Message();
                    message.what = 1;
                    Bundle bundle = new Bundle();
                    // Item id and image key tell the handler which view gets the bitmap.
                    bundle.putInt("item_id", itemId);
                    bundle.putLong("image_id", keys[i]);
                    message.setData(bundle);
                    activity.handler.sendMessage(message);
                }
            }
        }
    }
}
