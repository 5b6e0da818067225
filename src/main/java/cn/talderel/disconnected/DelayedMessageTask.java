/*
 * Timer task that posts a code-1 message to the activity's uiHandler, moving the follow-up work
 * from the timer's thread to the handler's.
 */
package cn.talderel.disconnected;

import android.os.Message;

import java.util.TimerTask;

class DelayedMessageTask extends TimerTask {
    final NewItemActivity activity;

    DelayedMessageTask(NewItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        activity.uiHandler.sendMessage(message);
    }
}
