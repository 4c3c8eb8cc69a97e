/*
 * Shows a saved image whose path arrives in the IMG_PATH extra and offers to share it through
 * Facebook, WhatsApp, Instagram or a general chooser, plus a feedback email. onCreate parses the
 * extra into imageUri. Each share method builds a file Uri from that string, or shows an "Unable
 * to load Image" toast when imageUri is null. Specific targets are detected by a package lookup,
 * an activity query or a caught ActivityNotFoundException, with a toast when the app is missing.
 * The screen also loads a promotion list and a banner.
 */
package com.velrenix.womensaree.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrenix.womensaree.suit.AdManager;
import com.velrenix.womensaree.suit.AppListLoader;
import com.yoga.photosuit.R;

import java.io.File;
import java.util.List;

public class ShareActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Null when the IMG_PATH extra is absent; every share method checks it before sending.
     */
    private Uri imageUri;

@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shareactivity);
        // Without the extra, the image and path views keep their layout content and the share
        // buttons are still set up.
        String imgPath = getIntent().getStringExtra("IMG_PATH");
        if(imgPath!=null){
            TextView textView = findViewById(R.id.savedpath_shareactivity);
            ImageView imageView = findViewById(R.id.savedImageViewshareactivity);
            if(imgPath!=null){
                // Uri.parse keeps the string as given; the share methods later turn its text back
                // into a File.
                imageUri =Uri.parse(imgPath);
                imageView.setImageURI(imageUri);
                textView.setText(""+imageUri.toString());
            }else {
                Toast.makeText(this,"Unable to load Image",Toast.LENGTH_LONG).show();
                return;
            }
        }

        // All four share rows use this activity as their click listener, and onClick picks the
        // target by view id.
        RelativeLayout shareToFacebook = findViewById(R.id.facebookshare);
        RelativeLayout shareToWhatsapp = findViewById(R.id.whatsappshare);
        RelativeLayout instagram = findViewById(R.id.instagram);
        RelativeLayout shareToAll = findViewById(R.id.allshare);

        shareToFacebook.setOnClickListener(this);
        shareToWhatsapp.setOnClickListener(this);
        instagram.setOnClickListener(this);
        shareToAll.setOnClickListener(this);


        findViewById(R.id.feedback).setOnClickListener(v -> sendFeedback());

        // AppListLoader.loadApps gets a PromoLoadListener bound to this activity, and the banner
        // goes into the adConatiner view.
        AppListLoader.loadApps(this, new PromoLoadListener(this));
        AdManager.loadBanner(this, findViewById(R.id.adConatiner));

        setupExtras();
}


    private void setupExtras() {
    }

    /**
     * Builds a plain-text ACTION_SEND with recipient, subject and body and always wraps it in a
     * chooser, so the user picks the mail app.
     */
    public void sendFeedback() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        /* Fill it with Data */
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "" + getResources().getString(R.string.email_subject));
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "" + getResources().getString(R.string.email_msg));
        startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.chooser_text)));
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall to default and do nothing.
        switch (v.getId()) {
            case R.id.whatsappshare:
                shareToWhatsapp();
                break;
            case R.id.facebookshare:
                shareToFacebook();
                break;
            case R.id.instagram:
                shareToInstagram();
                break;
            case R.id.allshare:
                shareToAll();
                break;

            default:
                break;
        }
    }

    /**
     * Sends the store link as text with the image as a stream. Without imageUri, only the toast
     * appears and nothing is sent.
     */
    protected void shareToAll() {

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("image/jpg");

        shareIntent.putExtra(Intent.EXTRA_SUBJECT,""+getResources().getString(R.string.app_name));
        // For a package name p, the text is the store details URL ending in id=p.
        String shareBody = "https://play.google.com/store/apps/details?id=" + this.getPackageName();
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        if(imageUri!=null){

            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(""+imageUri.toString())));
            startActivity(Intent.createChooser(shareIntent, "Share Via"));
        }else {
            Toast.makeText(this,"Unable to load Image",Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Any exception while building or starting the intent is swallowed, so a failed launch shows
     * no message.
     */
    private void shareToInstagram() {

        if (isInstagramInstalled()) {
            try {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("image/*");
                if(imageUri!=null){
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(""+imageUri.toString())));
                    sharingIntent.setPackage("com.instagram.android");
                    startActivity(sharingIntent);
                }else {
                    Toast.makeText(this,"Unable to load Image",Toast.LENGTH_LONG).show();
                }

            } catch (Exception ignored) {
            }
        } else {
            Toast.makeText(getApplicationContext(),"Instagram app not installed",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The app counts as installed when getApplicationInfo finds the package; NameNotFoundException
     * maps to false.
     */
    private boolean isInstagramInstalled() {
        try {
            getPackageManager().getApplicationInfo("com.instagram.android", 0);
            return true;
        } catch (PackageManager.NameNotFoundException ignored) {

        }
        return false;
    }

    /**
     * Pins the intent to the first matching activity whose package name, lowercased, starts with
     * com.facebook.katana.
     */
    private void shareToFacebook() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpg");

        //Target Facebook:
        PackageManager pm = getPackageManager();
        // The query runs before any extra is added, so it matches on action and image type alone.
        List activityList = pm.queryIntentActivities(intent, 0);
        boolean found=false;
        for (int i = 0; i < activityList.size(); i++) {
            ResolveInfo app = (ResolveInfo) activityList.get(i);
            if (app.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
               found = true;
                intent.setPackage(app.activityInfo.packageName);
                break;
            }
        }
        // The app check comes before the image check, so a missing Facebook app shows its toast
        // even when there is no image.
        if(found){
            if(imageUri!=null){
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(""+imageUri.toString())));
                startActivity(intent);
            }else {
                Toast.makeText(this,"Unable to load Image",Toast.LENGTH_LONG).show();
            }

        }else{
            Toast.makeText(getApplicationContext(), "Facebook not installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Like the other targets, WhatsApp gets a file Uri of the path, here with a read grant; a
     * missing app is detected by ActivityNotFoundException.
     */
    private void shareToWhatsapp() {
       // Unlike Facebook and Instagram, this method checks for the image before it checks for the
       // app.
       if(imageUri!=null) {
           try {
               Intent whatsappIntent = new Intent();
               whatsappIntent.setAction(Intent.ACTION_SEND);
               whatsappIntent.setPackage("com.whatsapp");
               whatsappIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(""+imageUri.toString())));
               whatsappIntent.setType("image/jpeg");
               whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
               startActivity(whatsappIntent);
           } catch (ActivityNotFoundException e) {
               Toast.makeText(this, "Whatsapp have not been installed...Please install.", Toast.LENGTH_LONG).show();
           }
       }else {
           Toast.makeText(this,"Unable to load Image",Toast.LENGTH_LONG).show();
       }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 finishes this screen unless it returned RESULT_OK; other request codes are
        // ignored.
        if(requestCode ==1){
            if(resultCode!= RESULT_OK){
                Toast.makeText(this, "Cancled Editing...", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}
