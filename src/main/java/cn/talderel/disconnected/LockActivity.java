package cn.talderel.disconnected;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.Timer;

/**
 * Takes a four-digit code on a dial pad and compares it with the "PREFS_CYPHER" preference. A
 * match finishes with RESULT_OK.
 */
public class LockActivity extends Activity {
	private static int themeColor = R.color.theme_blue;
	/**
	 * Holds one string per entered digit and is null until that digit is set. The four entries are
	 * joined in order, so "1", "2", "3", "4" gives "1234".
	 */
	String[] cypherDigits = new String[] { null, null, null, null };
	ImageView[] cypherViews = new ImageView[4];
	Timer resetTimer = null;
	private final int status = 1;
	final Handler handler = new LockClearHandler(this);
	
	View.OnClickListener dialListener = new LockDialListener(this);

	final void checkCypher() {
		String input = "";
		for (int i=0; i <cypherDigits.length; i++) {
			input += cypherDigits[i];
		}
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		String cypher = preferences.getString("PREFS_CYPHER", "");
		if (cypher.equals(input)) {
			setResult(Activity.RESULT_OK);
			finish();
		} else {
			// After a mismatch, the last Timer is cancelled and a new one runs LockClearTask after
			// 300 ms. Meanwhile a toast is shown and the device vibrates for 300 ms.
			if (resetTimer != null) {
				resetTimer.cancel();
			}
			resetTimer = new Timer();
			final LockClearTask task = new LockClearTask(this);
			resetTimer.schedule(task, 300);
			Toast.makeText(this, getString(R.string.wrong_cypher), Toast.LENGTH_SHORT).show();
			((Vibrator)getSystemService(VIBRATOR_SERVICE)).vibrate(300);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock);
		
		Utils.applyTheme(this, themeColor);
		
		cypherViews[0] = (ImageView) findViewById(R.id.cypher_1);
		cypherViews[1] = (ImageView) findViewById(R.id.cypher_2);
		cypherViews[2] = (ImageView) findViewById(R.id.cypher_3);
		cypherViews[3] = (ImageView) findViewById(R.id.cypher_4);
		// All twelve keys, including dial_b and dial_c, share one listener, which must tell them
		// apart by the clicked view.
		findViewById(R.id.dial_0).setOnClickListener(dialListener);
		findViewById(R.id.dial_1).setOnClickListener(dialListener);
		findViewById(R.id.dial_2).setOnClickListener(dialListener);
		findViewById(R.id.dial_3).setOnClickListener(dialListener);
		findViewById(R.id.dial_4).setOnClickListener(dialListener);
		findViewById(R.id.dial_5).setOnClickListener(dialListener);
		findViewById(R.id.dial_6).setOnClickListener(dialListener);
		findViewById(R.id.dial_7).setOnClickListener(dialListener);
		findViewById(R.id.dial_8).setOnClickListener(dialListener);
		findViewById(R.id.dial_9).setOnClickListener(dialListener);
		findViewById(R.id.dial_b).setOnClickListener(dialListener);
		findViewById(R.id.dial_c).setOnClickListener(dialListener);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_lock, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
