/*
 * Groups a route estimate with its surge, fare range, outback and recommended-fare parts, plus
 * pricing session and quote ids.
 */
package com.kakao.wheel.dto

import com.google.gson.u.c_2

/**
 * Every property is nullable, so callers must handle any part being absent.
 */
data class EstimatedRouteContainerDto(
    @c_2("estimated_route")
    val estimatedRoute: EstimateRouteDto?,

    @c_2("surge")
    val surgeFare: SurgeFareDto?,

    @c_2("fare_range_info")
    val fareRangeInfo: FareRangeInfoDto?,

    @c_2("outback")
    val outBack: OutBackDto?,

    @c_2("ai_fare")
    val recommendFare: RecommendFareDto?,

    @c_2("pricing_session_id")
    val pricingSessionId: String?,

    @c_2("quote_uuid")
    val uuid: String?
)
