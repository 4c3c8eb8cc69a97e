/*
 * Keeps app-wide ad objects in static fields and loads or shows them on request. A banner is
 * loaded into the first child of a container. Interstitial and rewarded ads are created on the
 * first call, and that call only starts a load. Later calls show the ad if it is loaded. The
 * unlock listener given to showRewardedAd is kept in a static field so RewardedAdListener can call
 * it when a reward is granted. Both close listeners reload their ad for the next call.
 */
package com.velrenix.womensaree.suit;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.stickers.Unlocker;
import com.yoga.photosuit.R;

public abstract class AdManager
{
    /**
     * Created on the first showRewardedAd call and reused after that.
     */
    private static RewardedVideoAd rewardedVideoAd;
    /**
     * AdCloseListener reads this field to reload after each close.
     */
    static InterstitialAd interstitialAd;
    /**
     * The last listener given to showRewardedAd, null included; RewardedAdListener calls it when a
     * reward is granted.
     */
    static Unlocker.UnlockListener unlockListener;

    public static void loadBanner(Context context, LinearLayout adContainer)
    {
        // A second child is hidden and the first child is taken as the AdView; with only one
        // child, just the load happens. A null container does nothing.
        if (adContainer != null && adContainer.getChildCount() > 1)
        {
            adContainer.getChildAt(1).setVisibility(View.GONE);
            AdView adView = (AdView) adContainer.getChildAt(0);
            loadBannerAd(adView);
        } else if (adContainer != null)
        {
            AdView adView = (AdView) adContainer.getChildAt(0);
            loadBannerAd(adView);
        }
    }

    private static void loadBannerAd(AdView adView)
    {
        adView.setVisibility(View.VISIBLE);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void showInterstitial(Context context, String key)
    {
        // Nothing is shown on the first call, so at least two calls are needed before an
        // interstitial appears.
        if (interstitialAd == null)
        {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstitial_id));
            interstitialAd.setAdListener(new AdCloseListener());
            interstitialAd.loadAd(new AdRequest.Builder().build());
        } else
        {
            if (interstitialAd.isLoaded()) interstitialAd.show();
            else interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public static void showRewardedAd(Activity activity, Unlocker.UnlockListener listener)
    {
        unlockListener = listener;
        if (rewardedVideoAd == null)
        {
            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
            rewardedVideoAd.setRewardedVideoAdListener(new RewardedAdListener(activity));
            loadRewardedAd(activity);
        } else
        {
            // With a listener, an ad that is not loaded yet is requested again; without one, the
            // call only shows an ad that is already loaded.
            if (unlockListener != null)
            {
                if (rewardedVideoAd.isLoaded()) rewardedVideoAd.show();
                else loadRewardedAd(activity);
            } else
            {
                if (rewardedVideoAd.isLoaded()) rewardedVideoAd.show();
            }
        }

    }

    static void loadRewardedAd(Activity activity)
    {
        // rewardedVideoAd must already exist here; showRewardedAd creates it before the first
        // load, and the close listener runs only after it exists.
        rewardedVideoAd.loadAd(activity.getString(R.string.admob_rewardedId), new AdRequest.Builder().build());
    }

}
