package com.kakao.adfit.common.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext

class LaunchedJob {

    private val state = AtomicInteger(STATE_PENDING)

    var job: Job? = null
        private set

    /** Job 업데이트 */
    fun updateJob(newJob: Job?) {
        // 대기 상태가 아니면 Job을 설정하지 않으며, 취소된 상태라면 즉시 취소한다.
        if (newJob != null && !isPending()) {
            // The job may be launched after cancel() already ran, so it is cancelled here or it
            // would keep running unseen.
            if (state.get() == STATE_CANCELLED) {
                newJob.cancel()
            }
            return
        }

        // Job을 재설정한다.
        job = newJob
    }

    /** Job이 업데이트될 때까지 대기한다. (계속 처리할 수 있는 경우: true, 중단해야 하는 경우: false) */
    suspend fun awaitJob(): Boolean {
        // The block can start before launch() stores its job, so this polls every 1 ms. It returns
        // false if cancel() or start() changes the state first.
        while (isPending()) {
            if (job != null) {
                return true
            }
            delay(1)
        }
        return false
    }

    /** 작업을 시작한다. (처음 시작하는 경우: true, 이미 시작했거나 취소한 경우: false) */
    fun start(): Boolean {
        // The compare-and-set lets only the first of start() and cancel() take effect.
        if (state.compareAndSet(STATE_PENDING, STATE_STARTED)) {
            // With null, the pending guard is skipped, so this always drops the job reference.
            updateJob(null)
            return true
        }
        return false
    }

    /** Job이 업데이트될 때까지 대기한 뒤, 작업을 시작한다. (처음 시작하는 경우: true, 이미 시작했거나 취소한 경우: false) */
    suspend fun awaitAndStart(): Boolean {
        return awaitJob() && start()
    }

    /** 작업을 취소한다. (처음 취소한 경우: true, 이미 취소했거나 시작한 경우: false) */
    fun cancel(): Boolean {
        if (state.compareAndSet(STATE_PENDING, STATE_CANCELLED)) {
            // 작업중인 job을 취소한다.
            job?.cancel()
            job = null
            return true
        }
        return false
    }

    /** 대기중인지 여부 */
    fun isPending(): Boolean {
        return state.get() == STATE_PENDING
    }

    companion object {
        private const val STATE_PENDING = 0
        private const val STATE_STARTED = 1
        private const val STATE_CANCELLED = 2

        fun launch(
            context: CoroutineContext,
            block: suspend LaunchedJob.() -> Unit
        ): LaunchedJob? {
            val launchedJob = LaunchedJob()
            val job = CoroutineScope(context).launch { launchedJob.block() }
            launchedJob.updateJob(job)
            // Returns null if the block already started or cancelled before the job could be
            // stored.
            return if (launchedJob.isPending()) launchedJob else null
        }

    }
}
