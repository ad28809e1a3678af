/*
 * Parcels an unpaid payment's id, amount and card name, written and read back in the same order
 * through ParcelCreator.
 */
package com.kakao.wheel.domain.model

import android.os.Parcel
import android.os.Parcelable

data class UnPaid(
        val id: String,
        val payAmount: Int,
        val cardName: String?
) : Parcelable {
  override fun describeContents(): Int {
      return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(id)
    out.writeInt(payAmount)
    out.writeString(cardName)
  }

  class ParcelCreator : Parcelable.Creator<UnPaid> {
    override fun createFromParcel(parcel: Parcel): UnPaid {
      // id is non-null, so the !! throws NullPointerException if the parcel holds null there,
      // while cardName may come back null.
      return UnPaid(
              parcel.readString()!!,
              parcel.readInt(),
              parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<UnPaid?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<UnPaid> = ParcelCreator()
  }
}
