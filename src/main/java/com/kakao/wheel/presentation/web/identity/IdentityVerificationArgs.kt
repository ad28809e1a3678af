/*
 * Carries the verification type and purpose into the identity verification screen as a
 * hand-written Parcelable; writeToParcel and CREATOR must keep the same field order.
 */
package com.kakao.wheel.presentation.web.identity

import android.os.Parcel
import android.os.Parcelable
import app.validation.VerificationType

/**
 * 계좌 본인인증 Activity 호출시 필요한 arguments 설정 dto class
 * @param identityType 본인인증 타입
 * @param purpose 본인인증 목적
 * */
data class IdentityVerificationArgs(
    val identityType: VerificationType,
    val purpose: String, // identity, kakaopay, family
): Parcelable {
    companion object {
        /**
         * Known purpose values; the activity falls back to PURPOSE_KAKAOPAY when no args arrive.
         */
        const val PURPOSE_IDENTITY = "identity"
        const val PURPOSE_KAKAOPAY = "kakaopay"
        const val PURPOSE_FAMILY = "family"

        @JvmField
        val CREATOR = object : Parcelable.Creator<IdentityVerificationArgs> {
            override fun createFromParcel(source: Parcel): IdentityVerificationArgs {
                // Reads fields in write order; an unknown enum name makes valueOf throw, and a
                // null string fails the !! check.
                return IdentityVerificationArgs(
                    identityType = VerificationType.valueOf(source.readString()!!),
                    purpose = source.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<IdentityVerificationArgs?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(identityType.name)
        dest.writeString(purpose)
    }
}
