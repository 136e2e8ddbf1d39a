// Stand-in for the Google Mobile Ads SDK's AdSize; no ad server here: only the banner size exists.
package com.google.android.gms.ads;

public final class AdSize {
    /** 320x50 dp */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
