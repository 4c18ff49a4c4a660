// Stand-in for the ad SDK's interstitial ad (an ad service is not rebuilt here): it keeps the ad
// unit id and the last request, and loads and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private String adUnitId;
    private AdRequest request;

    public InterstitialAd(Context context) {
    }

    /** Sets the ad unit id. */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Takes a load request; this stand-in loads no ad. */
    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
