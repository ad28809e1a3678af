/*
 * Ignores the given throwable and reports false with no side effects.
 */
package com.kakao.wheel.presentation.home.route

internal class ServerErrorFallback {

    suspend operator fun invoke(e: Throwable): Boolean {
        return false
    }
}
