/*
 * Turns a flow of view-model states into a flow of UI models: each collection starts its own
 * collection of source, passing every state through toUIModel to the downstream collector.
 */
package com.kakao.wheel.presentation.home.route

import app.home.HomeRouteUIModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UiModelFlow(private val source: Flow<HomeRouteViewModelState>) :
    Flow<HomeRouteUIModel> {
    override suspend fun collect(collector: FlowCollector<HomeRouteUIModel>) {
        source.collect(UiModelCollector(collector))
    }

    private class UiModelCollector(private val collector: FlowCollector<HomeRouteUIModel>) :
        FlowCollector<HomeRouteViewModelState> {
        /**
         * Each state is mapped and emitted one at a time, so a slow downstream collector also
         * slows source.
         */
        override suspend fun emit(value: HomeRouteViewModelState) {
            collector.emit(value.toUIModel())
        }
    }
}
