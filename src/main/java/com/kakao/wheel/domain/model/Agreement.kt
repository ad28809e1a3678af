/*
 * Holds one agreement entry (title, optional link and summary, kind, version) and makes it
 * Parcelable by hand. writeToParcel writes the five fields in a fixed order, ParcelCreator reads
 * them back in that same order, and the platform finds the creator through CREATOR.
 */
package com.kakao.wheel.domain.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class Agreement(
    var title: String, // title
    var url: Uri?, // url
    var summary: String?, // summary
    var kind: String,
    var version: Int
): Parcelable {
    /**
     * These flags compare kind exactly, case included, so any other kind string leaves all three
     * false.
     */
    val isEventPush get() = kind == "eventpush"
    val isMarketingPush get() = kind == "marketing"
    val isNightEventPush get() = kind == "nighteventpush"

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(title)
            writeParcelable(url, flags)
            writeString(summary)

            writeString(kind)
            writeInt(version)
        }
    }

    class ParcelCreator : Parcelable.Creator<Agreement> {
        override fun createFromParcel(source: Parcel): Agreement {
            with(source) {
                // Reads must follow the write order in writeToParcel; title and kind are asserted
                // non-null, so a null read there throws NullPointerException.
                return Agreement(
                    source.readString()!!,
                    readParcelable(Agreement::class.java.classLoader),
                    source.readString(),
                    source.readString()!!,
                    source.readInt()
                )
            }
        }

        override fun newArray(size: Int): Array<Agreement?> {
            return arrayOfNulls<Agreement>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Agreement> = ParcelCreator()
    }
}
