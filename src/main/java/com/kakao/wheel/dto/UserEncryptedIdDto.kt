/*
 * Binds the JSON field "key" to the nullable id property.
 */
package com.kakao.wheel.dto

import com.google.gson.annotations.SerializedName

data class UserEncryptedIdDto(
    @SerializedName("key")
    val id: String?
)
