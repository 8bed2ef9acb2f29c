package backup.restore.contacts.number.phone.mcbackup.recent.details;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import backup.restore.contacts.number.phone.mcbackup.recent.details.model.AdModel;

import java.util.ArrayList;

public class SplashHomeActivity extends AppCompatActivity {
    // The house ads; their server is an ad service that nothing reaches here, so the list stays empty.
    public static ArrayList<AdModel> adslist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forwards straight to MainActivity and finishes, so back from MainActivity does not
        // return here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
