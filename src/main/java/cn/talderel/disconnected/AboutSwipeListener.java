/*
 * Closes AboutActivity on a rightward swipe. The down event stores raw screen coordinates on the
 * activity, and each later event is measured against them.
 */
package cn.talderel.disconnected;

import android.view.MotionEvent;
import android.view.View;

class AboutSwipeListener implements View.OnTouchListener {
	final AboutActivity activity;
	
	AboutSwipeListener(AboutActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.touchDownX = event.getRawX();
			activity.touchDownY = event.getRawY();
		} else {
			double dX = event.getRawX() - activity.touchDownX;
			double dY = event.getRawY() - activity.touchDownY;
			// Needs more than 200 px to the right at under 45 degrees; e.g. dX = 250, dY = 100
			// gives 0.4 and finishes.
			if (Math.abs(dX) > 200 && dX > 0 && dY / dX < 1 && dY / dX > -1) {
				activity.finish();
			}
		}
		return true;
	}
}
