/*
 * Models a child profile: id, avatar, birthday, age group id, name, first-stage year, paid-until
 * date and an unlimited flag, plus checked and active flags. Constructors build a profile from
 * input, taking ageId from the chosen Age, or, for a child not at school, from the child's age.
 * getStage resolves the matching Age from a list, and the validity checks cover the name pattern
 * and the birthday. The class is Parcelable and Cloneable, and cupboard indexes the id as unique.
 */
package com.telletor.repository.repositories.remote.entity.child;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telletor.repository.repositories.local.downloader.cache.annotations.Cache;
import com.telletor.repository.repositories.local.downloader.cache.annotations.Resource;
import com.telletor.repository.repositories.remote.entity.Avatar;
import com.telletor.utilites.CalendarUtilities;

import java.util.Calendar;
import java.util.regex.Pattern;

import nl.qbusict.cupboard.annotation.Ignore;
import nl.qbusict.cupboard.annotation.Index;

/**
 * Профиль ребенка
 */

@Cache(full = false)
public class Child implements Parcelable, Cloneable {

    /**
     * The pattern matches only names in which no position starts "Ребенок N" or "child N", because
     * the lookahead is checked before each character. So "Маша" passes, while "my child 2" fails
     * at the "c".
     */
    public static final Pattern CHILD_NAME_VALID_PATTERN = Pattern.compile("^((?!((Ребенок \\d+)|(child \\d+))).)*$");

    @Index(unique = true)
    private String id;
    @SerializedName("avatar_id")
    private int avatarId;
    @Resource(addFilePrefix = true)
    private String avatar;
    private Calendar birthday;
    @SerializedName("age_id")
    private int ageId;
    private String name;
    @SerializedName("st1_year")
    private int firstStageYear;
    @SerializedName("pay_date_to")
    private Calendar payDateTo;

    private boolean unlimited;

    /**
     * Cupboard's Ignore excludes this flag from persistence; isActive carries no Ignore.
     */
    @Expose
    @Ignore
    private boolean isChecked;
    @Expose
    private boolean isActive;

    public Child() {
    }

    public String getId() {
        return id;
    }

    public int getAvatarId() {
        return avatarId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public Calendar getBirthday() {
        return birthday;
    }

    public int getAgeId() {
        return ageId;
    }

    public String getName() {
        return name;
    }

    public int getFirstStageYear() {
        return firstStageYear;
    }

    public Calendar getPayDateTo() {
        return payDateTo;
    }

    public boolean isUnlimited() {
        return unlimited;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Copies the name, birthday and id from other, while the avatar and age group come from the
     * arguments.
     */
    public Child(Avatar avatar, Child other, Age ages) {
        this(avatar, other, other.getName(), other.getBirthday(), ages);
    }

    public Child(Avatar avatar, Child other, String name, Calendar birthday, Age ages) {
        this(avatar, name, birthday, ages);
        this.id = other.getId();
    }

    /**
     * The null is cast to Avatar so the call binds to the Avatar constructor rather than this one.
     * The id is kept from other, and avatarId stays 0.
     */
    public Child(Child other, String name, Calendar birthday, Age ages) {
        this((Avatar) null, name, birthday, ages);
        this.id = other.getId();
    }

    /**
     * ages must be non-null. birthday is assigned before the age check because getFullAge reads
     * it.
     */
    public Child(Avatar avatar, String name, Calendar birthday, Age ages) {
        if (avatar != null) {
            this.avatarId = avatar.getId();
        }
        this.name = name;
        this.birthday = birthday;
        // For a child not at school, ageId becomes the full age when it lies in 2..7 and 2
        // otherwise; for example, a 4-year-old gets 4 and a 9-year-old gets 2.
        if (ages.getId() == Age.DOES_NOT_GO_TO_SCHOOL) {
            if (getFullAge() >= 2 && getFullAge() <= 7) {
                ageId = getFullAge();
            } else {
                ageId = 2;
            }
        } else {
            this.ageId = ages.getId();
        }
    }

    public boolean isActiveChild() {
        return isActive;
    }

    /**
     * Pattern.matcher throws on a null input, so name must be set first.
     */
    public boolean isNameValid() {
        return CHILD_NAME_VALID_PATTERN.matcher(name).matches();
    }

    public boolean isBirthdayValid() {
        return birthday != null;
    }

    /**
     * The first-stage-year check returns true unconditionally, so validity rests on name and
     * birthday.
     */
    public boolean isValidChildInformation() {
        return isNameValid() && isBirthdayValid() && isFirstStageYearValid();
    }

    public boolean isFirstStageYearValid() {
        return true;
    }

    /**
     * A child aged 5 or younger maps to the not-at-school Age, and an older child to the Age whose
     * id equals ageId. For example, a 7-year-old with ageId 7 gets the Age with id 7. With no
     * match, it falls back to the Age with id 0, and it returns null if stages has none.
     */
    public Age getStage(Age[] stages) {
        Age age = null;

        getFullAge();
        int fullAge = getFullAge();
        if (fullAge <= 5) {
            for (Age a : stages) {
                if (a.getId() == Age.DOES_NOT_GO_TO_SCHOOL) {
                    age = a;
                    break;
                }
            }
        } else {
            for (Age a : stages) {
                if (a.getId() == ageId) {
                    age = a;
                    break;
                }
            }
        }

        if (age == null) {
            for (Age a : stages) {
                if (a.getId() == 0) {
                    age = a;
                    break;
                }
            }
        }

        return age;
    }

    public int getFullAge() {
        return CalendarUtilities.getDiffYears(birthday, Calendar.getInstance());
    }

    /**
     * Object.clone makes a shallow copy, so the birthday and payDateTo Calendars are shared with
     * the original, and mutating one changes both.
     */
    @Override
    public Child clone() {
        try {
            return (Child) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.avatarId);
        dest.writeSerializable(this.birthday);
        dest.writeInt(this.ageId);
        dest.writeString(this.name);
        dest.writeInt(this.firstStageYear);
        dest.writeSerializable(this.payDateTo);
        dest.writeByte(this.unlimited ? (byte) 1 : (byte) 0);
    }

    protected Child(Parcel in) {
        this.id = in.readString();
        this.avatarId = in.readInt();
        this.birthday = (Calendar) in.readSerializable();
        this.ageId = in.readInt();
        this.name = in.readString();
        this.firstStageYear = in.readInt();
        this.payDateTo = (Calendar) in.readSerializable();
        this.unlimited = in.readByte() != 0;
    }

    /**
     * Android requires this creator to rebuild Child instances from a Parcel and to allocate
     * arrays of them.
     */
    public static final Parcelable.Creator<Child> CREATOR = new Parcelable.Creator<Child>() {
        @Override
        public Child createFromParcel(Parcel source) {
            return new Child(source);
        }

        @Override
        public Child[] newArray(int size) {
            return new Child[size];
        }
    };
}
