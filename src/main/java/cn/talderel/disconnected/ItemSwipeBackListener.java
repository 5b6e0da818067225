package cn.talderel.disconnected;

import android.view.MotionEvent;
import android.view.View;

/**
 * Closes the item screen on a rightward swipe from the press point kept in touchDownX and
 * touchDownY.
 */
class ItemSwipeBackListener implements View.OnTouchListener {

	final ItemViewActivity activity;
	ItemSwipeBackListener(ItemViewActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.touchDownX = event.getRawX();
			activity.touchDownY = event.getRawY();
		}
		// A mostly horizontal swipe to the right of more than 200px closes the screen
		else if ((((Math.abs(event.getRawX() - activity.touchDownX)) > 200f)
                && ((event.getRawX() - activity.touchDownX) > 0f)
                && (((event.getRawY() - activity.touchDownY) / (event.getRawX() - activity.touchDownX)) < 1f)
                && (((event.getRawY() - activity.touchDownY) / (event.getRawX() - activity.touchDownX)) > -1f))) {
			// A swipe 250px right and 250px up has a ratio of exactly -1 and does not close.
			activity.finish();
			return true;
		}
		return false;
	}
	
}
