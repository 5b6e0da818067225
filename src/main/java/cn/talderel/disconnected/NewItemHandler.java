/*
 * Does UI work for the new-item screen: code 1 fades out the hint text, which FadeOutListener then
 * hides, and code 3 shows the filtered music adapter.
 */
package cn.talderel.disconnected;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class NewItemHandler extends Handler {
    final NewItemActivity activity;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates it, so
     * this must be built on the UI thread.
     */
    NewItemHandler(NewItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            case 1:
                Animation fadeOut = AnimationUtils.loadAnimation(activity, R.anim.fadeout);
                fadeOut.setAnimationListener(new FadeOutListener(this));

                activity.hintText.startAnimation(fadeOut);
                break;
            case 3:
                activity.musicList.setAdapter(activity.filteredMusicAdapter);
                break;
        }
        super.handleMessage(message);
    }
}
