/*
 * Lazily created singleton over one private SharedPreferences file. It stores list file paths,
 * remote paths, a restricted version code and a promotion URL. Setters use apply, so getters see a
 * new value at once while the disk write happens in the background. Each getter falls back to a
 * fixed default when its key was never written.
 */
package com.velrenix.womensaree.suit;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrenix.womensaree.MyApp;

public class PreferenceStore {

    static private PreferenceStore instance ;
    private SharedPreferences prefs ;
    private PreferenceStore() {
        prefs=  MyApp.getInstance().getSharedPreferences("wsarredffsafpref", Context.MODE_PRIVATE);
    }

    /**
     * Built on first call and reused afterwards. MyApp.getInstance() must already return the
     * application by then.
     */
    public static PreferenceStore getInstance (){

        if(instance == null ){

            instance = new PreferenceStore();
        }

        return  instance ;
    }

    public  void setRestrictedVersionCode(int value) {
       prefs.edit() .putInt("restrvercode",value).apply();
    }

    public int getRestrictedVersionCode() {
        // Returns 0 until a value has been stored.
        return  prefs.getInt("restrvercode",0);
    }

    public void setStickersRemotePath(String stickersPath) {

        prefs.edit() .putString("stickersremotepath",stickersPath) .apply();
    }

    public String getStickersRemotePath() {

        return  prefs.getString("stickersremotepath","defa");
    }
    public void setSuitRemotePath(String suitpath) {
        prefs.edit() .putString("suitRemotePath",suitpath) .apply();

    }

    public String getSuitRemotePath() {

        return  prefs.getString("suitRemotePath","sdsdsds");
    }
    public void setSuitFilePath(String suitfilePath) {

        prefs.edit() .putString("suitFilePath",suitfilePath) .apply();
    }

    public String getSuitFilePath() {

        // Unless overridden, the suit list is read from the asset-relative path
        // "suits/suitlist.txt".
        return  prefs.getString("suitFilePath","suits/suitlist.txt");
    }

    public void setStickersFilePath(String stickersfilepath) {

        prefs.edit() .putString("stickersfilepath",stickersfilepath) .apply();
    }

    public String getStickersFilePath() {

        return  prefs.getString("stickersfilepath","stickers/stickers.txt");
    }


    public void setBgFilePath(String bgFilePath) {

        prefs.edit() .putString("bggFilePath",bgFilePath) .apply();
    }

    public String getBgFilePath() {

        // Until a value is set, this default equals the suit list default, so backgrounds and
        // suits read the same list file.
        return  prefs.getString("bggFilePath","suits/suitlist.txt");
    }

    public void setBgRemotePath(String bgremotepath) {
        prefs.edit() .putString("bgremotepath",bgremotepath) .apply();
    }

    public String getBgRemotePath() {
        // Defaults to an empty string when never set.
        return  prefs.getString("bgremotepath","");
    }

    public void setAppPromotionUrl(String url) {

        prefs.edit() .putString("prurjhhddkff",url) .apply();

    }
    public String getAppPromotionUrl() {
        return  prefs.getString("prurjhhddkff","d");
    }



}
