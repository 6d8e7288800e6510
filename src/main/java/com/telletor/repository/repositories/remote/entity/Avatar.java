/*
 * Holds an avatar's numeric id and its image path, and travels between Android components as a
 * Parcelable. Only the path can be changed after construction, through setPath.
 */
package com.telletor.repository.repositories.remote.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Аватар ребенка или родителя. The server sends a relative path, which RepositoryImpl prefixes with
 * the server URL.
 */
public class Avatar implements Parcelable {

    private int id;
    private String path;

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, id then path, must match Avatar(Parcel), which reads the fields back in
        // the same order.
        dest.writeInt(this.id);
        dest.writeString(this.path);
    }

    public Avatar() {
    }

    protected Avatar(Parcel in) {
        this.id = in.readInt();
        this.path = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild Avatar objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<Avatar> CREATOR = new Parcelable.Creator<Avatar>() {
        @Override
        public Avatar createFromParcel(Parcel source) {
            return new Avatar(source);
        }

        @Override
        public Avatar[] newArray(int size) {
            return new Avatar[size];
        }
    };
}
