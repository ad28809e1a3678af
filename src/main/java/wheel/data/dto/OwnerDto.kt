/*
 * Serializable owner record whose snake_case JSON keys map to camelCase properties through
 * SerialName, and only agreementsRequired and pinCodeExisted are var, so they can change after
 * decoding.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OwnerDto(
    val id: String,
    val phone: String?,
    val name: String?,
    @SerialName("ongoing_call_id")
    val ongoingCallId: String?,
    val status: String?,
    @SerialName("agreements_required")
    var agreementsRequired: Boolean,
    @SerialName("pin_code_existed")
    var pinCodeExisted: Boolean,
    val unpaid: Boolean,
    @SerialName("pay_agreement")
    val payAgreement: String?,
    @SerialName("current_call")
    val currentCall: CallDto?
) {
    companion object {
        /**
         * Positional arguments give status "NORMAL", all three flags false, and a null name,
         * ongoing call id and current call.
         */
        val emptyOwner = OwnerDto("", "", null, null, "NORMAL", false, false, false, "", null)
    }
}
