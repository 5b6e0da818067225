/*
 * Waits for the hint text's fade-out to end and then removes the text from layout with GONE,
 * reaching the activity through the handler it was built with.
 */
package cn.talderel.disconnected;

import android.view.View;
import android.view.animation.Animation;

class FadeOutListener implements Animation.AnimationListener {
    final NewItemHandler handler;
    FadeOutListener(NewItemHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        handler.activity.hintText.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
