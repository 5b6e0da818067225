package cn.talderel.disconnected;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Start: the app's host here is Robolectric. This launches MainActivity as the launcher does, with
 * MediaLibraryStub serving the folder named by -Dmedia (default: media), and prints what the main
 * screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class MainLauncher {

    @Test
    public void start() {
        MediaLibraryStub.install(new File(System.getProperty("media", "media")));
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.item_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println(text(row, R.id.create_time) + "  " + text(row, R.id.content));
        }
        System.out.println("total " + text(activity.drawer, R.id.total_count)
                + ", last week " + text(activity.drawer, R.id.last_week_count)
                + ", today " + text(activity.drawer, R.id.today_count));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
