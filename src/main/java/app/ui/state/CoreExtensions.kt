/*
 * Shared UI helpers for toasts, coroutine error handling, Koin lookups, won-price formatting,
 * LiveData event observing and Result logging. checkErrorOr is the main path. It rethrows
 * cancellation and sends service-state API errors to ServiceStateManager and then to a caller
 * handler. It gives every other error to caller handlers, falling back to a temporary-failure
 * toast shown through the Context that Koin provides. The two price formatters choose between the
 * plain, thousand and ten-thousand string formats by whether the amount divides evenly.
 */
package app.ui.state

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import core.base.error.ApiException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.resources.StringResourceIds
import scheme.AppLogger
import app.core.CrashlyticsManager
import app.service.ServiceState
import app.core.ServiceStateManager
import app.api.error.LoginState
import timber.log.Timber
import java.lang.reflect.UndeclaredThrowableException
import java.net.UnknownHostException
import java.text.NumberFormat
import java.util.concurrent.CancellationException
import kotlin.math.max

/**
 * Does nothing when the receiver is null or the text is empty, so callers need no null check.
 */
fun Context?.toast(text: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
    this?.let { context ->
        if (text.isNotEmpty()) {
            Toast.makeText(context, text, duration).show()
        }
    }
}

/**
 * A null receiver is skipped, but there is no empty check, so any non-null Context shows the
 * resource.
 */
fun Context?.toast(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) {
    this?.let { context ->
        Toast.makeText(context, resId, duration).show()
    }
}

/**
 * Each alias parameter defaults to the one before it, so naming one alias replaces the chain below
 * it. For example, passing only onFailure makes failureHandler call it, while passing errorCode
 * overrides onFailure for API errors.
 */
suspend fun Throwable.checkErrorOr(
    // Called for service state API errors; its result is ignored
    onError: suspend (ApiException) -> Boolean = { false },
    // Called for other API errors; false shows the default error toast
    onFailure: suspend (ApiException) -> Boolean = { false },
    // Called for non-API errors; false shows the default error toast
    onIllegalArgumentException: suspend (Throwable) -> Boolean = { false },
    // The names that callers give the three handlers above: each stands for the one before it.
    onAuthFailed: suspend (ApiException) -> Boolean = onError,
    authenticationFailed: suspend (ApiException) -> Boolean = onAuthFailed,
    showGlobalDialog: suspend (ApiException) -> Boolean = authenticationFailed,
    onApiError: suspend (ApiException) -> Boolean = onFailure,
    onApiException: suspend (ApiException) -> Boolean = onApiError,
    expire: suspend (ApiException) -> Boolean = onApiException,
    errorCode: suspend (ApiException) -> Boolean = expire,
    error: suspend (ApiException) -> Boolean = errorCode,
    adamApiFailure: suspend (ApiException) -> Boolean = error,
    registerErrorHandler: suspend (ApiException) -> Boolean = adamApiFailure,
    onErrorWithNoRetry: suspend (ApiException) -> Boolean = registerErrorHandler,
    block: suspend (ApiException) -> Boolean = onErrorWithNoRetry,
    failureHandler: suspend (ApiException) -> Boolean = block,
    onNetworkError: suspend (Throwable) -> Boolean = onIllegalArgumentException,
    onNetworkRetriable: suspend (Throwable) -> Boolean = onNetworkError,
    onOtherError: suspend (Throwable) -> Boolean = onNetworkRetriable,
    onUnexpected: suspend (Throwable) -> Boolean = onOtherError,
    or: suspend (Throwable) -> Boolean = onUnexpected,
    onRejectedException: suspend (Throwable) -> Boolean = or,
    onResourcesError: suspend (Throwable) -> Boolean = onRejectedException,
    onExtraError: suspend (Throwable) -> Boolean = onResourcesError,
    onErrorWithRetry: suspend (Throwable) -> Boolean = onExtraError,
    registerFailureHandler: suspend (Throwable) -> Boolean = onErrorWithRetry,
    trackingFatalError: suspend (Throwable) -> Boolean = registerFailureHandler,
    // Notifiers that handle the error and return nothing; fallback takes every error but the
    // service state ones.
    serverErrorNotifier: (suspend (ApiException) -> Unit)? = null,
    networkErrorNotifier: (suspend (Throwable) -> Unit)? = null,
    fallback: (suspend (Throwable) -> Unit)? = null,
) {
    val onServiceStateError = showGlobalDialog
    // Notifiers win over Boolean handlers: serverErrorNotifier, then fallback, are wrapped by
    // handled to return true, so when either is given no default toast follows a non-service-state
    // API error.
    val onApiFailure = serverErrorNotifier?.let { handled(it) } ?: fallback?.let { handled(it) } ?: failureHandler
    // Same choice for non-API errors: networkErrorNotifier, then fallback, then the
    // trackingFatalError chain.
    val onOtherFailure = networkErrorNotifier?.let { handled(it) } ?: fallback?.let { handled(it) } ?: trackingFatalError
    AppLogger.log("Throwable.checkErrorOr - ${this.message} - ${this.cause}")
    // Rethrown before any handler runs, so the calling coroutine still cancels instead of showing
    // an error toast.
    if (this is CancellationException) {
        throw this
    } else if (this is ApiException) {
        if (this.isServiceStateError) {
            // Inside run, this is the service state, and the exception is this@checkErrorOr. A
            // null state skips publishing, but the handler below still runs.
            this.serviceState?.run {
                val stateManager = getKoinInstance<ServiceStateManager>()
                // Only the logged-out state is also reported to Crashlytics, under a fixed event
                // name.
                if (this@checkErrorOr.serviceState == LoginState.SDK_LOGGED_OUT) {
                    getKoinInstance<CrashlyticsManager>().logEvent(
                        "SDK_LOGGED_OUT",
                        "use case"
                    )
                }
                // Publishes the state together with the server error and the exception.
                stateManager.setStateEvent(
                    ServiceState(
                        this,
                        this@checkErrorOr.serverError,
                        this@checkErrorOr
                    )
                )
            }
            // Runs after publishing, and its Boolean is discarded, so service-state errors never
            // show the default toast.
            onServiceStateError(this)
        } else if (!onApiFailure(this)) {
            applicationContext.toast(StringResourceIds.common_error_temporary_fail)
        }
    } else if (!onOtherFailure(this)) {
        // Every branch below shows the same temporary-failure message. For example, an
        // UndeclaredThrowableException whose cause is UnknownHostException stops at the first
        // return.
        if (this is UndeclaredThrowableException) {
            if (cause is UnknownHostException) {
                applicationContext.toast(StringResourceIds.common_error_temporary_fail)
                return@checkErrorOr
            }
        }

        if (cause is UnknownHostException) {
            applicationContext.toast(StringResourceIds.common_error_temporary_fail)
            return
        }

        applicationContext.toast(StringResourceIds.common_error_temporary_fail)
    }
}

