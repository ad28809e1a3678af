/*
 * Runs a repeating reminder for a driver who is waiting at the pickup point, built from a chain of
 * one-time WorkManager requests. Each run fetches the ongoing call from the server. If its status
 * is DRIVER_ARRIVED, the run reports the waiting time, hands a WAIT_NOTI message to
 * PushMessageHandler and schedules the next run. That scheduling always cancels the tagged pending
 * work first, then enqueues a request delayed to the next whole interval counted from the arrival
 * time. If the fetch fails, the companion fetches again on its own before scheduling. Any other
 * status leaves nothing scheduled, which ends the chain.
 */
package com.kakao.wheel.worker

import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.Worker
import com.kakao.wheel.application.BaseApplication
import com.kakao.wheel.config.AppConfig
import com.kakao.wheel.domain.usecase.call.GetOngoingCallFromServerUseCase
import com.kakao.wheel.domain.usecase.driver.ReportWaitingTimeUseCase
import com.kakao.wheel.domain.model.Call
import com.kakao.wheel.domain.model.CallDetail
import com.kakao.wheel.push.PushMessageHandler
import com.kakao.wheel.rx.silentProcessor
import com.kakao.wheel.rx.subscribeUseCase
import com.kakao.wheel.util.getWaitingTimeSoFar
import com.kakao.wheel.domain.model.push.PushMessage
import h.a.c.e.d_2
import h.a.c.f.emptyParameterDefinition
import h.a.g.a
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit
import java.util.concurrent.TimeUnit

/**
 * 대기 중 알림을 트리거 하기 위한 백그라운드 워커
 */
class DriverWaitWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    /**
     * Reports success in every case. The outcome of the server request does not change the Result.
     */
    override fun doWork(): Result {
        loadOngoingCall()
        return Result.success()
    }

    private fun loadOngoingCall() {
        getOngoingCallFromServer
            .invoke(Unit)
            .doOnError {
                startToCheckWaitNoti()
            }
            .subscribeUseCase {
                onSuccess {
                    it?.call?.run {
                        if (this.status == Call.CallStatus.DRIVER_ARRIVED) {
                            // Uses the current instant when the server gives no status update
                            // time.
                            val waitingAt = this.statusUpdatedAt ?: Instant.now()
                            val waitingTime = getWaitingTimeSoFar(waitingAt)

                            // The report is sent, and its outcome is not used by this flow.
                            getDriverState.invoke(waitingTime).subscribeUseCase(processor = silentProcessor)

                            PushMessageHandler.handlePushMessage(PushMessage("WAIT_NOTI", this.id, this.kind, waitingTime))

                            // Passes the call just fetched, so scheduling does not send a second
                            // server request.
                            startToCheckWaitNoti(it)
                        }
                    }
                }
                onNonApiException { true }
                onNonServiceStateApiException { true }
            }
    }

    companion object : a {
        // Resolved lazily from the Koin instance registry on first access
        private val getOngoingCallFromServer: GetOngoingCallFromServerUseCase by lazy {
            getKoin().instanceRegistry.resolve<GetOngoingCallFromServerUseCase>(
                d_2("", GetOngoingCallFromServerUseCase::class, null, emptyParameterDefinition())
            )
        }
        private val getDriverState: ReportWaitingTimeUseCase by lazy {
            getKoin().instanceRegistry.resolve<ReportWaitingTimeUseCase>(
                d_2("", ReportWaitingTimeUseCase::class, null, emptyParameterDefinition())
            )
        }

        /**
         * Cancels first in both branches. A call whose status is not DRIVER_ARRIVED therefore only
         * clears the pending alarm. With a null argument, the status comes from a fresh server
         * request.
         */
        fun startToCheckWaitNoti(callDetail: CallDetail? = null) {
            cancelAlarm()
            //콜 상태를 얻어와서 DRIVER_ARRIVED 일 경우에만 알람설정
            if (callDetail != null) {
                callDetail.call?.let {
                    if (it.status == Call.CallStatus.DRIVER_ARRIVED) enqueueAlarm(it)
                }
            } else {
                getOngoingCallFromServer
                    .invoke(Unit)
                    .subscribeUseCase {
                        onSuccess {
                            it?.call?.let {
                                if (it.status == Call.CallStatus.DRIVER_ARRIVED) enqueueAlarm(it)
                            }
                        }
                    }
            }
        }

        private fun enqueueAlarm(call: Call) {
            // The delay comes from the call's status update time. That is the time the driver
            // arrived, so reminders stay lined up on multiples of the interval from that moment.
            OneTimeWorkRequest.Builder(DriverWaitWorker::class.java)
                .setInitialDelay(computeDelayMillis(call.statusUpdatedAt), TimeUnit.MILLISECONDS)
                .addTag(DRIVER_WAIT_ALARM_TAG)
                .build().let {
                    WorkManager.getInstance(BaseApplication.context).enqueue(it)
                }
        }

        private fun cancelAlarm() {
            WorkManager.getInstance(BaseApplication.context).cancelAllWorkByTag(DRIVER_WAIT_ALARM_TAG)
        }

        /**
         * Rounds up to the next multiple of the interval after now. Example with a 5-minute
         * interval, or 300000 ms: 7 minutes elapsed gives 420000 + 300000 = 720000, and 720000 %
         * 300000 = 120000 leaves 600000. The next reminder is then arrival plus 10 minutes, about
         * 3 minutes away. At exactly 10 minutes elapsed the sum is 900000, so the delay is a full
         * interval.
         */
        private fun computeDelayMillis(waitingAt: Instant?): Long {
            val interval = (AppConfig.INTERVAL_WAITNOTI_ALARM_MINUTES) * 60_000L
            // A missing time, or an epoch value of 100000 ms or less, is treated as unset and
            // gives one full interval.
            return if (waitingAt == null || waitingAt.toEpochMilli() <= 100_000) {
                interval
            } else {
                val now = Instant.now()
                val waitedMinutes = Duration.between(waitingAt, now).toMillis() + interval
                val nextNoti = waitingAt.plus(waitedMinutes - waitedMinutes % interval, ChronoUnit.MILLIS)
                val delayMillis = Duration.between(Instant.now(), nextNoti).toMillis()
                // A negative delay falls back to one full interval, so the request is never given
                // a negative delay.
                if (delayMillis < 0) (AppConfig.INTERVAL_WAITNOTI_ALARM_MINUTES) * 60_000L else delayMillis
            }
        }

        private const val DRIVER_WAIT_ALARM_TAG = "tag_driver_wait_alarm"
    }
}
