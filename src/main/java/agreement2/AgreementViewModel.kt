/*
 * Backs a pay agreement screen. initGuideString loads config contents and turns the first entry
 * into a title and body, and each later entry into a title/body pair. sendAgreement submits the
 * acceptance and reports the outcome through Event values. confirmEnabled and payAgreeEnabled
 * start true. They are cleared while a submission runs and set again once it finishes, whatever
 * the result.
 */
package agreement2

import app.resources3.KoinViewModel
import app.ui.state.Event
import app.ui.state.checkErrorOr
import app.user.PayAgreementAccepter
import app.version.ConfigGetter
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class AgreementViewModel(
    private val getPropertiesUseCase: ConfigGetter,
    private val acceptPayAgreementUseCase: PayAgreementAccepter
) : KoinViewModel() {

    val confirmEnabled = MutableLiveData<Boolean>()
    val payAgreeEnabled = MutableLiveData<Boolean>()
    val processAgreement = MutableLiveData<Event<Unit>>()
    val showToastString = MutableLiveData<Event<String>>()
    val cancelDialog = MutableLiveData<Event<Unit>>()
    val dismissAndShowErrorToast = MutableLiveData<Event<Unit>>()

    val pagreeTitle = MutableLiveData<String>()
    val pagreeBody = MutableLiveData<String>()
    val pagreeContents = MutableLiveData<List<Pair<String, String>>>()

    init {
        confirmEnabled.value = true
        payAgreeEnabled.value = true
    }

    fun initGuideString() {
        viewModelScope.launch {
            val contents = getPropertiesUseCase().payAgreement.contents

            if (contents.isEmpty()) {
                dismissAndShowErrorToast.value = Event(Unit)
                return@launch
            }

            val args = mutableListOf<Pair<String, String>>()
            contents.forEachIndexed { index, s ->
                if (index == 0) {
                    try {
                        // Each entry is split on ":" with trailing empty parts dropped, so "Title:
                        // Body" gives title "Title" and body "Body" and any third part is ignored.
                        // "Title:" leaves a single part, so the destructuring throws and the load
                        // ends with the error event.
                        val (title, body) = s.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                        pagreeTitle.value = title.trim()
                        pagreeBody.value = body.trim()
                    } catch (e: Exception) {
                        dismissAndShowErrorToast.value = Event(Unit)
                        return@launch
                    }
                } else {
                    try {
                        // A later entry that does not split into at least two parts is skipped, so
                        // pagreeContents can hold fewer pairs than there are later entries.
                        s.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray().let { (title, body) ->
                                args.add(title.trim() to body.trim())
                            }
                    } catch (e: Exception) {
                        // ignore
                    }
                }
            }

            // Reached only when the first entry parsed; an empty list here means there was one
            // entry or every later entry was skipped.
            pagreeContents.value = args
        }
    }

    fun onConfirm(isPositive: Boolean) {
        if (isPositive) {
            sendAgreement()
        } else {
            cancelDialog.value = Event(Unit)
        }
    }

    fun sendAgreement() {
        confirmEnabled.value = false
        payAgreeEnabled.value = false

        viewModelScope.launch {
            val res = acceptPayAgreementUseCase()

            if (res.isSuccess) {
                processAgreement.value = Event(Unit)
            }

            // On failure the exception goes to checkErrorOr with an errorCode handler that posts a
            // retry toast and returns true; a success carries no exception, so this block is
            // skipped.
            res.exceptionOrNull()?.let {
                it.checkErrorOr(
                    errorCode = {
                        showToastString.value =
                            Event("일시적인 오류입니다. 다시 시도해주세요.")
                        true
                    }
                )
            }

            confirmEnabled.value = true
            payAgreeEnabled.value = true
        }
    }
}
