package wheel.api;

import java.util.List;

import app.model3.LocationInfos;
import app.model3.Coordinate;

import com.kakao.wheel.domain.model.LocationItem;

import search.SearchResult;
import search.SearchAllResult;

import kotlin.coroutines.Continuation;

public interface RouteSearchApi {

    Object fetchSuggestKeyword(String keyword, Continuation<? super List<String>> continuation);

    /**
     * Origin then destination, like the other route estimate calls.
     */
    Object findRoute(Coordinate origin, Coordinate destination, Continuation<? super R8.s_2> continuation);

    /**
     * The int type is sent as is, together with the coordinate.
     */
    Object getLocationInfos(int type, Coordinate coordinate, Continuation<? super LocationInfos> continuation);

    Object getPoiInfos(String poiId, Continuation<? super LocationItem> continuation);

    /**
     * Page and size are primitive ints. searchPlace adds a coordinate, while searchAddress does
     * not.
     */
    Object searchAddress(String query, int page, int size, Continuation<? super SearchResult> continuation);

    /**
     * Has no paging parameters, unlike searchAddress and searchPlace.
     */
    Object searchAll(String query, Coordinate coordinate, Continuation<? super SearchAllResult> continuation);

    Object searchPlace(String query, int page, int size, Coordinate coordinate, Continuation<? super SearchResult> continuation);
}
