package wheel.data.dto

import app.time.InstantSerializer
import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 프로모션 일정 */
@Serializable
data class PromotionDateDto(
		// 시작/종료일
		@SerialName("start_date")
		@Serializable(InstantSerializer::class)
		val startDate: Instant?,
		@SerialName("end_date")
		@Serializable(InstantSerializer::class)
		val endDate: Instant?,
		// 발표일
		@SerialName("announcement_date")
		@Serializable(InstantSerializer::class)
		val announcementDate: Instant?,
)
