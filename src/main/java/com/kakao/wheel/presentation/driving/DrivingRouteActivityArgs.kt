/*
 * Wraps an optional CallDetail as the launch argument for the driving screen, stored in a Parcel
 * as one Serializable value and rebuilt by CREATOR.
 */
package com.kakao.wheel.presentation.driving

import android.os.Parcel
import android.os.Parcelable
import model.CallDetail

data class DrivingRouteActivityArgs(
    val callDetail: CallDetail?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write and the read must stay in the same single-value order. A null detail is
        // written as null and returns as null through the nullable cast.
        parcel.writeSerializable(this.callDetail)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DrivingRouteActivityArgs> = ArgsCreator()
    }

    class ArgsCreator : Parcelable.Creator<DrivingRouteActivityArgs> {
        override fun createFromParcel(parcel: Parcel): DrivingRouteActivityArgs {
            return DrivingRouteActivityArgs(
                callDetail = parcel.readSerializable() as CallDetail?
            )
        }

        override fun newArray(size: Int): Array<DrivingRouteActivityArgs?> {
            return arrayOfNulls(size)
        }
    }
}
