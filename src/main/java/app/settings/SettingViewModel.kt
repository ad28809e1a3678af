/*
 * Backs the settings screen with LiveData that the view observes: Event-wrapped fields signal
 * navigation, toasts and confirm dialogs, while plain fields hold icon visibility and the banner
 * image. The view calls init first to reset the icons and optionally jump to a screen, and
 * onResume to reload properties in a coroutine. A successful load recomputes the new-notice icon,
 * the update icon and the banner from the stored properties. Most menu clicks log an analytics
 * event and then post a Screen on navigateToPage. Notice and recommend instead post an ActionEvent
 * whose lambda does its logging, saving or navigation later, when the observer runs it.
 */
package app.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.logEvent
import app.api.error.LoginState
import app.config.AppConfig
import app.navigation.Screen
import app.resources.StringResourceIds.kin_setting
import app.resources.StringResourceIds.kin_setting_menu
import app.resources.StringResourceIds.kin_setting_menu_callhistory
import app.resources.StringResourceIds.kin_setting_menu_carinfo
import app.resources.StringResourceIds.kin_setting_menu_couponinfo
import app.resources.StringResourceIds.kin_setting_menu_customercenter
import app.resources.StringResourceIds.kin_setting_menu_myinfo
import app.resources.StringResourceIds.kin_setting_menu_notice
import app.resources.StringResourceIds.kin_setting_menu_payhistory
import app.resources.StringResourceIds.kin_setting_menu_payinfo
import app.resources.StringResourceIds.kin_setting_menu_recommend
import app.resources.StringResourceIds.kin_setting_menu_simple_message
import app.resources.StringResourceIds.kin_setting_recommend
import app.resources.StringResourceIds.setting_version_latest
import app.resources3.KoinViewModel
import app.service.ServiceState
import app.core.ServiceStateManager
import app.ui.action.ActionEvent
import app.ui.state.Event
import app.ui.state.checkErrorOr
import app.ui.state.silentResult
import app.userprefs.GetSavedNoticeDate
import app.userprefs.NoticeDateUpdater
import app.version.ApiVersionCheck
import app.version.ConfigGetter
import app.version.LoadPropertiesUseCase
import kotlinx.coroutines.launch
import wheel.api.LocalUserStore

/**
 * The use cases supply stored properties, the notice date and the version check;
 * localUserRepository and serviceStateManager are used only by logout.
 */
