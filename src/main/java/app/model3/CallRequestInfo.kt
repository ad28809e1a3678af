/*
 * Holds one nullable float in a Serializable data class so it can be passed in serialized form.
 */
package app.model3

import java.io.Serializable

data class CallRequestInfo(
    val estimatedDispatchProbability: Float?,
) : Serializable
