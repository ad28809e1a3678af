/*
 * Runs the main screen's startup and resume flow and turns its results into navigation, popup and
 * MainEvent actions for the activity. The intent-taking init screens out launcher starts and
 * missing permissions, may show the splash, waits, and loads properties when online. Once
 * properties load, the no-argument init checks Play Services and, if the SDK reports a login, runs
 * login. Login routes to register, agreement or unpaid, or else to the car check, the promotion
 * choice and ongoing-call handling. Shared state ties the steps together: isInitialized gates
 * onResume's refresh, promotion waits until home's route is emitted, and
 * SplashImageStore.customSchemeData holds the pending link that handleCustomScheme lets take
 * precedence. Failures go to checkErrorOr along with the small handler classes at the end of the
 * class.
 */
package com.kakao.wheel.presentation.main

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.account.CheckLoginStatus
import app.account.KakaoUserIdUseCase
import app.account.LoginUseCase
import app.analytics.setLoggerADID
import app.analytics.setLoggerDoNotTrackADID
import app.calls.GetCallUseCase
import app.calls.OnGoingCallUseCase
import app.config.AppConfig
import app.dialog3.isOnline
import app.core.CrashlyticsManager
import app.core.NotificationHelperApi
import app.model3.Call
import app.model3.CallDetail
import app.model3.Owner
import app.model3.PromotionInfo
import app.model3.SignUpResult
import app.navigation.NavigationEvent
import app.navigation.Screen
import app.map2.SchemeHandler
import app.resources.StringResourceIds
import app.resources3.ActionViewModel
import app.resources3.PermissionHelper
import app.ride.CallIdFetcher
import app.ride.CallIdUpdater
import app.ride.ClearOnGoingCallUseCase
import app.ui.state.Event
import app.ui.state.applicationContext
import app.ui.state.checkErrorOr
import app.ui.state.silentResult
import app.user.CarListUseCase
import app.user.GetUserInfo
import app.userprefs.AdidRefresher
import app.userprefs.CarNumberQuery
import app.userprefs.NeedToShowEventQuery
import app.version.ConfigGetter
import app.version.LoadPropertiesUseCase
import app.wheel.InstanceIdUpdateUseCase
import wheel.location.usecase.SaveLocationUseCase
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.kakao.adfit.AdFitSdk
import com.kakao.wheel.domain.model.CallArgLocationItem
import core.base.error.ApiException
import core.base.error.ServerError
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import scheme.AppLogger
import scheme.CustomScheme
import scheme.SplashImageStore
import timber.log.Timber
import core.base.error.InitAfterNoNetworkApiException
import core.base.error.InitApiException

/**
 * Both wheelBuildConfig and config are AppConfig: wheelBuildConfig supplies the app key passed
 * with a signed-up user id, and config supplies noticeUrl for notice links.
 */
