/*
 * Declares a second Retrofit contract for route estimates that converts into EstimatedRouteV2,
 * either for an existing call by id or for an origin and destination coordinate pair.
 */
package com.kakao.wheel.data.api

import model.EstimatedRouteV2
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiServiceV2 {
    @GET("calls/{call_id}/route")
    suspend fun getUpCallEstimatedRoute(
        @Path("call_id") callId: String
    ): EstimatedRouteV2

    @GET("calls/route")
    suspend fun getEstimatedRoute(
        @Query("origin_lat") originLat: Double,
        @Query("origin_lng") originLng: Double,
        @Query("destination_lat") destinationLat: Double,
        @Query("destination_lng") destinationLng: Double
    ): EstimatedRouteV2
}
