/*
 * Holds a driver's profile, rating and insurance as mapped from JSON by Gson. Equality and hashing
 * cover every field, so two drivers match only if all values agree.
 */
package com.kakao.wheel.dto

import com.google.gson.annotations.SerializedName

data class DriverDto(var id: String,
                     var phone: String?,
                     var name: String,
                     @SerializedName("profile_image") var profileImg: String?,
                     @SerializedName("licence_number") var licenceNumber: String?,
                     @SerializedName("business_type") var bizType: String?,
                     @SerializedName("avg_star") var avgStar: Double = 0.0,
                     @SerializedName("insurance") var insurance: InsuranceDto?,
                     @SerializedName("is_trained") var isTrained: Boolean = false) {
    /**
     * Nested holder for the insurance object; as a data class its equals compares company, which
     * the outer equals relies on.
     */
    data class InsuranceDto(var company: String?)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DriverDto) return false
        if (id != other.id) return false
        if (phone != other.phone) return false
        if (name != other.name) return false
        if (profileImg != other.profileImg) return false
        if (licenceNumber != other.licenceNumber) return false
        if (bizType != other.bizType) return false
        /**
         * Double.compareTo treats NaN as equal to itself, consistent with avgStar.hashCode below.
         */
        if (avgStar.compareTo(other.avgStar) != 0) return false
        if (insurance != other.insurance) return false
        if (isTrained != other.isTrained) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // A null field contributes 0, so nullable fields never throw here.
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + (profileImg?.hashCode() ?: 0)
        result = 31 * result + (licenceNumber?.hashCode() ?: 0)
        result = 31 * result + (bizType?.hashCode() ?: 0)
        result = 31 * result + avgStar.hashCode()
        result = 31 * result + (insurance?.hashCode() ?: 0)
        result = 31 * result + (if (isTrained) 1 else 0)
        return result
    }
}
