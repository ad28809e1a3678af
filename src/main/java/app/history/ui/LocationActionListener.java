/*
 * Single-method callback that hands a SearchRequest to its implementer.
 */
package app.history.ui;

import com.kakao.wheel.presentation.location.SearchRequest;

public interface LocationActionListener {
  void onAction(SearchRequest searchRequest);
}
