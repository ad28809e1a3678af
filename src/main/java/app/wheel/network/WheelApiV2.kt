package app.wheel.network

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import wheel.data.dto.AcceptAgreementDto
import wheel.data.dto.EstimatedRouteWrapperDto

interface WheelApiV2 {
    @GET("calls/route")
    suspend fun getEstimatedRoute(
            @Query("origin_lat") originLat: Double,
            @Query("origin_lng") originLng: Double,
            @Query("destination_lat") destinationLat: Double,
            @Query("destination_lng") destinationLng: Double
    ): EstimatedRouteWrapperDto

    @GET("calls/{call_id}/route")
    suspend fun getUpCallEstimatedRoute(
            @Path("call_id") callId: String
    ): EstimatedRouteWrapperDto

    /**
     * Takes one AcceptAgreementDto object, unlike WheelApi.acceptAgreements, which takes a map
     * of fields. It uses the same agreements/accept path on the V2 host.
     */
    @POST("agreements/accept")
    suspend fun acceptAgreements(
        @Body acceptAgreementDto: AcceptAgreementDto
    ): Unit
}
