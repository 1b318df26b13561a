/*
 * Describes an ad request's source and can be passed in a Parcel. It has no fields, so parceling
 * writes nothing and reading back gives a new, empty path.
 */
package com.xm.ark.base.common.ad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where an ad request comes from; handed between screens.
 */
public class SceneAdPath implements Parcelable {

    public SceneAdPath() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<SceneAdPath> CREATOR = new Creator<SceneAdPath>() {
        @Override
        public SceneAdPath createFromParcel(Parcel in) {
            // Reads nothing from the parcel, since writeToParcel writes nothing.
            return new SceneAdPath();
        }

        @Override
        public SceneAdPath[] newArray(int size) {
            return new SceneAdPath[size];
        }
    };
}
