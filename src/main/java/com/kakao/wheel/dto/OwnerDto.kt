package com.kakao.wheel.dto

import com.google.gson.u.c_2

data class OwnerDto(
    @c_2("id")
    val id: String,
    @c_2("phone")
    val phone: String?,
    @c_2("name")
    val name: String?,
    @c_2("ongoing_call_id")
    val ongoingCallId: String?,
    @c_2("status")
    val status: String?,
    @c_2("agreements_required")
    var agreementsRequired: Boolean,
    @c_2("pin_code_existed")
    var pinCodeExisted: Boolean,
    @c_2("unpaid")
    val unpaid: Boolean,
    @c_2("pay_agreement")
    val payAgreement: String?,
    @c_2("current_call")
    val currentCall: CallDto?
) {
    /**
     * Keeps the constructor argument, so constructor calls yield the agreementsRequired value
     * passed in.
     */
    init {
        // Starts out with the agreements flag that was passed in
        this.agreementsRequired = agreementsRequired
    }

    companion object {
        /**
         * One shared instance with mutable fields, so changing a var affects every holder.
         */
        val emptyOwner = OwnerDto("", "", null, null, "NORMAL", true, false, false, "", null)
    }
}
