/*
 * Describes an owner by a required id and status plus optional contact, payment and call data;
 * agreementsRequired and pinCodeExisted are var, so they can be changed in place while every other
 * field stays fixed.
 */
package app.model3

data class Owner(
  val id: String,
  val phone: String?,
  val name: String?,
  val ongoingCallId: String?,
  val status: OwnerStatus,
  var agreementsRequired: Boolean,
  var pinCodeExisted: Boolean,
  val unpaid: Boolean,
  val payAgreement: String?,
  val currentCall: Call?
) {
  /**
   * Five possible states for Owner.status, which is non-null, so one is always set.
   */
  enum class OwnerStatus {
    INIT, NORMAL, BLOCKED, PHONE_MISSED, DEACTIVATED;
  }
}
