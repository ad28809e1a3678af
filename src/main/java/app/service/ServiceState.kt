package app.service

import app.api.error.LoginState
import core.base.error.ServerError

/**
 * One service state event: the state, and the server error and exception that brought it, if any
 * (an ApiException from the server, or the login SDK's error on a failed sign-in).
 */
data class ServiceState(
    val state: LoginState,
    val serverError: ServerError?,
    val wheelAPIException: Throwable?,
)
