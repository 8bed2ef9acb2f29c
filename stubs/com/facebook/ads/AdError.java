// Stand-in for Facebook's Audience Network SDK (an ad service, not served here): the error its callbacks hand on.
package com.facebook.ads;

public class AdError {
}
