package wheel.api

import com.kakao.wheel.domain.model.CallArgLocationItem
import com.kakao.wheel.domain.model.HistoryLocationItem
import app.model3.Edge
import wheel.location.usecase.SaveLocationUseCase

interface LocationHistoryApi {

    /**
     * Resolves to the count deleted, unlike deleteAll.
     */
    suspend fun delete(items: List<HistoryLocationItem>): Int

    suspend fun deleteAll()

    /**
     * A null limit means no limit.
     */
    suspend fun fetchList(edge: Edge, limit: Int?): List<HistoryLocationItem>

    suspend fun put(callArgLocationItem: CallArgLocationItem, historyMarker: SaveLocationUseCase.HistoryMarker)
}
