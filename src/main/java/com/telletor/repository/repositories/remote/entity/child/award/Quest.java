/*
 * Server entity for a quest with an id, an image and a sort position, marked for the
 * annotation-driven cache and parcelable. id has no getter: it is the @CacheId key and is written
 * to the parcel.
 */
package com.telletor.repository.repositories.remote.entity.child.award;

import android.os.Parcel;
import android.os.Parcelable;

import com.telletor.repository.repositories.local.downloader.cache.annotations.Cache;
import com.telletor.repository.repositories.local.downloader.cache.annotations.CacheId;

/**
 * Задание ребенка; image is a full URL.
 */
@Cache
public class Quest implements Parcelable {

    @CacheId
    private int id;
    private String image;
    private int sorting;

    public Quest() {
    }

    public String getImage() {
        return image;
    }

    public int getSorting() {
        return sorting;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out as id, image, sorting. Quest(Parcel) must read them in the same order, or
        // the values shift into the wrong fields.
        dest.writeInt(this.id);
        dest.writeString(this.image);
        dest.writeInt(this.sorting);
    }

    protected Quest(Parcel in) {
        this.id = in.readInt();
        this.image = in.readString();
        this.sorting = in.readInt();
    }

    public static final Parcelable.Creator<Quest> CREATOR = new Parcelable.Creator<Quest>() {
        @Override
        public Quest createFromParcel(Parcel source) {
            return new Quest(source);
        }

        @Override
        public Quest[] newArray(int size) {
            return new Quest[size];
        }
    };
}
