/*
 * Gson-mapped variation: "is_on" and "properties" bind by name, properties reserializes the
 * JsonObject on each read, and experimentKey is writable only within the module.
 */
package com.kakao.tiara.ab.config

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class Variation(
    val id: String,
    val key: String,
    @SerializedName("is_on") val isOn: Boolean,
    @SerializedName("properties") private val propertiesJson: JsonObject
) {
    val properties: String
        get() = propertiesJson.toString()

    var experimentKey: String = ""
        internal set

    fun isMatch(key: String): Boolean = this.key == key
}
