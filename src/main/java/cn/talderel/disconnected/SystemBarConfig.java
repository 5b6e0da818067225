package cn.talderel.disconnected;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Sizes and placement of the system bars, read from the framework's resources, for SystemBarTint.
 */
class SystemBarConfig {
	private final int statusBarHeight;
	private final int navigationBarHeight;
	private final int navigationBarWidth;
	private final boolean hasNavigationBar;
	private final boolean navigationAtBottom;

	SystemBarConfig(Activity activity, boolean translucentStatus, boolean translucentNavigation) {
		Resources res = activity.getResources();
		statusBarHeight = dimension(res, "status_bar_height");
		navigationBarHeight = dimension(res, "navigation_bar_height");
		navigationBarWidth = dimension(res, "navigation_bar_width");
		int showId = res.getIdentifier("config_showNavigationBar", "bool", "android");
		// The emulator's hardware-keys property overrides the framework: "1" means keys and no bar.
		if ("1".equals(SystemBarTint.emulatorKeysProperty)) {
			hasNavigationBar = false;
		} else if ("0".equals(SystemBarTint.emulatorKeysProperty)) {
			hasNavigationBar = true;
		} else {
			hasNavigationBar = showId > 0 && res.getBoolean(showId);
		}
		// Phones turned sideways move the bar to the right; tablets keep it at the bottom.
		Configuration config = res.getConfiguration();
		navigationAtBottom = config.smallestScreenWidthDp >= 600 || config.orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	private static int dimension(Resources res, String name) {
		int id = res.getIdentifier(name, "dimen", "android");
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	int getStatusBarHeight() {
		return statusBarHeight;
	}

	int getNavigationBarHeight() {
		return navigationBarHeight;
	}

	int getNavigationBarWidth() {
		return navigationBarWidth;
	}

	boolean hasNavigationBar() {
		return hasNavigationBar;
	}

	boolean isNavigationAtBottom() {
		return navigationAtBottom;
	}
}
