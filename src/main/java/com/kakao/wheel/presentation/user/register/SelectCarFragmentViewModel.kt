/*
 * A view model that walks the user through choosing a car in up to four steps: manufacturer,
 * model, seat count and gear. Choosing an item fills the next step's item list, pushes the current
 * step onto stepStack, and then assigns the new step. Each step assignment goes through
 * StateDelegate, which republishes both state and targetItems. Going back pops the stack and drops
 * the last header name, and choosing a gear emits the collected choices as a SelectResult.
 * getManufacturerList must run first, because nothing fills the manufacturer list or publishes a
 * step before it.
 */
package com.kakao.wheel.presentation.user.register

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.resources3.KoinViewModel
import app.resources.StringResourceIds
import app.ui.state.Event
import app.ui.state.checkErrorOr
import com.kakao.wheel.domain.model.CarModel
import domain.carmodel.CarManufacturerLoader
import domain.carmodel.CarModelLoader
import java.util.Stack
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.launch

class SelectCarViewModel(
    getCarManufacturersUseCase: CarManufacturerLoader,
    getCarModelsByManufacturerUseCase: CarModelLoader,
) : KoinViewModel() {

    enum class Step { MANUFACTURER, MODEL, SEATER, GEAR }

    private val manufacturersUseCase = getCarManufacturersUseCase
    private val modelsUseCase = getCarModelsByManufacturerUseCase

    /**
     * Holds the steps to return to. init pushes MANUFACTURER, and it stays at the bottom, because
     * onBackPressed finishes the activity at MANUFACTURER instead of popping.
     */
    private val stepStack = Stack<Step>()

    val showLoadingDialog = MutableLiveData<app.ui.state.Event<Boolean>>()
    val showUnknownErrorToast = MutableLiveData<app.ui.state.Event<Unit>>()

    val navigateToNext = MutableLiveData<app.ui.state.Event<SelectResult>>()

    val finishActivity = MutableLiveData<app.ui.state.Event<Unit>>()
    val state = MutableLiveData<Step>()
    /**
     * Every name gets a trailing space: ["A", "B"] gives "A B ", and an empty list gives "".
     */
    val header: String
        get() {
            var header = ""
            selectedNames.forEach {
                header += "$it "
            }
            return header
        }
    /**
     * Holds one entry per step passed, so onBackPressed can drop the last one in step with each
     * pop. For example, after manufacturer, model and seater it holds [manufacturer, model, seat
     * label].
     */
    private val selectedNames = ArrayList<String>()

    private var manufacturers = listOf<SelectCarFragment.CarItem>()
    private var models = listOf<SelectCarFragment.CarItem>()
    private var seaters = listOf<SelectCarFragment.CarItem>()
    private var gears = listOf<SelectCarFragment.CarItem>()


    val targetItems = MutableLiveData<List<SelectCarFragment.CarItem>>()

    data class SelectResult(
        val manufacturer: CarModel,
        val model: CarModel,
        val seater: Int,
        val isAuto: Boolean,
    )

    /**
     * afterChange reads the list fields at the moment of assignment, so callers must fill a step's
     * list before calling setStep. The default beforeChange accepts every assignment, so assigning
     * the same step again still republishes.
     */
    class StateDelegate(initialValue: Step, private val viewModel: SelectCarViewModel) :
        ObservableProperty<Step>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Step, newValue: Step) {
            viewModel.state.value = newValue
            viewModel.targetItems.value = when (newValue) {
                Step.MANUFACTURER -> viewModel.manufacturers
                Step.MODEL -> viewModel.models
                Step.SEATER -> viewModel.seaters
                Step.GEAR -> viewModel.gears
            }
        }
    }

    /**
     * The initial value does not call afterChange, so state and targetItems stay empty until the
     * first setStep.
     */
    private var _state: Step by StateDelegate(Step.MANUFACTURER, this)

    private fun getCurrentStep(): Step {
        return _state
    }

    private fun setStep(step: Step) {
        this._state = step
    }

    private fun toModelItems(list: List<CarModel>): List<SelectCarFragment.CarItem> {
        return list.mapIndexed { index, it ->
            SelectCarFragment.CarItem(it, it.name, index == 0)
        }
    }

    // The first item and the first non-domestic item get the flag set.
    private fun toManufacturerItems(list: List<CarModel>): List<SelectCarFragment.CarItem> {
        // Turns true at the first item whose isDomestic is not true (null counts as imported).
        // Example: [domestic, domestic, imported, imported] gives flags true, false, true, false.
        val carItemList = ArrayList<SelectCarFragment.CarItem>()
        var importedDividerPosition = false
        list.forEachIndexed { index, it ->
            var isSelected: Boolean
            if (it.isDomestic == true || importedDividerPosition) {
                isSelected = index == 0
            } else {
                importedDividerPosition = true
                isSelected = true
            }
            carItemList.add(
                SelectCarFragment.CarItem(it, it.name, isSelected)
            )
        }
        return carItemList
    }

    private var selectedManufacturer: CarModel? = null
    private var selectedModel: CarModel? = null
    /**
     * 0 means no seat count chosen yet; emitResult checks for this.
     */
    private var seater: Int = 0
    private var auto: Boolean = false

    init {
        stepStack.push(getCurrentStep())
    }

    /**
     * The dialog is shown with value and hidden with postValue once the loader returns, whether it
     * succeeded or failed. Setting MANUFACTURER again republishes the freshly built list.
     */
    fun getManufacturerList() {
        showLoadingDialog.value = Event(true)
        viewModelScope.launch {
            manufacturersUseCase().apply {
                if (isSuccess) {
                    manufacturers = toManufacturerItems(getOrThrow())
                    setStep(Step.MANUFACTURER)
                }
                onFailure { th ->
                    th.checkErrorOr(
                        onApiException = {
                            showUnknownErrorToast.value = Event(Unit)
                            return@checkErrorOr true
                        }
                    )
                }
            }
            showLoadingDialog.postValue(Event(false))
        }
    }

    /**
     * On failure, the step and header stay unchanged, but selectedManufacturer has already been
     * set by onCarItemSelected.
     */
    private fun loadModels(manufacturer: CarModel) {
        showLoadingDialog.value = Event(true)
        viewModelScope.launch {
            modelsUseCase(manufacturer.id).apply {
                if (isSuccess) {
                    selectedNames.add(manufacturer.name)
                    models =
                        toModelItems(getOrThrow())
                    // Pushes MANUFACTURER so that back from MODEL returns to it.
                    stepStack.push(getCurrentStep())
                    setStep(Step.MODEL)
                }
                onFailure { th ->
                    th.checkErrorOr(
                        onApiException = {
                            showUnknownErrorToast.value = Event(Unit)
                            return@checkErrorOr true
                        }
                    )
                }
            }
            showLoadingDialog.postValue(Event(false))
        }
    }

    /**
     * Each pop undoes one forward push. For example, from GEAR reached through SEATER, the pops go
     * to SEATER, then MODEL, then MANUFACTURER, each removing the matching name.
     */
    fun onBackPressed() {
        if (getCurrentStep() == Step.MANUFACTURER) {
            finishActivity.value = Event(Unit)
            return
        }
        if (selectedNames.size - 1 >= 0) {
            selectedNames.removeAt(selectedNames.size - 1)
        }
        setStep(stepStack.pop())
    }

    /**
     * Each return inside the argument list leaves emitResult entirely, so nothing is posted if
     * either selection is null or seater is still 0.
     */
    private fun emitResult() {
        navigateToNext.value = Event(
            SelectResult(
                manufacturer = selectedManufacturer ?: return,
                model = selectedModel ?: return,
                seater = if (seater != 0) seater else return,
                isAuto = auto
            )
        )
    }

    private fun showGearStep() {
        // Rebuilt on every visit, with automatic flagged as the first choice.
        gears = listOf(
            SelectCarFragment.CarItem(null, getString(StringResourceIds.car_gear_auto), true),
            SelectCarFragment.CarItem(null, getString(StringResourceIds.car_gear_manual), false)
        )
        stepStack.push(getCurrentStep())
        setStep(Step.GEAR)
    }

    private fun showSeaterStep(carModel: CarModel) {
        seaters = carModel.seaters.mapIndexed { index, it ->
            SelectCarFragment.CarItem(null, it.toString(), (index == 0))
        }
        stepStack.push(getCurrentStep())
        setStep(Step.SEATER)
        selectedNames.add(carModel.name)
    }

    fun onCarItemSelected(mode: CarItemAdapter.CarInfoMode, item: SelectCarFragment.CarItem) {
        when (mode) {
            CarItemAdapter.CarInfoMode.MANUFACTURER -> {
                val model = item.carModel ?: return
                selectedManufacturer = model
                loadModels(model)
            }
            CarItemAdapter.CarInfoMode.MODEL -> {
                val model = item.carModel ?: return
                selectedModel = model
                // With a single seat count, the SEATER step is skipped. The model name is added
                // here instead of in showSeaterStep, so the header still matches the number of
                // pushes.
                if (model.seaters.size > 1) {
                    showSeaterStep(model)
                } else {
                    seater = model.seaters[0]
                    selectedNames.add(model.name)
                    showGearStep()
                }
            }
            CarItemAdapter.CarInfoMode.SEATER -> {
                // The seater item names were built with toString on the seat counts, so toInt
                // turns them back into numbers.
                seater = item.name.toInt()
                selectedNames.add(getString(StringResourceIds.car_seater_number, seater.toString()))
                showGearStep()
            }
            CarItemAdapter.CarInfoMode.GEAR -> {
                // Automatic is chosen only when the item text equals the localized automatic
                // label; any other text counts as manual.
                auto = (item.name == getString(StringResourceIds.car_gear_auto))
                emitResult()
            }
        }
    }
}
