package cn.talderel.disconnected;

import android.view.MotionEvent;
import android.view.View;

/**
 * Finishes the settings screen on a rightward swipe measured from the press point stored in
 * swipeStartX and swipeStartY.
 */
class SettingsSwipeBackListener implements View.OnTouchListener {

	final SettingsActivity activity;
	SettingsSwipeBackListener(SettingsActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
        	activity.swipeStartX = event.getRawX();
            activity.swipeStartY = event.getRawY();
		}
        // A mostly horizontal swipe to the right of more than 200px closes the screen
        else if ((((Math.abs(event.getRawX() - activity.swipeStartX)) > 200f)
                && ((event.getRawX() - activity.swipeStartX) > 0f)
                && (((event.getRawY() - activity.swipeStartY) / (event.getRawX() - activity.swipeStartX)) < 1f)
                && (((event.getRawY() - activity.swipeStartY) / (event.getRawX() - activity.swipeStartX)) > -1f))) {
        	// The 200px test runs first, so the later divisions never have a zero dx; e.g. dx 250
        	// and dy 100 gives 0.4 and closes, while dy 300 gives 1.2 and does not.
        	activity.finish();
            return true;
        }
        return false;
	}
	
}
