package app.driver

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model3.MapCoordinate
import app.search.RouteSearchUseCase
import app.ui.state.Event
import core.base.error.ApiException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen

class WaitingViewModel(
    private val sharedViewModel: SharedViewModel,
    private val getCallDetailUseCase: GetCallDetailUseCase,
    private val removeCallUseCase: RemoveCallUseCase,
    private val findRouteUseCase: RouteSearchUseCase,
    private val updateCallStatusUseCase: UpdateCallStatusUseCase,
    private val updateDrivingInfoUseCase: UpdateDrivingInfoUseCase
) : ViewModel() {

    private var isGotOnCar = false
    private var isDrivingStarted = false

    /**
     * Read once at construction, so later changes to the shared call or customer are not seen
     * here. An absent code or number becomes an empty string.
     */
    val startLocation = sharedViewModel.call.value?.startLocation
    val callCode = sharedViewModel.call.value?.code.orEmpty()
    val customerNumber = sharedViewModel.customer.value?.number.orEmpty()

    val driverMapPoint = sharedViewModel.driverPosition

    // 콜 정보
    val callDetailsFlow =
        getCallDetailUseCase(Unit).onEach { result ->
            result.onSuccess { detail ->
                sharedViewModel.updateRouteToTeleportPoint(detail?.teleportPoint)
                sharedViewModel.updateRouteToStartLocation(startLocation?.location)
                sharedViewModel.updateMapCenterPoint(startLocation?.location)

                if (detail?.status == CallStatus.AssignedToDriver.value) {
                    sharedViewModel.requestToTeleportPoint()
                }
                // Picked up and finished both count as the customer being on board and driving
                // having started.
                if (detail?.status == CallStatus.PickedUpByDriver.value || detail?.status == CallStatus.Finished.value) {
                    isGotOnCar = true
                    isDrivingStarted = true
                }
            }
        }

    // 콜 종료
    val removeCallResultFlow = removeCallUseCase(Unit).onEach { result ->
        result.onSuccess {
            if (result.isSuccess) {
                // Once removal succeeds, all three routes are cleared so none stays drawn for the
                // ended call.
                sharedViewModel.updateRouteToTeleportPoint(null)
                sharedViewModel.updateRouteToStartLocation(null)
                sharedViewModel.updateRouteToDestinationLocation(null)
            }
        }
    }

    // 폴링: 즉시 한 번, 이후 1분마다 기사 위치에서 출발지까지 경로를 조회
    val estimateArrivalTimeFlow = flow {
        // Emits right away so the first estimate does not wait a full minute.
        emit(0)
        while (true) {
            delay(TimeUnit.MINUTES.toMillis(1))
            emit(0)
        }
    }.map {
        val point = driverMapPoint
        val location = startLocation?.location
        if (point != null && location != null) {
            findRouteUseCase(
                RouteSearchUseCase.Params(
                    MapCoordinate(point.lat, point.lng),
                    MapCoordinate(location.latitude, location.longitude)
                )
            )
        } else {
            // With no driver point or start location, this failure is dropped by the filter below
            // and polling simply goes on.
            Result.failure(IllegalArgumentException())
        }
    }.filter { it.getOrNull() != null }
        .map { it.getOrNull()!!.second }
        .retryWhen { _, _ ->
            delay(3000)
            true
        }

    private val _showToastString = MutableLiveData<Event<String>>()
    val showToastString get() = _showToastString

    private val _showUnknownErrorToast = MutableLiveData<Event<Unit>>()
    val showUnknownErrorToast get() = _showUnknownErrorToast

    private val removeCallErrorHandler: ErrorHandler = ErrorHandler()
        .add { _: ApiException ->
            onApiError()
            true
        }
        .add(ServerErrorHandler())

    fun removeCall(reasonCode: String): Flow<Result<Unit>?> =
        removeCallUseCase.asFlow(RemoveCallUseCase.Params(reasonCode))
            .handleError(removeCallErrorHandler)

    private val errorHandler: ErrorHandler = ErrorHandler()
        .add { t: ApiException ->
            if (t.serverError?.code == 1008) {
                _showToastString.value =
                    Event("콜 상태가 유효하지 않습니다. 다시 확인해 주세요.")
            } else {
                _showUnknownErrorToast.value = Event(Unit)
            }
            true
        }
        .add(ServerErrorHandler())

    fun updateCallStatusFlow(status: CallStatus): Flow<Result<Unit>?> =
        updateCallStatusUseCase.asFlow(CallStatusRequest(status.value))
            .handleError(errorHandler)

    private val drivingInfoErrorHandler: ErrorHandler = ErrorHandler()
        .add { _: ApiException ->
            _showUnknownErrorToast.value = Event(Unit)
            true
        }
        .add(ServerErrorHandler())

    fun updateDrivingInfo(id: String, request: DriverRequest): Flow<Result<Unit>?> =
        updateDrivingInfoUseCase.asFlow()
            .handleError(drivingInfoErrorHandler)

}
