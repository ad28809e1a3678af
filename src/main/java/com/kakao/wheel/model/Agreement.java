/*
 * Holds one agreement document entry (title, link, summary, kind and version) and carries it
 * between Android components as a Parcelable. CREATOR rebuilds instances through the protected
 * Parcel constructor, which must read the fields in the same order writeToParcel writes them.
 */
package com.kakao.wheel.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class Agreement implements Parcelable {
    public String title;
    public Uri url;
    public String summary;
    public String kind;
    public int version;

    /**
     * The Uri is read with Uri's class loader so its own Parcelable creator can be found; a null
     * url written by writeParcelable comes back as null.
     */
    protected Agreement(Parcel in) {
        title = in.readString();
        url = in.readParcelable(Uri.class.getClassLoader());
        summary = in.readString();
        kind = in.readString();
        version = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeParcelable(url, flags);
        dest.writeString(summary);
        dest.writeString(kind);
        dest.writeInt(version);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Agreement> CREATOR = new Creator<Agreement>() {
        @Override
        public Agreement createFromParcel(Parcel in) {
            return new Agreement(in);
        }

        @Override
        public Agreement[] newArray(int size) {
            return new Agreement[size];
        }
    };
}
