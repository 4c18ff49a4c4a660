// Stand-in for the ad SDK's ad request (an ad service is not rebuilt here): an empty request,
// made by its builder.
package com.google.android.gms.ads.a;

public class d {

    private d() {
    }

    /** Builder of an ad request. */
    public static class a {

        /** Builds the request. */
        public d a() {
            return new d();
        }
    }
}
