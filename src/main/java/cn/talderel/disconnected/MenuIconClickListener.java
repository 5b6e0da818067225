/*
 * Opens the main screen's drawer on click; the swipe listeners can close it again.
 */
package cn.talderel.disconnected;

import android.view.View;

class MenuIconClickListener implements View.OnClickListener {
    final MainActivity activity;

    MenuIconClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openDrawer();
    }
}
