/*
 * User audio settings, autoplay flags and volumes for the main and background audio, which Android
 * can pass as a Parcel. writeToParcel and the Parcel constructor must handle the four fields in
 * the same order, and CREATOR is the hook the platform uses to rebuild an instance.
 */
package com.telletor.repository.repositories.remote.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Настройки пользователя
 */
public class Settings implements Parcelable {
	private boolean audioAutoPlay;
	private int audioVolume;
	private boolean bgAudioAutoPlay;
	private int bgAudioVolume;

	public boolean isAudioAutoPlay() {
		return audioAutoPlay;
	}

	public int getAudioVolume() {
		return audioVolume;
	}

	public boolean isBgAudioAutoPlay() {
		return bgAudioAutoPlay;
	}

	public int getBgAudioVolume() {
		return bgAudioVolume;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each boolean is written as a single byte, 1 or 0, and any non-zero byte reads back as
		// true.
		dest.writeByte((byte) (this.audioAutoPlay ? 1 : 0));
		dest.writeInt(this.audioVolume);
		dest.writeByte((byte) (this.bgAudioAutoPlay ? 1 : 0));
		dest.writeInt(this.bgAudioVolume);
	}

	/**
	 * Leaves both flags false and both volumes at 0.
	 */
	public Settings() {}

	protected Settings(Parcel in) {
		this.audioAutoPlay = in.readByte() != 0;
		this.audioVolume = in.readInt();
		this.bgAudioAutoPlay = in.readByte() != 0;
		this.bgAudioVolume = in.readInt();
	}

	public static final Parcelable.Creator<Settings> CREATOR = new Parcelable.Creator<Settings>() {
		@Override
		public Settings createFromParcel(Parcel source) {return new Settings(source);}

		@Override
		public Settings[] newArray(int size) {return new Settings[size];}
	};
}
