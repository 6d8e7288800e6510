/*
 * Turns a space-separated list of table style class names into Style entries, each a type code and
 * an int value: a padding or row border size in pixels, or a vertical alignment. The parsed list
 * can pass between components as a Parcelable and is Serializable.
 */
package com.telletor.repository.repositories.remote.entity.exercise.question;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Описание класса, отвечающего за парсинг стиля таблицы
 */
public class TableClass implements Parcelable, Serializable {

    private List<Style> styles = new ArrayList<>();

    private TableClass(Parcel in) {
        // Replaces the initial list with a fresh one and fills it; each Style was written with its
        // class name, which readList resolves through Style's class loader.
        in.readList(styles = new ArrayList<>(), Style.class.getClassLoader());
    }

    public TableClass(String styleText) {
        // Splitting on one space keeps empty tokens, so "" gives one token and two adjacent spaces
        // add an empty token, each becoming a Style with type and value 0; a null styleText throws
        // NullPointerException.
        for (String styleString : styleText.split(" ")) {
            styles.add(new Style(styleString));
        }
    }

    public List<Style> getStyles() {
        return styles;
    }

    public static class Style implements Parcelable, Serializable {

        public static final int TYPE_PADDING = 1;
        public static final int TYPE_ROW_PADDING = 2;
        public static final int TYPE_ROW_BORDER = 3;
        public static final int TYPE_ALIGNMENT = 4;

        public static final int ALIGNMENT_TOP = 1;
        public static final int ALIGNMENT_CENTER = 2;
        public static final int ALIGNMENT_BOTTOM = 3;

        private static final Pattern TYPE_PADDING_TEMPLATE = Pattern.compile("q-table-(\\w+)-(\\w+)-(\\d+)px");
        private static final Pattern TYPE_ALIGNMENT_TEMPLATE = Pattern.compile("q-table-(\\w+)-(\\w+)");

        private int type;
        private int value;

        Style(String source) {
            // The pixel pattern is tried first; \w does not match '-', so
            // "q-table-td-padding-10px" splits into td, padding and 10, giving TYPE_PADDING with
            // value 10.
            Matcher matcher = TYPE_PADDING_TEMPLATE.matcher(source);
            if (matcher.matches()) {
                //Style Padding
                switch (matcher.group(1)) {
                    // For td the second word is not checked; for tr only border or padding sets a
                    // type, and any other words leave type 0 while value is still parsed.
                    case "td":
                        type = TYPE_PADDING;
                        break;

                    case "tr":
                        switch (matcher.group(2)) {
                            case "border":
                                type = TYPE_ROW_BORDER;
                                break;
                            case "padding":
                                type = TYPE_ROW_PADDING;
                                break;
                        }
                        break;
                }
                // A run of digits too long for an int makes parseInt throw NumberFormatException
                // out of the constructor.
                value = Integer.parseInt(matcher.group(3));
            } else {
                matcher = TYPE_ALIGNMENT_TEMPLATE.matcher(source);
                // The first word is not checked here, so "q-table-x-middle" gives TYPE_ALIGNMENT
                // with ALIGNMENT_CENTER; an unknown second word leaves value 0, and a name
                // matching neither pattern leaves type and value both 0.
                if (matcher.matches()) {
                    //Style vertical-align
                    type = TYPE_ALIGNMENT;
                    switch (matcher.group(2)) {
                        case "bottom":
                            value = ALIGNMENT_BOTTOM;
                            break;

                        case "middle":
                            value = ALIGNMENT_CENTER;
                            break;

                        case "top":
                            value = ALIGNMENT_TOP;
                            break;
                    }
                }
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(type);
            dest.writeInt(value);
        }

        Style(Parcel source) {
            type = source.readInt();
            value = source.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Style> CREATOR = new Creator<Style>() {
            @Override
            public Style createFromParcel(Parcel in) {
                return new Style(in);
            }

            @Override
            public Style[] newArray(int size) {
                return new Style[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(styles);
    }

    public static final Creator<TableClass> CREATOR = new Creator<TableClass>() {
        @Override
        public TableClass createFromParcel(Parcel in) {
            return new TableClass(in);
        }

        @Override
        public TableClass[] newArray(int size) {
            return new TableClass[size];
        }
    };
}
