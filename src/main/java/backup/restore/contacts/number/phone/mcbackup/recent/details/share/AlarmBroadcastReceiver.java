/*
 * On each alarm, it first sends a local "my_backups" broadcast. sendBroadcast returns true only
 * when some registered receiver matched, and then the work ends there. Otherwise it posts a
 * notification whose tap opens MainActivity in a new task with the extra
 * notification=confirm_request. On Android 8.0 and later it first creates the auto_backup channel.
 */
package backup.restore.contacts.number.phone.mcbackup.recent.details.share;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import backup.restore.contacts.number.phone.mcbackup.recent.details.MainActivity;
import backup.restore.contacts.number.phone.mcbackup.recent.details.R;

// The daily auto backup: a running MainActivity backs up on "my_backups"; otherwise a notification asks for it.
public class AlarmBroadcastReceiver extends BroadcastReceiver {
    /**
     * The same id is used to create the channel and to build the notification; on Android 8.0 and
     * later both must match or the notification is not shown.
     */
    private static final String CHANNEL_ID = "auto_backup";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("my_backups"))) {
            return;
        }
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.putExtra("notification", "confirm_request");
        // A receiver has no activity task of its own, so NEW_TASK is needed to start MainActivity
        // from it.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 and no flags mean a repeat alarm gets the same PendingIntent, whose
        // extras are the same here anyway.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, mainIntent, 0);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Recreating an existing channel with the same id does not add a second one, so doing
            // it on every alarm is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Auto backup", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The fixed id 1 means a new alarm replaces any earlier unanswered notification, and
        // auto-cancel removes it once tapped.
        manager.notify(1, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_backup)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("Tap to back up your contacts")
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
    }
}
