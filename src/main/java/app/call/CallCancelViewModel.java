package app.call;

import app.resources.StringResourceIds;

import kotlin.Unit;

import androidx.lifecycle.E_2;

import app.resources3.KoinViewModel;

import app.model3.Call;

import app.ui.state.Event;

public final class CallCancelViewModel extends KoinViewModel {

    public static final int $stable = 8;
    private Call call;
    /**
     * Each event carries Unit, so observers react only to the signal itself.
     */
    private final E_2 toastEvent = new E_2();
    private final E_2 loadingEvent = new E_2();
    private final E_2 reportEvent = new E_2();
    private final E_2 navigateHomeEvent = new E_2();

    public final Call getCall() {
        return call;
    }

    public final String getCanceledMessage() {
        // A call terminated by the user gets the terminated message. Any other status, or no call
        // yet, gets the canceled message.
        return Call.CallStatus.TERMINATED_BY_USER == (this.call == null ? null : this.call.getStatus())
                ? getString(StringResourceIds.terminated_guide_user)
                : getString(StringResourceIds.canceled_guide_user);
    }

    public final E_2 getNavigateToHome() {
        return this.navigateHomeEvent;
    }

    public final E_2 getShowLoading() {
        return this.loadingEvent;
    }

    public final E_2 getShowReport() {
        return this.reportEvent;
    }

    public final E_2 getShowToast() {
        return this.toastEvent;
    }

    public final void init() {
    }

    public final void onClickGoToHome() {
        this.navigateHomeEvent.setValue(new Event(Unit.INSTANCE));
    }

    public final void onClickReport() {
        this.reportEvent.setValue(new Event(Unit.INSTANCE));
    }

    public final void setCall(Call call) {
        this.call = call;
    }

    /**
     * Unlike setCall, null is ignored here, so the last known call is kept.
     */
    public final void updateCall(Call call) {
        if (call == null) {
            return;
        }
        this.call = call;
    }
}
