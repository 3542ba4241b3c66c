/*
 * A Parcelable search word paired with a url. The Parcel constructor reads word then url, the same
 * order writeToParcel writes them, and CREATOR rebuilds instances and arrays from that data.
 */
package com.cybetra.yami.ui.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchWord implements Parcelable {
    public String word;
    public String url;

    public SearchWord() {
    }

    protected SearchWord(Parcel in) {
        word = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(word);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchWord> CREATOR = new Creator<SearchWord>() {
        @Override
        public SearchWord createFromParcel(Parcel in) {
            return new SearchWord(in);
        }

        @Override
        public SearchWord[] newArray(int size) {
            return new SearchWord[size];
        }
    };
}
