package app.dialog2;

import app.resources3.KoinViewModel;

import app.ui.state.Event;

import androidx.lifecycle.E_2;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ConfirmDialogViewModel extends KoinViewModel {
    public static final int $stable = 8;

    private final E_2<Event<Unit>> positiveButtonClicked = new E_2<>();
    private final E_2<Event<Unit>> negativeButtonClicked = new E_2<>();
    private final E_2<String> message = new E_2<>();

    public final E_2<String> getMessage() {
        return this.message;
    }

    public final E_2<Event<Unit>> getNegativeButtonClicked() {
        return this.negativeButtonClicked;
    }

    public final E_2<Event<Unit>> getPositiveButtonClicked() {
        return this.positiveButtonClicked;
    }

    /**
     * Each click stores a new Event, so repeated clicks give distinct values rather than one
     * repeated value.
     */
    public final void onNegativeButtonClick() {
        this.negativeButtonClicked.setValue(new Event<>(Unit.INSTANCE));
    }

    public final void onPositiveButtonClick() {
        this.positiveButtonClicked.setValue(new Event<>(Unit.INSTANCE));
    }

    /**
     * Null is rejected before the stored message changes.
     */
    public final void setMessageText(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.message.setValue(message);
    }
}
