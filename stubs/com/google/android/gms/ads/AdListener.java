// Stand-in for Google Mobile Ads: the ad listener base class; both callbacks do nothing.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }
}
