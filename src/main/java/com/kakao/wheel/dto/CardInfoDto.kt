/*
 * Holds one registered payment card read from JSON through Gson. Equality and hashing depend only
 * on the card key, and a helper hides the digits between the last two dashes of a card number.
 */
package com.kakao.wheel.dto

import com.google.gson.annotations.SerializedName

/**
 * 등록된 카드 정보
 */
data class CardInfoDto(
    /**
     * 카드 고유 id
     */
    @SerializedName(value = "autopay_card_key") val cardKey: String?,
    /**
     * 카드이름
     */
    @SerializedName(value = "name") val cardName: String,
    /**
     * 사업자용 카드인지 여부.
     */
    @SerializedName(value = "is_business_card") val isBusinessCard: Boolean = false,
    /**
     * 카드 상태. Enable/Disable
     */
    @SerializedName(value = "status") val status: String? = null,
    /**
     * 카드 번호
     */
    @SerializedName(value = "card_num") val cardNum: String? = null
) {

    /**
     * 카드 번호에서 마지막 두 '-' 사이의 숫자를 '*'로 가린다
     */
    private fun maskCardNum(cardNum: String?): String {
        // A missing number gives an empty string, not null.
        if (cardNum == null) {
            return ""
        }
        // Records the position of every '-'. Each search starts one past the last found index, so
        // a '-' at index 0 is not recorded.
        val idxList = ArrayList<Int>()
        val result = StringBuilder(cardNum)
        var idx = 0
        try {
            while (true) {
                idx = cardNum.indexOf('-', idx + 1)
                if (idx == -1) break
                idxList.add(idx)
            }
            // With fewer than two dashes, the number comes back unchanged. For example,
            // "1234-5678-9012-3456" has dashes at 4, 9 and 14, so indices 10 to 13 become '*',
            // giving "1234-5678-****-3456".
            if (idxList.size > 1) {
                for (i in idxList[idxList.size - 2] + 1 until idxList[idxList.size - 1]) {
                    result.setCharAt(i, '*')
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result.toString()
    }

    /**
     * Two cards are equal when their cardKey values match, whatever their name, status or number.
     * Two null keys also count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return if (other is CardInfoDto) this.cardKey == other.cardKey
        else false
    }

    /**
     * Hashes only cardKey, with 0 for a null key, so it matches equals.
     */
    override fun hashCode(): Int {
        return cardKey?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "CardInfoDto(cardKey=$cardKey, cardName=$cardName, isBusinessCard=$isBusinessCard, status=$status, cardNum=$cardNum)"
    }
}
