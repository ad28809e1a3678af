/*
 * Wraps a map from integer keys to rating category strings.
 */
package com.kakao.wheel.dto

import com.google.gson.u.c_2

data class RatingCategoryDto(
    @c_2("categories")
    val categories: Map<Int, String>
)
