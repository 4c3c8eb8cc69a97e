/*
 * Stores each newly selected pager page in preferences through SuitFragment, so setupViewPager can
 * reopen that page next time.
 */
package com.velrenix.womensaree.suit;

import android.support.v4.view.ViewPager;

class PageChangeListener extends ViewPager.SimpleOnPageChangeListener
{

    final SuitFragment fragment;

    PageChangeListener(SuitFragment frag)
    {
        this.fragment = frag;
    }

    @Override
    public void onPageSelected(int position)
    {
        fragment.saveLastIndex(position);
    }

}
