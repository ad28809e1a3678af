package app.model3

// 이벤트 및 혜택 동의 여부
data class EventPushState(
    val accept: Boolean,
    val nightAccept: Boolean,
    val marketingAccept: Boolean,
    val additionalInfo: EventPushAdditionalInfo?
)
