package app.booking

import app.model3.FareInfo

interface FareProvider {

    /**
     * makeCallRequest reads the quote UUID and the estimate fields from this fare info.
     */
    val fareInfo: FareInfo
}
