/*
 * Keeps a medal counter and an advert-shown flag in the af_prefs SharedPreferences store, and uses
 * them to decide when an advert feedback view should appear. One process-wide instance comes from
 * getInstance(). init(Context) must run before any other method, because every getter and setter
 * uses the preferences and editor it creates. The stored counter and flag are reset whenever the
 * saved version string differs from the one written in init.
 */
package com.telletor.iqshaandroid.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.telletor.iqshaandroid.ui.factory.ViewFactory;

import java.io.Serializable;

public class AdvertFeedbackManager implements Serializable {

    private static final String medalsForAdvert = "AdvertFeedbackManager.medalsForAdvert";
    private static final String appVerForAdvert = "AdvertFeedbackManager.appVerForAdvert";
    private static final String isShowAdvert = "AdvertFeedbackManager.isShowAdvert";

    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;

    private Context context;

    public void init(Context context){
        this.context = context.getApplicationContext();
        sharedPref = context.getSharedPreferences("af_prefs", Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        String actualAppVer = "2.127";
        // On a first run the stored version is empty, so this reset also runs then, leaving the
        // counter at 0 and the flag false.
        if (!getLastAppVer().equals(actualAppVer)) {
            setCountOfMedals(0);
            setIsAdvertShown(false);
            setLastAppVer(actualAppVer);
        }
    }

    private static volatile AdvertFeedbackManager mInstance = null;
    private AdvertFeedbackManager() {
        if(mInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    public static AdvertFeedbackManager getInstance() {
        if (mInstance == null) {
            synchronized (AdvertFeedbackManager.class) {
                if (mInstance == null) {
                    mInstance = new AdvertFeedbackManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Deserialization returns the shared instance instead of a second copy.
     */
    protected AdvertFeedbackManager readResolve() {
        return getInstance();
    }

    private void setCountOfMedals(int count) {
        editor.putInt(medalsForAdvert, count).commit();
    }

    private int getCountOfMedals(){
        return sharedPref.getInt(medalsForAdvert, 0);
    }

    private void setLastAppVer(String version) {
        editor.putString(appVerForAdvert, version).commit();
    }

    private String getLastAppVer(){
        return sharedPref.getString(appVerForAdvert, "");
    }

    private void setIsAdvertShown(boolean value) {
        editor.putBoolean(isShowAdvert, value).commit();
    }

    /**
     * Defaults to true when the key is absent, but init writes false before any read on a first
     * run.
     */
    private boolean getIsAdvertShown(){
        return sharedPref.getBoolean(isShowAdvert, true);
    }

    public void handleNewMedal() {
        setCountOfMedals(getCountOfMedals() + 1);
    }

    public boolean isShowAdvertise() {
        int medals = getCountOfMedals();
        // Only the sixth and twelfth medal qualify. Example: at 6 medals with the flag false, the
        // result is true and the flag becomes true, so a second call at 6 returns false. At 7 the
        // flag is set back to false, ready for 12.
        boolean result = (medals == 6 || medals == 12);
        result = result & !getIsAdvertShown();
        setIsAdvertShown((medals == 6 || medals == 12));
        return result;
    }

    public void showAdvertFeedback(Context context) {
        ViewFactory.create(ViewFactory.ADVERT_FEEDBACK).show(context, null);
    }
}
