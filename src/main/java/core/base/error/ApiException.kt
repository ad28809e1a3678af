/*
 * Wraps a failed Retrofit response as an HttpException and, at construction, derives a login or
 * service state from the HTTP status and the decoded server error code. Json, AppConfig and the
 * Crashlytics manager come from Koin, so Koin must be started before any instance is created. The
 * retry flag chooses the state for an unexplained 401 and also gates needToRetry.
 */
package core.base.error

import app.api.error.LoginState
import core.base.error.ServerError
import app.config.AppConfig
import app.core.CrashlyticsManager
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent
import retrofit2.HttpException
import retrofit2.Response

class ApiException(val response: Response<*>, private val retry: Boolean) : HttpException(response), KoinComponent {
    private val json: Json = getKoin().get()
    private val appConfig: AppConfig = getKoin().get()

    private val crashlyticsManager by lazy { getKoin().get<CrashlyticsManager>() }

    /**
     * Debug builds put the request URL in front of the HttpException message; release builds use
     * that message alone, or an empty string when it is null.
     */
    override val message = when (appConfig.isDebug) {
        true -> "${response.raw().request.url} - ${super.message}"
        false -> super.message.orEmpty()
    }

    /**
     * A missing body, or any failure to read or parse it, leaves serverError null.
     */
    val serverError = try {
        response.errorBody()?.string()?.let {
            json.decodeFromString(ServerError.serializer(), it)
        }
    } catch (e: Throwable) {
        null
    }

    /**
     * This must stay below serverError because initializers run in declaration order, and
     * serviceState reads it.
     */
    val serviceState: LoginState? = when (code()) {
        503 -> LoginState.SERVICE_UNAVAILABLE
        426 -> LoginState.UPGRADE_NEEDED
        400 -> {
            when (serverError?.code) {
                2003 -> LoginState.USER_BLOCKED
                4021 -> LoginState.PHONE_NUMBER_DUPLICATED
                else -> null
            }
        }
        // A recognized server code wins, so a 401 with code 2005 gives SDK_LINKED_BUT_NOT_SIGN_UP
        // whatever retry is. Otherwise retry decides: false logs an event and gives null, and true
        // logs an event and gives SDK_LOGGED_OUT.
        401 -> {
            when {
                serverError?.code == 2005 -> LoginState.SDK_LINKED_BUT_NOT_SIGN_UP
                serverError?.code == 2002 -> LoginState.PHONE_REGISTER_NEEDED
                !retry -> {
                    crashlyticsManager.logEvent("SDK_LOGGED_OUT", "no retry api exception")
                    null
                }
                else -> {
                    crashlyticsManager.logEvent("SDK_LOGGED_OUT", "log out by api")
                    LoginState.SDK_LOGGED_OUT
                }
            }
        }
        else -> null
    }

    val isServiceStateError: Boolean = serviceState != null

    /**
     * This is true only for a 401 with no recognized code while retry is set, because that is the
     * only path to SDK_LOGGED_OUT.
     */
    fun needToRetry() = serviceState == LoginState.SDK_LOGGED_OUT && retry
}
