package com.kakao.wheel.dto.local

import com.google.gson.annotations.SerializedName

/**
 * Gson leaves absent keys null, so callers must null-check route before use.
 */
data class FindRouteContainerDto(
    @SerializedName("type") val type: String?,
    @SerializedName("route") val route: FindRouteDto?
)
