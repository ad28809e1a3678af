package app.di

import app.callhistory.CallHistoryViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Five lookups. noShowWarnQuery and noShowWarnSetter are separate parameters, and each is resolved
 * on its own.
 */
object SummaryViewModelFactory : (Scope, ParametersHolder) -> CallHistoryViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): CallHistoryViewModel {
        return CallHistoryViewModel(
            getCallHistory = scope.get(),
            removeCallHistory = scope.get(),
            noShowWarnQuery = scope.get(),
            noShowWarnSetter = scope.get(),
            currentConfig = scope.get(),
        )
    }
}
