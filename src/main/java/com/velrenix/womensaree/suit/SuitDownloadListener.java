package com.velrenix.womensaree.suit;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Calendar;

class SuitDownloadListener implements com.google.android.gms.c.c_2<b.i.d.c.c_2.TaskSnapshot>
{

    final SuitFragment fragment;
    final File file;

    SuitDownloadListener(SuitFragment frag, File file)
    {
        this.fragment = frag;
        this.file = file;
    }

    @Override
    public void a(b.i.d.c.c_2.TaskSnapshot taskSnapshot)
    {
        try
        {
            // The downloaded temp file is copied into private storage as suitfilelist.txt, which
            // loadCachedFileList reads, and deleted. Only after the copy succeeds is today's day of month
            // stored, so a failed copy leads to another download next time.
            FileReader inpfile = new FileReader(file);
            String jsonstr = fragment.readText(inpfile);
            file.delete();
            FileOutputStream fos = SuitFragment.activity.openFileOutput("suitfilelist.txt", Context.MODE_PRIVATE);
            fos.write(jsonstr.getBytes());
            fos.close();
            fragment.saveReadingDate(Calendar.getInstance().get(Calendar.DATE));
            fragment.loadCachedFileList();
        } catch (FileNotFoundException e)
        {
            // On failure the reading date stays as it was, so the next onCreate tries the download
            // again.
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }

}
