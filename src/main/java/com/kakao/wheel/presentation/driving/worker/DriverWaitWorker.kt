/*
 * Schedules and sends repeating wait-time notices while a driver has arrived and is waiting. Each
 * run of the worker loads the ongoing call, checks that it is still DRIVER_ARRIVED, saves the wait
 * time so far, and sends one wait-time message through both push components. It then asks the
 * companion to schedule the next run. The companion clears any pending request with the shared
 * tag, then enqueues a single delayed request timed to the next interval mark after arrival.
 */
package com.kakao.wheel.presentation.driving.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.calls.OnGoingCallUseCase
import app.config.AppConfig
import app.message.WaitTimeMessage
import app.model3.Call
import app.model3.CallDetail
import app.push.api.PopupNotifier
import app.push.api.WheelPushManager
import app.ui.state.checkErrorOr
import app.ui.state.applicationContext
import app.ui.state.silentResult
import app.userprefs.DriverWaitAlarmSetter
import app.dialog.WaitNotiMessages
import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DriverWaitWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams), KoinComponent {

    private val pushHandler: PopupNotifier by inject()
    private val pushSetter: WheelPushManager by inject()

    /**
     * Returns quietly without scheduling anything when the fetch gives no detail, no call, or a
     * status other than DRIVER_ARRIVED, so the chain of runs ends there.
     */
    internal suspend fun processWaitNoti() {
        fetchWaitNotiUseCase()
            .onSuccess { result ->
                val callDetail = result ?: return
                val call = callDetail.call ?: return

                if (call.status != Call.CallStatus.DRIVER_ARRIVED) return
                // With no status time, the wait is measured from the current moment.
                val statusUpdatedAt = call.statusUpdatedAt ?: Instant.now()
                val waitTime = WaitNotiMessages.getWaitingTimeSoFar(statusUpdatedAt)

                updateWaitTimeUseCase(waitTime).silentResult("updateLocalUserDriverWaitLastAlarmTimeUseCase")

                // The same message content goes to both the popup notifier and the push manager.
                pushHandler.handlePushMessage(WaitTimeMessage("WAIT_NOTI", call.id, call.kind, waitTime))
                pushSetter.setPushMessage(WaitTimeMessage("WAIT_NOTI", call.id, call.kind, waitTime))
                // Passing the fetched detail lets scheduling reuse its status time without
                // fetching again.
                startToCheckWaitNoti(callDetail)
            }
            .onFailure { e ->
                startToCheckWaitNoti()
                e.checkErrorOr(
                    authenticationFailed = { true },
                    trackingFatalError = { true }
                )
            }
    }

    override suspend fun doWork(): Result {
        processWaitNoti()
        // Reports success even when the fetch failed; the next notice comes from a newly enqueued
        // one-time request, not from a WorkManager retry.
        return Result.success()
    }

    /**
     * These dependencies are injected lazily and shared by every worker run and every caller of
     * the scheduling functions.
     */
    companion object : KoinComponent {

        private val scope by inject<CoroutineScope>()
        private val fetchWaitNotiUseCase by inject<OnGoingCallUseCase>()
        private val updateWaitTimeUseCase by inject<DriverWaitAlarmSetter>()
        private val alarmConfig by inject<AppConfig>()

        /*
        return 값: 다음 안내까지 남은 시간
         */
        private fun calcAlarmDelay(instant: Instant?): Long {
            // A missing status time, or one at or below this bound, gets a plain full-interval
            // delay.
            if (instant == null || instant.toEpochMilli() <= 100000L) {
                return alarmConfig.intervalWaitnotiAlarmMinutes * 60000L
            } else {
                val intervalWaitAlarmMills = alarmConfig.intervalWaitnotiAlarmMinutes * 60000L
                val nextRemindAlarmMills =
                    intervalWaitAlarmMills + Duration.between(
                        instant,
                        Instant.now()
                    ).toMillis()
                // With a 5-minute interval and 7 minutes elapsed, next is 12 minutes and remainder
                // is 2 minutes, so the target is the 10-minute mark and the delay is 3 minutes.
                val remainder = nextRemindAlarmMills % intervalWaitAlarmMills

                return Duration.between(
                    Instant.now(),
                    instant.plus(nextRemindAlarmMills - remainder, ChronoUnit.MILLIS)
                ).toMillis().let {
                    // A target already in the past falls back to one full interval.
                    if (it < 0) alarmConfig.intervalWaitnotiAlarmMinutes * 60000L else it
                }
            }
        }

        private fun enqueueWaitNotiWork(call: Call) {
            val workRequest =
                OneTimeWorkRequestBuilder<DriverWaitWorker>()
                    .setInitialDelay(calcAlarmDelay(call.statusUpdatedAt), TimeUnit.MILLISECONDS)
                    .addTag("tag_driver_wait_alarm")
                    .build()

            WorkManager.getInstance(applicationContext).enqueue(workRequest)
        }

        private fun cancelWaitNotiWork() {
            WorkManager.getInstance(applicationContext)
                .cancelAllWorkByTag("tag_driver_wait_alarm")
        }

        fun startToCheckWaitNoti(callDetail: CallDetail? = null) {
            // Cancelling first means a call that has left DRIVER_ARRIVED ends up with nothing
            // pending.
            cancelWaitNotiWork()
            if (callDetail != null) {
                val call = callDetail.call ?: return
                if (call.status == Call.CallStatus.DRIVER_ARRIVED) enqueueWaitNotiWork(
                    call
                )
            } else {
                // Runs the fetch in the injected scope because this function is not a suspend
                // function.
                scope.launch {
                    fetchWaitNotiUseCase().onSuccess { detail ->
                        val call = detail?.call
                        if (call != null && call.status == Call.CallStatus.DRIVER_ARRIVED) enqueueWaitNotiWork(
                            call
                        )
                    }.onFailure { e ->
                        e.checkErrorOr()
                    }
                }
            }
        }
    }
}
