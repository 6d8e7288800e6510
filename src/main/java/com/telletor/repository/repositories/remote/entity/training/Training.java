/*
 * Describes one training as received from the server: its id, names, icon URLs, sort key, limit
 * and executed flags and last performed time. It also carries downloaded and locked flags that
 * only have setters and no server key. It can be copied through an Android Parcel, and equality
 * depends on id alone.
 */
package com.telletor.repository.repositories.remote.entity.training;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telletor.repository.repositories.local.downloader.cache.annotations.Cache;
import com.telletor.repository.repositories.local.downloader.cache.annotations.CacheId;
import com.telletor.repository.repositories.local.downloader.cache.annotations.Resource;

import java.util.Calendar;

/**
 * Marked for the cache layer, with id as the cache key and the two icon URL fields marked as
 * resources.
 */
@Cache
public class Training implements Parcelable {

    public static final Creator<Training> CREATOR = new Creator<Training>() {
        @Override
        public Training createFromParcel(Parcel source) {
            return new Training(source);
        }

        @Override
        public Training[] newArray(int size) {
            return new Training[size];
        }
    };

    @CacheId
    private String id;
    @SerializedName("is_limit")
    private boolean isLimit;
    @SerializedName("is_executed")
    private boolean isExecuted;
    @SerializedName("plain_name")
    private String plainName;
    private String name;
    @Resource(addFilePrefix = true)
    @SerializedName("icon_url")
    private String iconUrl;
    @Resource(addFilePrefix = true)
    @SerializedName("small_icon_url")
    private String smallIconUrl;
    private int sorting;
    @SerializedName("last_performed")
    private Calendar lastPerformed;
    /**
     * Changed only through setDownloaded and setLocked, and carried through the Parcel along with
     * the server fields.
     */
    @Expose
    private boolean isDownloaded;
    @Expose
    private boolean isLocked;

    public String getId() {
        return id;
    }

    public boolean isLimit() {
        return isLimit;
    }

    public void setExecuted(boolean isExecuted) {
        this.isExecuted = isExecuted;
    }

    public boolean isExecuted() {
        return isExecuted;
    }

    public String getPlainName() {
        return plainName;
    }

    public String getName() {
        return name;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSmallIconUrl() {
        return smallIconUrl;
    }

    public int getSorting() {
        return sorting;
    }

    public void setLastPerformed(Calendar lastPerformed) {
        this.lastPerformed = lastPerformed;
    }

    public Calendar getLastPerformed() {
        return lastPerformed;
    }

    public void setDownloaded(boolean isDownloaded) {
        this.isDownloaded = isDownloaded;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public boolean isLocked() {
        return isLocked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Training() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field is written in this exact order, and the Parcel constructor reads them back
        // in the same order. Booleans go as one byte each (1 or 0), and the Calendar goes as a
        // Serializable.
        dest.writeString(this.id);
        dest.writeByte(this.isLimit ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isExecuted ? (byte) 1 : (byte) 0);
        dest.writeString(this.plainName);
        dest.writeString(this.name);
        dest.writeString(this.iconUrl);
        dest.writeString(this.smallIconUrl);
        dest.writeInt(this.sorting);
        dest.writeSerializable(this.lastPerformed);
        dest.writeByte(this.isDownloaded ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLocked ? (byte) 1 : (byte) 0);
    }

    protected Training(Parcel in) {
        this.id = in.readString();
        // Any non-zero byte reads back as true.
        this.isLimit = in.readByte() != 0;
        this.isExecuted = in.readByte() != 0;
        this.plainName = in.readString();
        this.name = in.readString();
        this.iconUrl = in.readString();
        this.smallIconUrl = in.readString();
        this.sorting = in.readInt();
        this.lastPerformed = (Calendar) in.readSerializable();
        this.isDownloaded = in.readByte() != 0;
        this.isLocked = in.readByte() != 0;
    }

    /**
     * Two trainings are equal when their ids match, even if their flags or names differ. id must
     * be non-null before equals or hashCode is called.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Training training = (Training) o;

        return id.equals(training.id);

    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
