/*
 * Shows the result of a finished backup: the contact count and timestamp come from static fields
 * on Share, and a banner ad is shown below them. All taps go through one onClick. Restore opens
 * RestoreActivity. Share sends the backup file through a FileProvider URI. Back and more navigate
 * away. The interstitial ad object and its listener live on the MainApplication singleton, so this
 * activity swaps that listener in and clears it in onDestroy.
 */
package backup.restore.contacts.number.phone.mcbackup.recent.details;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import backup.restore.contacts.number.phone.mcbackup.recent.details.share.Share;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;

public class BackupSavedActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tvCount, tvDateTime;
    private LinearLayout llRestore, llShare;
    private ImageView ivBack, ivMore;
    private AdView adView;

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so ads are requested again whenever the application reports
        // they are not loaded.
        if (!MainApplication.getInstance().isLoaded()) {

            MainApplication.getInstance().LoadAdsFb();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_saved);

        // The banner's unit id comes from a string resource, and the view is attached to its
        // container before loadAd is called.
        adView = new AdView(this, getResources().getString(R.string.facebook_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
        // Runs after setContentView so that findViewById can find the layout's views.
        initView();
    }

    private void initView() {
        tvCount = findViewById(R.id.tvCount);
        tvDateTime = findViewById(R.id.tvDateTime);
        llRestore = findViewById(R.id.llRestore);
        llShare = findViewById(R.id.llShare);
        ivBack = findViewById(R.id.ivBack);
        ivMore = findViewById(R.id.ivMore);

        llShare.setOnClickListener(this);
        llRestore.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivMore.setOnClickListener(this);

        setData();
    }

    private void setData() {
        // Share.count and Share.date_time must already have been filled in by an earlier backup
        // step; for example, a count of 25 shows "25 Contacts".
        tvCount.setText(Share.count + " Contacts");
        tvDateTime.setText(Share.date_time);
    }

    @Override
    public void onClick(View view) {
        if (view == llRestore) {
            // When requestNewInterstitialfb returns true, this branch never starts RestoreActivity
            // directly. Navigation happens only in the listener's onError or
            // onInterstitialDismissed callbacks, so if neither fires, the tap opens nothing.
            if (MainApplication.getInstance().requestNewInterstitialfb()) {
                MainApplication.getInstance().mInterstitialAdfb.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Intent intent = new Intent(BackupSavedActivity.this, RestoreActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        Log.e("TAG", "--> onAdLoaded");
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        Log.e("TAG", "--> onAdClicked");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        Log.e("TAG", "--> onLoggingImpression");
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        Log.e("TAG", "--> onInterstitialDisplayed");
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Another interstitial is prepared before moving on, so a later restore
                        // tap has an ad to work with.
                        loadInterstialAdFb();
                        Intent intent = new Intent(BackupSavedActivity.this, RestoreActivity.class);
                        startActivity(intent);
                    }
                });
            } else {
                startActivity(new Intent(BackupSavedActivity.this, RestoreActivity.class));
            }

        } else if (view == llShare) {
            Log.e("TAG", "path ========>" + Share.path);
            // getUriForFile throws IllegalArgumentException if this authority or Share.path does
            // not match the FileProvider paths configured for the app.
            Uri uri = FileProvider.getUriForFile(this, "backup.restore.contacts.number.phone.mcbackup.recent.details.provider", Share.path);

            Intent i = new Intent(Intent.ACTION_SEND);
            // The wildcard MIME type lets any receiving app offer to accept the backup file.
            i.setType("*/*");
            i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            i.putExtra(Intent.EXTRA_TEXT, "Try this awesome application " + getApplicationContext().getResources().getString(R.string.app_name) + "\n\n and safe your contacts\n\n https://play.google.com/store/apps/details?id=" + getPackageName());

            // The backup file goes out as the stream attachment, alongside the subject and the
            // promotional text.
            i.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(i, "Share image using"));

        } else if (view == ivBack) {
            onBackPressed();
        } else if (view == ivMore) {
            AccountRedirectActivity.get_url(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // The interstitial belongs to the application, not this activity, so the listener is
        // removed here to stop callbacks into a destroyed activity. This line assumes
        // mInterstitialAdfb is non-null.
        MainApplication.getInstance().mInterstitialAdfb.setAdListener(null);
        super.onDestroy();
    }

    /**
     * Does nothing if the current interstitial is already loaded. Otherwise it drops the old
     * object, calls LoadAdsFb, and attaches a listener to whatever that call puts into
     * mInterstitialAdfb. The next statement dereferences that field right away.
     */
    private void loadInterstialAdFb() {

        if (!MainApplication.getInstance().mInterstitialAdfb.isAdLoaded()) {

            MainApplication.getInstance().mInterstitialAdfb.setAdListener(null);
            MainApplication.getInstance().mInterstitialAdfb = null;
            MainApplication.getInstance().LoadAdsFb();
            MainApplication.getInstance().mInterstitialAdfb.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Calling back into this method after a dismissal starts another load cycle
                    // for the next ad.
                    loadInterstialAdFb();
                }

                @Override
                public void onError(Ad ad, AdError adError) {

                    // A failed load also calls this method again, so every error starts a new
                    // request.
                    loadInterstialAdFb();

                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
        }

    }
}
