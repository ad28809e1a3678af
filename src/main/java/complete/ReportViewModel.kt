package complete

import androidx.lifecycle.MutableLiveData
import app.resources3.KoinViewModel
import app.ui.state.Event

/** The admin-terminated page: home or the inquiry page, as the user taps. */
class ReportViewModel : KoinViewModel() {
    val showToast = MutableLiveData<Event<Int>>()
    val showLoading = MutableLiveData<Event<Boolean>>()
    val navigateToHome = MutableLiveData<Event<Unit>>()
    val navigateToReport = MutableLiveData<Event<Unit>>()

    fun onClickGoToHome() {
        navigateToHome.value = Event(Unit)
    }

    fun onClickReport() {
        navigateToReport.value = Event(Unit)
    }
}
