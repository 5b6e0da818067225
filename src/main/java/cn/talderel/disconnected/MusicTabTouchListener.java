/*
 * Makes the music tab a button: a press tints it orange, and a release restores white, opens the
 * music picker, shows its loading layout and starts the music loader.
 */
package cn.talderel.disconnected;

import android.view.MotionEvent;
import android.view.View;

class MusicTabTouchListener implements View.OnTouchListener {
    final NewItemActivity activity;

    MusicTabTouchListener(NewItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundColor(activity.getResources().getColor(R.color.icon_bg_orange));
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setBackgroundColor(activity.getResources().getColor(R.color.white));
            activity.showMusicPicker();
            activity.findViewById(R.id.music_loading_layout).setVisibility(View.VISIBLE);
            // Loader id 1 keeps the music query apart from the image loader's id 0; an existing
            // loader with that id is reused.
            activity.getLoaderManager().initLoader(1, null,
                    new MusicLoaderCallbacks(activity));
        }

        return true;
    }
}
