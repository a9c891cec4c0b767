package com.belsaren.picku.free.square.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A square mission the edited picture takes part in; handed to the editor as an intent extra.
 */
public class Mission implements Parcelable {
    public static final Creator<Mission> CREATOR = new Creator<Mission>() {
        @Override
        public Mission createFromParcel(Parcel in) {
            return new Mission();
        }

        @Override
        public Mission[] newArray(int size) {
            return new Mission[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
