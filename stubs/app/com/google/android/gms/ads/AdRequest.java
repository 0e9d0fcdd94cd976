// Stand-in for Google AdMob (not served here): an ad request. Every device gets the same placeholder ads here,
// so the test device ids are not kept.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
