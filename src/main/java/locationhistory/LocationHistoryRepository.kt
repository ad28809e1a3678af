/*
 * Saves each picked place as a JSON row whose key joins the side with the place's name and
 * coordinates. fetchList decodes the rows of one side back through ModelMapper, and delete
 * rebuilds the same key from each item. The three agree only while HistoryMarker, HistoryBoundary
 * and the items' historyType use the same names.
 */
package locationhistory

import app.device.JsonHolder
import app.mapper.ModelMapper
import app.model3.Edge
import app.model3.HistoryBoundary
import app.search2.DatabaseClient
import com.kakao.wheel.domain.model.CallArgLocationItem
import com.kakao.wheel.domain.model.HistoryLocationItem
import com.kakao.wheel.domain.model.LocationItem
import java.time.Instant
import kotlinx.serialization.json.Json
import wheel.api.LocationHistoryApi
import wheel.data.dto.HistoryLocationItemDto
import wheel.location.usecase.SaveLocationUseCase

/**
 * The past origins (HISTORY_START) and destinations (HISTORY_END) kept in the local database.
 * One row per place and side: picking a place again moves it to the top.
 */
class LocationHistoryRepository(
    private val dataSource: DatabaseClient,
    private val json: Json = JsonHolder().json,
) : LocationHistoryApi {

    override suspend fun put(
        callArgLocationItem: CallArgLocationItem,
        historyMarker: SaveLocationUseCase.HistoryMarker
    ) {
        val dto = ModelMapper.toHistoryLocationItemDto(callArgLocationItem, historyMarker)
        // selectedAt falls back to the current time when the DTO has none, so every row gets an
        // ordering time.
        dataSource.put(
            key = keyOf(historyMarker.name, callArgLocationItem.locationItem),
            historySource = historyMarker.name,
            generatedFrom = callArgLocationItem.generatedFrom.name,
            selectedAt = (dto.selectedAt ?: Instant.now()).toEpochMilli(),
            value = json.encodeToString(HistoryLocationItemDto.serializer(), dto)
        )
    }

    override suspend fun fetchList(edge: Edge, limit: Int?): List<HistoryLocationItem> =
        dataSource.list(boundaryOf(edge).name, limit).map {
            ModelMapper.toHistoryLocationItem(json.decodeFromString(HistoryLocationItemDto.serializer(), it))
        }

    /**
     * Returns the sum of the per-item delete counts. For example, if two items remove 1 row and 0
     * rows, the result is 1.
     */
    override suspend fun delete(items: List<HistoryLocationItem>): Int =
        items.sumOf { dataSource.delete(keyOf(it.historyType.name, it.location), it.historyType.name) }

    override suspend fun deleteAll() {
        dataSource.deleteAll()
    }

    /**
     * Any edge other than START reads the destination-side history.
     */
    private fun boundaryOf(edge: Edge): HistoryBoundary =
        if (edge == Edge.START) HistoryBoundary.HISTORY_START else HistoryBoundary.HISTORY_END

    /**
     * For example, a HISTORY_START place named Station at 37.5, 127.5 gets the key
     * "HISTORY_START,Station[37.5,127.5]", and the same name at other coordinates gets its own
     * row.
     */
    private fun keyOf(historySource: String, location: LocationItem): String =
        "$historySource,${location.name}[${location.lat},${location.lng}]"
}
