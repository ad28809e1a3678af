/*
 * Bundles one route estimate with optional surge, fare range, out-back and recommended fare data,
 * plus session and uuid strings. It is serializable, and only recommendFare can be reassigned
 * after construction.
 */
package app.model3

import java.io.Serializable

data class EstimatedRouteContainer(
    val estimatedRoute: EstimateRoute?,
    val surgeFare: SurgeFare?,
    val fareRangeInfo: FareRangeInfo?,
    val outBack: OutBack?,
    var recommendFare: RecommendFare?,
    val pricingSessionId: String?,
    val uuid: String?,
) : Serializable {

    override fun toString(): String {
        return "EstimatedRouteContainer(estimatedRoute=$estimatedRoute, surgeFare=$surgeFare, fareRangeInfo=$fareRangeInfo, outBack=$outBack, recommendFare=$recommendFare, pricingSessionId=$pricingSessionId, uuid=$uuid)"
    }

}
