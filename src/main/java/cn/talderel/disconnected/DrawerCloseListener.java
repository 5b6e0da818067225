/*
 * Tracks the drawer's close animation on MainActivity. At the start it marks the activity as
 * animating and the drawer as not open; at the end it clears animating and re-enables the drawer.
 */
package cn.talderel.disconnected;

import android.animation.Animator;

class DrawerCloseListener implements Animator.AnimatorListener {
	final MainActivity activity;
	
	DrawerCloseListener(MainActivity activity) {
		this.activity = activity;
	}
	
	public void onAnimationCancel(Animator animator) {}
	
	public void onAnimationEnd(Animator animator) {
		activity.animating = false;
		activity.drawerEnabled = true;
	}
	
	public void onAnimationRepeat(Animator animator) {}
	
	public void onAnimationStart(Animator animator) {
		activity.animating = true;
		activity.drawerOpen = false; 
	}
}
