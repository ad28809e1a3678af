package app.booking

/**
 *
 * 결제 카드 리스트
 *
 * @property isPausedPayUser Boolean 결제 사용 일시정지 여부
 * @property cardList List<Card> 결제카드목록
 * @property isConnectedToPay Boolean true 결제 수단 연결됨
 */
data class CardWrapper(
        val isPausedPayUser: Boolean,
        val cardList: List<Card>,
        val isConnectedToPay: Boolean
)
