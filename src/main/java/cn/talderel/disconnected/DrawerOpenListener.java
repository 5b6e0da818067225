package cn.talderel.disconnected;

import android.animation.Animator;

/**
 * Open-animation listener. The drawer stays disabled after opening; only DrawerCloseListener
 * re-enables it, after closing.
 */
class DrawerOpenListener implements Animator.AnimatorListener {
	final MainActivity activity;
	
	DrawerOpenListener(MainActivity activity) {
		this.activity = activity;
	}
	
	public void onAnimationCancel(Animator animator) {}
	
	public void onAnimationEnd(Animator animator) {
		// Marked open only when the animation ends, not when it starts.
		activity.animating = false;
		activity.drawerOpen = true;
	}
	
	public void onAnimationRepeat(Animator animator) {}
	
	public void onAnimationStart(Animator animator) {
		activity.animating = true;
		activity.drawerEnabled = false;
	}
}
