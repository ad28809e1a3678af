/*
 * Sends the chosen car to the registration use case and reports the outcome through LiveData
 * events. Success posts setResultAndFinish, and failure posts a toast message picked from the
 * server error. currentMode holds the DIRECT or SELECTION choice set through changeMode.
 */
package com.kakao.wheel.presentation.user.register

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model3.RegisterCarInfo
import app.resources3.KoinViewModel
import app.ui.state.Event
import app.ui.state.checkErrorOr
import core.base.error.ServerError
import app.user.RegisterCarInfoUseCase
import kotlinx.coroutines.launch

class RegisterCarInfoViewModel(
    private val registerCarInfoUseCase: RegisterCarInfoUseCase,
): KoinViewModel() {

    val setResultAndFinish = MutableLiveData<Event<Unit>>()
    val showToastString = MutableLiveData<Event<String>>()
    val currentMode = MutableLiveData<RegisterMode>()

    enum class RegisterMode {
        DIRECT,
        SELECTION
    }

    fun changeMode(mode: RegisterMode) {
        currentMode.value = mode
    }

    fun onSendResult(
        manufacturerName: String,
        modelName: String,
        trimName: String?,
        trimId: Int,
        isDirectInput: Boolean,
        gearType: String?
    ) {

        // Runs in viewModelScope, so the call is cancelled when the view model is cleared.
        viewModelScope.launch {
            // RegisterCarInfo takes its values by position, in a different order from this
            // method's parameters. Reordering either side silently mismatches the String and
            // nullable fields.
            registerCarInfoUseCase(
                RegisterCarInfo(
                    gearType,
                    trimName,
                    isDirectInput,
                    trimId,
                    manufacturerName,
                    modelName
                )
            ).onSuccess {
                setResultAndFinish.value = Event(Unit)
            }.onFailure {
                // API errors carrying the exceed-count server code get the car-limit message. Any
                // other API error gets the generic retry message.
                it.checkErrorOr(onApiError = { error ->
                    if(error.serverError?.code == ServerError.CAR_REGISTRATION_EXCEED_COUNT){
                        showToastString.value = Event<String>("차량은 최대 10대까지 등록 가능합니다.")
                    }
                    else {
                        showToastString.value = Event("차량 등록에 실패하였습니다. 다시 선택해 주세요")
                    }
                    true
                })
            }
        }
    }
}
