/*
 * Wraps a nullable mutable list of suggestion strings, with no other fields.
 */
package com.kakao.wheel.dto.local

import java.util.ArrayList

data class SuggestDto(
    val suggests: ArrayList<String>?
)
