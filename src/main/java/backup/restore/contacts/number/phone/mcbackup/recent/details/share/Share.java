/*
 * These are process-wide statics: every screen sees the same copy, and the values last only as
 * long as the process. BackupActivity sets count, date_time and path, which RestoreActivity reads;
 * ContactDetailsActivity reads the user_ fields.
 */
package backup.restore.contacts.number.phone.mcbackup.recent.details.share;

import android.graphics.Bitmap;

import java.io.File;

// Values that one screen hands on to the next.
public class Share {
    public static int count;
    public static String date_time;
    public static File path;
    public static Bitmap user_image;
    public static String user_name;
    public static String user_number;
    public static int user_position;
    public static int fev_position;
    public static boolean fev_activity = false;
    public static boolean CONTACT_EMPTY_OR_NOT = false;
}
