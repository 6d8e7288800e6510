/*
 * Parent account as the server sends it, also cached and passed between screens as a Parcelable.
 * Gson maps the snake_case keys through @SerializedName. isActive is local state, marked @Expose,
 * which ExposeExclusionStrategy skips. Setters cover the fields an update may change: email, name,
 * avatar id and the two passwords. clone returns a shallow copy that shares the Settings object
 * with the original.
 */
package com.telletor.repository.repositories.remote.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telletor.repository.repositories.local.downloader.cache.annotations.Cache;
import com.telletor.repository.repositories.local.downloader.cache.annotations.Resource;

/**
 * Профиль родителя
 */

@Cache(full = false)
public class User implements Parcelable, Cloneable {

    private String id;
    private String email;
    private String name;
    @SerializedName("avatar_id")
    private int avatarId;
    @Resource(addFilePrefix = true)
    private String avatar;
    @Resource(addFilePrefix = true)
    @SerializedName("avatar_small")
    private String avatarSmall;
    @SerializedName("is_confirmed")
    private boolean confirmed;
    private Settings settings;

    /**
     * Sent only by updateUser on a password change.
     */
    private String password;
    /**
     * Has a setter but no getter, and, like password, is not parcelled, so a User rebuilt from a
     * Parcel has both passwords null.
     */
    @SerializedName("current_password")
    private String currentPassword;

    @Expose
    private boolean isActive;

    public User() {
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatarId(int avatarId) {
        this.avatarId = avatarId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatarSmall() {
        return avatarSmall;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCurrentPassword(String currentPassword) {
        this.currentPassword = currentPassword;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public boolean isActive() {
        return isActive;
    }

    @Override
    public User clone() {
        try {
            // Object.clone copies each field's reference, so the copy and the original share one
            // Settings instance; changes inside it show in both.
            return (User) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Reached only if super.clone throws, in which case the caller gets null.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match User(Parcel). The passwords are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.email);
        dest.writeString(this.name);
        dest.writeInt(this.avatarId);
        dest.writeString(this.avatar);
        dest.writeString(this.avatarSmall);
        // Booleans go out as one byte, 1 or 0; the constructor treats any non-zero byte as true.
        dest.writeByte(this.confirmed ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.settings, flags);
        dest.writeByte(this.isActive ? (byte) 1 : (byte) 0);
    }

    protected User(Parcel in) {
        this.id = in.readString();
        this.email = in.readString();
        this.name = in.readString();
        this.avatarId = in.readInt();
        this.avatar = in.readString();
        this.avatarSmall = in.readString();
        this.confirmed = in.readByte() != 0;
        // Settings' class loader lets readParcelable find its CREATOR; a settings value written as
        // null reads back as null.
        this.settings = in.readParcelable(Settings.class.getClassLoader());
        this.isActive = in.readByte() != 0;
    }

    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
