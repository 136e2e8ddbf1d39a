// Stand-in for the Google Mobile Ads SDK's RewardedVideoAdListener.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void onRewarded(RewardItem reward);

    /** onRewardedVideoAdLoaded */
    void s();

    /** onRewardedVideoAdOpened */
    void t();

    /** onRewardedVideoStarted */
    void u();

    /** onRewardedVideoAdClosed */
    void v();

    /** onRewardedVideoAdLeftApplication */
    void w();

    /** onRewardedVideoCompleted */
    void x();

    void onRewardedVideoAdFailedToLoad(int errorCode);
}
