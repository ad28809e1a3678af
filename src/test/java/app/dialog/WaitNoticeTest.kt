package app.dialog

import app.dialog3.PushMessageHelper
import app.message.WaitTimeMessage
import app.model3.Call
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * The driver-wait notice a WAIT_NOTI push turns into (chat, cancel and waiting screens show it): none before
 * five minutes, then a firmer text at ten and fifteen, with the wait written in hours and minutes.
 */
@RunWith(RobolectricTestRunner::class)
class WaitNoticeTest {
    @After
    fun stop() = stopKoin()

    private fun notice(minutes: Long) = PushMessageHelper.getDriverWaitNotiMsg(
        WaitTimeMessage("WAIT_NOTI", "c1", Call.CallKind.NORMAL, Duration.ofMinutes(minutes))
    )

    @Test
    fun noticeGrowsFirmerWithTheWait() {
        assertNull(notice(4))
        assertEquals("기사님이 대기한지 5분이 지났습니다. 출발지로 이동해주세요.", notice(5))
        assertEquals(
            "기사님이 대기한지 12분이 지났습니다. 서둘러 이동해주세요. 대기시간이 지연되면 배정이 취소될 수 있습니다.",
            notice(12)
        )
        assertEquals(
            "기사님이 대기한지 1시간 15분이 지났습니다. 조금 더 서둘러주세요. 대기시간 지연이 반복되면 이후 서비스 이용이 제한될 수 있습니다.",
            notice(75)
        )
    }
}
