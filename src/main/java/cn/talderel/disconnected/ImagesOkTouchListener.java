/*
 * Gives a view a pressed highlight and asks the activity for its hint on release. Down paints the
 * green resource colour, up restores white and calls showHint, and any other action, cancel
 * included, leaves the colour as it is.
 */
package cn.talderel.disconnected;

import android.view.MotionEvent;
import android.view.View;

/**
 * Tints green while pressed and shows the hint on release.
 */
class ImagesOkTouchListener implements View.OnTouchListener {
    final NewItemActivity activity;

    ImagesOkTouchListener(NewItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundColor(activity.getResources().getColor(R.color.icon_bg_green));
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setBackgroundColor(activity.getResources().getColor(R.color.white));
            activity.showHint();
        }

        // Consuming ACTION_DOWN as well is what lets the later ACTION_UP reach this listener, so
        // the hint depends on returning true.
        return true;
    }
}
