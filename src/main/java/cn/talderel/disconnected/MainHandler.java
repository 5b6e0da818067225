package cn.talderel.disconnected;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.util.HashMap;

/**
 * Applies background results to the main list: message 2 refreshes the adapter, message 1 shows a
 * loaded bitmap.
 */
class MainHandler extends Handler {

	final MainActivity activity;
	MainHandler(MainActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 2:
				activity.adapter.notifyDataSetChanged();
				break;
			case 1:
				// A bitmap for an item has been loaded; show it in its image view
				Bundle bundle = msg.getData();
				int itemId = bundle.getInt("item_id");
				long imageId = bundle.getLong("image_id");
				// Both caches are keyed by item id, then by image id; a null view is skipped, as is
				// an item whose caches were cleared after the task had loaded its bitmap.
				HashMap<Long, ImageView> views = activity.imageViewCache.get(itemId);
				ImageView imageView = views == null ? null : views.get(imageId);
				if (imageView != null && activity.bitmapCache.get(itemId) != null) {
					imageView.setImageBitmap(activity.bitmapCache.get(itemId).get(imageId));
				}
				break;
		}
	}
	
}
