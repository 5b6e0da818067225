/*
 * Swallows every touch on its view: onTouch returns true for each event, so the view's own touch
 * and click handling never runs.
 */
package cn.talderel.disconnected;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final NewItemActivity activity;

    ConsumeTouchListener(NewItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
