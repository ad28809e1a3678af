/*
 * Pairs an identity agreement with its optional and checked flags.
 */
package app.agreement

import com.kakao.wheel.domain.model.IdentityAgreement

data class AgreementVo (
  val agreement: IdentityAgreement,
  val isOptional: Boolean,
  val isChecked: Boolean
)
