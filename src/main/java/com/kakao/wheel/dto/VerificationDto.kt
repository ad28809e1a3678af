/*
 * Holds a verification result read from JSON: the pass flag plus the current and maximum verify
 * counts.
 */
package com.kakao.wheel.dto

import com.google.gson.annotations.SerializedName

data class VerificationDto(
    @SerializedName("verification")
    val verification: Boolean,
    @SerializedName("verify_count")
    val verifyCount: Int,
    @SerializedName("max_verify_count")
    val maxVerifyCount: Int
)
