package com.kakao.wheel.domain.model

/**
 * 콜 파라메터
 */
data class CallLocationParameter(
        val name: String,
        val type: LocationItem.LocationType,
        val lat: Double,
        val lng: Double,
        val placeId: String? = null,
        val generateFrom: CallArgLocationItem.LocationSource
)
