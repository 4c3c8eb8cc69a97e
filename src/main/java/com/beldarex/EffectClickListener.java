/*
 * Runs the editor's image transform on each click, replacing the bitmap it shows.
 */
package com.beldarex;

import android.view.View;

class EffectClickListener implements View.OnClickListener
{
    final SuitEditorAdjActivity editor;
    EffectClickListener(SuitEditorAdjActivity editor)
    {
        this.editor=editor;
    }
    @Override
    public void onClick(View view)
    {
        editor.applyEffect();
    }
}
