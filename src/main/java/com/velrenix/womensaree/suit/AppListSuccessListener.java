/*
 * Handles a successful app-list response by hiding the progress dialog. When the boolean "status"
 * is true, it rebuilds the shared AppListLoader.appList from the "applist" array and hands a copy
 * to the listener. Each entry must carry name, package_name, redirect_url and app_icon_url. A
 * JSONException, for instance from a missing key, ends the pass and shows a short "failed" toast.
 * After the clear, that can leave appList only partly filled and the listener not called.
 */
package com.velrenix.womensaree.suit;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

final class AppListSuccessListener implements b.b.a.s.Listener<JSONObject>
{

    final ProgressDialog dialog;
    final Context context;
    final AppListLoader.OnAppListLoadListener listener;

    AppListSuccessListener(ProgressDialog dialog, Context ctx, AppListLoader.OnAppListLoadListener listener)
    {
        this.dialog = dialog;
        this.context = ctx;
        this.listener = listener;
    }

    @Override
    public void a(JSONObject response)
    {
        Log.d(AppListLoader.TAG, response.toString());
        dialog.hide();

        try
        {
            // A false status leaves both the shared list and the listener untouched.
            boolean result = response.getBoolean("status");
            if (result)
            {
                JSONArray arraylist = response.get("applist") != null ? (JSONArray) response.get("applist") : null;
                if (arraylist != null)
                {
                    // Cleared before refilling, so entries from an earlier load do not pile up.
                    AppListLoader.appList.clear();
                    for (int i = 0; i < arraylist.length(); i++)
                    {
                        JSONObject obj = arraylist.getJSONObject(i);
                        if (obj != null)
                        {
                            String appName = obj.getString("name");
                            String packageName = obj.getString("package_name");
                            String appUrl = obj.getString("redirect_url");
                            String iconUrl = obj.getString("app_icon_url");
                            // Example: with three entries of which one has this app's own package
                            // name, only the other two are added.
                            if (!packageName.equals("" + context.getPackageName()))
                            {
                                AppListLoader.appList.add(new AppListLoader.AppItem(packageName, appUrl, appName, iconUrl));
                            }
                        }
                    }
                    // Notifies for an empty list too, which the listener reports. Each listener gets
                    // its own copy, so a later load or shuffle cannot reorder a grid already shown.
                    if (AppListLoader.appList != null && listener != null) listener.onAppListLoaded(new ArrayList<>(AppListLoader.appList));
                }
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
            Toast.makeText(context, "failed", Toast.LENGTH_SHORT).show();
        }

    }

}
