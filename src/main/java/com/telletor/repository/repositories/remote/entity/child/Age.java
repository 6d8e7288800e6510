/*
 * Describes an age group or school stage within a child profile: an id, icon paths in several
 * sizes, slogan, color, names, sort order and a url. Gson fills it from JSON using the snake_case
 * icon keys. The icon fields carry the downloader cache's Resource annotation, and cupboard's
 * Index marks the id. Parcelable lets it pass between Android components, with writeToParcel and
 * the Parcel constructor handling fields in one fixed order.
 */
package com.telletor.repository.repositories.remote.entity.child;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.telletor.repository.repositories.local.downloader.cache.annotations.Cache;
import com.telletor.repository.repositories.local.downloader.cache.annotations.Resource;

import nl.qbusict.cupboard.annotation.Index;

/**
 * Группа внутри профиля ребенка
 */

@Cache(full = false)
public class Age implements Parcelable {

    /**
     * Id of the group for children not at school; Child treats it as the fallback stage and
     * replaces it with an age-based ageId.
     */
    public static final int DOES_NOT_GO_TO_SCHOOL = 0;
    public static final int FIRST_STAGE_CORRECTION = 8;

    @Index
    private int id;
    @Resource
    private String icon;
    @Resource
    @SerializedName("icon_sm1")
    private String iconSmall1;
    @Resource
    @SerializedName("icon_sm2")
    private String iconSmall2;
    @Resource
    @SerializedName("icon_b1")
    private String iconBig1;
    @Resource
    @SerializedName("icon_b2")
    private String iconBig2;
    @Resource
    @SerializedName("icon_b3")
    private String iconBig3;

    private String slogan;
    private String color;
    private String name;
    private String fullname;
    private int sorting;
    private String url;

    public int getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconSmall1() {
        return iconSmall1;
    }

    public String getIconSmall2() {
        return iconSmall2;
    }

    public String getIconBig1() {
        return iconBig1;
    }

    public String getIconBig2() {
        return iconBig2;
    }

    public String getIconBig3() {
        return iconBig3;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    public String getFullname() {
        return fullname;
    }

    public int getSorting() {
        return sorting;
    }

    public String getUrl() {
        return url;
    }

    /**
     * This is the only setter, and changing the name also changes what isStage returns.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns true only when name is non-empty and contains the word класс. TextUtils.isEmpty
     * guards against null, so a null or empty name returns false instead of throwing.
     */
    public boolean isStage() {
        return !TextUtils.isEmpty(name) && name.contains("класс");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel fields are positional, so this write order must match the reads in the Parcel
        // constructor exactly.
        dest.writeInt(this.id);
        dest.writeString(this.icon);
        dest.writeString(this.iconSmall1);
        dest.writeString(this.iconSmall2);
        dest.writeString(this.iconBig1);
        dest.writeString(this.iconBig2);
        dest.writeString(this.iconBig3);
        dest.writeString(this.slogan);
        dest.writeString(this.color);
        dest.writeString(this.name);
        dest.writeString(this.fullname);
        dest.writeInt(this.sorting);
        dest.writeString(this.url);
    }

    public Age() {
    }

    /**
     * Reads back in the order writeToParcel wrote; a new field must be added at the same position
     * in both methods, or every later field shifts.
     */
    protected Age(Parcel in) {
        this.id = in.readInt();
        this.icon = in.readString();
        this.iconSmall1 = in.readString();
        this.iconSmall2 = in.readString();
        this.iconBig1 = in.readString();
        this.iconBig2 = in.readString();
        this.iconBig3 = in.readString();
        this.slogan = in.readString();
        this.color = in.readString();
        this.name = in.readString();
        this.fullname = in.readString();
        this.sorting = in.readInt();
        this.url = in.readString();
    }

    /**
     * Android requires this creator to rebuild Age instances from a Parcel and to allocate arrays
     * of them.
     */
    public static final Parcelable.Creator<Age> CREATOR = new Parcelable.Creator<Age>() {
        @Override
        public Age createFromParcel(Parcel source) {
            return new Age(source);
        }

        @Override
        public Age[] newArray(int size) {
            return new Age[size];
        }
    };
}
