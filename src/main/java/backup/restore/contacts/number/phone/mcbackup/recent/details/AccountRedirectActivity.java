/*
 * A static helper sends an ACTION_VIEW intent for the URL held in the account_url string resource;
 * the activity adds no other behaviour.
 */
package backup.restore.contacts.number.phone.mcbackup.recent.details;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

public class AccountRedirectActivity extends AppCompatActivity {
    // Opens the publisher's page on the Play Store.
    public static void get_url(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.account_url))));
    }
}
