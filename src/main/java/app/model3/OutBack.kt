/*
 * Nullable title and message with a fare that defaults to 0 when omitted; Serializable.
 */
package app.model3

import java.io.Serializable

data class OutBack(
  val title: String?,
  val message: String?,
  val fare: Int = 0
) : Serializable
