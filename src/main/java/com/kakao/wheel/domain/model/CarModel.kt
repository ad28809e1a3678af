/*
 * Describes a car model (code, name, domestic flag, seat counts) and makes it Parcelable by hand.
 * writeToParcel and ParcelCreator must keep one field order, with the nullable flag and the seat
 * list each encoded through extra ints.
 */
package com.kakao.wheel.domain.model

import android.os.Parcel
import android.os.Parcelable

data class CarModel(
    var id: Int, // 자동차 코드
    var name: String, // 자동차 종류
    var isDomestic: Boolean?, // 국내 해외 구분
    var seaters: List<Int> // 승차 인원
): Parcelable {

    override fun toString(): String =
        "CarModel(id=$id, name=$name, isDomestic=$isDomestic, seaters=$seaters)"

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(id)
            writeString(name)
            // null 이면 0 만, 아니면 1 과 값을 기록
            isDomestic.let {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(if (it) 1 else 0)
                }
            }
            // The list goes out as its size, then each value; e.g. [4, 5] becomes 2, 4, 5.
            writeInt(seaters.size)
            seaters.forEach { writeInt(it) }
        }
    }

    class ParcelCreator : Parcelable.Creator<CarModel> {
        override fun createFromParcel(source: Parcel): CarModel {
            with(source) {
                // A first flag int of 0 means null, otherwise the next int gives true or false;
                // the count read next sets how many seat ints follow.
                return CarModel(
                    readInt(),
                    readString()!!,
                    if (readInt() == 0) null else readInt() != 0,
                    mutableListOf<Int>().apply {
                        repeat(readInt()) {
                            add(readInt())
                        }
                    }
                )
            }
        }

        override fun newArray(size: Int): Array<CarModel?> {
            return arrayOfNulls<CarModel>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarModel> = ParcelCreator()
    }
}
