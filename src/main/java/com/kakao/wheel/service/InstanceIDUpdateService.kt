/*
 * Registers a push token in the background: enqueueWork puts the token in an intent extra and
 * queues it under JOB_ID_REGISTRATION, and onHandleWork reads it back and passes it to
 * RegisterTokenUseCase; success and both error callbacks do nothing, so the outcome is dropped.
 */
package com.kakao.wheel.service

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import com.kakao.wheel.base.subscribeUseCase
import com.kakao.wheel.domain.usecase.RegisterTokenUseCase
import org.koin.android.ext.android.inject

class InstanceIDUpdateService : JobIntentService() {

    private val useCase: RegisterTokenUseCase by inject()

    override fun onHandleWork(intent: Intent) {
        // An intent without the token extra is skipped, and no registration is attempted.
        intent.getStringExtra(EXTRA_TOKEN)?.let {
            registerToken(it)
        }
    }

    private fun registerToken(token: String) {
        useCase(token)
            .subscribeUseCase {
                onSuccess {
                    // no-op
                }
                onNonServiceStateApiException {
                    // no-op
                    true
                }
                onNonApiException {
                    // no-op
                    true
                }
            }
    }

    companion object {
        private const val EXTRA_TOKEN = "extra_token"

        /**
         * Every enqueueWork call uses this same job ID for the registration job.
         */
        val JOB_ID_REGISTRATION = 0

        fun enqueueWork(context: Context, token: String) {
            val intent = Intent(context, InstanceIDUpdateService::class.java)
                .putExtra(EXTRA_TOKEN, token)
            JobIntentService.enqueueWork(context, InstanceIDUpdateService::class.java, JOB_ID_REGISTRATION, intent)
        }
    }
}
