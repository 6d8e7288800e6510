/*
 * A question description whose text may contain markup with images. getComposition parses the text
 * once, after removing <br /> tags, and caches the result in a field. hasDescriptionContent builds
 * on that parse and on the first embedded image. Only text and voice are parcelled, so a rebuilt
 * instance parses again on first use.
 */
package com.telletor.repository.repositories.remote.entity.exercise.question;

import android.os.Parcel;
import android.os.Parcelable;

import com.telletor.repository.repositories.local.downloader.cache.annotations.Cache;
import com.telletor.repository.repositories.local.downloader.cache.annotations.Resource;
import com.telletor.repository.repositories.local.downloader.cache.parser.ImageResourceParser;
import com.telletor.utilites.parser.HtmlParser;
import com.telletor.utilites.parser.compostion.Composition;

import java.io.Serializable;

@Cache
public class Description implements Parcelable, Serializable {

    @Resource(parser = ImageResourceParser.class, addRemotePathToo = false)
    private String text;
    private Voice voice;
    private Composition composition;

    public String getText() {
        return text;
    }

    public Voice getVoice() {
        return voice;
    }

    /**
     * If an image is present, the title comes from extractText; otherwise it comes from
     * extractAllText. Both read the raw text, <br /> tags included.
     */
    public String getTitle() {
        if (hasDescriptionImage()) return HtmlParser.extractText(text);
        return HtmlParser.extractAllText(text);
    }

    public boolean hasDescriptionContent() {
        // Short-circuits: an image alone makes the result true without parsing; otherwise the
        // cached composition must have at least one child. text must be non-null for that parse.
        return HtmlParser.extractFirstImage(text) != null || getComposition().childrenCount() > 0;
    }

    public boolean hasDescriptionImage() {
        return HtmlParser.extractFirstImage(text) != null;
    }

    public Composition getComposition() {
        // The parse runs only while the cache is empty, so later calls return the same Composition
        // object.
        if (composition == null) {
            composition = HtmlParser.parse(text.replace("<br />", ""));
        }
        return composition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeParcelable(this.voice, flags);
    }

    public Description() {
    }

    /**
     * Private, so unparcelling goes only through CREATOR; composition is left null and rebuilt on
     * demand.
     */
    private Description(Parcel in) {
        this.text = in.readString();
        this.voice = in.readParcelable(Voice.class.getClassLoader());
    }

    public static final Parcelable.Creator<Description> CREATOR = new Parcelable.Creator<Description>() {
        @Override
        public Description createFromParcel(Parcel source) {
            return new Description(source);
        }

        @Override
        public Description[] newArray(int size) {
            return new Description[size];
        }
    };
}
