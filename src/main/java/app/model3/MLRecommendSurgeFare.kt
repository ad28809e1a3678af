/*
 * Groups four optional MLSurgeFare entries, A to D, with an optional expKey; MLSurgeFare is
 * Serializable too, so the whole tree can be serialized.
 */
package app.model3

import java.io.Serializable

data class MLRecommendSurgeFare(
  val recommendA: MLSurgeFare?,
  val recommendB: MLSurgeFare?,
  val recommendC: MLSurgeFare?,
  val recommendD: MLSurgeFare?,
  val expKey: String?
) : Serializable
