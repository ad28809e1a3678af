/*
 * Gson fills the three agreement lists from snake_case keys, and any list may be null.
 */
package com.kakao.wheel.dto

import com.google.gson.annotations.SerializedName

data class AgreementContainerDto(
        @SerializedName("agreements") val agreements: List<AgreementDto>?,
        @SerializedName("third_party_agreements") val thirdPartyAgreements: List<AgreementDto>?,
        @SerializedName("optional_agreements") val optionalAgreements: List<AgreementDto>?
)
