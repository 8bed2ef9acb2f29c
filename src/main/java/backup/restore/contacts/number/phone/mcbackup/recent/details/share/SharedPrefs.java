/*
 * Wraps one private preferences file named contacts_backup with static helpers to save and read
 * strings and booleans; LAST_BACKUP and AUTO_BACKUP are key names for callers. Writes use apply,
 * so the in-memory value changes at once and the disk write is queued. A missing key reads back as
 * the empty default or false.
 */
package backup.restore.contacts.number.phone.mcbackup.recent.details.share;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {
    public static final String LAST_BACKUP = "last_backup";
    public static final String AUTO_BACKUP = "auto_backup";
    private static final String PREFS_NAME = "contacts_backup";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void save(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return get(context).getString(key, "");
    }

    public static void savePref(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return get(context).getBoolean(key, false);
    }
}
