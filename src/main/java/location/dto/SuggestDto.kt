package location.dto

import kotlinx.serialization.Serializable

/**
 * 搜索联想词
 */
@Serializable
data class SuggestDto(
    val suggests: ArrayList<String>? // 搜索联想词列表
)
