// Stand-in for Facebook's Audience Network SDK (an ad service, not served here): a banner view that stays empty,
// since no ad ever loads here.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
