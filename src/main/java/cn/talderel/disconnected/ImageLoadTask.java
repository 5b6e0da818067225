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
    final int position;

    ImageLoadTask(MainActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        if (activity.bitmapCache.get(position) != null) {
            // Copy the keys first so the loop can write bitmaps into the same map it is walking.
            Long[] keys = activity.bitmapCache.get(position).keySet().toArray(new Long[0]);
            for (int i = 0; i < keys.length; i++) {
                // Only entries still null are loaded. The bitmap is stored before the message is
                // sent, so the handler can find it.
                if (activity.bitmapCache.get(position).get(keys[i]) == null) {
                    Bitmap bitmap = BitmapLoader.loadBitmap(activity, keys[i], MainActivity.batchSize, MainActivity.batchSize);
                    activity.bitmapCache.get(position).put(keys[i], bitmap);
                    Message message = new Message();
                    message.what = 1;
                    Bundle bundle = new Bundle();
                    // Item id and image key tell the handler which view gets the bitmap.
                    bundle.putInt("item_id", position);
                    bundle.putLong("res_id", keys[i]);
                    message.setData(bundle);
                    activity.handler.sendMessage(message);
                }
            }
        }
    }
}
