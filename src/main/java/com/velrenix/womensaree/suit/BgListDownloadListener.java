/*
 * BgSelectFragment attaches this callback to the list download task. When its method a runs, it
 * hands the temp file that was given to the task to showFileList.
 */
package com.velrenix.womensaree.suit;

import java.io.File;

class BgListDownloadListener implements com.google.android.gms.c.c_2<b.i.d.c.c_2.TaskSnapshot>
{

    final BgSelectFragment fragment;
    final File file;

    BgListDownloadListener(BgSelectFragment frag, File file)
    {
        this.fragment = frag;
        this.file = file;
    }

    @Override
    public void a(b.i.d.c.c_2.TaskSnapshot taskSnapshot)
    {
        fragment.showFileList(file);
    }

}
