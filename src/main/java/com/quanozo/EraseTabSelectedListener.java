package com.quanozo;

import android.support.design.widget.TabLayout;
import com.yoga.photosuit.R;
import lib.eraser.MultiTouchListener;

/**
 * Tabs 0-3 are magic, erase, repair and zoom, the same numbers as the EraseView modes: the mode
 * is set, its helper row shown, and in zoom the main layout pans and zooms.
 */
class EraseTabSelectedListener implements TabLayout.OnTabSelectedListener {
   final EraseEditorActivity owner;

   EraseTabSelectedListener(EraseEditorActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onTabSelected(TabLayout.Tab tab) {
      TabLayout tabs = (TabLayout)this.owner.findViewById(R.id.simpleTabLayout);
      int mode = 0;
      while(tabs.getTabAt(mode) != tab) {
         ++mode;
      }
      this.owner.selectedTab = mode;
      this.owner.editor.setMode(mode);
      this.owner.magicHelperContainer.setVisibility(mode == EraseView.MAGIC ? 0 : 8);
      this.owner.eraseHelperContainer.setVisibility(mode == EraseView.ERASE || mode == EraseView.REPAIR ? 0 : 8);
      this.owner.mainLayout.setOnTouchListener(mode == EraseView.ZOOM ? new MultiTouchListener() : null);
      this.owner.editor.updateScale(this.owner.mainLayout.getScaleX());
   }

   @Override
   public void onTabUnselected(TabLayout.Tab tab) {
   }

   @Override
   public void onTabReselected(TabLayout.Tab tab) {
   }
}
