/*
 * Receives the promoted-app list from AppListLoader for ShareActivity. It shuffles the list so the
 * order changes on each load, then binds it to the promotional grid with PromotionAdapter and
 * AppItemClickListener.
 */
package com.velrenix.womensaree.activity;

import android.widget.GridView;
import android.widget.Toast;

import com.velrenix.womensaree.PromotionAdapter;
import com.velrenix.womensaree.suit.AppListLoader;
import com.yoga.photosuit.R;

import java.util.Collections;
import java.util.List;

class PromoLoadListener implements AppListLoader.OnAppListLoadListener {
    final ShareActivity activity;

    PromoLoadListener(ShareActivity shareActivity) {
        activity = shareActivity;
    }

    @Override
    public void onAppListLoaded(List<AppListLoader.AppItem> appItems) {
        // An empty list shows a toast of "0" and leaves the grid without an adapter.
        if(appItems.size() == 0) {
            Toast.makeText(activity,"0",Toast.LENGTH_SHORT).show();
            return;
        }
        // Shuffled in place, and the same list object goes to both the adapter and the click
        // listener, so grid positions match tapped items.
        Collections.shuffle(appItems);
        GridView grid = activity.findViewById(R.id.promotional_gridview);

        grid.setAdapter(new PromotionAdapter(activity, appItems));
        grid.setOnItemClickListener(new AppItemClickListener(this, appItems));

    }

}
