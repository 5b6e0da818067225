/*
 * Opens or closes the drawer on a horizontal swipe of over 200 pixels, right to open and left to
 * close, measured from the down point it shares with SwipeNavListener.
 */
package cn.talderel.disconnected;

import android.view.MotionEvent;
import android.view.View;

class SwipeNavTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    SwipeNavTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.touchDownX = event.getRawX();
            activity.touchDownY = event.getRawY();
        } else {
            double dx = event.getRawX() - activity.touchDownX;
            double dy = event.getRawY() - activity.touchDownY;
            double slope = dy / dx;
            if (Math.abs(dx) > 200 && slope < 1 && slope > -1) {
                if (dx > 0) {
                    activity.openDrawer();
                } else {
                    activity.closeDrawer();
                }
            }
        }

        // Returning false lets the view handle each event too; move and up events reach here only
        // if the view consumes the down event.
        return false;
    }
}
