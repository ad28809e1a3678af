/*
 * Holds the state of a confirm dialog as LiveData: the message text, plus one event stream for
 * each button that the view observes.
 */
package app.dialog2;

import app.resources3.KoinViewModel;

import app.ui.state.Event;

import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ConfirmDialogViewModel extends KoinViewModel {
    public static final int $stable = 8;

    private final MutableLiveData<Event<Unit>> positiveButtonClicked = new MutableLiveData<>();
    private final MutableLiveData<Event<Unit>> negativeButtonClicked = new MutableLiveData<>();
    private final MutableLiveData<String> message = new MutableLiveData<>();

    public final MutableLiveData<String> getMessage() {
        return this.message;
    }

    public final MutableLiveData<Event<Unit>> getNegativeButtonClicked() {
        return this.negativeButtonClicked;
    }

    public final MutableLiveData<Event<Unit>> getPositiveButtonClicked() {
        return this.positiveButtonClicked;
    }

    public final void onNegativeButtonClick() {
        // Each click posts a new Event wrapping Unit, so repeated clicks arrive as separate values
        // even though the payload never changes.
        this.negativeButtonClicked.setValue(new Event<>(Unit.INSTANCE));
    }

    public final void onPositiveButtonClick() {
        this.positiveButtonClicked.setValue(new Event<>(Unit.INSTANCE));
    }

    /**
     * Uses setValue, so LiveData requires this method and the click handlers to be called on the
     * main thread.
     */
    public final void setMessageText(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.message.setValue(message);
    }
}
