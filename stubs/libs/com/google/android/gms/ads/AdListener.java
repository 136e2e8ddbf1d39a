// Stand-in for the Google Mobile Ads SDK's AdListener (ad lifecycle callbacks).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
