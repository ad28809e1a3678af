/*
 * Describes one experiment read from the datafile. postProcess must run after deserialization and
 * before variationMap is used, because it fills that map and sets every variation's experimentKey.
 * It also rejects data where status or winner came out null.
 */
package com.kakao.tiara.ab.config

import com.google.gson.annotations.SerializedName
import com.kakao.tiara.ab.error.exception.InvalidDatafileFormatException
import app.abconfig.ExperimentStatus
import model.PostProcessable
import app.abconfig.WinnerType

data class Experiment(
    val id: String,
    val key: String,
    @SerializedName("id_type") val idType: String,
    val status: ExperimentStatus,
    val winner: String,
    @SerializedName("winner_type")  val winnerType: WinnerType?,
    val whitelist: Map<String, String>,
    @SerializedName("traffic_allocation") val trafficAllocation: TrafficAllocation,
    val variations: List<Variation>,
) : PostProcessable {
    /**
     * Stays null until postProcess runs. Entries are keyed by variation key, so with duplicate
     * keys the later variation in the list wins.
     */
    private var _variationMap: Map<String, Variation>? = null
    val variationMap: Map<String, Variation>?
        get() = _variationMap

    override fun postProcess() {
        // Each variation gets its parent experiment's key so it can be traced back to the
        // experiment.
        variations.map {
            it.experimentKey = key
        }

        _variationMap = variations.associateBy { it.key }

        // Deserialization may leave non-null fields unset
        if (status == null) {
            throw InvalidDatafileFormatException("status is null")
        }

        if (winner == null) {
            throw InvalidDatafileFormatException("winner is null")
        }
    }
}
