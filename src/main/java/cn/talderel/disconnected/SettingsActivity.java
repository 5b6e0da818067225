/*
 * Settings screen with lock, modify-cypher and about rows. onCreate gives all three rows one
 * shared touch listener, and it checks the lock box and shows the modify-cypher row only when
 * PREFS_LOCKED is set. It also adds separate touch listeners to the checkbox and the scroll view.
 * onActivityResult acts only on RESULT_OK: request code 1 marks the lock on in the UI, 2 blanks
 * the stored cypher, clears the lock flag and hides the row, and 3 opens SetCypherActivity.
 */
package cn.talderel.disconnected;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

@SuppressWarnings("deprecation")
public class SettingsActivity extends Activity {
	
	// Static variables
	private static int themeColor = R.color.theme_blue;
	
	/* Data structures */
	private LinearLayout[] optionViews = new LinearLayout[3];
	private SharedPreferences prefs = null;
	
	/* Temporary */
	// UI
	CheckBox lockCheckBox = null;
	LinearLayout modifyCypherLayout = null;
	
	// Touch tracking
	double swipeStartX = 0;
	double swipeStartY = 0;
	
	/* Listeners */
	private View.OnTouchListener optionTouchListener = new SettingsMenuTouchListener(this);
	
	/* Methods */
	
	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result code, such as a cancel, leaves everything unchanged.
		switch (resultCode) {
		case Activity.RESULT_OK:
			if (requestCode == 1) {
				// Request 1 only updates the checkbox and the row; this method does not write
				// PREFS_LOCKED in that case.
				lockCheckBox.setChecked(true);
				modifyCypherLayout.setVisibility(View.VISIBLE);
			} else if (requestCode == 2) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("PREFS_CYPHER", "");
				editor.putBoolean("PREFS_LOCKED", false);
				editor.commit();
				
				lockCheckBox.setChecked(false);
				modifyCypherLayout.setVisibility(View.GONE);
			} else if (requestCode == 3) {
				Intent intent = new Intent(this, SetCypherActivity.class);
				startActivity(intent);
			}
			break;
		}
	}
	
	@SuppressLint("NewApi")
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		
		// Apply theme
        Utils.applyTheme(this, themeColor);
        
        optionViews[0] = (LinearLayout) findViewById(R.id.pref_lock);
        optionViews[1] = (LinearLayout) findViewById(R.id.pref_modify_cypher);
        optionViews[2] = (LinearLayout) findViewById(R.id.pref_about);
        
        for (int i = 0; i < optionViews.length; i ++) {
        	optionViews[i].setOnTouchListener(optionTouchListener);
        }
        
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        
        // Searching inside pref_lock scopes the checkbox id to that row, even if other rows hold a
        // view with the same id.
        lockCheckBox = (CheckBox) findViewById(R.id.pref_lock).findViewById(R.id.checkbox);
        // This is the same view as optionViews[1].
        modifyCypherLayout = (LinearLayout) findViewById(R.id.pref_modify_cypher);
        // When the flag is false the row keeps the visibility set in the layout.
        if (prefs.getBoolean("PREFS_LOCKED", false)) {
        	lockCheckBox.setChecked(true);
        	modifyCypherLayout.setVisibility(View.VISIBLE);
        }
        
        // The checkbox gets its own touch listener, separate from the row listener set above.
        lockCheckBox.setOnTouchListener(new SettingsLockTouchListener(this));
        
        findViewById(R.id.scroll_view).setOnTouchListener(new SettingsSwipeBackListener(this));
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_settings, menu);
		return true;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
