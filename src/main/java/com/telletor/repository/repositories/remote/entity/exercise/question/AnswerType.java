/*
 * Describes how a question's answers are presented. type picks the input kind, with radio,
 * checkbox, text field and drag and drop numbered 1 to 4. composition picks list, table or text
 * field, numbered 1 to 3, with a column count and a TableClass for tables, plus a mix value. It is
 * marked @Cache and can be parcelled or serialized.
 */
package com.telletor.repository.repositories.remote.entity.exercise.question;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.telletor.repository.repositories.local.downloader.cache.annotations.Cache;

import java.io.Serializable;

@Cache
public class AnswerType implements Parcelable, Serializable {

    /**
     * Numbering starts at 1, so if the JSON has no type, the field keeps the int default 0, which
     * matches none of these constants.
     */
    public static final int TYPE_RADIO_BUTTON = 1;
    public static final int TYPE_CHECKBOX = 2;
    public static final int TYPE_TEXT_FIELD = 3;
    public static final int TYPE_DRAG_AND_DROP = 4;

    /**
     * The composition constants reuse the numbers 1 to 3 from the type constants but form a
     * separate scale, so composition should be compared only against these.
     */
    public static final int COMPOSITION_LIST = 1;
    public static final int COMPOSITION_TABLE = 2;
    public static final int COMPOSITION_TEXT_FIELD = 3;

    private int mix;

    private int type;
    private int composition;
    @SerializedName("table_columns")
    private int tableColumns;

    @SerializedName("table_class")
    private TableClass tableClass;

    public int getType() {
        return type;
    }

    public int getComposition() {
        return composition;
    }

    public int getTableColumns() {
        return tableColumns;
    }

    public TableClass getTableClass() {
        return tableClass;
    }

    public int getMix() {
        return mix;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mix);
        dest.writeInt(this.type);
        dest.writeInt(this.composition);
        dest.writeInt(this.tableColumns);
        dest.writeParcelable(this.tableClass, flags);
    }

    public AnswerType() {
    }

    protected AnswerType(Parcel in) {
        this.mix = in.readInt();
        this.type = in.readInt();
        this.composition = in.readInt();
        this.tableColumns = in.readInt();
        this.tableClass = in.readParcelable(TableClass.class.getClassLoader());
    }

    public static final Parcelable.Creator<AnswerType> CREATOR = new Parcelable.Creator<AnswerType>() {
        @Override
        public AnswerType createFromParcel(Parcel source) {
            return new AnswerType(source);
        }

        @Override
        public AnswerType[] newArray(int size) {
            return new AnswerType[size];
        }
    };
}
