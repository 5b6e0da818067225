/*
 * Screen holding a four-slot code display and a keypad. onCreate applies the theme, puts the four
 * slot images into cypherViews in order and attaches one shared CypherDialListener to the ten
 * digit keys plus dial_b and dial_c. No method here reads cypherDigits or cypherInput.
 */
package cn.talderel.disconnected;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class SetCypherActivity extends Activity {
	// Static variables
	private static int themeColor = R.color.theme_blue;
	
	/* Temporary */
	String[] cypherDigits = new String[] {null, null, null, null};
	ImageView[] cypherViews = new ImageView[4];
	TextView hintText = null;
	String cypherInput = "";
	
	/* Listeners */
	View.OnClickListener dialListener = new CypherDialListener(this);
	
	/* Methods */
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_cypher);
		
        // Apply theme
        Utils.applyTheme(this, themeColor);
		
		// Index 0 holds cypher_1 and index 3 holds cypher_4, so indices follow the id order.
		cypherViews[0] = (ImageView) findViewById(R.id.cypher_1);
		cypherViews[1] = (ImageView) findViewById(R.id.cypher_2);
		cypherViews[2] = (ImageView) findViewById(R.id.cypher_3);
		cypherViews[3] = (ImageView) findViewById(R.id.cypher_4);
		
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

		hintText = (TextView) findViewById(R.id.hint_text);
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_lock, menu);
		return true;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed with no action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
