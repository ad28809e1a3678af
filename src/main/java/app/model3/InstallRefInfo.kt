/*
 * Immutable value pairing two required strings, appName and fromUI, compared field by field.
 */
package app.model3

data class InstallRefInfo(
  val appName: String,
  val fromUI: String
)
