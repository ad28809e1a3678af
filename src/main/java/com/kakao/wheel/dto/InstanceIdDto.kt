/*
 * Plain immutable holder pairing an id string with a token string.
 */
package com.kakao.wheel.dto

data class InstanceIdDto(
    val id: String,
    val token: String
)
