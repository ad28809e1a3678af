/*
 * Wraps one message string, with no serialized-name annotation, unlike its neighbours.
 */
package com.kakao.wheel.dto

data class PresetMessageDto(val message: String)
