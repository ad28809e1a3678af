package wheel.api;

import java.util.List;

import app.model3.RecommendedPlace;

import kotlin.coroutines.Continuation;

public interface RecommendedDestinationApi {

    /**
     * Takes nothing besides the continuation and resolves to a list of places.
     */
    Object getRecommendedDestinations(Continuation<? super List<RecommendedPlace>> continuation);
}
