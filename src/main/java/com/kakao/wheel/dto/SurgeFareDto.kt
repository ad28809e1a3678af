/*
 * Describes one surge fare entry bound from JSON keys of the same names, with every field declared
 * non-null.
 */
package com.kakao.wheel.dto

import com.google.gson.annotations.SerializedName

data class SurgeFareDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("reason")
    val reason: String,
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("ratio")
    val ratio: Double
)
