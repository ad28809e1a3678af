package app.core

/**
 * Crash reports: breadcrumb events, caught exceptions and the user they belong to.
 */
interface CrashlyticsManager {
    fun init()
    fun logEvent(tag: String?, message: String, throwable: Throwable? = null)
    fun logException(exception: Throwable)
    fun setUserInfo(userInfo: CrashlyticsUserModel?)
}

/**
 * The user fields that crash reports carry: id, user status and the current call's status.
 */
data class CrashlyticsUserModel(
    val userId: String?,
    val userName: String?,
    val userCurrentCallName: String?,
)
