/*
 * Makes the image tab a button: a press tints it orange, and a release restores white, opens the
 * image picker, shows its loading layout and starts the image loader.
 */
package cn.talderel.disconnected;

import android.view.MotionEvent;
import android.view.View;

class ImageTabTouchListener implements View.OnTouchListener {
    final NewItemActivity activity;

    ImageTabTouchListener(NewItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundColor(activity.getResources().getColor(R.color.icon_bg_orange));
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setBackgroundColor(activity.getResources().getColor(R.color.white));
            activity.showImagePicker();
            activity.findViewById(R.id.image_loading_layout).setVisibility(View.VISIBLE);
            // initLoader reuses loader 0 if it already exists, so repeated taps do not start new
            // queries; the music tab uses id 1.
            activity.getLoaderManager().initLoader(0, null,
                    new ImageLoaderCallbacks(activity));
        }

        return true;
    }
}
