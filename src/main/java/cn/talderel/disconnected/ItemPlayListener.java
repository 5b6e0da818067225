package cn.talderel.disconnected;

import android.view.View;

import java.util.Timer;

class ItemPlayListener implements View.OnClickListener {

	final ItemViewActivity activity;
	ItemPlayListener(ItemViewActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Without a track the button does nothing.
		if (activity.musicTrack != null) {
			if (!activity.mediaPlayer.isPlaying()) {
				activity.mediaPlayer.start();
				activity.playOrPauseButton.setImageResource(R.drawable.pause);
				// A cancelled Timer or TimerTask cannot be reused, so each start makes a new daemon
				// timer and task that tick every second; one still ticking after the track ended
				// is cancelled first.
				if (activity.progressTimer != null) {
					activity.progressTimer.cancel();
				}
				activity.progressTimer = new Timer(true);
				activity.progressTask = new ItemProgressTask(activity);
				activity.progressTimer.schedule(activity.progressTask, 0, 1000);
			}
			else {
				activity.mediaPlayer.pause();
				activity.playOrPauseButton.setImageResource(R.drawable.play);
				activity.progressTimer.cancel();
			}
		}
	}
	
}
