package crashlytics

/** The signed-in user as the crash reports name it: id, account status and current call status. */
data class CrashlyticsUserModel(
    val id: String?,
    val status: String?,
    val callStatus: String?
)
