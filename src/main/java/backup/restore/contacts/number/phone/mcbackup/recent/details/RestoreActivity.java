/*
 * Has no layout. onCreate turns Share.path into a content URI under the app's FileProvider
 * authority and fires an ACTION_VIEW intent typed text/x-vcard with read access granted. It then
 * finishes at once.
 */
package backup.restore.contacts.number.phone.mcbackup.recent.details;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import backup.restore.contacts.number.phone.mcbackup.recent.details.share.Share;

// Restores the contacts of Share.path by handing the backup file to the phone's Contacts app.
public class RestoreActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Share.path must be set and must lie under a path the provider is configured to share;
        // otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, "backup.restore.contacts.number.phone.mcbackup.recent.details.provider", Share.path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "text/x-vcard");
        // Without this flag the receiving app cannot read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
        finish();
    }
}
