/*
 * After an interstitial is dismissed, starts loading the next one on the shared interstitial held
 * by AdManager, ready for the next show call.
 */
package com.velrenix.womensaree.suit;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

final class AdCloseListener extends AdListener
{
    @Override
    public void onAdClosed()
    {
        super.onAdClosed();
        AdManager.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
