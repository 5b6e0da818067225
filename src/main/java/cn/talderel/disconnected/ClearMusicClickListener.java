/*
 * Handles a click by clearing the selected music on the new-item screen and then hiding the music
 * picker.
 */
package cn.talderel.disconnected;

import android.view.View;

class ClearMusicClickListener implements View.OnClickListener {
    final NewItemActivity activity;

    ClearMusicClickListener(NewItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.clearMusic();
        activity.hideMusicPicker();
    }
}
