/*
 * Turns a failed Retrofit response into an HttpException that also carries the parsed server error
 * and a LoginEventType. On construction it reads the error body with the shared Gson, then maps
 * the HTTP status, and for 400 and 401 the server error code, to a service state.
 * isServiceStateError and needToRetry only read that state afterwards.
 */
package com.kakao.wheel.data.api

import com.kakao.wheel.common.GsonProvider
import com.kakao.wheel.common.state.LoginEventType
import com.kakao.wheel.domain.Analytics
import retrofit2.HttpException
import retrofit2.Response

/**
 * HTTP 응답 실패 용 Exception
 */
class ApiException(response: Response<Any>, val retryOnAuthFail: Boolean) : HttpException(response) {
    /**
     * Null when the error body is missing or cannot be parsed into ServerError.
     */
    val serverError: ServerError?
    val serviceState: LoginEventType?
    val isServiceStateError: Boolean

    init {
        var serverError: ServerError? = null
        try {
            val gson = GsonProvider.get()
            // string() consumes the error body, so it can be read only once.
            val errorJsonString = response.errorBody()?.string()
            serverError = gson.fromJson(errorJsonString, ServerError::class.java)
        } catch (ignored: Throwable) {
            // 파싱할 수 없는 에러 본문이면 serverError 는 null 로 남는다
        }
        this.serverError = serverError

        val statusCode = code()
        var serviceState: LoginEventType? = null
        when (statusCode) {
            401 -> {
                val errorCode = this.serverError?.code
                if (errorCode != null && errorCode == 2005) {
                    serviceState = LoginEventType.SDK_LINKED_BUT_NOT_SIGN_UP
                } else if (errorCode != null && errorCode == 2002) {
                    serviceState = LoginEventType.PHONE_REGISTER_NEEDED
                } else {
                    // A plain 401 becomes SDK_LOGGED_OUT only when retryOnAuthFail is true.
                    // Otherwise serviceState stays null and only an analytics event is logged.
                    if (retryOnAuthFail) {
                        Analytics.crashlytics.logEvent("SDK_LOGGED_OUT", "log out by api")
                        serviceState = LoginEventType.SDK_LOGGED_OUT
                    } else {
                        Analytics.crashlytics.logEvent("SDK_LOGGED_OUT", "no retry api exception")
                    }
                }
            }
            426 -> serviceState = LoginEventType.UPGRADE_NEEDED
            503 -> serviceState = LoginEventType.SERVICE_UNAVAILABLE
            // A 400 with any other error code leaves serviceState null, so isServiceStateError is
            // false.
            400 -> {
                val errorCode = this.serverError?.code

                if (errorCode != null && errorCode == 2003) {
                    serviceState = LoginEventType.USER_BLOCKED
                } else if (errorCode != null && errorCode == 4021) {
                    serviceState = LoginEventType.PHONE_NUMBER_DUPLICATED
                }
            }
            else -> {
            }
        }

        this.serviceState = serviceState
        isServiceStateError = this.serviceState != null
    }

    /**
     * True only for SDK_LOGGED_OUT with retryOnAuthFail set. For example, a 401 with code 2002
     * gives PHONE_REGISTER_NEEDED, so this returns false.
     */
    fun needToRetry(): Boolean {
        return this.serviceState != null
                && this.serviceState == LoginEventType.SDK_LOGGED_OUT
                && this.retryOnAuthFail
    }
}
