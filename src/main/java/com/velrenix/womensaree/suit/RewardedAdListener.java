/*
 * Handles rewarded-video events for AdManager. A granted reward calls the unlock listener last
 * stored by AdManager.showRewardedAd. Closing the video starts loading the next one, using the
 * activity captured when this listener was built. All other events are ignored.
 */
package com.velrenix.womensaree.suit;

import android.app.Activity;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

final class RewardedAdListener implements RewardedVideoAdListener
    {

        final Activity activity;

        RewardedAdListener(Activity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onRewarded(RewardItem rewardItem)
        {
            if (AdManager.unlockListener != null) AdManager.unlockListener.onUnlocked();
        }

        @Override
        public void onRewardedVideoAdLeftApplication()
        {

        }

        @Override
        public void onRewardedVideoAdClosed()
        {
            // Reloading here lets the next showRewardedAd call find an ad that is ready to show.
            AdManager.loadRewardedAd(activity);
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode)
        {

        }

        @Override
        public void onRewardedVideoAdLoaded()
        {

        }

        @Override
        public void onRewardedVideoAdOpened()
        {

        }

        @Override
        public void onRewardedVideoStarted()
        {

        }

    }
