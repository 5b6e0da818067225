package cn.talderel.disconnected;

import android.app.Activity;
import android.os.Build;

/**
 * Helpers shared by the screens: the status-bar tint and today's date text.
 */
class Utils {

    /**
     * API 21+ colours the status bar directly. API 19–20 uses SystemBarTint, and older versions
     * leave it unchanged.
     */
    static void applyTheme(Activity activity, int colour) {
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(colour));
        } else if (Build.VERSION.SDK_INT >= 19) {
            SystemBarTint tintManager = new SystemBarTint(activity);
            tintManager.setTintVisible(true);
            tintManager.setTintResource(colour);
        }
    }

    /**
     * Today's date in the same form as DiaryItem's date text.
     */
    static String currentDate() {
        return DiaryItem.formatDate(String.valueOf(System.currentTimeMillis()));
    }
}
