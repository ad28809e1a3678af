/*
 * Forwards the app's crash-reporting calls to Firebase Crashlytics and keeps a user id plus the
 * userStatus and currentCallStatus keys on the shared instance. init seeds all three with
 * "UNKNOWN", and setUserInfo later replaces them, falling back to "UNKNOWN" for a null model or
 * null field.
 */
package app.push

import app.core.CrashlyticsManager
import app.core.CrashlyticsUserModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import scheme.AppLogger
import timber.log.Timber

class CrashlyticsLogger : CrashlyticsManager {

    override fun init() {
        with(FirebaseCrashlytics.getInstance()) {
            setUserId("UNKNOWN")
            setCustomKey("userStatus", "UNKNOWN")
            setCustomKey("currentCallStatus", "UNKNOWN")
        }
    }

    override fun logEvent(tag: String?, message: String, throwable: Throwable?) {
        // A null tag gives no prefix, so "hello" is logged as " hello"; tag "Net" gives "[Net]
        // hello".
        val tagString = tag?.let { "[$it]" } ?: ""
        FirebaseCrashlytics.getInstance().log("$tagString $message")
        throwable?.let {
            FirebaseCrashlytics.getInstance().recordException(it)
        }
        // The raw tag is interpolated here, so a null tag prints "null - hello".
        AppLogger.log("$tag - $message")
    }

    override fun logException(exception: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(exception)
    }

    override fun setUserInfo(userInfo: CrashlyticsUserModel?) {
        // A failure while setting the keys is only logged as a Timber warning and never reaches
        // the caller.
        runCatching {
            with(FirebaseCrashlytics.getInstance()) {
                setUserId(userInfo?.userId ?: "UNKNOWN")
                setCustomKey("userStatus", userInfo?.userName ?: "UNKNOWN")
                setCustomKey("currentCallStatus", userInfo?.userCurrentCallName ?: "UNKNOWN")
            }
        }.onFailure { Timber.w(it) }
    }

}
