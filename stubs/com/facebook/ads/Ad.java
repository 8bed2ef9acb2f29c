// Stand-in for Facebook's Audience Network SDK (an ad service, not served here): the Ad type its callbacks name.
package com.facebook.ads;

public interface Ad {
}
