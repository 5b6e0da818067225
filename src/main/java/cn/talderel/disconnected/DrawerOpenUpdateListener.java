/*
 * Moves the main activity's drawer on each animation frame. The animator's current integer value
 * becomes both the drawer's left edge and its left margin, while the width stays fixed and the
 * height matches the parent.
 */
package cn.talderel.disconnected;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.FrameLayout;

class DrawerOpenUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final MainActivity activity;
    final int width;

    DrawerOpenUpdateListener(MainActivity activity, int width) {
        this.activity = activity;
        this.width = width;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        activity.drawer.setLeft((Integer) animation.getAnimatedValue());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins((Integer) animation.getAnimatedValue(), 0, 0, 0);
        activity.drawer.setLayoutParams(layoutParams);
    }
}
