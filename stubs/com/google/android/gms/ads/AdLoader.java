/* Stand-in for Google Mobile Ads (play-services-ads, not to be had here): only the members the app calls. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

/** Loads native ads; a load completes at once with a blank ad. */
public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener onLoaded;

    private AdLoader(NativeAd.OnNativeAdLoadedListener onLoaded) {
        this.onLoaded = onLoaded;
    }

    public void loadAd(AdRequest request) {
        if (onLoaded != null) onLoaded.onNativeAdLoaded(new NativeAd());
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener onLoaded;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onLoaded) {
            this.onLoaded = onLoaded;
            return this;
        }

        /** Nothing is clicked or closed here, so the listener is not called. */
        public Builder withAdListener(AdListener listener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(onLoaded);
        }
    }
}
