/*
 * Holds one exercise's data as parsed by Gson from snake_case keys, plus five @Expose fields
 * (downloaded, fully complete, done, pathRus, age) that, along with iconUrl, are the only ones
 * with setters and so can be changed after parsing. The class is also an Android Parcelable, so an
 * instance can be flattened into a Parcel and rebuilt. writeToParcel emits every field in a fixed
 * order, the protected Parcel constructor reads them back in that same order, and CREATOR is the
 * entry point the platform uses to rebuild one. The id field is indexed through Cupboard's @Index.
 */
package com.telletor.repository.repositories.remote.entity.exercise;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telletor.repository.repositories.local.downloader.cache.annotations.Cache;
import com.telletor.repository.repositories.local.downloader.cache.annotations.CacheId;
import com.telletor.repository.repositories.local.downloader.cache.annotations.Resource;
import com.telletor.repository.repositories.remote.entity.child.Age;

import java.util.Calendar;
import java.util.List;

import nl.qbusict.cupboard.annotation.Index;

@Cache
public class Exercise implements Parcelable {

    @CacheId
    @Index
    private String id;

    @SerializedName("section_id")
    private int sectionId;

    @SerializedName("limit_to_diplom")
    private int limitToDiplom;

    @SerializedName("performance_for_diploma")
    private int performanceForDiploma;

    @SerializedName("plain_name")
    private String plainName;

    private int complexity;

    @Resource(addFilePrefix = true)
    @SerializedName("preview_url")
    private String previewUrl;

    @Resource(addFilePrefix = true)
    @SerializedName("icon_url")
    private String iconUrl;

    private Calendar changed;

    @SerializedName("question_changed")
    private Calendar questionChanged;

    @SerializedName("count_question")
    private int countQuestion;

    @SerializedName("count_for_run")
    private int countForRun;

    @SerializedName("sort_questions")
    private boolean sortQuestions;

    private String name;
    private String path;
    private int sorting;
    /**
     * May be null when the JSON has no years; the parcel code keeps that null, because
     * writeTypedList records a null list and createTypedArrayList returns null for it.
     */
    private List<Year> years;

    @Expose
    private boolean isDownloaded;

    @Expose
    private boolean isFullComplete;

    @Expose
    private boolean isDone;

    @Expose
    private String pathRus;

    @Expose
    private Age age;

    public String getId() {
        return id;
    }

    public int getSectionId() {
        return sectionId;
    }

    public int getLimitToDiplom() {
        return limitToDiplom;
    }

    public int getPerformanceForDiploma() {
        return performanceForDiploma;
    }

    public String getPlainName() {
        return plainName;
    }

    public int getComplexity() {
        return complexity;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Calendar getChanged() {
        return changed;
    }

    public Calendar getQuestionChanged() {
        return questionChanged;
    }

    public int getCountQuestion() {
        return countQuestion;
    }

    public int getCountForRun() {
        return countForRun;
    }

    public boolean isSortQuestions() {
        return sortQuestions;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getSorting() {
        return sorting;
    }

    public List<Year> getYears() {
        return years;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setFullComplete(boolean fullComplete) {
        isFullComplete = fullComplete;
    }

    public boolean isFullComplete() {
        return isFullComplete;
    }

    public void setDone(boolean done) {
        isDone = done;
    }

    public boolean isDone() {
        return isDone;
    }

    public void setPathRus(String pathRus) {
        this.pathRus = pathRus;
    }

    public String getPathRus() {
        return pathRus;
    }

    public void setAge(Age age) {
        this.age = age;
    }

    public Age getAge() {
        return age;
    }

    /**
     * Zero means the parcel carries no file descriptors, which holds since only strings, numbers,
     * serializables and parcelables are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.sectionId);
        dest.writeInt(this.limitToDiplom);
        dest.writeInt(this.performanceForDiploma);
        dest.writeString(this.plainName);
        dest.writeInt(this.complexity);
        dest.writeString(this.previewUrl);
        dest.writeString(this.iconUrl);
        // Calendar is written with Java serialization, which also covers a null value and keeps
        // the time zone stored in the Calendar object.
        dest.writeSerializable(this.changed);
        dest.writeSerializable(this.questionChanged);
        dest.writeInt(this.countQuestion);
        dest.writeInt(this.countForRun);
        // Each boolean travels as one byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.sortQuestions ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeInt(this.sorting);
        dest.writeTypedList(this.years);
        dest.writeByte(this.isDownloaded ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFullComplete ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDone ? (byte) 1 : (byte) 0);
        dest.writeString(this.pathRus);
        // writeParcelable records the Age class name with the data, which is why the reader
        // supplies Age's class loader.
        dest.writeParcelable(this.age, flags);
    }

    /**
     * Public no-argument constructor, which reflective tools such as Gson use when one is present.
     */
    public Exercise() {
    }

    /**
     * Rebuilds an instance by reading fields in exactly the order writeToParcel wrote them; it is
     * protected, so outside code goes through CREATOR.
     */
    protected Exercise(Parcel in) {
        this.id = in.readString();
        this.sectionId = in.readInt();
        this.limitToDiplom = in.readInt();
        this.performanceForDiploma = in.readInt();
        this.plainName = in.readString();
        this.complexity = in.readInt();
        this.previewUrl = in.readString();
        this.iconUrl = in.readString();
        this.changed = (Calendar) in.readSerializable();
        this.questionChanged = (Calendar) in.readSerializable();
        this.countQuestion = in.readInt();
        this.countForRun = in.readInt();
        this.sortQuestions = in.readByte() != 0;
        this.name = in.readString();
        this.path = in.readString();
        this.sorting = in.readInt();
        // Year.CREATOR rebuilds each element, and the result is null if the writer recorded a null
        // list.
        this.years = in.createTypedArrayList(Year.CREATOR);
        this.isDownloaded = in.readByte() != 0;
        this.isFullComplete = in.readByte() != 0;
        this.isDone = in.readByte() != 0;
        this.pathRus = in.readString();
        this.age = in.readParcelable(Age.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field by name to unparcel an Exercise; newArray serves
     * typed-array reads.
     */
    public static final Parcelable.Creator<Exercise> CREATOR = new Parcelable.Creator<Exercise>() {
        @Override
        public Exercise createFromParcel(Parcel source) {
            return new Exercise(source);
        }

        @Override
        public Exercise[] newArray(int size) {
            return new Exercise[size];
        }
    };
}
