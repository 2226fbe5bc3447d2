package com.brabeno.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A local photo in the picker's pager: its file path and whether it is ticked. Travels in
 * intents as a Parcelable list.
 */
public class PhotoItem implements Parcelable {

	private String photoPath;
	private boolean select;

	public PhotoItem() {
	}

	protected PhotoItem(Parcel in) {
		photoPath = in.readString();
		select = in.readByte() != 0;
	}

	public static final Creator<PhotoItem> CREATOR = new Creator<PhotoItem>() {
		@Override
		public PhotoItem createFromParcel(Parcel in) {
			return new PhotoItem(in);
		}

		@Override
		public PhotoItem[] newArray(int size) {
			return new PhotoItem[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(photoPath);
		dest.writeByte((byte) (select ? 1 : 0));
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
