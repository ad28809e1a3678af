package com.kakao.wheel.dto

/**
 * Only generatedFrom can be reassigned after construction.
 */
data class CallArgLocationItemDto(
    val locationItem: LocationItemDto,
    var generatedFrom: String,
    /** 음성 검색을 통해 입력된 정보 */
    val fromVoiceSearch: Boolean,
)
