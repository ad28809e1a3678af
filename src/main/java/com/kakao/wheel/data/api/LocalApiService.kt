/*
 * Declares a Retrofit contract for place search and map lookups: free-text search and suggestions,
 * location info at a zoom level and point, route finding, place details by id, and paged address
 * and place searches. Every argument goes into the query string, even on the POST methods.
 * Nullable lat and lng are left out when null.
 */
package com.kakao.wheel.data.api

import location.dto.FindRouteContainerDto
import location.dto.LocInfosDto
import location.dto.SearchAddressDto
import location.dto.SearchAllDto
import location.dto.SearchPlaceDto
import location.dto.SuggestDto
import wheel.data.dto.LocationItemDto
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface LocalApiService {
    @GET("search")
    suspend fun search(
        @Query("query") query: String,
        @Query("lat") lat: Double?,
        @Query("lng") lng: Double?
    ): SearchAllDto

    @GET("suggest")
    suspend fun suggest(
        @Query("query") query: String
    ): SuggestDto

    @GET("locinfos")
    suspend fun getLocationInfos(
        @Query("level") zoomLevel: Int,
        @Query("lat") lat: Double,
        @Query("lng") lng: Double
    ): LocInfosDto

    @POST("route")
    suspend fun findRoute(
        @Query("originLat") originLat: Double,
        @Query("originLng") originLng: Double,
        @Query("destinationLat") destLat: Double,
        @Query("destinationLng") destLng: Double
    ): FindRouteContainerDto

    @POST("place")
    suspend fun getPOIInfos(
        @Query("id") poiId: String
    ): LocationItemDto

    /**
     * page and pageSize are both always sent; this interface does not fix whether the first page
     * is numbered from zero or one.
     */
    @POST("search/address")
    suspend fun searchAddress(
        @Query("query") query: String,
        @Query("pageSize") pageSize: Int,
        @Query("page") page: Int
    ): SearchAddressDto

    /**
     * Combines paging with optional coordinates; a null lat or lng is omitted, so the search can
     * run without a position.
     */
    @POST("search/place")
    suspend fun searchPlace(
        @Query("query") query: String,
        @Query("pageSize") pageSize: Int,
        @Query("page") page: Int,
        @Query("lat") lat: Double?,
        @Query("lng") lng: Double?
    ): SearchPlaceDto
}
