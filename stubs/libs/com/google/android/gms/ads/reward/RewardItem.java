// Stand-in for the Google Mobile Ads SDK's RewardItem; no ad ever rewards here, so it is a bare type.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
