/*
 * Holds the version data for the iOS and Android platforms, each as a Platform, and can be passed
 * through an Android Parcel. isValidAndroidVersion compares two dotted version strings and returns
 * false only when the current version is below the minimum.
 */
package com.telletor.repository.repositories.remote.entity.meta;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.regex.Pattern;

public class Meta implements Parcelable{

    /**
     * Rebuilds a Meta through the protected Parcel constructor, which reads back what
     * writeToParcel wrote.
     */
    public static final Creator<Meta> CREATOR = new Creator<Meta>() {
        @Override
        public Meta createFromParcel(Parcel source) {
            return new Meta(source);
        }

        @Override
        public Meta[] newArray(int size) {
            return new Meta[size];
        }
    };
    private Platform ios;
    private Platform android;

    public Platform getIos() {
        return ios;
    }

    public Platform getAndroid() {
        return android;
    }

    public Meta() {
    }

    // Compares only the major and minor parts; versions that cannot be parsed count as valid.
    public boolean isValidAndroidVersion(String currentVersion, String minVersion) {
        try {
            String[] currentTabs = currentVersion.split(Pattern.quote("."));
            String[] minTabs = minVersion.split(Pattern.quote("."));

            if (currentTabs.length == 0 || minTabs.length == 0){
                return true;
            } else if (currentTabs.length != minTabs.length) {
                int curr = Integer.parseInt(currentTabs[0]);
                if (Integer.parseInt(minTabs[0]) > curr) {
                    return false;
                } else {
                    return true;
                }
            }

            // If both strings have a single part, or a part is not numeric, the exception is
            // swallowed and the method falls through to true.
            int curr0 = Integer.parseInt(currentTabs[0]);
            int curr1 = Integer.parseInt(currentTabs[1]);
            int min0 = Integer.parseInt(minTabs[0]);
            int min1 = Integer.parseInt(minTabs[1]);

            // For example, current "1.4" against minimum "1.5": the majors are equal and 5 > 4, so
            // the result is false.
            if (min0 > curr0) {
                return false;
            } else if (min0 == curr0 && min1 > curr1){
                return false;
            }
        } catch (Exception e) {
        }

        // Reached when the current version meets the minimum or when parsing failed.
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // ios is written before android, and the Parcel constructor must read them in that same
        // order.
        dest.writeParcelable(this.ios, flags);
        dest.writeParcelable(this.android, flags);
    }

    protected Meta(Parcel in) {
        this.ios = in.readParcelable(Platform.class.getClassLoader());
        this.android = in.readParcelable(Platform.class.getClassLoader());
    }
}
