/*
 * Makes its view behave as the done button: a press tints it green, and a release restores white
 * and asks the activity to save.
 */
package cn.talderel.disconnected;

import android.view.MotionEvent;
import android.view.View;

class DoneTouchListener implements View.OnTouchListener {
    final NewItemActivity activity;

    DoneTouchListener(NewItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundColor(activity.getResources().getColor(R.color.icon_bg_green));
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setBackgroundColor(activity.getResources().getColor(R.color.white));
            // A false save leaves the screen open.
            if (activity.save()) {
                activity.finish();
            }
        }

        // Returning true after the press is what keeps the release event coming to this listener.
        return true;
    }
}
