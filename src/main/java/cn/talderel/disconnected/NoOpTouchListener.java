/*
 * Consumes every touch on its view by returning true, so the view's own touch and click handling
 * never runs.
 */
package cn.talderel.disconnected;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener implements View.OnTouchListener {
    final NewItemActivity activity;

    NoOpTouchListener(NewItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
