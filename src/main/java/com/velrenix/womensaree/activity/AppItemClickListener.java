/*
 * When a promoted app in ShareActivity's grid is tapped, builds that app's store link with
 * referrer parameters naming this app and hands it to StoreOpenTask, which shows a wait dialog and
 * opens the link.
 */
package com.velrenix.womensaree.activity;

import android.view.View;
import android.widget.AdapterView;

import com.velrenix.womensaree.suit.AppListLoader;
import com.velrenix.womensaree.suit.StoreOpenTask;
import com.yoga.photosuit.R;

import java.util.List;

class AppItemClickListener implements AdapterView.OnItemClickListener {
    final PromoLoadListener outer;
    final List items;

    AppItemClickListener(PromoLoadListener loadListener, List items) {
        outer = loadListener ;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        String appName = outer.activity.getString(R.string.app_name);
        // The referrer value is percent-encoded so it stays one query parameter: with app name
        // "Suit" the link gains
        // "&referrer=utm_source%3DSuit%26utm_medium%3Dicon%26utm_content%3DSuit". The position
        // indexes the same list that PromoLoadListener gave the grid adapter.
        String url =  ((AppListLoader.AppItem) items.get(position)).appUrl+"&referrer=utm_source%3D"+appName+"%26utm_medium%3Dicon%26utm_content%3D"+appName;
        new StoreOpenTask(outer.activity) .execute(url);
    }
}