class SettingViewModel(
    private val getPropertiesUseCase: ConfigGetter,
    private val updateSavedNoticeDateUseCase: NoticeDateUpdater,
    private val getSavedNoticeDateUseCase: GetSavedNoticeDate,
    private val loadPropertiesUseCase: LoadPropertiesUseCase,
    private val checkLatestAppVersionUseCase: ApiVersionCheck,
    private val wheelBuildConfig: AppConfig,
    private val serviceStateManager: ServiceStateManager,
    private val localUserRepository: LocalUserStore,
) : KoinViewModel() {

    /**
     * Each assignment wraps the value in a new Event, so two taps in a row post two distinct
     * objects even when the screen is the same.
     */
    val showToast = MutableLiveData<Event<Int>>()
    val showLoading = MutableLiveData<Event<Boolean>>()
    val navigateToBannerScheme = MutableLiveData<Event<String>>()
    val navigateToVersion = MutableLiveData<Event<Unit>>()
    val showRecommend = MutableLiveData<Event<ActionEvent<Unit, Unit>>>()
    val navigateToRecommend = MutableLiveData<Event<Unit>>()
    val navigateToNotice = MutableLiveData<Event<ActionEvent<Unit, Unit>>>()
    val navigateToPage = MutableLiveData<Event<Screen>>()
    val navigateToABTest = MutableLiveData<Event<Unit>>()
    /**
     * These hold current display state rather than actions, so a re-subscribing view reads the
     * latest value directly.
     */
    val noticeNewIconVisible = MutableLiveData<Boolean>()
    val isLogOutVisible = MutableLiveData<Boolean>()
    val updateIconVisible = MutableLiveData<Boolean>()
    val bannerImageUrl = MutableLiveData<String>()

    /**
     * checkLatestAppVersionUseCase runs at most once per ViewModel, on the first read of
     * isLatestVersion. Later reads reuse that answer even across onResume calls.
     */
    private val latestAppVersionCheck = lazy {
        checkLatestAppVersionUseCase()
    }

    private fun loadProperties() {
        viewModelScope.launch {
            // These follow-ups read the freshly loaded properties, so they run only after a
            // successful load and leave the icons as init set them otherwise.
            loadPropertiesUseCase().onSuccess {
                checkNoticeNewIcon()
                updateUpdateIcon()
                updateBannerImage()
            }.onFailure {
                // API errors are treated as handled
                it.checkErrorOr(onApiException = { true })
            }
        }
    }

    private fun updateBannerImage() {
        // With no banner info, or a null or empty URL, bannerImageUrl keeps whatever it held
        // before rather than being cleared.
        val bannerInfo = getPropertiesUseCase().bannerInfo ?: return
        if (!bannerInfo.imageUrl.isNullOrEmpty()) {
            bannerImageUrl.value = bannerInfo.imageUrl!!
        }
    }

    private val isLatestVersion get() = latestAppVersionCheck.value

    private fun navigate(screen: Screen) {
        when (screen) {
            // Routing Notice through showNotice(false) skips the menu analytics event but still
            // updates the saved date when the ActionEvent runs.
            Screen.Notice -> showNotice(false)
            else -> navigateToPage.value = Event(screen)
        }
    }

    private fun checkNoticeNewIcon() {
        viewModelScope.launch {
            // On failure the result goes to silentResult with the use case name, and the icon
            // keeps its previous value.
            getSavedNoticeDateUseCase().onSuccess { savedDate ->
                getPropertiesUseCase().run {
                    // The new-notice icon shows only when the saved date is strictly before the
                    // latest notice date (or none was saved); with no notice date it stays hidden.
                    val newIconVisible = lastCreatedDate?.let {
                        // Example: saved 3 Mar and latest 5 Mar gives true; saved 5 Mar and latest
                        // 5 Mar gives false, because isBefore is strict.
                        savedDate == null || savedDate.isBefore(it)
                    } ?: false
                    noticeNewIconVisible.value = newIconVisible
                }
            }.silentResult("getSavedNoticeDateUseCase")
        }
    }

    private fun updateUpdateIcon() {
        // The icon is shown only when the cached check says the app is not on the latest version.
        updateIconVisible.value = isLatestVersion.not()
    }

    fun init(screen: Screen? = null) {
        // Both icons start hidden and become visible only after a successful property load in
        // onResume. Logout is offered only when isFlavorAlpha is true.
        noticeNewIconVisible.value = false
        updateIconVisible.value = false
        isLogOutVisible.value = wheelBuildConfig.isFlavorAlpha()
        screen?.run(::navigate)
    }

    fun onClickBanner() {
        val bannerInfo = getPropertiesUseCase().bannerInfo ?: return
        // isNullOrEmpty filters out empty schemes, which the following ?.run alone would let
        // through.
        if (!bannerInfo.scheme.isNullOrEmpty()) {
            bannerInfo.scheme?.run { navigateToBannerScheme.value = Event(this) }
        }
    }

    fun onClickCallHistory() {
        logEvent(
            kin_setting,
            kin_setting_menu,
            kin_setting_menu_callhistory,
        )
        navigateToPage.value = Event(Screen.DrivingHistory)
    }

    fun onClickCustomerCenter() {
        logEvent(
            kin_setting,
            kin_setting_menu,
            kin_setting_menu_customercenter,
        )
        navigateToPage.value = Event(Screen.CS)
    }

    fun onClickFrequentMessage() {
        logEvent(
            kin_setting,
            kin_setting_menu,
            kin_setting_menu_simple_message,
        )
        navigateToPage.value = Event(Screen.SimpleMessage)
    }

    fun onClickLogOut() {
        viewModelScope.launch {
            // runCatching swallows any failure from clear, so the logged-out state is published
            // even if the local user data was not removed.
            runCatching {
                localUserRepository.clear()
            }
            serviceStateManager.setStateEvent(
                ServiceState(
                    state = LoginState.SDK_LOGGED_OUT,
                    serverError = null,
                    wheelAPIException = null
                )
            )
        }
    }

    fun onClickMyCar() {
        logEvent(
            kin_setting,
            kin_setting_menu,
            kin_setting_menu_carinfo,
        )
        navigateToPage.value = Event(Screen.Cars)
    }

    fun onClickMyCoupon() {
        logEvent(
            kin_setting,
            kin_setting_menu,
            kin_setting_menu_couponinfo,
        )
        navigateToPage.value = Event(Screen.Coupon)
    }

    fun onClickMyInfo() {
        logEvent(
            kin_setting,
            kin_setting_menu,
            kin_setting_menu_myinfo,
        )
        navigateToPage.value = Event(Screen.MyPage)
    }

    fun onClickNotice() {
        showNotice(true)
    }

    fun onClickPaymentHistory() {
        logEvent(
            kin_setting,
            kin_setting_menu,
            kin_setting_menu_payhistory,
        )
        navigateToPage.value = Event(Screen.PaymentHistory)
    }

    fun onClickPaymentInfo() {
        logEvent(
            kin_setting,
            kin_setting_menu,
            kin_setting_menu_payinfo,
        )
        navigateToPage.value = Event(Screen.Card)
    }

    fun onClickRecommend() {
        logEvent(
            kin_setting,
            kin_setting_menu,
            kin_setting_menu_recommend,
        )
        // Only the menu-click event is logged now. The lambda logs the recommend event and posts
        // navigateToRecommend, and nothing in this class invokes it.
        showRecommend.value = Event(ActionEvent(Unit, {
            logEvent(kin_setting, kin_setting_recommend, kin_setting_recommend)
            navigateToRecommend.value = Event(Unit)
        }))
    }

    fun onClickVersion() {
        // This reads the same lazily cached result as the update icon, so the toast and the icon
        // always agree.
        if (isLatestVersion.not()) {
            navigateToVersion.value = Event(Unit)
        } else {
            showToast.value = Event(setting_version_latest)
        }
    }

    fun onResume() {
        // loadProperties only launches a coroutine, so the updateBannerImage call after it uses
        // the properties already stored. The banner is set again after the load succeeds.
        loadProperties()
        updateBannerImage()
    }

    fun showABTest() {
        navigateToABTest.value = Event(Unit)
    }

    /**
     * The Boolean parameter shares its name with the analytics function. The call inside takes
     * arguments, which a Boolean cannot accept, so it still resolves to the function.
     */
    fun showNotice(logEvent: Boolean) {
        navigateToNotice.value = Event(ActionEvent(Unit, {
            if (logEvent) {
                logEvent(
                    kin_setting,
                    kin_setting_menu,
                    kin_setting_menu_notice,
                )
            }
            // The saved date is updated in the background and its result is ignored.
            // noticeNewIconVisible is not recomputed here, only on the next successful property
            // load.
            viewModelScope.launch {
                updateSavedNoticeDateUseCase()
            }
        }))
    }
}
