/*
 * Carries an optional Call between screens by writing it into a Parcel as one Serializable value,
 * which CREATOR reads back into a new instance.
 */
package com.kakao.wheel.presentation.complete

import android.os.Parcel
import android.os.Parcelable
import model.Call

data class DrivingCompleteRouteActivityArgs(
    val call: Call?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The read in createFromParcel must mirror this single write, so any added field must be
        // written and read in the same order.
        parcel.writeSerializable(this.call)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DrivingCompleteRouteActivityArgs> = ArgsCreator()
    }

    class ArgsCreator : Parcelable.Creator<DrivingCompleteRouteActivityArgs> {
        override fun createFromParcel(parcel: Parcel): DrivingCompleteRouteActivityArgs {
            // A null call comes back as null because the cast is to the nullable type.
            return DrivingCompleteRouteActivityArgs(
                call = parcel.readSerializable() as Call?
            )
        }

        override fun newArray(size: Int): Array<DrivingCompleteRouteActivityArgs?> {
            return arrayOfNulls(size)
        }
    }
}
