/*
 * Hides the music picker on click without clearing the chosen music, unlike
 * ClearMusicClickListener.
 */
package cn.talderel.disconnected;

import android.view.View;

class HideClickListener implements View.OnClickListener {
    final NewItemActivity activity;

    HideClickListener(NewItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideMusicPicker();
    }
}
