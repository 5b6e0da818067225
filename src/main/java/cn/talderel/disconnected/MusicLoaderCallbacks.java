/*
 * Queries the device's external audio with a CursorLoader, ordered by the file path column
 * descending. On completion, NewItemActivity.loadMusic reads the cursor, then the music adapter is
 * told to redraw and the loading layout is hidden.
 */
package cn.talderel.disconnected;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

class MusicLoaderCallbacks implements LoaderManager.LoaderCallbacks {

	final NewItemActivity activity;
	MusicLoaderCallbacks(NewItemActivity activity) {
		super();
		this.activity = activity;
	}
	
	public void loadMusic(Loader loader, Cursor cursor) {
		// Runs before the notify call so whatever loadMusic changes is in place when the list
		// redraws.
		activity.loadMusic(cursor);
		activity.musicAdapter.notifyDataSetChanged();
		activity.findViewById(R.id.music_loading_layout).setVisibility(View.GONE);
	}
	
	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		return new CursorLoader(
			activity,
			MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
			NewItemActivity.AUDIO_PROJECTION,
			null,
			null,
			MediaStore.Audio.Media.DATA + " DESC");
	}

	@Override
	public void onLoadFinished(Loader loader, Object cursor) {
		loadMusic (loader, (Cursor) cursor);
	}

	@Override
	public void onLoaderReset(Loader loader) {
		// No-op
	}
	
}
