/*
 * Groups agreements into three lists: general, third-party and optional.
 */
package app.model3

import com.kakao.wheel.domain.model.Agreement

data class AgreementContainer(
    val agreements: List<Agreement>,
    val thirdPartyAgreements: List<Agreement>,
    val optionalAgreements: List<Agreement>,
)
