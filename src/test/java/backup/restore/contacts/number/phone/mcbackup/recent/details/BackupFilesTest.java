/*
 * Robolectric tests of the backup screens: listing backups, the empty state, and sharing,
 * restoring and linking from a saved backup. Each test first resets state with Device.register.
 * openTheBackup writes a backup of two contacts by clicking through MainActivity, then builds
 * BackupActivity from the intent that click started. It taps the first row and builds
 * BackupSavedActivity from the next started intent. Each screen is thus driven by the intent its
 * predecessor actually sent.
 */
package backup.restore.contacts.number.phone.mcbackup.recent.details;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static backup.restore.contacts.number.phone.mcbackup.recent.details.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackupFilesTest {
    @Before
    public void setUp() {
        Device.register();
    }

    private BackupSavedActivity openTheBackup() {
        Device.contact("Alice Smith", "555-0101", 0);
        Device.contact("Bob Jones", "555-0102", 0);
        MainActivity main = main(null);
        click(main.findViewById(R.id.ivBackup));
        click(main.findViewById(R.id.llMyBackup));
        // next() takes the started intents in order, so this is the one the llMyBackup click
        // queued.
        BackupActivity backups = Robolectric.buildActivity(BackupActivity.class, next()).setup().get();
        ListView lvBackup = backups.findViewById(R.id.lvBackup);
        // performItemClick runs BackupActivity's row listener, which fills Share and then starts
        // BackupSavedActivity.
        shadowOf(lvBackup).performItemClick(0);
        return Robolectric.buildActivity(BackupSavedActivity.class, next()).setup().get();
    }

    @Test
    public void myBackupsListsTheFilesAndOpensOne() {
        BackupSavedActivity saved = openTheBackup();
        // The expected date text comes from the name of the file actually written, since that name
        // is chosen at backup time.
        String name = new File(Environment.getExternalStorageDirectory(), "ContactsBackup/BackupFile").list()[0];
        // Two contacts were inserted, so the count expects two BEGIN:VCARD lines in the file.
        assertEquals("2 Contacts", text(saved.getWindow().getDecorView(), R.id.tvCount));
        assertEquals(name.replace(".vcf", ""), text(saved.getWindow().getDecorView(), R.id.tvDateTime));
    }

    @Test
    public void noBackupsShowsTheEmptyText() {
        // No backup was made, so no .vcf is found and BackupActivity's early return shows tvEmpty.
        BackupActivity backups = Robolectric.buildActivity(BackupActivity.class).setup().get();
        assertEquals(View.VISIBLE, backups.findViewById(R.id.tvEmpty).getVisibility());
    }

    @Test
    public void savedBackupSharesRestoresAndLinksToThePublisher() {
        BackupSavedActivity saved = openTheBackup();
        saved.findViewById(R.id.llShare).performClick();
        // The share click wraps an ACTION_SEND in a chooser and sends the file as EXTRA_STREAM
        // under the app's FileProvider authority.
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("backup.restore.contacts.number.phone.mcbackup.recent.details.provider", uri.getAuthority());
        saved.findViewById(R.id.llRestore).performClick();
        // RestoreActivity finishes inside onCreate, so its started intent is read from its own
        // shadow. Its URI equals the shared one because both come from getUriForFile on the same
        // file.
        ActivityController<RestoreActivity> restore = Robolectric.buildActivity(RestoreActivity.class, next()).setup();
        Intent view = shadowOf(restore.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(uri, view.getData());
        assertEquals("text/x-vcard", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(restore.get().isFinishing());
        saved.findViewById(R.id.ivMore).performClick();
        // ivMore opens the account_url string as the intent's data.
        assertEquals(Uri.parse(saved.getString(R.string.account_url)), next().getData());
        saved.findViewById(R.id.ivBack).performClick();
        assertTrue(saved.isFinishing());
    }
}
