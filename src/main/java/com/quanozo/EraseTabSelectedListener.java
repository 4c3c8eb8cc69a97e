package com.quanozo;

import android.support.design.widget.TabLayout;
import android.view.View;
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
      TabLayout tabs = this.owner.findViewById(R.id.simpleTabLayout);
      int mode = 0;
      // The selected tab's index is the mode number, so the tab order must match the EraseView
      // constants.
      while(tabs.getTabAt(mode) != tab) {
         ++mode;
      }
      this.owner.selectedTab = mode;
      this.owner.editor.setMode(mode);
      this.owner.magicHelperContainer.setVisibility(mode == EraseView.MAGIC ? View.VISIBLE : View.GONE);
      this.owner.eraseHelperContainer.setVisibility(mode == EraseView.ERASE || mode == EraseView.REPAIR ? View.VISIBLE : View.GONE);
      // Only zoom lets the layout pan and zoom. Other modes clear the listener so touches reach
      // the editor.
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
