/*
 * Wraps an optional membership state so it can cross Android component boundaries as a Parcel;
 * writeToParcel and ParcelCreator share a flag-then-name layout, so both must change together.
 */
package com.kakao.wheel.domain.model

import android.os.Parcel
import android.os.Parcelable

data class MembershipStatus(val status: MembershipState?) : Parcelable {
    enum class MembershipState {
        MEMBERS_BENEFIT, // 혜택 멤버십
        NONE_MEMBERS_BENEFIT, // 혜택 멤버십 미가입
        NONE_SUBSCRIBE // 미가입
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A leading int flag marks presence: 0 means null with nothing after it, and 1 means the
        // enum name follows.
        if (status == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(status.name)
        }
    }

    class ParcelCreator : Parcelable.Creator<MembershipStatus> {
        override fun createFromParcel(parcel: Parcel): MembershipStatus {
            return MembershipStatus(
                    status = if (parcel.readInt() == 0) {
                        null
                    } else {
                        // valueOf throws IllegalArgumentException if the written name no longer
                        // matches a constant, for example after a constant is renamed.
                        MembershipState.valueOf(parcel.readString()!!)
                    }
            )
        }

        override fun newArray(size: Int): Array<MembershipStatus?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MembershipStatus> = ParcelCreator()
    }
}
