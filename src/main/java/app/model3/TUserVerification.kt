/*
 * Carries only a verified flag, and its empty body adds no members.
 */
package app.model3

data class TUserVerification(val isVerified: Boolean){

}
