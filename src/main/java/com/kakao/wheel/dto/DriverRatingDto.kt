/*
 * Holds a score and a block flag together as one value.
 */
package com.kakao.wheel.dto

data class DriverRatingDto(val score: Int, val block: Boolean)
