package callback;

import app.history.ui.LocationActionListener;
import com.kakao.wheel.presentation.location.SearchRequest;

/**
 * Listener that a data-binding class hands to a view; it passes each event back to the binding
 * with the source id it was made with.
 */
public final class SearchTextHandler implements LocationActionListener {

    public interface SearchTextListener {
        void _internalCallbackOnAction1(int sourceId, SearchRequest searchRequest);
    }

    final SearchTextListener callback;
    final int sourceId;

    public SearchTextHandler(SearchTextListener callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onAction(SearchRequest searchRequest) {
        this.callback._internalCallbackOnAction1(sourceId, searchRequest);
    }
}
