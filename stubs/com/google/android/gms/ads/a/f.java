// Stand-in for the ad SDK's interstitial ad (an ad service is not rebuilt here): it keeps the ad
// unit id and the last request, and loads and shows nothing.
package com.google.android.gms.ads.a;

import android.content.Context;

public class f {

    private String adUnitId;
    private d request;

    public f(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Takes a load request; this stand-in loads no ad. */
    public void a(d request) {
        this.request = request;
    }
}
