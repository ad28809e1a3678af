/*
 * Gson-mapped record holding an app name string and a UI source string.
 */
package com.kakao.wheel.dto

import com.google.gson.annotations.SerializedName

data class InstallRefInfoDto(
    @SerializedName("app_name")
    val appName: String,
    @SerializedName("from_uUI")
    val fromUI: String
)
