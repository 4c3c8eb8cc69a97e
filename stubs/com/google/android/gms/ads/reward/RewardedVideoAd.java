// Stand-in for Google Mobile Ads (RewardedVideoAd): never loads nor rewards, unless a test calls
// rewardForTest(): then the next loadAd loads, and show() rewards and closes.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private static boolean rewardNext;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    /** Test hook: the next loadAd (of any instance) loads an ad that rewards when shown. */
    public static void rewardForTest() {
        rewardNext = true;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        if (rewardNext) {
            rewardNext = false;
            loaded = true;
            listener.onRewardedVideoAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        // Opened and started are skipped here; the real ad reports them first.
        listener.onRewarded(new RewardItem());
        listener.onRewardedVideoAdClosed();
    }
}
