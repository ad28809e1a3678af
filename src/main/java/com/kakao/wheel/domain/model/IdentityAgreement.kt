/*
 * Carries an agreement's title, link and code between Android components by writing the three
 * fields to a Parcel and reading them back in the same order through ParcelCreator, which CREATOR
 * exposes.
 */
package com.kakao.wheel.domain.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class IdentityAgreement(
        var title: String?,
        var url: Uri?,
        var code: String?
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(title)
    out.writeParcelable(url, flags)
    out.writeString(code)
  }

  class ParcelCreator : Parcelable.Creator<IdentityAgreement> {
    override fun createFromParcel(parcel: Parcel): IdentityAgreement {
      // Reads must follow writeToParcel's order (title, url, code), and the class loader lets
      // readParcelable rebuild the Uri.
      return IdentityAgreement(
              parcel.readString(),
              parcel.readParcelable(IdentityAgreement::class.java.classLoader),
              parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<IdentityAgreement?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<IdentityAgreement> = ParcelCreator()
  }
}
