/*
 * Sealed type for fare choices; each implementation must supply its FareInfo.
 */
package app.booking

import app.model3.FareInfo

sealed interface FareProvider {

    val fareInfo: FareInfo
}
