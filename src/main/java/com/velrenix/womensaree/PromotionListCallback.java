/*
 * Receives the loaded promotion list from AppListLoader. An empty list only shows a toast;
 * otherwise the list is shuffled and bound to the menu's grid, together with its adapter and item
 * click handler.
 */
package com.velrenix.womensaree;

import android.widget.GridView;
import android.widget.Toast;

import com.velrenix.womensaree.suit.AppListLoader;
import com.yoga.photosuit.R;

import java.util.Collections;
import java.util.List;

class PromotionListCallback implements AppListLoader.OnAppListLoadListener {
   final WomenSareMenu menu;


   PromotionListCallback(WomenSareMenu menu) {
      this.menu = menu;
   }

   @Override
   public void onAppListLoaded(List<AppListLoader.AppItem> items) {

      if (items.size() == 0) {
         Toast.makeText(menu, "0", Toast.LENGTH_SHORT).show();
         return;
      }
      // The list is shuffled in place before the adapter and the click handler both receive it, so
      // a tapped position matches the item shown there.
      Collections.shuffle(items);

      GridView promotionalGridView = menu.findViewById(R.id.promotional_gridview);
      promotionalGridView.setAdapter(new PromotionAdapter(menu, items));
      promotionalGridView.setOnItemClickListener(new PromotionItemClickListener(this, items));
   }
}
