package wheel.api;

import kotlin.Unit;

import com.kakao.wheel.domain.model.CallArgLocationItem;
import com.kakao.wheel.domain.model.HistoryLocationItem;

import java.util.List;

import app.model3.Edge;

import wheel.location.usecase.SaveLocationUseCase;

import kotlin.coroutines.Continuation;

public interface LocationHistoryApi {

    /**
     * Resolves to an Integer rather than Unit, unlike deleteAll.
     */
    Object delete(List<HistoryLocationItem> items, Continuation<? super Integer> continuation);

    Object deleteAll(Continuation<? super Unit> continuation);

    /**
     * Limit is a boxed Integer, so null can be passed in place of a count.
     */
    Object fetchList(Edge edge, Integer limit, Continuation<? super List<HistoryLocationItem>> continuation);

    Object put(CallArgLocationItem callArgLocationItem, SaveLocationUseCase.HistoryMarker historyMarker, Continuation<? super Unit> continuation);
}
