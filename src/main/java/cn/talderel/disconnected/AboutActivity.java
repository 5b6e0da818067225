/*
 * Builds the about screen: it inflates its layout, tints the status bar blue through
 * Utils.applyTheme, and hands every touch on the content root to an AboutSwipeListener that holds
 * this activity.
 */
package cn.talderel.disconnected;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the app's name; a rightward swipe closes it.
 */
public class AboutActivity extends Activity {
	double touchDownX = 0;
	double touchDownY = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		Utils.applyTheme(this, R.color.theme_blue);
		findViewById(android.R.id.content).setOnTouchListener(new AboutSwipeListener(this));
	}
}
