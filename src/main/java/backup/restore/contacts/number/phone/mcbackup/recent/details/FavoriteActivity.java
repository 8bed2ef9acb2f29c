/*
 * Queries the phone-number rows of starred contacts from the contacts provider, sorted by display
 * name. Each row becomes a ContactModel holding a name, a number and an optional thumbnail bitmap.
 * FavoriteAdapter shows them in a one-column grid, and an empty result hides the list and shows
 * tvEmpty. onDestroy clears the listener on the interstitial ad held by MainApplication.
 */
package backup.restore.contacts.number.phone.mcbackup.recent.details;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import backup.restore.contacts.number.phone.mcbackup.recent.details.adpter.FavoriteAdapter;
import backup.restore.contacts.number.phone.mcbackup.recent.details.model.ContactModel;

import java.util.ArrayList;

public class FavoriteActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ArrayList<ContactModel> list = new ArrayList<>();
        // Each phone row is one result, so a starred contact with two numbers appears twice; the
        // selection and the sort order use raw column names.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "starred = 1", null, "display_name ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String photoUri = cursor.getString(cursor.getColumnIndex("photo_thumb_uri"));
                ContactModel objectModel = new ContactModel();
                // A null thumbnail URI leaves the photo null; a failed decode is logged and the
                // contact is still added without a photo.
                if (photoUri != null) {
                    try {
                        objectModel.setPhoto(MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(photoUri)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                objectModel.setName(cursor.getString(cursor.getColumnIndex("display_name")));
                // On a Phone row, data1 holds the phone number.
                objectModel.setNumber(cursor.getString(cursor.getColumnIndex("data1")));
                list.add(objectModel);
            }
            cursor.close();
        }
        RecyclerView rvFavorite = findViewById(R.id.rvFavorite);
        // A span count of 1 lays the grid out as a single column.
        rvFavorite.setLayoutManager(new GridLayoutManager(this, 1));
        rvFavorite.setAdapter(new FavoriteAdapter(this, list));
        // The adapter is set even when the list is empty, so the hidden RecyclerView still has a
        // valid adapter.
        if (list.size() == 0) {
            rvFavorite.setVisibility(View.GONE);
            findViewById(R.id.tvEmpty).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // The interstitial lives in MainApplication and outlives this activity, so any listener
        // set on it would otherwise remain after this screen is destroyed.
        MainApplication.getInstance().mInterstitialAdfb.setAdListener(null);
        super.onDestroy();
    }
}
