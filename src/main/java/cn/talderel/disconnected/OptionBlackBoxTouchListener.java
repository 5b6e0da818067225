/*
 * Closes the item options when a touch on the view is released. It returns true for every event,
 * so the view consumes all touches.
 */
package cn.talderel.disconnected;

import android.view.MotionEvent;
import android.view.View;

class OptionBlackBoxTouchListener implements View.OnTouchListener {

    final MainActivity activity;

    OptionBlackBoxTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the release closes the options; down and move events are still consumed without
        // effect.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.hideItemOptions();
        }
        return true;
    }
}
