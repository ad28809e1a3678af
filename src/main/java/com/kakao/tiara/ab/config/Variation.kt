package com.kakao.tiara.ab.config

import s5.l_2
import t5.c_2

/**
 * Fields declared in the body, such as experimentKey, are excluded from equals, hashCode and
 * toString.
 */
data class Variation(
    val id: String,
    val key: String,
    @c_2("is_on") val isOn: Boolean,
    @c_2("properties") private val propertiesJson: l_2
) {
    val properties: String
        get() = propertiesJson.toString()

    /**
     * Empty until assigned from inside this module.
     */
    var experimentKey: String = ""
        internal set

    fun isMatch(key: String): Boolean = this.key == key
}
