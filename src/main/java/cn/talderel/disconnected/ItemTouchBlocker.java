/*
 * Consumes every touch on its view, so the view's own touch handling, clicks included, never runs.
 */
package cn.talderel.disconnected;

import android.view.MotionEvent;
import android.view.View;

class ItemTouchBlocker implements View.OnTouchListener {

	final ItemViewActivity activity;
	ItemTouchBlocker(ItemViewActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
	
}
