// Stand-in for the Google Mobile Ads SDK's AdListener (ad lifecycle callbacks).
package com.google.android.gms.ads;

public abstract class AdListener {
    /** onAdClosed */
    public void a() {
    }

    /** onAdLoaded */
    public void b() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
