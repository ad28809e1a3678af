package wheel.api

import app.model3.RecommendedPlace

interface RecommendedDestinationApi {

    /**
     * Takes nothing and resolves to a list of places.
     */
    suspend fun getRecommendedDestinations(): List<RecommendedPlace>
}
