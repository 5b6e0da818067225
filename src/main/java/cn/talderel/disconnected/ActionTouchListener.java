package cn.talderel.disconnected;

import android.view.MotionEvent;
import android.view.View;

/**
 * Tints green while pressed and shows the hint on release.
 */
class ActionTouchListener implements View.OnTouchListener {
    final NewItemActivity activity;

    ActionTouchListener(NewItemActivity activity) {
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

        return true;
    }
}
