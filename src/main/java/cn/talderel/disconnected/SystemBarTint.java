/*
 * Lays coloured views over the system bar areas of an activity whose window is translucent there.
 * The constructor reads translucency from the theme and the window flags, and asks a
 * SystemBarConfig for bar sizes and placement. It then adds a status tint, a navigation tint or
 * both to the decor view, each hidden at first. Only the status tint can later be recoloured or
 * shown through the public setters.
 */
package cn.talderel.disconnected;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

public class SystemBarTint {
	private boolean translucentStatus;
	private boolean translucentNavigation;
	private View statusTint;
	private View navigationTint;
	private boolean tintShown;
	private final SystemBarConfig config;
	/**
	 * Left null below API 19 or when the reflective lookup fails.
	 */
	static String emulatorKeysProperty;
	
	// Reads the hidden system property that tells whether hardware keys are present
	static {
		if (Build.VERSION.SDK_INT >= 19) {
			try {
				Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
				Method getMethod = systemPropertiesClass.getDeclaredMethod("get", new Class[] {String.class});
				getMethod.setAccessible(true);
				emulatorKeysProperty = (String) getMethod.invoke(null, new Object[] {"qemu.hw.mainkeys"});
			}
			catch (Throwable tr){
				emulatorKeysProperty = null;
			}
		}
	}
	
	@TargetApi(19)
	public SystemBarTint (Activity activity) {
		Window window = activity.getWindow();
        ViewGroup decorViewGroup = (ViewGroup) window.getDecorView();
		// Below API 19 both flags stay false, so no tint is added and the setters leave the views
		// alone.
		if (Build.VERSION.SDK_INT >= 19) {
			TypedArray typedArray = activity.obtainStyledAttributes(new int[] {android.R.attr.windowTranslucentStatus, android.R.attr.windowTranslucentNavigation});
			try {
				translucentStatus = typedArray.getBoolean(0, false);
				translucentNavigation = typedArray.getBoolean(1, false);
			}
			finally {
				typedArray.recycle();
			}
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			// The window flags can switch translucency on even when the theme says otherwise, but
			// never off.
			if ((layoutParams.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
				translucentStatus = true;
			}
			if ((layoutParams.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0) {
				translucentNavigation = true;
			}
		}
		config = new SystemBarConfig(activity, translucentStatus, translucentNavigation);
		// A navigation tint is only added when config reports a navigation bar; this reset must
		// precede addStatusTint, whose margin reads the flag.
		if (!config.hasNavigationBar()) {
			translucentNavigation = false;
		}
		if (translucentStatus) {
			addStatusTint(activity, decorViewGroup);
		}
		if (translucentNavigation) {
			addNavigationTint(activity, decorViewGroup);
		}
	}
	
	private void addStatusTint (Context context, ViewGroup decorViewGroup) {
		statusTint = new View(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, config.getStatusBarHeight());
		params.gravity = Gravity.TOP;
		// With a side navigation bar, the status tint stops short of it by the bar's width.
		if (translucentNavigation && !config.isNavigationAtBottom()) {
			params.rightMargin = config.getNavigationBarWidth();
		}
		statusTint.setLayoutParams(params);
		statusTint.setBackgroundColor(-1728053248);
		// Both tints start hidden; setTintVisible shows the status one.
		statusTint.setVisibility(View.GONE);
		decorViewGroup.addView(statusTint);
	}
	
	private void addNavigationTint (Context context, ViewGroup decorViewGroup) {
		navigationTint = new View(context);
		FrameLayout.LayoutParams params;
		if (config.isNavigationAtBottom()) {
			params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, config.getNavigationBarHeight());
			params.gravity = Gravity.BOTTOM;
		}
		else {
			params = new FrameLayout.LayoutParams(config.getNavigationBarWidth(), FrameLayout.LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.RIGHT;
		}
		navigationTint.setLayoutParams(params);
		navigationTint.setBackgroundColor(-1728053248);
		// Nothing in this class makes the navigation tint visible or recolours it after this.
		navigationTint.setVisibility(View.GONE);
		decorViewGroup.addView(navigationTint);
	}
	
	public void setTintResource (int id) {
		// statusTint exists only when translucentStatus was true at construction, so this check
		// keeps the call off a null view.
		if (translucentStatus) {
			statusTint.setBackgroundResource(id);
		}
	}
	
	public void setTintVisible (boolean visible) {
		tintShown = visible;
		if (translucentStatus) {
			statusTint.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
	
}