/**
 * Adapts a Unit notifier to the Boolean handler shape by always reporting the error as handled.
 */
private fun <T> handled(notify: suspend (T) -> Unit): suspend (T) -> Boolean = {
    notify(it)
    true
}

/**
 * Each read builds a throwaway KoinComponent and resolves the Context bound in Koin, so Koin must
 * be started with a Context definition before any default toast.
 */
val applicationContext: Context
    get() = object : KoinComponent {
        val v: Context by inject()
    }.v

/**
 * Same one-off lookup for any type; Koin throws if T has no definition.
 */
inline fun <reified T : Any> getKoinInstance(): T = object : KoinComponent {
    val value: T by inject()
}.value

/**
 * Chooses a format by divisibility. 0 gives "0". A result, or discounted result, that is not a
 * whole thousand gives the full grouped number. Below 10000 gives a thousands count, whole
 * ten-thousands give an integer count, and anything else gives a decimal count. For example, 5000
 * gives 5, 30000 gives 3 and 15000 gives 1.5, while 5000 with 1500 off gives 5,000 because 3500 is
 * not a whole thousand.
 */
@Composable
fun getWonFare(result: Int, discountAmount: Int = 0) = when {
    result == 0 -> {
        stringResource(StringResourceIds.won_format, "0")
    }

    // The discounted amount is floored at 0, so a discount larger than the result cannot force the
    // full format.
    result % 1000 != 0 || max(result - discountAmount, 0) % 1000 != 0 -> {
        stringResource(
            StringResourceIds.won_format,
            NumberFormat.getInstance().format(result).toString()
        )
    }

    result < 10000 -> {
        stringResource(
            StringResourceIds.thousand_won_foramt,
            (result / 1000.0f).toInt().toString()
        )
    }

    result % 10000 == 0 -> {
        stringResource(
            StringResourceIds.ten_thousand_won_foramt,
            (result / 10000.0f).toInt().toString()
        )
    }

    else -> {
        // Float division keeps the fraction for whole-thousand amounts, for example 125000 prints
        // 12.5.
        stringResource(StringResourceIds.ten_thousand_won_foramt, (result / 10000.0f).toString())
    }
}

/**
 * Usable outside Compose; here the discount only selects the thousand format. For example, result
 * 25000 with discount 3000 gives 25 in the thousand format, while discount 20000 falls to the
 * decimal case and gives 2.5.
 */
fun Context.getWonFareWithCoupon(result: Int, discountAmount: Int) = when {
    result == 0 -> {
        this.getString(StringResourceIds.won_format, "0")
    }

    result % 1000 != 0 -> {
        this.getString(
            StringResourceIds.won_format,
            NumberFormat.getInstance().format(result).toString()
        )
    }

    discountAmount < 10000 -> {
        this.getString(StringResourceIds.thousand_won_foramt, (result / 1000.0f).toInt().toString())
    }

    result % 10000 == 0 -> {
        this.getString(
            StringResourceIds.ten_thousand_won_foramt,
            (result / 10000.0f).toInt().toString()
        )
    }

    else -> {
        this.getString(StringResourceIds.ten_thousand_won_foramt, (result / 10000.0f).toString())
    }
}

/**
 * Registers for the owner's lifecycle through a LiveDataObserverWrapper that is given the caller's
 * block.
 */
fun <T> LiveData<Event<T>>.observeEvent(
    owner: LifecycleOwner,
    block: (t: T) -> Unit
) {
    observe(owner, LiveDataObserverWrapper(block))
}

/**
 * Both functions compile to the same JVM signature, with the receiver as the first parameter, so
 * JvmName renames this one to avoid a clash.
 */
@JvmName("observeEventOf")
fun <T> observeEvent(liveData: LiveData<Event<T>>, owner: LifecycleOwner, block: (t: T) -> Unit) =
    liveData.observeEvent(owner, block)

/**
 * Only logs at debug level: the exception is neither rethrown nor logged itself, and exactly one
 * message appears.
 */
fun <T> Result<T>.silentResult(methodName: String) {
    if (this.isSuccess) {
        Timber.d("$methodName is Success")
    }
    if (this.exceptionOrNull() != null) {
        Timber.d("$methodName is Failure")
    }
}
