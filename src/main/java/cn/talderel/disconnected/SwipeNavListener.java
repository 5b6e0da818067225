/*
 * Closes the drawer on a leftward swipe. The down point is stored on the activity, and a later
 * event over 100 pixels to the left and closer to horizontal than vertical calls closeDrawer.
 */
package cn.talderel.disconnected;

import android.view.MotionEvent;
import android.view.View;

class SwipeNavListener implements View.OnTouchListener {
    final MainActivity activity;

    SwipeNavListener(MainActivity activity) {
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
            // A dx of 0 gives an infinite or NaN slope, which fails both bounds.
            double slope = dy / dx;
            if (Math.abs(dx) > 100 && slope < 1 && slope > -1 && dx < 0) {
                activity.closeDrawer();
            }
        }

        return true;
    }
}
