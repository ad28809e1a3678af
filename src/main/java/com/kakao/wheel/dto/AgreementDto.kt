/*
 * Holds one agreement entry, where only url and summary may be null.
 */
package com.kakao.wheel.dto

data class AgreementDto(
        var title: String,
        var url: String?,
        var summary: String?,
        var kind: String,
        var version: Int
)
