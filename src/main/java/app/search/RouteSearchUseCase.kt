/*
 * Looks up a route between two coordinates through RouteSearchApi on the io dispatcher, and
 * returns it or the thrown error as a Result.
 */
package app.search

import app.model3.MapCoordinate
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.RouteSearchApi

class RouteSearchUseCase(
	private val localInfoRepository: RouteSearchApi,
	private val wheelDispatcher: WheelDispatcher
) {
	/**
	 * The pair's element types are star projections, so callers must cast them.
	 */
	suspend operator fun invoke(params: Params): Result<Pair<*, *>> {
		return runCatching {
			withContext(wheelDispatcher.io) {
				localInfoRepository.findRoute(params.start, params.end)
			}
		}
	}

	data class Params(
		val start: MapCoordinate,
		val end: MapCoordinate
	)
}
