/*
 * Shows the contact last chosen on another screen, read from Share's user_image, user_name and
 * user_number, and calls that number when the contact icon is tapped. The views are filled from
 * Share only in onCreate, so Share must be set before this activity starts.
 */
package backup.restore.contacts.number.phone.mcbackup.recent.details;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import backup.restore.contacts.number.phone.mcbackup.recent.details.share.Share;

public class ContactDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Kept as fields so onClick can tell which view was clicked by comparing identities.
     */
    private ImageView ivBack, ivContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_details);
        ivBack = findViewById(R.id.ivBack);
        ivContact = findViewById(R.id.ivContact);
        ImageView ivPhoto = findViewById(R.id.ivPhoto);
        // With no stored bitmap, the default image drawable is shown.
        if (Share.user_image != null)
            ivPhoto.setImageBitmap(Share.user_image);
        else
            ivPhoto.setImageResource(R.drawable.image);
        ((TextView) findViewById(R.id.tvName)).setText(Share.user_name);
        ((TextView) findViewById(R.id.tvNumber)).setText(Share.user_number);
        ivBack.setOnClickListener(this);
        ivContact.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == ivBack) {
            onBackPressed();
        } else if (view == ivContact) {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            // The number goes into the tel: URI as stored; "555-0102" becomes tel:555-0102.
            callIntent.setData(Uri.parse("tel:" + Share.user_number));
            // Without CALL_PHONE granted the tap starts nothing, and no permission request is made
            // here.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                startActivity(callIntent);
            }
        }
    }
}
