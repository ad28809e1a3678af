package wheel.api

import adid.AdidInfo

interface AdidService {

    /**
     * Resolves to the stored AdidInfo, or null when none could be read.
     */
    suspend fun updateAdid(): AdidInfo?
}
