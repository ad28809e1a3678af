/*
 * Parcels a single nullable token string; writeToParcel and ParcelCreator write and read just that
 * one string, and CREATOR exposes the creator for Android's Parcelable lookup.
 */
package com.kakao.wheel.domain.model

import android.os.Parcel
import android.os.Parcelable

data class PayConnectToken(var token: String?) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(token)
  }

  class ParcelCreator : Parcelable.Creator<PayConnectToken> {
    override fun createFromParcel(parcel: Parcel): PayConnectToken {
      // readString returns null when null was written, which matches the nullable token.
      return PayConnectToken(parcel.readString())
    }

    override fun newArray(size: Int): Array<PayConnectToken?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PayConnectToken> = ParcelCreator()
  }
}
