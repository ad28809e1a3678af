/*
 * One experiment exposure: experiment key, variation key, and the kind of id that selected it.
 */
package app.analytics

interface TiaraExperiment {
  data class TiaraExperimentInform(
    val experimentKey: String,
    val variationKey: String,
    val idType: IdType
  ) : TiaraExperiment {
    enum class IdType {
      APP_USER_ID,
      UUID
    }
  }
}
