/*
 * Groups four nullable surge-fare recommendations, a through d, with a nullable key string; every
 * field may be null.
 */
package com.kakao.wheel.dto

import com.google.gson.u.c_2

data class MLRecommendSurgeFareDto(
    @c_2("recommend_a")
    val recommendA: MLSurgeFareDto?,
    @c_2("recommend_b")
    val recommendB: MLSurgeFareDto?,
    @c_2("recommend_c")
    val recommendC: MLSurgeFareDto?,
    @c_2("recommend_d")
    val recommendD: MLSurgeFareDto?,
    @c_2("key")
    val expKey: String?
)
