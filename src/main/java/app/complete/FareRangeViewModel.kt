/*
 * Drives a fare-range screen: it holds the current call, estimates a route between the call's
 * origin and destination, stores that route's fare range, and turns user actions into LiveData
 * events for the view. init closes the fare-type sheet and then starts the load. Retry reads the
 * stored fare range back and pairs it with the call. Report sends a driver report and picks an
 * error message on failure. The call must be set first, or loading, reporting and retrying stop
 * without emitting anything.
 */
package app.complete

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ride2.toMapCoordinate
import app.calls.ReportDriverUseCase
import app.calls.RetryCallUseCase
import app.calls.RouteContainerFetcher
import app.core.CrashlyticsManager
import app.model3.Call
import app.resources.StringResourceIds
import app.resources3.KoinViewModel
import app.ride.FareRangeFetcher
import app.ride.SetFareRangeInfoUseCase
import app.ui.state.Event
import app.ui.state.checkErrorOr
import core.base.error.DriverReportException
import kotlinx.coroutines.launch

class FareRangeViewModel(
  private val getEstimatedRouteUseCase: RouteContainerFetcher,
  private val updateFareRangeInfoUseCase: SetFareRangeInfoUseCase,
  private val getFareRangeInfoUseCase: FareRangeFetcher,
  private val reportDriverUseCase: ReportDriverUseCase,
  private val retryCallUseCase: RetryCallUseCase,
  private val crashlyticsManager: CrashlyticsManager
) : KoinViewModel() {
  val showToast = MutableLiveData<Event<Int>>()
  val showLoading = MutableLiveData<Event<Boolean>>()
  val dismissFareTypeFragment = MutableLiveData<Event<Unit>>()
  val showFareTypeFragment = MutableLiveData<Event<FareRangeCallOptionForRetry>>()
  val showReportDriver = MutableLiveData<Event<Unit>>()
  val showErrorDialog = MutableLiveData<Event<String>>()
  val navigateToHome = MutableLiveData<Event<Unit>>()

  /**
   * Public and mutable, so the view can set it directly as well as through updateCall.
   */
  var call: Call? = null

  private fun loadFareRange() {
    // A missing call, origin or destination ends the load quietly with no event.
    val pCall = call ?: return
    val origin = pCall.origin ?: return
    val destination = pCall.destination ?: return

    viewModelScope.launch {
      // Estimate the route between origin and destination, then store its fare range.
      val container = getEstimatedRouteUseCase(
        RouteContainerFetcher.Param(
          start = origin.toMapCoordinate(),
          end = destination.toMapCoordinate()
        )
      ).getOrElse {
        // On failure the coroutine returns before the update call, so no fare range is stored.
        it.checkErrorOr(onApiException = { true })
        return@launch
      }

      updateFareRangeInfoUseCase(container.fareRangeInfo)
    }
  }

  fun init() {
    // Emitted before the load, so the sheet closes even when the load bails out or fails.
    dismissFareTypeFragment.value = Event(Unit)
    loadFareRange()
  }

  fun onClickGoToHome() {
    navigateToHome.value = Event(Unit)
  }

  fun onClickReport() {
    val call = this.call ?: return
    viewModelScope.launch {
      val result = reportDriverUseCase(ReportDriverUseCase.Params(call.id, null))
      when {
        result.isSuccess -> showReportDriver.value = Event(Unit)
      }
      // On success exceptionOrNull is null, so this error branch runs only when the report failed.
      result.exceptionOrNull()?.checkErrorOr(
        onApiException = { e ->
          val serverError = e.serverError
          val msg = if (serverError != null && serverError.code == 7013) {
            serverError.message ?: getString(StringResourceIds.report_driver_already_done)
          } else {
            getString(StringResourceIds.report_driver_dialog_msg)
          }
          crashlyticsManager.logException(DriverReportException())
          showErrorDialog.value = Event(msg)
          true
        }
      )
    }
  }

  fun onClickRetry() {
    viewModelScope.launch {
      // A failed fetch yields null, so the sheet still opens, just without a fare range.
      val fareRangeInfo = getFareRangeInfoUseCase().getOrNull()
      call?.let {
        showFareTypeFragment.value = Event(FareRangeCallOptionForRetry(it, fareRangeInfo))
      }
    }
  }

  fun updateCall(call: Call?) {
    // A null argument is ignored, keeping the previous call instead of clearing it.
    this.call = call ?: return
  }

}
