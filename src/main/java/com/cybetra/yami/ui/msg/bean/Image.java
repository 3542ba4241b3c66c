package com.cybetra.yami.ui.msg.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture to preview or save: its local path or address. Parcelable, so a list of them travels to the
 * preview screen in an intent.
 */
public class Image implements Parcelable {
    private String path;

    public Image() {
    }

    protected Image(Parcel in) {
        path = in.readString();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
