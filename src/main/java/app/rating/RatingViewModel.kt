/*
 * Holds the state of a driver-rating screen for one call and exposes LiveData for the screen to
 * observe. The screen's inputs (score, comment, block flag and chosen category keys) collect in
 * plain fields. sendRatingDriver then bundles them into one SendDriverRating request. The call
 * must be set through updateCall before init, because both category loading and sending silently
 * do nothing without a call id. A send reports its result through processRatingDriver on success
 * or finishDialog on an API error.
 */
package app.rating

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.calls.DriverRatingUseCase
import app.calls.RatingCategoriesFetcher
import app.model3.Call
import app.model3.CheckedValue
import app.model3.SendDriverRating
import app.resources.StringResourceIds
import app.resources3.KoinViewModel
import app.ui.state.Event
import app.ui.state.checkErrorOr
import app.time3.MoneyFormatter
import kotlinx.coroutines.launch

class RatingViewModel(
    private val sendDriverRatingUseCase: DriverRatingUseCase,
    private val getRatingCategoriesUseCase: RatingCategoriesFetcher
) : KoinViewModel() {

    var call: Call? = null
    var isBlockDriver = false
    var ratingComment: String? = null
    var ratingValue = 0F
    val showToast = MutableLiveData<Event<String>>()
    val showLoading: MutableLiveData<Any> = MutableLiveData()
    val finishDialog: MutableLiveData<Event<Unit>> = MutableLiveData()
    val categoryDatas: MutableLiveData<List<CheckedValue>> = MutableLiveData()
    val userNeedVisible: MutableLiveData<Boolean> = MutableLiveData()
    val contentEnabled: MutableLiveData<Boolean> = MutableLiveData()
    val ratingEnabled: MutableLiveData<Boolean> = MutableLiveData()
    val processRatingDriver: MutableLiveData<Event<Boolean>> = MutableLiveData()
    /**
     * Category keys in the order they were ticked; onClickCategory keeps each key at most once.
     */
    var selectedCategoryList: MutableList<Int> = mutableListOf()
    var isDriverNameMasked: Boolean = true

    fun init() {
        loadCategoryDatas()
        userNeedVisible.value = false
        contentEnabled.value = true
        ratingEnabled.value = true
    }
    private fun loadCategoryDatas() {
        call?.id?.let { id ->
            viewModelScope.launch {
                getRatingCategoriesUseCase.invoke(id).onSuccess {
                    categoryDatas.value = it
                }.onFailure {
                    it.checkErrorOr()
                }
            }
        }
    }

    /**
     * The name is masked only while isDriverNameMasked is true; a missing driver or name puts an
     * empty string into the question text.
     */
    fun getDriverName(): String {
        val driver = call?.driver?.name
        return getString(
            StringResourceIds.rating_driver_question,
            (if (isDriverNameMasked) driver?.let { MoneyFormatter.maskName(it) } else driver).orEmpty()
        )
    }
    fun onBlockDriverChecked(checked: Boolean) {
        isBlockDriver = checked
    }

    /**
     * position indexes the current categoryDatas list, so it must match the list the screen is
     * showing.
     */
    fun onClickCategory(position: Int, checked: Boolean) {
        if (categoryDatas.value == null) return
        if (categoryDatas.value.isNullOrEmpty()) {
            return
        }

        categoryDatas.value?.let {
            if(checked) {
                val itemId = it[position].key
                if (!selectedCategoryList.contains(itemId)) {
                    selectedCategoryList.add(itemId)
                }
            }else{
                selectedCategoryList.remove(it[position].key)
            }
        }
    }

    fun onRatingBarChange(rating: Float) {
        ratingValue = rating
        // Scores of 4 or below show the extra feedback section: 4.0 shows it, 4.5 hides it.
        userNeedVisible.value = rating <= 4
    }

    fun onRatingTextChanges(text: CharSequence) {
        ratingComment = text.toString()
    }

    fun sendRatingDriver() {
        val id = call?.id ?: return
        // Rating is captured before the request is launched
        val ratingInt = ratingValue.toInt()
        viewModelScope.launch {
            // Because toInt truncates, a 4.9 rating sends score 4, which still allows blocking and
            // sends categories; only a full 5 drops both. Keys join as "3,7", or as an empty
            // string if none were picked. An empty comment is sent as null.
            val request = SendDriverRating(
                callId = id,
                score = ratingInt,
                content = ratingComment?.takeIf { it.isNotEmpty() },
                needBlock = ratingInt < 5 && isBlockDriver,
                categories = if(ratingInt >= 5) null else selectedCategoryList.joinToString(separator = ",")
            )
            sendDriverRatingUseCase.invoke(request)
                .onSuccess {
                    // Carries true only for a score of 5 on a call whose retryCount is 0; a null
                    // call gives false.
                    processRatingDriver.value = Event(call?.retryCount == 0 && ratingInt == 5)
                }.onFailure {
                    // An API error closes the dialog and returns true; any other error returns
                    // false.
                    it.checkErrorOr(
                        onApiError = { _ ->
                            finishDialog.value = Event(Unit)
                            true
                        },
                        onError = { false }
                    )
                }
        }
    }

    /**
     * A null argument is ignored, so the previous call stays in place.
     */
    fun updateCall(it: Call?) {
        if (it == null) return
        call = it
    }

    fun updateIsDriverNameMasked(visible: Boolean) {
        isDriverNameMasked = visible
    }

}
