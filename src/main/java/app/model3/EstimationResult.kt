/*
 * Sealed result whose only case, Valid, carries a nullable estimation that defaults to null.
 */
package app.model3

sealed class EstimationResult(open val estimation: EstimatedRouteContainer?) {

    data class Valid(override val estimation: EstimatedRouteContainer? = null,
    ) : EstimationResult(estimation)
}
