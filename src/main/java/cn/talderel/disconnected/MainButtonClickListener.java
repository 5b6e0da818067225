package cn.talderel.disconnected;

import android.view.View;

/**
 * Opens the drawer when the main button is clicked.
 */
class MainButtonClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openDrawer();
    }
}
