package wheel.api;

import app.model3.Coordinate;
import app.model3.EstimatedRouteWrapper;

import kotlin.coroutines.Continuation;

public interface RouteWrapperApi {

    Object getEstimatedRouteWrapper(Coordinate origin, Coordinate destination, Continuation<? super EstimatedRouteWrapper> continuation);

    /**
     * Takes a call id instead of coordinates, unlike getEstimatedRouteWrapper.
     */
    Object getUpCallEstimatedRouteWrapper(String callId, Continuation<? super EstimatedRouteWrapper> continuation);
}
