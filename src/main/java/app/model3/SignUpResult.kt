/*
 * Closed set of sign-up outcomes: Idle and Dismissed are stateless singletons, while SignedUp
 * carries a Long id.
 */
package app.model3

sealed class SignUpResult {
  object Idle : SignUpResult()
  object Dismissed : SignUpResult()
  data class SignedUp(val id: Long) : SignUpResult()
}
