/*
 * Forwards the background path picked in the chooser to the editor, which loads that image from
 * the cloud.
 */
package com.beldarex;

import com.velrenix.womensaree.suit.BgSelectFragment;

class BgSelectCallback implements BgSelectFragment.BgSelectListener
{
    final SuitEditorAdjActivity editor;
    BgSelectCallback(SuitEditorAdjActivity editor)
    {
        this.editor=editor;
    }
    @Override
    public void onBgSelected(String s)
    {
        editor.loadCloudImage(s);
    }
}
