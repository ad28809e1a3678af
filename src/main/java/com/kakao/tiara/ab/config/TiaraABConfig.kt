/*
 * Top-level datafile config. experimentMap stays null until postProcess runs, and then maps each
 * experiment key to its experiment.
 */
package com.kakao.tiara.ab.config

import com.google.gson.annotations.SerializedName
import java.util.Date
import model.PostProcessable

data class TiaraABConfig(
    val id: String,
    @SerializedName("service_id") val serviceId: String,
    val version: String,
    val revision: String,
    @SerializedName("updated_at") val updatedAt: Date,
    val experiments: List<Experiment>
) : PostProcessable {
    private var _experimentMap: Map<String, Experiment>? = null
    val experimentMap: Map<String, Experiment>?
        get() = _experimentMap

    override fun postProcess() {
        // With duplicate experiment keys, the last one in list order is kept. This call does not
        // run postProcess on the experiments themselves.
        _experimentMap = experiments.associateBy { it.key }
    }
}
