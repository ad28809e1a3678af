/*
 * Backs a personal-info screen. It keeps the owner user, three push-preference switches (general,
 * night and marketing), the marketing link URL and one-shot Event signals as LiveData for the
 * view. On construction the switches are filled from locally stored state. loadData then replaces
 * them with the server's push state and writes that state back locally. Each switch click sends
 * its new value to the server under its own key and saves it locally on success; on failure it
 * hands checkErrorOr a fallback that flips the switch back and posts an error toast.
 */
package com.kakao.wheel.presentation.myinfo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model3.Owner
import app.navigation.Screen
import app.resources.StringResourceIds
import app.resources3.ActionViewModel
import app.ui.state.Event
import app.ui.state.checkErrorOr
import app.user.PushStateUseCase
import app.userprefs.FetchOwnerUser
import app.userprefs.PushEventStateUpdater
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.LocalUserStore
import wheel.api.UserAccountApi

class MyInfoViewModel(
    private val getLocalUserOwnerUserCase: FetchOwnerUser,
    private val getEventPushStateUseCase: PushStateUseCase,
    private val setPushEventStateFromLocalUserUseCase: PushEventStateUpdater,
    private val userRepository: UserAccountApi,
    private val localUserRepository: LocalUserStore,
    private val wheelDispatcher: WheelDispatcher,
) : ActionViewModel<Any>() {

    val user = MutableLiveData<Owner?>()
    val pushControlChecked = MutableLiveData<Boolean>()
    val nightPushControlChecked = MutableLiveData<Boolean>()
    val marketingPushControlChecked = MutableLiveData<Boolean>()
    val marketingUrl = MutableLiveData<String?>()

    val showToast = MutableLiveData<Event<Int>>()

    val showLoading = MutableLiveData<Event<Boolean>>()

    val navigateToSignOut = MutableLiveData<Event<Unit>>()

    val navigateToModifyPhoneNumber = MutableLiveData<Event<Unit>>()

    /**
     * Set to true once the server fetch in loadData finishes, whether it succeeded or failed;
     * nothing here sets it to false.
     */
    val enableEventPush = MutableLiveData<Boolean>()

    init {
        viewModelScope.launch {
            user.value = getLocalUserOwnerUserCase().getOrNull()
            // Each local read is wrapped separately, so a failing read leaves only that switch
            // false without skipping the reads after it.
            pushControlChecked.value = runCatching { localUserRepository.getPushEventState() }.getOrNull() ?: false
            nightPushControlChecked.value = runCatching { localUserRepository.getNightPushEventState() }.getOrNull() ?: false
            marketingPushControlChecked.value = runCatching { localUserRepository.getMarketingPushEventState() }.getOrNull() ?: false
        }
    }

    fun init(nav: Screen? = null) {
        // Separate from the init block: the block only reads local state, and this call starts the
        // server fetch and optional navigation.
        loadData(nav)
    }

    private fun loadData(nav: Screen? = null){
        viewModelScope.launch {
            getEventPushStateUseCase().onSuccess {
                pushControlChecked.value = it.accept
                nightPushControlChecked.value = it.nightAccept
                marketingPushControlChecked.value = it.marketingAccept
                marketingUrl.value = it.additionalInfo?.marketingUrl
                // Mirrors the server values into the local store. Each write is guarded on its own
                // so one failure doesn't skip the others.
                runCatching { localUserRepository.setPushEventState(it.accept) }
                runCatching { localUserRepository.setNightPushEventState(it.nightAccept) }
                runCatching { localUserRepository.setMarketingPushEventState(it.marketingAccept) }
            }.onFailure { it.checkErrorOr() }
            enableEventPush.value = true
        }
        // Runs right away, outside the coroutine, so navigation does not wait for the push-state
        // fetch.
        nav?.let { navigate(it) }
    }

    fun changePhoneNumber() {
        viewModelScope.launch {
            user.value = getLocalUserOwnerUserCase().getOrNull()
            // The success toast is posted even if the re-read owner comes back null.
            showToast.value = Event(StringResourceIds.modification_phone_success)
        }
    }

    fun clickMarketingSwitch(isChecked: Boolean) {
        boolPushEvent(isChecked)
        // The action is sent before the server update finishes, because boolPushEvent only
        // launches a coroutine.
        sendAction(MyInfoEvent.CheckedChange(isChecked))
    }

    fun clickNightSwitch(isChecked: Boolean) {
        nightPushEvent(isChecked)
        sendAction(MyInfoEvent.CheckedUpdate(isChecked))
    }

    fun modifyPhoneNumber() {
        navigateToModifyPhoneNumber.value = Event(Unit)
    }

    fun onClickSwitch(checked: Boolean) {
        pushEvent(checked)
        sendAction(MyInfoEvent.CheckedToggle(checked))
    }

    fun showMarketingLink() {
        // Does nothing while the URL is null, either before loadData succeeds or when the server
        // sent no additional info.
        marketingUrl.value?.let { sendAction(MyInfoEvent.UrlClick(it)) }
    }

    fun signOut() {
        navigateToSignOut.value = Event(Unit)
    }

    private fun pushEvent(checked: Boolean) {
        viewModelScope.launch {
            runCatching {
                // Only the network call runs on the io dispatcher. The callbacks after it resume
                // on viewModelScope's context, where LiveData values are set.
                withContext(wheelDispatcher.io) { userRepository.updateEventPushState("accept", checked) }
            }.onSuccess {
                // 동기화 상태 저장
                localUserRepository.setPushEventState(checked)
            }.onFailure { throwable ->
                throwable.checkErrorOr { pushControlChecked.value = !checked; showToast.value = Event(StringResourceIds.my_info_push_event_error); true }
            }
        }
    }

    private fun nightPushEvent(checked: Boolean) {
        viewModelScope.launch {
            runCatching {
                // Same flow as pushEvent, but with the night key, the night switch and its local
                // field.
                withContext(wheelDispatcher.io) { userRepository.updateEventPushState("nighteventpush", checked) }
            }.onSuccess {
                localUserRepository.setNightPushEventState(checked)
            }.onFailure { throwable ->
                throwable.checkErrorOr { nightPushControlChecked.value = !checked; showToast.value = Event(StringResourceIds.my_info_push_event_error); true }
            }
        }
    }

    private fun boolPushEvent(checked: Boolean) {
        viewModelScope.launch {
            runCatching {
                // Same flow for the marketing preference, used by clickMarketingSwitch.
                withContext(wheelDispatcher.io) { userRepository.updateEventPushState("marketing", checked) }
            }.onSuccess {
                localUserRepository.setMarketingPushEventState(checked)
            }.onFailure { throwable ->
                throwable.checkErrorOr { marketingPushControlChecked.value = !checked; showToast.value = Event(StringResourceIds.my_info_push_event_error); true }
            }
        }
    }

    private fun navigate(screen: Screen) {
        // Only Withdrawal and PhoneNumber lead anywhere, through the same signals the buttons use;
        // every other screen is ignored.
        when (screen) {
            Screen.Withdrawal -> signOut()
            Screen.PhoneNumber -> modifyPhoneNumber()
            else -> Unit
        }
    }
}
