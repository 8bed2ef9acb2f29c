// Stand-in for Facebook's Audience Network SDK (an ad service, not served here): the banner size.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
