/*
 * Drives the screen for rating a driver after a call: it holds the current call, the chosen score,
 * comment, category keys and block flag, and exposes observable state for the screen. The call
 * must be set first with updateCall or the call property, because loading categories and sending
 * the rating both return without doing anything when the call has no id. init loads categories and
 * enables the content and rating widgets. Input handlers only record values, and sendRatingDriver
 * turns them into one request and reports the outcome through events.
 */
package app.ratedriver

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.calls.DriverRatingUseCase
import app.calls.RatingCategoriesFetcher
import app.model3.Call
import app.model3.CheckedValue
import app.model3.SendDriverRating
import app.resources.StringResourceIds
import app.resources3.KoinViewModel
import app.time3.MoneyFormatter
import app.ui.state.Event
import app.ui.state.checkErrorOr
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class RatingViewModel(
    private val sendDriverRatingUseCase: DriverRatingUseCase,
    private val getRatingCategoriesUseCase: RatingCategoriesFetcher
) : KoinViewModel() {

    val showToast = MutableLiveData<Event<String>>()
    val showLoading = MutableLiveData<Event<Unit>>()
    val finishDialog = MutableLiveData<Event<Unit>>()
    val categoryDatas = MutableStateFlow<List<CheckedValue>>(emptyList())
    val userNeedVisible = MutableStateFlow(false)
    val contentEnabled = MutableStateFlow(false)
    val ratingEnabled = MutableStateFlow(false)
    var call: Call?
        get() = _call
        set(value) {
            _call = value
        }
    val processRatingDriver = MutableLiveData<Event<Boolean>>()
    /**
     * Uses an empty name when the call, driver or name is missing. The name is masked only while
     * isDriverNameMasked is true.
     */
    val driverName: String
        get() {
            val driver = _call?.driver
            val driverName = driver?.name?.let {
                if (isDriverNameMasked) MoneyFormatter.maskName(it) else it
            }.orEmpty()
            return getString(StringResourceIds.rating_driver_question, driverName)
        }

    var isDriverNameMasked = true

    private var _call: Call? = null

    /**
     * Holds category keys, not list positions, and never contains duplicates. Nothing in this
     * class clears it, so unchecking is the only way to drop a key.
     */
    var selectedCategoryList = mutableListOf<Int>()
    var isBlockDriver = false
    var ratingComment: String? = null
        set(value) {
            field = value
        }
    var ratingValue = 0f

    private fun loadCategoryDatas() {
        // Failures are passed to checkErrorOr with its default handling, and the category list
        // stays unchanged.
        val id = _call?.id ?: return
        viewModelScope.launch {
            val result = getRatingCategoriesUseCase(id)
            result.onSuccess { categoryDatas.value = it }
            result.onFailure {
                it.checkErrorOr()
            }
        }
    }

    fun init() {
        loadCategoryDatas()
        userNeedVisible.value = false
        contentEnabled.value = true
        ratingEnabled.value = true
    }

    fun onBlockDriverChecked(isChecked: Boolean) {
        isBlockDriver = isChecked
    }

    fun onClickCategory(position: Int, isChecked: Boolean) {
        val ratingCategories = categoryDatas.value ?: return
        if (ratingCategories.isEmpty()) return
        if (isChecked) {
            // The position is an index into the current category list, and the stored value is the
            // key of the category at that index.
            val key = ratingCategories[position].key
            if (!selectedCategoryList.contains(key)) selectedCategoryList.add(key)
        } else {
            selectedCategoryList.remove(ratingCategories[position].key)
        }
    }

    fun onRatingBarChange(s: Float) {
        ratingValue = s
        // For example, 4.0 shows the extra section and 4.5 hides it.
        userNeedVisible.value = s <= 4f
    }

    fun onRatingTextChanges(text: CharSequence) {
        ratingComment = text.toString()
    }

    fun sendRatingDriver() {
        val callId = _call?.id ?: return
        // toInt truncates, so a rating of 4.5 is sent as 4, which allows blocking and sends the
        // chosen categories.
        val ratingPoint = ratingValue.toInt()

        viewModelScope.launch {
            // An empty comment is sent as null. Categories are sent only for scores below 5, for
            // example "2,7" for keys 2 and 7, and blocking is requested only when the score is
            // below 5 and the box is checked.
            val result = sendDriverRatingUseCase(
                SendDriverRating(
                    callId = callId,
                    score = ratingPoint,
                    content = ratingComment?.takeIf { it.isNotEmpty() },
                    needBlock = ratingPoint < 5 && isBlockDriver,
                    categories = if (ratingPoint >= 5) null else selectedCategoryList.joinToString(",")
                )
            )
            result.onSuccess {
                // The event is true only when retryCount is 0 and the score is exactly 5.
                processRatingDriver.value = Event(_call?.retryCount == 0 && ratingPoint == 5)
            }
            result.onFailure {
                // API errors close the dialog and count as handled; other errors are left unhandled
                it.checkErrorOr(
                    onApiError = {
                        finishDialog.value = Event(Unit)
                        true
                    },
                    onError = { false }
                )
            }
        }
    }

    fun updateCall(currentCall: Call?) {
        // A null argument keeps the previous call.
        _call = currentCall ?: return
    }

    fun updateIsDriverNameMasked(maskedName: Boolean) {
        isDriverNameMasked = maskedName
    }
}
