/*
 * Holds an experiment's traffic allocation settings. The private bucketGroups list is exposed only
 * as bucketGroupSet, a hash set that postProcess builds for membership checks and that is null
 * before then.
 */
package com.kakao.tiara.ab.config

import com.google.gson.annotations.SerializedName
import model.PostProcessable

data class TrafficAllocation(
    @SerializedName("bucket_groups") private val bucketGroups: List<Int>,
    @SerializedName("variation_order") val variationOrder: List<String>,
    @SerializedName("allocation_percent") val allocationPercent: Int,
    @SerializedName("deploy_percent") val deployPercent: Int,
) : PostProcessable {
    private var _bucketGroupSet: Set<Int>? = null
    val bucketGroupSet: Set<Int>?
        get() = _bucketGroupSet

    override fun postProcess() {
        // Duplicate buckets collapse, so [3, 3, 7] becomes {3, 7}.
        _bucketGroupSet = bucketGroups.toHashSet()
    }
}
