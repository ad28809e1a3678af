/*
 * Carries an event URL, the preventDate value and a no-show-again flag.
 */
package com.kakao.wheel.dto

import org.threeten.bp.d_2

data class EventPopupInfoDto(
    val eventUrl: String,
    val preventDate: d_2,
    val isNoShowAgain: Boolean
)
