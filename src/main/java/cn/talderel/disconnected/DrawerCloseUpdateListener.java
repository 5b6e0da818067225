/*
 * Slides the drawer on each frame of its close animation by applying the animator's current int
 * value as the drawer's left edge.
 */
package cn.talderel.disconnected;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class DrawerCloseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final MainActivity mainActivity;
	final int width;
	
	DrawerCloseUpdateListener(MainActivity mainActivity, int width) {
		this.mainActivity = mainActivity;
		this.width = width;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		// The cast requires an int-valued animator; e.g. a value of 120 puts the left edge at 120
		// px now.
		mainActivity.findViewById(R.id.drawer).setLeft((Integer) animator.getAnimatedValue());
		// Params are rebuilt each frame so the same offset survives the next layout pass.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		lp.setMargins((Integer) animator.getAnimatedValue(), 0, 0, 0);
		mainActivity.drawer.setLayoutParams(lp);
	}
}
