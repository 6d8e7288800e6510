/*
 * Pairs a version string with a minimum version string for one platform and copies both through an
 * Android Parcel.
 */
package com.telletor.repository.repositories.remote.entity.meta;

import android.os.Parcel;
import android.os.Parcelable;

public class Platform implements Parcelable {

    public static final Creator<Platform> CREATOR = new Creator<Platform>() {
        @Override
        public Platform createFromParcel(Parcel source) {
            return new Platform(source);
        }

        @Override
        public Platform[] newArray(int size) {
            return new Platform[size];
        }
    };
    private String version;
    private String min_version;

    public String getVersion() {
        return version;
    }

    public String getMin_version() {
        return min_version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order (version, then min_version) must match the read order in the Parcel
        // constructor.
        dest.writeString(this.version);
        dest.writeString(this.min_version);
    }

    public Platform() {
    }

    protected Platform(Parcel in) {
        this.version = in.readString();
        this.min_version = in.readString();
    }
}
