/*
 * Keeps the Application instance in a static field and, at start-up, creates one Facebook Audience
 * Network interstitial and starts loading it; screens reach both through getInstance().
 * getInstance returns null until onCreate has run. requestNewInterstitialfb returns false when no
 * ad is loaded yet, so the caller carries on at once.
 */
package backup.restore.contacts.number.phone.mcbackup.recent.details;

import android.app.Application;

import com.facebook.ads.InterstitialAd;

public class MainApplication extends Application {
    private static MainApplication instance;
    public InterstitialAd mInterstitialAdfb;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LoadAdsFb();
    }

    public void LoadAdsFb() {
        mInterstitialAdfb = new InterstitialAd(this, getString(R.string.facebook_interstitial_ad_unit_id));
        mInterstitialAdfb.loadAd();
    }

    public boolean isLoaded() {
        return mInterstitialAdfb != null && mInterstitialAdfb.isAdLoaded();
    }

    // Shows the interstitial when one is loaded; the caller then goes on from the ad's listener.
    public boolean requestNewInterstitialfb() {
        if (isLoaded()) {
            mInterstitialAdfb.show();
            return true;
        }
        return false;
    }
}
