package com.velrenix.womensaree.suit;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * Each check returns true when all its permissions are granted; otherwise it asks for the
 * missing ones and returns false, so the user repeats the action after granting.
 */
public class PermissionHelper
{

    /**
     * Reading pictures: READ_MEDIA_IMAGES from Android 13, READ_EXTERNAL_STORAGE before.
     */
    private static final String READ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;

    /**
     * Writing to the public Pictures folder needs a permission before Android 11 (on Android 10
     * through legacy storage).
     */
    private static final String[] WRITE = Build.VERSION.SDK_INT < Build.VERSION_CODES.R
            ? new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE} : new String[0];

    /**
     * Asks at start for everything the app uses; context must be an Activity.
     */
    public static void requestPermissions(Context context, int requestCode)
    {
        // join puts WRITE first. From Android 11 WRITE is empty, so only the read permission and
        // CAMERA are asked for.
        ask((Activity) context, requestCode, join(WRITE, READ, Manifest.permission.CAMERA));
    }

    public static boolean checkGalleryPermission(Activity activity, int requestCode)
    {
        return ask(activity, requestCode, READ);
    }

    public static boolean checkCameraPermission(Activity activity, int requestCode)
    {
        // Before Android 11 this asks for WRITE_EXTERNAL_STORAGE and CAMERA together; later, only
        // CAMERA.
        return ask(activity, requestCode, join(WRITE, Manifest.permission.CAMERA));
    }

    /**
     * Saving a picture.
     */
    public static boolean request(Activity activity, int requestCode)
    {
        // From Android 11 WRITE is empty, so ask finds nothing missing and returns true at once.
        return ask(activity, requestCode, WRITE);
    }

    /**
     * Taking a photo.
     */
    public static boolean check(Activity activity, int requestCode)
    {
        return checkCameraPermission(activity, requestCode);
    }

    private static String[] join(String[] first, String... more)
    {
        // For example, one WRITE entry plus READ and CAMERA gives three slots, with WRITE's
        // entries first.
        String[] all = new String[first.length + more.length];
        System.arraycopy(first, 0, all, 0, first.length);
        System.arraycopy(more, 0, all, first.length, more.length);
        return all;
    }

    private static boolean ask(Activity activity, int requestCode, String... permissions)
    {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions)
        {
            // Using this process's pid and uid checks the app's own grants.
            if (activity.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED)
            {
                missing.add(permission);
            }
        }
        // An empty permission list, such as WRITE on Android 11 and later, also counts as granted
        // here.
        if (missing.isEmpty()) return true;
        // Before Android 6 every declared permission is granted at install, so this is reached
        // only where requestPermissions exists.
        activity.requestPermissions(missing.toArray(new String[0]), requestCode);
        // The user's answer arrives later in the activity's onRequestPermissionsResult with this
        // requestCode.
        return false;
    }
}
