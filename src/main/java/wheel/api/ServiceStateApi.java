package wheel.api;

public interface ServiceStateApi {

    /**
     * A plain call with no continuation; its result is observed, not awaited.
     */
    w9.i_2 observeServiceState();
}
