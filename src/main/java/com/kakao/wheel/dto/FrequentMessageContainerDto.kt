/*
 * Pairs a preset message list with a frequent message list.
 */
package com.kakao.wheel.dto

data class FrequentMessageContainerDto(
    val presetMessages: List<PresetMessageDto>,
    val frequentMessages: List<FrequentMessageDto>
)
