/*
 * Carries a nullable Call into the driving-complete screen through a Parcel. writeToParcel stores
 * it with writeSerializable, and the nested creator rebuilds the args from one readSerializable
 * cast.
 */
package com.kakao.wheel.presentation.complete

import app.model3.Call

data class DrivingCompleteActivityArgs(val call: Call?): android.os.Parcelable {

    companion object {
        @kotlin.jvm.JvmField
        val CREATOR: android.os.Parcelable.Creator<DrivingCompleteActivityArgs> = ArgsCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: android.os.Parcel, flags: Int) {
        // Write and read must stay in step: the creator reads exactly one serializable value, so
        // any added field needs a matching read in the same order.
        out.writeSerializable(call)
    }

    internal class ArgsCreator : android.os.Parcelable.Creator<DrivingCompleteActivityArgs> {
        override fun createFromParcel(source: android.os.Parcel): DrivingCompleteActivityArgs {
            return DrivingCompleteActivityArgs(
                source.readSerializable() as Call?
            )
        }

        override fun newArray(size: Int): Array<DrivingCompleteActivityArgs?> = kotlin.arrayOfNulls(size)

    }
}
