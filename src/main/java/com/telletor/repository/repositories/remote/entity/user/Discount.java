/*
 * Discount record that Android can pass between components as a Parcel. writeToParcel and the
 * protected Parcel constructor handle the same five fields, and CREATOR is the hook the platform
 * uses to call that constructor.
 */
package com.telletor.repository.repositories.remote.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

public class Discount implements Parcelable {

	private String id;
	private String uuid;
	private Calendar end;
	private int value;
	private boolean separate_values;

	public String getId() {
		return id;
	}

	public String getUuid() {
		return uuid;
	}

	public Calendar getEnd() {
		return end;
	}

	public int getValue() {
		return value;
	}

	public boolean isSeparate_values() {
		return separate_values;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.uuid);
		dest.writeSerializable(this.end);
		dest.writeInt(this.value);
		// The flag travels as one byte, 1 or 0, and any non-zero byte reads back as true.
		dest.writeByte((byte) (separate_values ? 1 : 0));
	}

	protected Discount(Parcel in) {
		this.id = in.readString();
		this.uuid = in.readString();
		this.end = (Calendar) in.readSerializable();
		this.value = in.readInt();
		this.separate_values = in.readByte() != 0;
	}

	public static final Parcelable.Creator<Discount> CREATOR = new Parcelable.Creator<Discount>() {
		@Override
		public Discount createFromParcel(Parcel source) {return new Discount(source);}

		@Override
		public Discount[] newArray(int size) {return new Discount[size];}
	};
}
