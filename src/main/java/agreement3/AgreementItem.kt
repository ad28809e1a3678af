/*
 * Pairs an agreement with whether it is optional and currently checked.
 */
package agreement3

import com.kakao.wheel.domain.model.Agreement

data class AgreementItem(
  val agreement: Agreement,
  val isOptional: Boolean,
  val checked: Boolean
)
