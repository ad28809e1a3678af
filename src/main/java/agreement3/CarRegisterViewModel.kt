/*
 * Drives a car-registration screen by fetching the user's cars and a list of guide texts through
 * use cases in viewModelScope and exposing them as LiveData. One-shot Event LiveData fields carry
 * navigation requests, toasts, dialogs and the save and cancel signals. carList is the list that
 * the add, delete and next checks read, and each assignment to it is forwarded to items.
 * init(screen) is the entry call: it reloads the guides, starts the car fetch and, for
 * Screen.CarsRegister, requests the add-car flow straight away.
 */
package agreement3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.logEvent
import app.model3.CarInfo
import app.model3.Owner
import app.navigation.Screen
import app.resources.ArrayRes
import app.resources.StringResourceIds
import app.resources3.KoinViewModel
import app.ui.state.Event
import app.ui.state.checkErrorOr
import app.user.CarDeleter
import app.user.CarListUseCase
import app.user.GetUserInfo
import app.userprefs.FetchOwnerUser
import domain.carmodel.CarGuideUseCase
import kotlinx.coroutines.launch
import kotlin.properties.Delegates

class CarRegisterViewModel(
    private val getLocalUserOwnerUserCase: FetchOwnerUser,
    private val getUserCarListUseCase: CarListUseCase,
    private val deleteUserCarUseCase: CarDeleter,
    private val getCarGuideUseCase: CarGuideUseCase,
    private val getUserInfoUseCase: GetUserInfo,
    private val isKinRegistration: Boolean,
) : KoinViewModel() {

    val showMessageDialog = MutableLiveData<Event<String>>()
    val navigateToModifyCar = MutableLiveData<Event<CarInfo>>()
    val navigateToRegisterCar = MutableLiveData<Event<Boolean>>()
    val showToastString = MutableLiveData<Event<String>>()

    val guideItems = MutableLiveData<List<String>>()
    val items = MutableLiveData<List<CarInfo>>()
    /**
     * Only reassignment fires the delegate, so the delete path builds a new list instead of
     * mutating this one; postValue means the assignment may come from any thread.
     */
    var carList by Delegates.observable(listOf<CarInfo>()) { _, _, carItemList ->
        items.postValue(carItemList)
    }

    val processUserCarSave = MutableLiveData<Event<Unit>>()
    val processUserCarSaveCancel = MutableLiveData<Event<Unit>>()


    /**
     * Empty lists give observers a non-null value before any fetch completes.
     */
    init {
        items.value = listOf()
        guideItems.value = listOf()
    }

    /**
     * The car fetch started just before this call runs asynchronously, so the size check in
     * onAddCar reads carList as it was before that load.
     */
    private fun onRegisterTypeChanged(screen: Screen?) {
        if (screen == Screen.CarsRegister) {
            onAddCar(false)
        }
    }

    /**
     * The remote user-info fetch runs only when no local owner exists or its status is INIT; its
     * result is not used here, and retriable network failures are handled by returning true.
     */
    fun checkUser() {
        viewModelScope.launch {
            getLocalUserOwnerUserCase()
                .getOrNull()
                .let { owner ->
                    if (owner == null || owner.status == Owner.OwnerStatus.INIT) {
                        viewModelScope.launch {
                            getUserInfoUseCase()
                                .onFailure {
                                    it.checkErrorOr(onNetworkRetriable = { true })
                                }
                        }
                    }
                }
        }
    }

    fun getDefaultGuides() =
        getStringArray(ArrayRes.car_info_inform_list).toList()

    fun init(screen: Screen?) {
        initRegisterCarGuide()
        loadCarList()
        screen?.let {
            onRegisterTypeChanged(it)
        }
    }

    fun initRegisterCarGuide() {
        // Clearing first keeps guides from a previous load off screen while the new request is
        // pending.
        guideItems.value = listOf()
        viewModelScope.launch {
            getCarGuideUseCase()
                .onSuccess { guides ->
                    guideItems.value = if (guides.isNotEmpty()) guides else getDefaultGuides()
                }.onFailure {
                    it.checkErrorOr(
                        onNetworkRetriable = {
                            guideItems.value = getDefaultGuides()
                            true
                        },
                        onRejectedException = {
                            guideItems.value = getDefaultGuides()
                            true
                        }
                    )
                }
        }
    }

    fun loadCarList() {
        viewModelScope.launch {
            getUserCarListUseCase()
                .onSuccess { list ->
                    carList = list
                }.onFailure {
                    it.checkErrorOr(onNetworkRetriable = { true })
                }
        }
    }

    fun onAddCar(usingRecommendedCar: Boolean) {
        // With 10 cars the limit toast is shown; with 9 the add-car screen is requested, carrying
        // the recommended-car flag.
        if (carList.size >= 10) {
            showToastString.value = Event("차량은 최대 10대까지 추가 가능합니다.")
        } else {
            navigateToRegisterCar.value = Event(usingRecommendedCar)
        }
    }

    fun onDelete(userCar: CarInfo) {
        // A lone car cannot be deleted, and the local list changes only after the server call
        // succeeds.
        if (carList.size <= 1) {
            showMessageDialog.value = Event("차량 한대는 반드시 등록해야 합니다")
        } else {
            viewModelScope.launch {
                deleteUserCarUseCase(userCar.id)
                    .onSuccess {
                        carList = carList.toMutableList().apply {
                            // remove drops the first element equal to userCar, leaving carList
                            // unchanged if no element matches.
                            remove(userCar)
                        }
                    }
                    .onFailure {
                        it.checkErrorOr(
                            onNetworkRetriable = {
                                showToastString.value = Event("차량을 삭제하지 못했습니다. 다시 시도해주세요.")
                                true
                            }
                        )
                    }
            }
        }
    }

    fun onModify(userCar: CarInfo) {
        navigateToModifyCar.value = Event(userCar)
    }

    fun onNext() {
        if (carList.isEmpty()) {
            showToastString.value = Event("차량은 최소 한대 등록하셔야 합니다.")
        } else {
            // Analytics are logged only outside kin registration, for example the count text for
            // three cars followed by the confirm-click event.
            if (!isKinRegistration) {
                val additional = "${carList.size}대 등록"
                logEvent(StringResourceIds.kin_register, StringResourceIds.kin_register_car_info, additional)
                logEvent(
                    StringResourceIds.kin_register,
                    StringResourceIds.kin_register_car_info,
                    StringResourceIds.kin_register_car_info_click_confirm
                )
            }
            // Saving is signalled only when at least one car is listed; the observer performs the
            // save.
            processUserCarSave.value = Event(Unit)
        }
    }

    fun onToolbarBackPressed() {
        processUserCarSaveCancel.value = Event(Unit)
    }
}
