/*
 * Returns the screen width in pixels from the system Resources' display metrics, so it needs no
 * Context.
 */
package backup.restore.contacts.number.phone.mcbackup.recent.details.share;

import android.content.res.Resources;

public class DisplayMetricsHandler {
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
