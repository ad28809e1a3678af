package app.booking

import app.model3.EstimatedInfo
import app.model3.FareInfo

/**
 * Sealed, so a when over Fare needs no else branch once MeterFare and CustomFare are handled.
 */
sealed interface Fare : FareProvider {

    val fare: Int

    override val fareInfo: FareInfo

    data class MeterFare(
        override val fare: Int,
        val minFare: Int,
        val maxFare: Int,
        val warnUpperBoundary: Int,
        val message: String,
        val estimatedInfo: EstimatedInfo,
        override val fareInfo: FareInfo
    ) : Fare

    /**
     * Same fields as MeterFare, minus estimatedInfo.
     */
    data class CustomFare(
        override val fare: Int,
        val minFare: Int,
        val maxFare: Int,
        val warnUpperBoundary: Int,
        val message: String,
        override val fareInfo: FareInfo
    ) : Fare

}
