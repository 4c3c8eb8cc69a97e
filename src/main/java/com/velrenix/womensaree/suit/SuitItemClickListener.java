/*
 * Passes a tapped grid image to the listener given to SuitFragment.newInstance, using the path the
 * page's ImageAdapter holds at that position. If no listener is set, the click is ignored.
 */
package com.velrenix.womensaree.suit;

import android.view.View;
import android.widget.AdapterView;

class SuitItemClickListener implements AdapterView.OnItemClickListener
{

    final SuitFragment.SuitChildFragment fragment;

    SuitItemClickListener(SuitFragment.SuitChildFragment frag)
    {
        this.fragment = frag;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (SuitFragment.selectListener != null)
        {
            SuitFragment.ImageAdapter adapter = (SuitFragment.ImageAdapter) parent.getAdapter();
            String path = adapter.getPath(position);
            SuitFragment.selectListener.onSuitSelected(path);
        }
    }

}
