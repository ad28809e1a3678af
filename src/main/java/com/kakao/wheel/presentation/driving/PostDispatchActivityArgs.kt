/*
 * Wraps a possibly null CallDetail so it can travel as an Intent extra. writeToParcel and
 * createFromParcel pass it through Java serialization, so CallDetail must be Serializable.
 */
package com.kakao.wheel.presentation.driving

import android.os.Parcel
import android.os.Parcelable
import app.model3.CallDetail

data class PostDispatchActivityArgs(val callDetail: CallDetail?) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(callDetail)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostDispatchActivityArgs> {
        override fun createFromParcel(parcel: Parcel): PostDispatchActivityArgs {
            // The nullable cast keeps a null that was written as null, instead of throwing.
            return PostDispatchActivityArgs(parcel.readSerializable() as CallDetail?)
        }

        override fun newArray(size: Int): Array<PostDispatchActivityArgs?> {
            return arrayOfNulls(size)
        }
    }
}
