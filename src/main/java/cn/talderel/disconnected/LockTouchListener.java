/*
 * Consumes every touch on the view it is attached to by returning true, so no event goes further.
 */
package cn.talderel.disconnected;

import android.view.MotionEvent;
import android.view.View;

class LockTouchListener implements View.OnTouchListener {

    final MainActivity activity;

    LockTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
