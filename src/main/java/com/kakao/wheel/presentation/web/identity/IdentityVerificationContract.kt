package com.kakao.wheel.presentation.web.identity

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Opens [IdentityVerificationActivity] and reads its outcome from the "data" extra; no result
 * counts as [IdentityVerificationResult.Canceled].
 */
class IdentityVerificationContract : ActivityResultContract<IdentityVerificationArgs, IdentityVerificationResult>() {

    override fun createIntent(context: Context, input: IdentityVerificationArgs): Intent =
        IdentityVerificationActivity.newIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): IdentityVerificationResult =
        intent?.getParcelableExtra<IdentityVerificationResult>("data") ?: IdentityVerificationResult.Canceled
}
