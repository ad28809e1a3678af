/*
 * Wraps one nullable surgeFare integer in a Serializable value, so it can be nested inside
 * MLRecommendSurgeFare.
 */
package app.model3

import java.io.Serializable

data class MLSurgeFare(
  val surgeFare: Int?
) : Serializable
