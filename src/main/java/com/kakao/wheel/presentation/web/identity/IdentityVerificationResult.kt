package com.kakao.wheel.presentation.web.identity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 계좌 본인인증 수행 결과
 * */
sealed class IdentityVerificationResult private constructor(val value: String): Parcelable {
    /**
     * 인증 성공
     * */
    @Parcelize
    data class Success(val hashId: String?) : IdentityVerificationResult("success")

    /**
     * 인증 실패
     * */
    @Parcelize
    data class Failed(val message: String) : IdentityVerificationResult("failed")

    /**
     * 인증 실패(불일치)
     * */
    @Parcelize
    data class Inconsistency(val message: String) : IdentityVerificationResult("failed")

    /**
     * 인증 취소
     * */
    @Parcelize
    data object Canceled : IdentityVerificationResult("canceled")
}
