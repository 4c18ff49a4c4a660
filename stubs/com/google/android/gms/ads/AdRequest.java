// Stand-in for the ad SDK's ad request (an ad service is not rebuilt here): an empty request,
// made by its builder.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    /** Builder of an ad request. */
    public static class Builder {

        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