class MainViewModel(
    private val updateOngoingCallIdUseCase: CallIdUpdater,
    private val getOnGoingCallFromServerUseCase: OnGoingCallUseCase,
    private val updateAdidUseCase: AdidRefresher,
    private val getOngoingCallIdUseCase: CallIdFetcher,
    private val updateInstanceIdUseCase: InstanceIdUpdateUseCase,
    private val getPropertiesUseCase: ConfigGetter,
    private val removeOngoingCallUseCase: ClearOnGoingCallUseCase,
    private val getCarNumberUseCase: CarNumberQuery,
    private val getUserCarListUseCase: CarListUseCase,
    private val getUserInfoUseCase: GetUserInfo,
    private val getCallUseCase: GetCallUseCase,
    private val getSdkLoggedInUseCase: CheckLoginStatus,
    private val getKakaoUserUseCase: KakaoUserIdUseCase,
    private val loadPropertiesUseCase: LoadPropertiesUseCase,
    private val loginUseCase: LoginUseCase,
    private val putHistoryLocationItemUseCase: SaveLocationUseCase,
    private val getIsNeedToShowEventFromLocalUserUseCase: NeedToShowEventQuery,
    private val crashlyticsManager: CrashlyticsManager,
    private val notificationManager: NotificationHelperApi,
    private val wheelBuildConfig: AppConfig,
    private val config: AppConfig,
) : ActionViewModel<MainEvent>() {

    /**
     * Carries the Play Services status code, but only for errors GoogleApiAvailability reports as
     * user-resolvable; other errors become a ShowMessage action instead.
     */
    val showGoogleServiceError = MutableLiveData<Event<Int>>()
    /**
     * Receives both the promotion stored by showPromotion, posted after home's route, and a link's
     * webview URL wrapped as PromotionInfo with 0.
     */
    val showEventPopup = MutableLiveData<Event<PromotionInfo>>()
    /**
     * Receives the notice URI built from config.noticeUrl, with or without open_notice_id.
     */
    val showWebView = MutableLiveData<Event<Uri>>()
    val showExternalWebView = MutableLiveData<Event<String>>()

    /**
     * Every screen change decided here goes through this one LiveData, including Splash, Register,
     * Agreement, Unpaid, Coupon and the link page names.
     */
    val navigateToPage = MutableLiveData<Event<NavigationEvent>>()
    /**
     * Fired only by clearIntentData, after a link reports it was consumed.
     */
    val removeIntentData = MutableLiveData<Event<Unit>>()

    private var pendingJob: Job? = null
    /**
     * Set to true when login or userMe reaches its normal branch, or when the server's
     * ongoing-call query succeeds; until then, onResume skips userMe.
     */
    private var isInitialized = false
    /**
     * Cleared once a promotion is stored, so at most one promotion is stored in this ViewModel's
     * lifetime. It stays true when the owner has an ongoing call, so a later pass can still store
     * one.
     */
    private var shouldShowPromotion = true
    /** The promotion showPromotion decided on: its page opens once home's route has gone out, as home's NEW_TASK|CLEAR_TASK clears what opened before it. */
    private var promotion: PromotionInfo? = null

    /**
     * Entry point from the activity. The link stored on the first line is set before any branch,
     * so it stays pending even on a launcher start or while permissions are missing.
     */
    fun init(hasSavedState: Boolean, intent: Intent, showSplashScreen: Boolean) {
        // A kakaodriver:// link is kept for handleCustomScheme; it opens its page without the splash.
        intent.data?.let { SplashImageStore.customSchemeData = CustomScheme(it, needShowSplash = false) }
        when {
            // A fresh launch with no saved state, ACTION_MAIN and CATEGORY_LAUNCHER is dismissed
            // at once, with no loading.
            isLauncherIntent(hasSavedState, intent) -> sendAction(MainEvent.Dismissed.INSTANCE)
            // Without the mandatory permissions, neither the splash nor any loading starts from
            // this call.
            !PermissionHelper.INSTANCE.hasMandatoryPermission() -> {
                // wait for permission
            }
            else -> {
                // The splash navigation is posted before the coroutine, so it goes out ahead of
                // the delay.
                showSplash(showSplashScreen)
                viewModelScope.launch {
                    try {
                        // For example, showSplashScreen true with no pending link waits 1000 ms; a
                        // link stored above has needShowSplash false, so the wait is 0.
                        val showSplashDelay = if (needToShowSplash(showSplashScreen)) 1_000L else 0L
                        delay(showSplashDelay)
                        // Connectivity is read after the delay; when offline, the flow stops at
                        // Idle and properties are not loaded.
                        if (!isOnline) {
                            sendAction(MainEvent.Idle.INSTANCE)
                        } else {
                            // On success, loadProperties calls the no-argument init, which
                            // continues startup.
                            loadProperties(false)
                        }
                    } catch (throwable: Throwable) {
                    }
                }
            }
        }
    }

    /**
     * Uses the same condition as the delay in init, so the splash is shown exactly when the
     * one-second wait applies.
     */
    private fun showSplash(showSplashScreen: Boolean) {
        if (needToShowSplash(showSplashScreen)) {
            navigateToPage.value = app.ui.state.Event( NavigationEvent(Screen.Splash))
        }
    }

    /**
     * Runs after properties have loaded, or from InitRetrySuccess after a failed load. The login
     * check runs whether or not Play Services are available.
     */
    internal fun init() {
        viewModelScope.launch {
            if (!checkPlayServices()) {
                Timber.i("No valid Google Play Services APK found.")
            } else {
                // The instance id and ADID updates run only when Play Services reports SUCCESS.
                updateInstanceIdUseCase().silentResult("updateInstanceIdUseCase")
                updateAdid()
            }

            val sdkLoggedIn = getSdkLoggedInUseCase()
            // Login and the user lookup start only when the check succeeded and returned true; a
            // successful false skips both without any error handling.
            if (sdkLoggedIn.isSuccess && sdkLoggedIn.getOrNull() == true) {
                login()
                loadKakaoUser()
            }

            // Only a failed check reaches checkErrorOr, here with its default handling.
            sdkLoggedIn.exceptionOrNull()?.let { it.checkErrorOr() }
        }
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS. Any other status returns false after one of
     * two outcomes: a LiveData event for resolvable errors, or a message action otherwise.
     */
    private fun checkPlayServices(): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val status = googleApiAvailability.isGooglePlayServicesAvailable(applicationContext)
        if (status != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(status)) {
                showGoogleServiceError.value = app.ui.state.Event( status)
            } else {
                sendAction(MainEvent.ShowMessage(getString(StringResourceIds.main_google_play_not_available), true))
            }
            return false
        }
        return true
    }

    /**
     * Calls the remove use case again at once after each failure and stops only on success or when
     * the coroutine is no longer active, such as after the ViewModel is cleared.
     */
    internal fun removeOngoingCall(showRouteView: Boolean = true) {
        viewModelScope.launch {
            // Retry until the ongoing call is removed or the coroutine is no longer active
            do {
                if (!currentCoroutineContext().isActive) return@launch
                val result = removeOngoingCallUseCase()
            } while (result.exceptionOrNull() != null)
            AppLogger.log("removeOngoingCallUseCase Success")
            // emit waits for MainActivity's collector, which starts home, so the promotion's page opens over it.
            getMutableActions().emit(MainEvent.ShowRoute(showRouteView, null, null))
            // The promotion is cleared after posting, so a later removeOngoingCall does not show
            // it again.
            promotion?.let { showEventPopup.value = Event(it); promotion = null }
        }
    }

    /**
     * On a non-null success, the logger ADID is set only when adid is present, while the
     * do-not-track flag is always set from limitAdTrackingEnabled.
     */
    private fun updateAdid() {
        viewModelScope.launch {
            updateAdidUseCase().onSuccess {
                if (it != null) {
                    it.adid?.let { adid ->
                        setLoggerADID(adid)
                    }
                    setLoggerDoNotTrackADID(it.limitAdTrackingEnabled)
                }
            }.onFailure {
                it.checkErrorOr()
            }
        }
    }

    /**
     * Called by the link callback for each non-null start and destination. The item and marker are
     * passed as a Pair, and success is only logged.
     */
    internal fun putHistoryLocationItem(
        locationItem: CallArgLocationItem,
        historyFlag: SaveLocationUseCase.HistoryMarker,
    ) {
        viewModelScope.launch {
            putHistoryLocationItemUseCase(locationItem to historyFlag).onSuccess {
                Timber.d("putHistoryLocationItemUseCase is Success")
            }.onFailure {
                it.checkErrorOr()
            }
        }
    }

    /**
     * All three conditions must hold; a recreated activity with saved state never counts as a
     * launcher start.
     */
    private fun isLauncherIntent(hasSavedState: Boolean, intent: Intent) =
        !hasSavedState && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == intent.action

    /**
     * Fires removeIntentData for the activity and also clears the URI held in SplashImageStore.
     */
    internal fun clearIntentData() {
        removeIntentData.value = app.ui.state.Event( Unit)
        SplashImageStore.clearUri()
    }

    /** With [homeFirst], a page the link opens goes over home, which then opens first; the link then counts as handled. */
    internal suspend fun handleCustomScheme(call: Call?, homeFirst: Boolean = false): Boolean {
        val schemeUri = SplashImageStore.customSchemeData?.uri
        val callback = MainSchemeCallback(schemeUri, this, homeFirst)

        // Counts as handled when SchemeHandler reports it, or when a homeFirst callback has
        // already started home's route. In either case, callers skip their own routing.
        return SchemeHandler.handle(
            url = schemeUri,
            call = call,
            callback = callback
        ) || callback.homeShown
    }

    /**
     * Only a SignedUp result passes its id, with wheelBuildConfig's app key, to the ad SDK; every
     * result, success or not, also goes to silentResult.
     */
    private fun loadKakaoUser() {
        viewModelScope.launch {
            val kakaoUser = getKakaoUserUseCase()
            kakaoUser.onSuccess {
                if (it is SignUpResult.SignedUp) {
                    AdFitSdk.setKakaoUserId(applicationContext, wheelBuildConfig.kakaoAppKey, it.id)
                }
            }
            kakaoUser.silentResult("getKakaoUserUseCase")
        }
    }

    /**
     * Returns true after sending Idle when offline, which ends onResume early.
     */
    private fun checkNetworkOffline(): Boolean {
        return if (!isOnline) {
            sendAction(MainEvent.Idle.INSTANCE)
            true
        } else {
            false
        }
    }


    /**
     * Asks the server for the ongoing call. Any success sets isInitialized, even when no call
     * comes back.
     */
    private fun checkOngoingCall(forcePromotionVisible: Boolean) {
        viewModelScope.launch {
            getOnGoingCallFromServerUseCase().onSuccess {
                isInitialized = true
                if (it != null) {
                    // The id is stored in its own coroutine, which this path does not wait for.
                    it.call?.id?.let { callId -> updateOngoingCallId(callId) }
                    // A pending link takes precedence over the call page.
                    if (handleCustomScheme(null)) return@onSuccess
                    gotoPageWithOnGoingCallStatus(it)
                } else {
                    // No ongoing call on the server clears the stored one and shows home with the
                    // route view.
                    removeOngoingCall()
                }
            }.onFailure {
                // forcePromotionVisible reaches ResumeApiErrorHandler as isInitCallComplete, which
                // decides whether Idle is sent after a link is handled.
                it.checkErrorOr(
                    ResumeNoNetworkResult()::invoke,
                    ResumeApiErrorHandler(this@MainViewModel, forcePromotionVisible)::invoke,
                    ResumeErrorLogger(this@MainViewModel)::invoke,
                )
            }
        }
    }

    /**
     * Loads a call by the locally stored id; a pending link takes precedence. The detail goes in
     * ShowCall's second slot, unlike gotoPageWithOnGoingCallStatus, which fills the first.
     */
    private fun fetchCallDetail(callId: String) {
        viewModelScope.launch {
            getCallUseCase(callId).onSuccess {
                if (!handleCustomScheme(null)) {
                    sendAction(MainEvent.ShowCall(null, it))
                }
            }.onFailure { it.checkErrorOr() }
        }
    }

    private fun checkCarNumber() {
        viewModelScope.launch {
            val carNumber = getCarNumberUseCase().getOrNull()
            // A missing value or a failed read gives null, which counts as 0 the same as a stored
            // 0; both fetch the car list.
            if ((carNumber ?: 0) == 0) {
                fetchUserCarList()
            }
        }
    }

    /**
     * A non-empty car list runs login; an empty list opens registration. A failed fetch goes to
     * checkErrorOr.
     */
    private fun fetchUserCarList() {
        viewModelScope.launch {
            getUserCarListUseCase().onSuccess {
                when (it.isNotEmpty()) {
                    true -> {
                        login()
                    }
                    else -> {
                        showRegister()
                    }
                }
            }.onFailure {
                it.checkErrorOr()
            }
        }
    }

    /**
     * The result is only logged; a failure does not change the flow.
     */
    private fun updateOngoingCallId(callId: String) {
        viewModelScope.launch {
            updateOngoingCallIdUseCase(callId).onSuccess {
                Timber.d("updateOngoingCallIdUseCase Success")
            }.onFailure {
                Timber.d("updateOngoingCallIdUseCase Failed")
            }
        }
    }

    /**
     * Returns true when it has routed the screen itself; on false, the Retry and Sync handlers
     * send Idle.
     */
    internal suspend fun handleApiException(e: ApiException): Boolean {
        val code = e.serverError?.code

        // A missing car or a registration-needed error opens registration.
        if (code == ServerError.CAR_NOT_EXIST || code == ServerError.CAR_REGISTRATION_NEEDED) {
            showRegister()
            return true
        }

        // UNAUTHORIZED is left to the caller without touching the stored call.
        if (code == ServerError.UNAUTHORIZED) return false

        val ongoingCallId = getOngoingCallIdUseCase()
        // Only a successful read with no stored id clears the ongoing call and shows home; a
        // failed read, or a stored id even if empty, returns false.
        if (ongoingCallId.isSuccess && ongoingCallId.getOrNull() == null) {
            removeOngoingCall()
            return true
        }

        return false
    }

    /**
     * A null URL is never shown; a failed or null local answer defaults to true, so the event is
     * shown.
     */
    private suspend fun isNeedToShowEvent(promotionUrl: String?): Boolean {
        return when (promotionUrl) {
            null -> false
            else -> getIsNeedToShowEventFromLocalUserUseCase(promotionUrl).getOrNull() ?: true
        }
    }

    /**
     * forcePromotionVisible reaches InitErrorLogger as isRetry, choosing which exception type is
     * logged; both current callers pass false.
     */
    private fun loadProperties(forcePromotionVisible: Boolean = false) {
        viewModelScope.launch {
            loadPropertiesUseCase().onSuccess {
                init()
            }.onFailure {
                it.checkErrorOr(InitNoNetworkResult()::invoke, InitRetrySuccess(this@MainViewModel)::invoke, InitErrorLogger(this@MainViewModel, forcePromotionVisible)::invoke)
                // Idle is sent after every failure, whatever checkErrorOr's handlers did,
                // including after InitRetrySuccess has restarted init.
                sendAction(MainEvent.Idle.INSTANCE)
            }
        }
    }

    /**
     * Status INIT wins over agreements, and agreements win over unpaid.
     */
    private fun login() {
        viewModelScope.launch {
            loginUseCase().onSuccess {
                when {
                    it.status == Owner.OwnerStatus.INIT -> showRegister()
                    it.agreementsRequired -> showAgreement()
                    else -> {
                        // An unpaid owner who has an ongoing call id continues on the normal path;
                        // only null or empty ids stop at the unpaid page.
                        if (it.unpaid) {
                            val ongoingCallId = it.ongoingCallId
                            if (ongoingCallId.isNullOrEmpty()) {
                                showUnpaid()
                                return@onSuccess
                            }
                        }

                        isInitialized = true
                        // The car check runs in its own coroutine and is not awaited.
                        checkCarNumber()
                        // showPromotion suspends in this coroutine before handleOngoingCall is
                        // launched, so promotion is already stored when removeOngoingCall later
                        // reads it.
                        showPromotion(it)
                        handleOngoingCall(it)
                    }
                }
            }.onFailure {
                // Failures use the Retry handlers, which send Idle unless handleApiException
                // routed the screen.
                it.checkErrorOr(
                    RetryNoNetworkResult()::invoke,
                    RetryApiErrorHandler(this@MainViewModel)::invoke,
                    RetryErrorLogger(this@MainViewModel)::invoke,
                )
            }
        }
    }

    private fun showRegister() {
        navigateToPage.value = app.ui.state.Event( NavigationEvent(Screen.Register))
    }

    private fun showAgreement() {
        navigateToPage.value = app.ui.state.Event( NavigationEvent(Screen.Agreement))
    }

    private fun showUnpaid() {
        navigateToPage.value = app.ui.state.Event( NavigationEvent(Screen.Unpaid))
    }

    /**
     * Properties are read before the flag check, so every call makes that request.
     */
    private suspend fun showPromotion(owner: Owner) {
        val promotionInfo: PromotionInfo? = getPropertiesUseCase().promotionInfo

        if (!shouldShowPromotion) return
        if (promotionInfo == null) return

        val promotionUrl = promotionInfo.promotionUrl
        // The check is true for null and for "" alike: null != false and true != false both
        // return.
        if (promotionUrl?.isEmpty() != false) return

        if (isNeedToShowEvent(
                promotionUrl = promotionInfo.promotionUrl
            )
        ) {
            // The promotion is stored only when the owner has no ongoing call id, null or empty;
            // otherwise the flag stays set for a later pass.
            val onGoingId = owner.ongoingCallId
            if (onGoingId.isNullOrEmpty()) {
                promotion = promotionInfo
                shouldShowPromotion = false
            }
        }
    }

    /**
     * Priority order: the owner's ongoing call id if not null (even ""), then a non-empty locally
     * stored id, then a pending link with home first, and finally home without the route view.
     */
    private fun handleOngoingCall(owner: Owner) {
        viewModelScope.launch {
            val callId = getOngoingCallIdUseCase().getOrNull()
            val onGoingId = owner.ongoingCallId
            when {
                onGoingId != null -> {
                    checkOngoingCall(false)
                }
                !callId.isNullOrEmpty() -> {
                    fetchCallDetail(callId)
                }
                else -> {
                    // Home's NEW_TASK|CLEAR_TASK clears what opened before it: a link's page opens over it.
                    if (handleCustomScheme(null, homeFirst = true)) return@launch
                    removeOngoingCall(false)
                }
            }
        }
    }

    /**
     * Example: showSplashScreen true with a link stored by init (needShowSplash false) gives
     * false; with no link, it gives true.
     */
    private fun needToShowSplash(showSplashScreen: Boolean): Boolean {
        val customSchemeData = SplashImageStore.customSchemeData
        return showSplashScreen && (customSchemeData == null || customSchemeData.needShowSplash)
    }

    fun onPause() {
        pendingJob?.cancel()
    }

    /**
     * When offline, it stops after Idle. When online, it cancels notifications through
     * notificationManager and refreshes the user only once initialized.
     */
    fun onResume() {
        if (checkNetworkOffline()) return
        notificationManager.cancel()
        if (isInitialized) {
            userMe()
        }
    }

    /**
     * Routes like login, but the unpaid check uses == null, so an empty ongoingCallId counts as a
     * call here. It also skips the car check and the promotion.
     */
    fun userMe() {
        viewModelScope.launch {
            getUserInfoUseCase().onSuccess {
                when {
                    it.status == Owner.OwnerStatus.INIT -> showRegister()
                    it.agreementsRequired -> showAgreement()
                    it.unpaid && it.ongoingCallId == null -> showUnpaid()
                    else -> {
                        isInitialized = true
                        handleOngoingCall(it)
                    }
                }
            }.onFailure {
                it.checkErrorOr(
                    SyncNoNetworkResult()::invoke,
                    SyncApiErrorHandler(this@MainViewModel)::invoke,
                )
            }
        }
    }

    /**
     * A null detail clears the ongoing call and shows home with the route view. A detail whose
     * call status is null sends nothing.
     */
    fun gotoPageWithOnGoingCallStatus(callDetail: CallDetail?) {
        if (callDetail == null) {
            removeOngoingCall()
            return
        }

        val callStatus = callDetail.call?.status

        if (callStatus != null) {
            Timber.d("MainActivity() : gotoPageWithOnGoingCallStatus()===========================================")
            Timber.d("gotoPageWithOnGoingCallStatus(callDetail(${callDetail.call?.id})  status:$callStatus)")
            sendAction(MainEvent.ShowCall(callDetail, null))
        }
    }


    // 스킴 처리 결과를 받는 콜백
    private class MainSchemeCallback(
        private val uri: Uri?,
        private val viewModel: MainViewModel,
        private val homeFirst: Boolean,
    ) :
        SchemeHandler.SchemeCallback {
        /**
         * Set only by showHomeFirst under homeFirst, and read by handleCustomScheme after
         * SchemeHandler.handle returns.
         */
        var homeShown = false

        /** With [homeFirst], [showPage] runs once emit has handed home's route to MainActivity (it waits for every collector), so home starts first. */
        private fun showHomeFirst(showPage: () -> Unit) {
            // Without homeFirst, the page shows at once and homeShown stays false.
            if (!homeFirst) return showPage()
            homeShown = true
            // The emit runs in a new coroutine, so showHomeFirst returns before the page opens.
            // That is why handleCustomScheme relies on homeShown rather than on the page having
            // opened.
            viewModel.viewModelScope.launch { viewModel.getMutableActions().emit(MainEvent.ShowRoute(false, null, null)); showPage() }
        }

        /**
         * Only host "call" acts: it sends ShowRoute with the link's start and destination, then
         * saves each non-null end under its own marker. Other hosts do nothing here.
         */
        override fun onCallSchemeHandleOK(
            start: CallArgLocationItem?,
            destination: CallArgLocationItem?
        ) {
            // call 스킴일 때만 경로 표시 후 히스토리 저장
            if ("call" == uri?.host) {
                viewModel.sendAction(MainEvent.ShowRoute(true,  start, destination))

                try {
                    // 출발지 히스토리 저장
                    if (start != null) {
                        viewModel.putHistoryLocationItem( start, SaveLocationUseCase.HistoryMarker.HISTORY_START)
                    }
                    // 목적지 히스토리 저장
                    if (destination != null) {
                        viewModel.putHistoryLocationItem(destination,  SaveLocationUseCase.HistoryMarker.HISTORY_END)
                    }
                } catch (e: Exception) {
                    // Exceptions thrown while starting the saves are logged as warnings; failures
                    // inside the save use case go to checkErrorOr in putHistoryLocationItem.
                    Timber.w(e)
                }
            }
        }

        override fun onCallSchemeHandleFail() {
            // Takes the null path of gotoPageWithOnGoingCallStatus, which clears the ongoing call
            // and shows home with the route view.
            viewModel.gotoPageWithOnGoingCallStatus(null)
        }

        override fun onShowOutLinkUrl(url: String) {
            viewModel.showExternalWebView.value = Event(url)
        }

        override fun onShowWebviewUrl(webviewurl: String) {

            // A webview link reuses the promotion popup LiveData, with 0 as PromotionInfo's second
            // field.
            viewModel.showEventPopup.value =
                Event(
                    PromotionInfo(webviewurl, 0)
                )
        }

        /**
         * Clears the intent data so the same link is not handled again.
         */
        override fun onSchemeConsumed() {
            //INTENT USED
            viewModel.clearIntentData()
        }

        /**
         * Opens the coupon screen with the link's coupon id as the navigation argument.
         */
        override fun onShowCouponPage(couponId: String) = showHomeFirst {
            viewModel.navigateToPage.value = Event(
                NavigationEvent(
                    Screen.Coupon,
                    couponId
                )
            )

        }

        /**
         * The code is handed to SchemeHandler.switchPromotionCode, after home's route when
         * homeFirst is set.
         */
        override fun onShowPromotion(code: Int) = showHomeFirst { SchemeHandler.switchPromotionCode(code) }

        override fun onShowNotice(openNoticeId: String) = showHomeFirst {
            val uri: Uri
            // An empty id opens the base notice URL; for example, id "12" appends
            // open_notice_id=12 as a query parameter.
            if (openNoticeId.isEmpty()) {
                uri = viewModel.config.noticeUrl.buildUpon().build()
            } else {
                uri = viewModel.config.noticeUrl.buildUpon()
                    .appendQueryParameter("open_notice_id", openNoticeId).build()
            }
            viewModel.showWebView.value = Event(uri)
        }

        /**
         * Each page name maps to one Screen. An unknown name navigates nowhere, but under
         * homeFirst, home's route has still been emitted and homeShown is already true.
         */
        override fun onShowPage(page: String) = showHomeFirst {
            when (page) {
                "cs" -> viewModel.navigateToPage.value = Event(
                    NavigationEvent(
                        Screen.CS
                    )
                )

                "cars_registration" -> viewModel.navigateToPage.value = Event(
                    NavigationEvent(
                        Screen.CarsRegister
                    )
                )

                "lock" -> viewModel.navigateToPage.value = Event(
                    NavigationEvent(
                        Screen.Lock
                    )
                )

                "coupon" -> viewModel.navigateToPage.value = Event(
                    NavigationEvent(
                        Screen.Coupon
                    )
                )

                "phonenumber" -> viewModel.navigateToPage.value = Event(
                    NavigationEvent(
                        Screen.PhoneNumber
                    )
                )

                "cars" -> viewModel.navigateToPage.value = Event(
                    NavigationEvent(
                        Screen.Cars
                    )
                )

                "mypage" -> viewModel.navigateToPage.value = Event(
                    NavigationEvent(
                        Screen.MyPage
                    )
                )

                "help" -> viewModel.navigateToPage.value = Event(
                    NavigationEvent(
                        Screen.Help
                    )
                )

                "notice" -> viewModel.navigateToPage.value = Event(
                    NavigationEvent(
                        Screen.Notice
                    )
                )

                "driving_history" -> viewModel.navigateToPage.value = Event(
                    NavigationEvent(
                        Screen.DrivingHistory
                    )
                )

                "payment_history" -> viewModel.navigateToPage.value = Event(
                    NavigationEvent(
                        Screen.PaymentHistory
                    )
                )

                "withdrawal" -> viewModel.navigateToPage.value = Event(
                    NavigationEvent(
                        Screen.Withdrawal
                    )
                )

                "simple_message" -> viewModel.navigateToPage.value = Event(
                    NavigationEvent(
                        Screen.SimpleMessage
                    )
                )

                "service_policy" -> viewModel.navigateToPage.value = Event(
                    NavigationEvent(
                        Screen.ServicePolicy
                    )
                )

                "privacy_policy" -> viewModel.navigateToPage.value = Event(
                    NavigationEvent(
                        Screen.PrivacyPolicy
                    )
                )

                "location_policy" -> viewModel.navigateToPage.value = Event(
                    NavigationEvent(
                        Screen.LocationPolicy
                    )
                )

                "opensource" -> viewModel.navigateToPage.value = Event(
                    NavigationEvent(
                        Screen.OpenSource
                    )
                )

                "card" -> viewModel.navigateToPage.value = Event(
                    NavigationEvent(
                        Screen.Card
                    )
                )

                "setting" -> viewModel.navigateToPage.value = Event(
                    NavigationEvent(
                        Screen.Setting
                    )
                )
            }
        }
    }


    /**
     * Handles loadProperties' no-network case; it returns false, while every other handler class
     * here returns true.
     */
    private class InitNoNetworkResult {
        suspend operator fun invoke(error: ApiException): Boolean {
            return false
        }

    }
    /**
     * After a failed properties load, calls the no-argument init anyway, so the Play Services and
     * login steps still run.
     */
    private class InitRetrySuccess(private val viewModel: MainViewModel) {
        suspend operator fun invoke(result: ApiException): Boolean {
            viewModel.init()
            return true
        }
    }

    /**
     * isRetry true wraps the throwable as InitAfterNoNetworkApiException, and false as
     * InitApiException, before logging to crashlytics.
     */
    private class InitErrorLogger (private val viewModel: MainViewModel, private val isRetry: Boolean) {
        suspend operator fun invoke(exception: Throwable): Boolean {
            viewModel.crashlyticsManager.logException(
                if (isRetry)
                   InitAfterNoNetworkApiException(exception)
                else InitApiException(exception))
            return true
        }
    }


    /**
     * Handles login's no-network case by doing nothing, so no Idle is sent.
     */
    private class RetryNoNetworkResult {
        suspend operator fun invoke(error: ApiException): Boolean {
            // Do nothing
            return true
        }
    }
    /**
     * Shared pattern with SyncApiErrorHandler: Idle is sent only when handleApiException did not
     * route the screen itself.
     */
    private class RetryApiErrorHandler(private val viewModel: MainViewModel) {
        suspend operator fun invoke(error: ApiException): Boolean {
            if (!viewModel.handleApiException(error)) {
                viewModel.sendAction(MainEvent.Idle.INSTANCE)
            }
            return true
        }
    }
    /**
     * Logs login's other failures to crashlytics as InitApiException, then sends Idle.
     */
    private class RetryErrorLogger(private val viewModel: MainViewModel) {
        suspend operator fun invoke(exception: Throwable): Boolean {
            viewModel.crashlyticsManager.logException(InitApiException(exception))
            viewModel.sendAction(MainEvent.Idle.INSTANCE)
            return true
        }
    }

    /**
     * Handles userMe's no-network case; userMe passes no third handler.
     */
    private class SyncNoNetworkResult {
        suspend operator fun invoke(error: ApiException): Boolean {
            return true
        }
    }
    private class SyncApiErrorHandler(private val viewModel: MainViewModel) {
        suspend operator fun invoke(error: ApiException): Boolean {
            if (!viewModel.handleApiException(error)) {
                viewModel.sendAction(MainEvent.Idle.INSTANCE)
            }
            return true
        }
    }

    /**
     * Handles checkOngoingCall's no-network case without any action.
     */
    private class ResumeNoNetworkResult {
        suspend operator fun invoke(error: ApiException): Boolean {
            return true
        }
    }

    private class ResumeApiErrorHandler(
        private val viewModel: MainViewModel,
        private val isInitCallComplete: Boolean
    ) {
        /**
         * With no link handled, reloads properties, which restarts the init chain. With a link
         * handled, sends Idle only when isInitCallComplete is false, which is always the case from
         * handleOngoingCall.
         */
        suspend operator fun invoke(error: ApiException): Boolean{
            if (!viewModel.handleCustomScheme(null)) {
                viewModel.loadProperties()
            } else {
                if (!isInitCallComplete) {
                    viewModel.sendAction(MainEvent.Idle.INSTANCE)
                }
            }
            return true
        }
    }

    /**
     * Sends Idle and logs through Timber only, not through crashlytics, unlike the Init and Retry
     * loggers.
     */
    private class ResumeErrorLogger(private val viewModel: MainViewModel) {
        suspend operator fun invoke(exception: Throwable): Boolean {
            viewModel.sendAction(MainEvent.Idle.INSTANCE)
            Timber.e(InitApiException(exception))
            return true
        }
    }
}
