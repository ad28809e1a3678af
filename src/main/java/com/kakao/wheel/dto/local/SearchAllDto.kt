/*
 * Pairs an address result page with a place result page; either may be null.
 */
package com.kakao.wheel.dto.local

import com.google.gson.annotations.SerializedName

data class SearchAllDto(
    @SerializedName("addressResult") val addressResult: SearchAddressDto?,
    @SerializedName("placeResult") val placeResult: SearchPlaceDto?
)
