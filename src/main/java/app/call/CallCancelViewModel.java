/*
 * Holds the call shown on a cancel screen and exposes LiveData streams, each value wrapped in
 * Event, for toast, loading, report and home navigation. getCanceledMessage picks its guide text
 * from the stored call's status. The click handlers post to the report and home streams. setCall
 * stores any value including null, while updateCall ignores null.
 */
package app.call;

import app.resources.StringResourceIds;

import kotlin.Unit;

import androidx.lifecycle.MutableLiveData;

import app.resources3.KoinViewModel;

import app.model3.Call;

import app.ui.state.Event;

public final class CallCancelViewModel extends KoinViewModel {

    public static final int $stable = 8;
    private Call call;
    private final MutableLiveData<Event<Integer>> toastEvent = new MutableLiveData<>();
    private final MutableLiveData<Event<Boolean>> loadingEvent = new MutableLiveData<>();
    private final MutableLiveData<Event<Unit>> reportEvent = new MutableLiveData<>();
    private final MutableLiveData<Event<Unit>> navigateHomeEvent = new MutableLiveData<>();

    public final Call getCall() {
        return call;
    }

    public final String getCanceledMessage() {
        // A null call, or any status other than TERMINATED_BY_USER, falls through to the canceled
        // guide text.
        return Call.CallStatus.TERMINATED_BY_USER == (this.call == null ? null : this.call.getStatus())
                ? getString(StringResourceIds.terminated_guide_user)
                : getString(StringResourceIds.canceled_guide_user);
    }

    public final MutableLiveData<Event<Unit>> getNavigateToHome() {
        return this.navigateHomeEvent;
    }

    public final MutableLiveData<Event<Boolean>> getShowLoading() {
        return this.loadingEvent;
    }

    public final MutableLiveData<Event<Unit>> getShowReport() {
        return this.reportEvent;
    }

    public final MutableLiveData<Event<Integer>> getShowToast() {
        return this.toastEvent;
    }

    public final void init() {
    }

    public final void onClickGoToHome() {
        // setValue is the main-thread LiveData setter, so the click handlers must run on the main
        // thread.
        this.navigateHomeEvent.setValue(new Event<>(Unit.INSTANCE));
    }

    public final void onClickReport() {
        this.reportEvent.setValue(new Event<>(Unit.INSTANCE));
    }

    public final void setCall(Call call) {
        this.call = call;
    }

    public final void updateCall(Call call) {
        // A null update keeps the current call, unlike setCall, which would store null.
        if (call == null) {
            return;
        }
        this.call = call;
    }
}
