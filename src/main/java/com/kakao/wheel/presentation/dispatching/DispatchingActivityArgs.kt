/*
 * Carries the optional call detail and call into DispatchingActivity as one Parcelable extra,
 * writing both values through Java serialization.
 */
package com.kakao.wheel.presentation.dispatching

import android.os.Parcel
import android.os.Parcelable
import app.model3.Call
import app.model3.CallDetail

data class DispatchingActivityArgs(
    val callDetail: CallDetail?,
    val call: Call?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(callDetail)
        parcel.writeSerializable(call)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DispatchingActivityArgs> {
        override fun createFromParcel(parcel: Parcel): DispatchingActivityArgs {
            // Reads in the same order writeToParcel wrote, detail first then call; a null that was
            // written reads back as null.
            return DispatchingActivityArgs(parcel.readSerializable() as CallDetail?, parcel.readSerializable() as Call?)
        }

        override fun newArray(size: Int): Array<DispatchingActivityArgs?> {
            return arrayOfNulls(size)
        }
    }
}
