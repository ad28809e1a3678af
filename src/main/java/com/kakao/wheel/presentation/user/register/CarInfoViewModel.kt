/*
 * Holds the state of a car-details form (manufacturer, model and seat-count text plus a gear
 * choice) and decides when it may be confirmed. The view forwards each text change to the change
 * handlers. These clean the text, store it and, when it was altered, post the cleaned value back
 * through the update events so the field shows it. Every handler ends by recomputing
 * confirmEnabled. onConfirm parses the seat count and emits a CustomCarModel only when it parses
 * and is not zero.
 */
package com.kakao.wheel.presentation.user.register

import android.view.inputmethod.EditorInfo
import androidx.lifecycle.MutableLiveData
import app.resources.StringResourceIds
import app.resources3.KoinViewModel
import app.ui.state.Event

class CarInfoViewModel : KoinViewModel() {


    /**
     * Last accepted text of each field; the change handlers compare incoming text against these to
     * skip repeats.
     */
    var manufacturerText = ""
    var modelText = ""
    var seaterText = ""
    /**
     * One-shot events carrying cleaned text back to the matching field, posted only when cleaning
     * changed the input.
     */
    val updateManufacturer = MutableLiveData<Event<String>>()
    val updateModel = MutableLiveData<Event<String>>()
    val updateSeater = MutableLiveData<Event<String>>()

    // -1: not selected, 0: automatic, 1: manual
    var gear = MutableLiveData(-1)

    val showToastString = MutableLiveData<Event<String>>()
    val showMessageDialog = MutableLiveData<Event<String>>()
    /**
     * True only when all three fields hold non-blank text and a gear was chosen; it stays unset
     * until the first handler runs.
     */
    val confirmEnabled = MutableLiveData<Boolean>()
    val hideSoftInput = MutableLiveData<Event<Unit>>()

    val processConfirm = MutableLiveData<Event<CustomCarModel>>()

    private fun updateConfirmEnabled() {
        confirmEnabled.value =
            !(manufacturerText.isBlank() || modelText.isBlank() || seaterText.isBlank() || gear.value == -1)
    }

    private fun sanitizeInput(input: CharSequence): String {
        var text = input.toString()
        // Warns when the text is exactly 20 characters long but does not shorten it; the length
        // limit itself is not applied here.
        if (text.length == 20) {
            showToastString.value = Event(getString(StringResourceIds.car_direct_input_edit_warn, "20"))
        }
        // Semicolons are removed and a toast is shown; for example "a;b" becomes "ab".
        if (text.contains(";")) {
            showToastString.value = Event("세미콜론(;)은 사용하실 수 없습니다.")
            text = text.replace(";".toRegex(), "")
        }
        return text
    }

    fun onConfirm() {
        // For example, " 7 " trims to 7 and is emitted, "x" gives null and only a toast, and "0"
        // is rejected with its own toast.
        val seater = seaterText.trim().toIntOrNull()
        if (seater == null) {
            showToastString.value = Event("승차 정원 입력은 숫자만 가능합니다.")
        } else if (seater == 0) {
            showToastString.value = Event("승차 정원을 1명 이상 입력해주세요")
        } else {
            processConfirm.value = Event(
                CustomCarModel(
                    manufacturer = manufacturerText,
                    model = modelText,
                    seater = seater,
                    isAuto = gear.value == 0
                )
            )
        }
    }

    fun onGearChanged(isAuto: Boolean) {
        gear.value = if (isAuto) 0 else 1
        updateConfirmEnabled()
    }

    fun onManufacturerChanged(text: CharSequence) {
        // Returns early when the text matches the stored value, so a cleaned value posted back
        // through updateManufacturer and echoed by the field stops here instead of being processed
        // again.
        if (manufacturerText == text.toString()) return
        val sanitized = sanitizeInput(text)
        if (sanitized != text.toString()) {
            updateManufacturer.value = Event(sanitized)
        }
        manufacturerText = sanitized
        updateConfirmEnabled()
    }

    fun onModelChanges(text: CharSequence) {
        if (modelText == text.toString()) return
        val sanitized = sanitizeInput(text)
        if (sanitized != text.toString()) {
            updateModel.value = Event(sanitized)
        }
        modelText = sanitized
        updateConfirmEnabled()
    }

    fun onSeaterChanges(text: CharSequence) {
        val originalText = text.toString()
        if (originalText == seaterText) {
            return
        }
        var temp = originalText
        // Only inputs of two or more non-space characters are range-checked, and a single
        // character is kept for onConfirm to judge. For example, "20" exceeds 16, shows a dialog
        // and is cut to "2", while "1a" fails toInt, shows a toast and clears the field.
        if (temp.trim().length > 1) {
            try {
                val number = temp.trim().toInt()
                if (number > 16) {
                    showMessageDialog.value = Event("승차 정원 16인 이하 차량만 서비스 이용 가능합니다.")
                    temp = temp.substring(0, 1)
                }
            } catch (e: Exception) {
                showToastString.value = Event("승차 정원 입력은 숫자만 가능합니다.")
                temp = ""
            }
        }
        seaterText = temp
        // Compares against the raw text, so the field is rewritten only when the value was cut or
        // cleared.
        if (originalText != seaterText) {
            updateSeater.value = Event(seaterText)
        }
        updateConfirmEnabled()
    }

    /**
     * Hides the keyboard only for the IME next action; every other action is ignored.
     */
    fun onSeaterNext(action: Int) {
        if (action == EditorInfo.IME_ACTION_NEXT) {
            hideSoftInput.value = Event(Unit)
        }
    }

    data class CustomCarModel(
        val manufacturer: String,
        val model: String,
        val seater: Int,
        val isAuto: Boolean
    )

    companion object
}
