package app.model3

/**
 * Both fields are required; types may still be an empty list.
 */
data class PoliceResponse(
    val types: List<TypedValue2>,
    val emergencyServiceOn: Boolean // 현재 응급신고 가능 여부
)
