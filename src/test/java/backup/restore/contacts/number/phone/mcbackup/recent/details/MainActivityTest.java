/*
 * Robolectric tests that drive the launcher and MainActivity over contacts which Device puts into
 * a registered provider. They check what a user would see: files in the ContactsBackup/BackupFile
 * folder of external storage, the last-backup text, toasts, dialogs, requested permissions, the
 * daily alarm and notifications. The helpers main, click, text, idle and next come in through the
 * static import of Device, and main builds a MainActivity from an intent or from null.
 */
package backup.restore.contacts.number.phone.mcbackup.recent.details;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import backup.restore.contacts.number.phone.mcbackup.recent.details.share.AlarmBroadcastReceiver;
import backup.restore.contacts.number.phone.mcbackup.recent.details.share.SharedPrefs;

import com.facebook.ads.AdView;
import com.suke.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static backup.restore.contacts.number.phone.mcbackup.recent.details.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Backups must land directly in this folder: the tests count its entries, and one test turns
     * the path into a plain file to make the backup fail.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "ContactsBackup/BackupFile");

    @Before
    public void setUp() {
        // Runs before every test, so the contact and call-log queries the activities make have a
        // provider to answer them.
        Device.register();
    }

    @Test
    public void launcherOpensMyBackupAndRefusedPermissionsCloseIt() {
        // Saved before launch, so MainActivity's last-backup line must show exactly this stamp.
        SharedPrefs.save(app, SharedPrefs.LAST_BACKUP, "10:00:00 01-01-2026");
        SplashHomeActivity splash = Robolectric.buildActivity(SplashHomeActivity.class).setup().get();
        // Robolectric records the start instead of performing it, so the recorded intent is built
        // into a MainActivity by hand below.
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.llBackupView).getVisibility());
        assertTrue(((ViewGroup) main.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
        // The stub AdView measures zero height, so the backup view still has to get space of its
        // own inside the layout.
        assertTrue(main.findViewById(R.id.llBackupView).getHeight() > 0);
        assertEquals("Keep your contacts in safe area \nLast backup : 10:00:00 01-01-2026", text(main.getWindow().getDecorView(), R.id.tvLastBackup));
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Request code 10 covers four permissions, yet a result holding a single denied grant must
        // already make MainActivity finish.
        assertEquals(10, request.requestCode);
        assertEquals(4, request.requestedPermissions.length);
        main.onRequestPermissionsResult(10, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(main.isFinishing());
    }

    @Test
    public void backupNowWritesEveryContactsVCard() throws Exception {
        Device.contact("Alice Smith", "555-0101", 0);
        Device.contact("Bob Jones", "555-0102", 0);
        MainActivity main = main(null);
        click(main.findViewById(R.id.ivBackup));
        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        // The name is the backup time plus .vcf, in the same shape as the stamp saved in the first
        // test, e.g. "10:00:00 01-01-2026.vcf".
        assertTrue(files[0].getName().matches("\\d\\d:\\d\\d:\\d\\d \\d\\d-\\d\\d-\\d{4}\\.vcf"));
        String vcf = new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
        assertTrue(vcf.contains("FN:Alice Smith") && vcf.contains("TEL;TYPE=CELL:555-0102"));
        // Splitting on BEGIN:VCARD gives one more piece than there are cards, so two cards give
        // three pieces and 3 - 1 = 2.
        assertEquals(2, vcf.split("BEGIN:VCARD").length - 1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Backup successfully save", ShadowToast.getTextOfLatestToast());
        // Dropping .vcf leaves the stamp, which ties the on-screen last-backup time to the very
        // backup just written.
        String stamp = files[0].getName().replace(".vcf", "");
        assertEquals("Keep your contacts in safe area \nLast backup : " + stamp, text(main.getWindow().getDecorView(), R.id.tvLastBackup));
    }

    @Test
    public void backupWithNoContactsLeavesNoFile() {
        MainActivity main = main(null);
        click(main.findViewById(R.id.ivBackup));
        assertEquals("No Contacts in Your Phone", ShadowToast.getTextOfLatestToast());
        // listFiles gives null for a missing folder, so this also needs the folder to exist while
        // holding no file.
        assertEquals(0, folder.listFiles().length);
    }

    @Test
    public void backupThatCannotCreateItsFileSaysSo() throws Exception {
        Device.contact("Alice Smith", "555-0101", 0);
        folder.getParentFile().mkdirs();
        // The parent is made first so createNewFile succeeds; with a plain file at the folder's
        // path, the backup cannot create its file inside it.
        assertTrue(folder.createNewFile());
        MainActivity main = main(null);
        click(main.findViewById(R.id.ivBackup));
        assertEquals("Backup failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void autoBackupSetsAndCancelsTheDailyAlarm() {
        MainActivity main = main(null);
        SwitchButton sbAutoBackup = main.findViewById(R.id.sbAutoBackup);
        // "alarm" is the value of Context.ALARM_SERVICE.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService("alarm"));
        sbAutoBackup.setChecked(true);
        // The main looper runs a second ahead after each toggle, so work the switch posts has run
        // before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(SharedPrefs.getBoolean(app, SharedPrefs.AUTO_BACKUP));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertEquals(AlarmBroadcastReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // A second MainActivity must start with the switch on, so the state outlives the activity
        // that set it.
        assertTrue(((SwitchButton) main(null).findViewById(R.id.sbAutoBackup)).isChecked());
        sbAutoBackup.setChecked(false);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(SharedPrefs.getBoolean(app, SharedPrefs.AUTO_BACKUP));
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void alarmBacksUpInARunningMainActivity() {
        Device.contact("Alice Smith", "555-0101", 0);
        // The activity is left created and not destroyed, so the receiver finds it running: it
        // backs up at once and posts no notification.
        main(null);
        new AlarmBroadcastReceiver().onReceive(app, new Intent());
        idle();
        assertEquals(1, folder.listFiles().length);
        // "notification" is the value of Context.NOTIFICATION_SERVICE.
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService("notification")).size());
    }

    @Test
    public void alarmWithoutMainActivityPostsANotificationThatBacksUp() {
        Device.contact("Alice Smith", "555-0101", 0);
        // No MainActivity exists in this test, so the receiver has to post a notification instead
        // of backing up.
        new AlarmBroadcastReceiver().onReceive(app, new Intent());
        NotificationManager manager = (NotificationManager) app.getSystemService("notification");
        // The first notification's pending intent carries the confirm_request extra, and launching
        // MainActivity with it must perform the backup.
        Intent intent = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals("confirm_request", intent.getStringExtra("notification"));
        main(intent);
        assertEquals(1, folder.listFiles().length);
    }

    @Test
    public void exitDialogNoStaysYesFinishesRateOpensTheStore() {
        MainActivity main = main(null);
        // Back shows the exit dialog instead of finishing; No only closes that dialog.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnNo).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.rate_app).performClick();
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), next().getData());
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for an intent
        // nothing resolves. Only the web store URL has a resolver, so the market intent fails and
        // the app must fall back to the web URL.
        shadowOf(app).checkActivities(true);
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.rate_app).performClick();
        assertEquals(web.getData(), next().getData());
        main.onBackPressed();
        // Only Yes finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertTrue(main.isFinishing());
    }
}
