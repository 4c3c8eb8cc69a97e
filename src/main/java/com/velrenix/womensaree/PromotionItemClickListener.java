/*
 * Click handler for the promotion grid: it builds a store link for the tapped app from its appUrl
 * plus referrer parameters and hands that link to a StoreOpenTask run on the menu.
 */
package com.velrenix.womensaree;

import android.view.View;
import android.widget.AdapterView;

import com.velrenix.womensaree.suit.AppListLoader;
import com.velrenix.womensaree.suit.StoreOpenTask;
import com.yoga.photosuit.R;

import java.util.List;

class PromotionItemClickListener implements AdapterView.OnItemClickListener {


    final PromotionListCallback owner;
    final List items;

    PromotionItemClickListener(PromotionListCallback callback, List items) {
        owner = callback;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The referral tag is the app name plus "_fromMenu" and fills both utm_source and
        // utm_content. The %3D and %26 encodings keep the whole referrer as one parameter value.
        String referral = owner.menu.getString(R.string.app_name) + "_fromMenu";
        // Assumes appUrl already has a query string, because the referrer is added with "&".
        String marketPlaceUrl =
                ((AppListLoader.AppItem) items.get(i)).appUrl +
                        "&referrer=utm_source%3D" + referral +
                        "%26utm_medium%3Dicon%26utm_content%3D" + referral;


        new StoreOpenTask(owner.menu).execute(marketPlaceUrl);
    }
}
