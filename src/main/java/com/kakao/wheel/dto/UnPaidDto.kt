/*
 * Holds an unpaid charge's id and its amount from pay_amount, with an optional card_name.
 */
package com.kakao.wheel.dto

import com.google.gson.annotations.SerializedName

data class UnPaidDto(
    @SerializedName("id")
    val id: String,
    @SerializedName("pay_amount")
    val payAmount: Int,
    @SerializedName("card_name")
    val cardName: String?
)
