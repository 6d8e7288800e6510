/*
 * Describes a voice recording for an instruction through an id and two audio paths, mp3 and ogg,
 * and can travel as a Parcelable or through Java serialization.
 */
package com.telletor.repository.repositories.remote.entity.exercise.question;

import android.os.Parcel;
import android.os.Parcelable;

import com.telletor.repository.repositories.local.downloader.cache.annotations.Cache;
import com.telletor.repository.repositories.local.downloader.cache.annotations.CacheId;
import com.telletor.repository.repositories.local.downloader.cache.annotations.Resource;

import java.io.Serializable;

@Cache
public class Voice implements Parcelable, Serializable {

    @CacheId
    private int id;
    private String mp3;
    @Resource(addFilePrefix = true, addRemotePathToo = false)
    private String ogg;

    public int getId() {
        return this.id;
    }

    public String getMp3() {
        return this.mp3;
    }

    public String getOgg() {
        return this.ogg;
    }

    public static final Parcelable.Creator<Voice> CREATOR = new Parcelable.Creator<Voice>() {
        @Override
        public Voice createFromParcel(Parcel source) {
            return new Voice(source);
        }

        @Override
        public Voice[] newArray(int size) {
            return new Voice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Either string may be null; a null is written as a marker and read back as null.
        dest.writeString(this.mp3);
        dest.writeString(this.ogg);
    }

    public Voice() {
    }

    protected Voice(Parcel in) {
        // Reads the strings in the order writeToParcel writes them, mp3 then ogg; swapping only
        // one side would exchange the two paths.
        this.mp3 = in.readString();
        this.ogg = in.readString();
    }
}
