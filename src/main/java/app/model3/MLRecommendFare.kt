/*
 * Carries four optional fare values, A to D, plus an optional expKey, and is Serializable through
 * Java serialization.
 */
package app.model3

import java.io.Serializable

data class MLRecommendFare(
  val recommendedFareA: Int?,
  val recommendedFareB: Int?,
  val recommendedFareC: Int?,
  val recommendedFareD: Int?,
  val expKey: String?
) : Serializable
