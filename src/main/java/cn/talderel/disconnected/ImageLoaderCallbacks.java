/*
 * Loads the device's external images, newest modified first, with a CursorLoader. It binds the
 * cursor to NewItemActivity's image grid through a fresh ImageCursorAdapter and hides the loading
 * layout when done. On reset the adapter drops its cursor, and the activity's bitmap and thumbnail
 * caches are emptied.
 */
package cn.talderel.disconnected;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

class ImageLoaderCallbacks implements LoaderManager.LoaderCallbacks {
	final NewItemActivity activity;
	ImageLoaderCallbacks(NewItemActivity activity) {
		super();
		this.activity = activity;
	}
	
	public void loadImages (Loader cursorLoader, Cursor cursor) {
		// A reload can shift the images, so bitmaps cached by grid position are dropped.
		activity.bitmapCache.clear();
		activity.imageAdapter = new ImageCursorAdapter(activity, activity, cursor);
		activity.imageGrid.setAdapter(activity.imageAdapter);
		activity.imageAdapter.swapCursor(cursor);
		activity.findViewById(R.id.image_loading_layout).setVisibility(View.GONE);
	}
	
	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		return new CursorLoader(
			activity,
			MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
			NewItemActivity.IMAGE_PROJECTION,
			null,
			null,
			MediaStore.Images.Media.DATE_MODIFIED + " DESC");
	}

	@Override
	public void onLoadFinished(Loader loader, Object cursor) {
		loadImages(loader, (Cursor) cursor);
	}

	@Override
	public void onLoaderReset(Loader loader) {
		// Swapping in null makes the adapter let go of the cursor the loader is about to close.
		activity.imageAdapter.swapCursor(null);
		activity.bitmapCache.clear();
		activity.thumbnailMap.clear();
	}
}
