/*
 * Opens a URL, preferring the Play Store app. The constructor shows a wait dialog at once, so it
 * must run on the UI thread. doInBackground checks which activities can view the URL and, if one
 * belongs to com.android.vending, points the intent at that component. onPostExecute closes the
 * dialog and starts either that intent or a plain ACTION_VIEW intent for the same URL. appFound,
 * shareIntent and url carry the result from the background step to the UI step.
 */
package com.velrenix.womensaree.suit;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;

import java.util.List;

public class StoreOpenTask extends AsyncTask<String, Void, String> {

    boolean appFound = false ;
    private Context context ;
    private ProgressDialog progressDialog;
    Intent shareIntent ;
    String url ;
	public StoreOpenTask(Context context){
		
		this.context = context ;
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
	}
    @Override
    protected void onPreExecute() {
       
    }

    // Points the intent at the Play Store app when it can handle the link.
    @Override
    protected String doInBackground(String... uris) {
        // Only the first argument is used; execute must receive at least one URL.
        url = uris[0];
        shareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(shareIntent, 0);
        for (ResolveInfo resInfo : resInfos) {
            String packageName = resInfo.activityInfo.applicationInfo.packageName;
           
            if (packageName.equals("com.android.vending") ) {
                ActivityInfo activity = resInfo.activityInfo;
                ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                // setFlags replaces any existing flags with this single one before the component
                // is pinned.
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                shareIntent.setComponent(name);
                appFound = true ;
                // The first Play Store match wins, and the remaining activities are not examined.
                break ;
            }
        }
        return null ;
    }

    @Override
    protected void onPostExecute(String result) {
     
         if (progressDialog != null && progressDialog.isShowing()) {
             progressDialog.dismiss();
         }  
        if (!appFound) {
            // Without a Play Store match, the system chooses which app opens the link.
            Intent goToStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
             context .startActivity(goToStoreIntent);
        } else {
            context.startActivity(shareIntent);
        }
    }
}
