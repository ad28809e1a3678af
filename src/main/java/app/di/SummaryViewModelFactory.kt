package app.di

import app.callhistory.CallHistoryViewModel

/**
 * Five lookups. noShowWarnQuery and noShowWarnSetter are separate parameters, and each is resolved
 * on its own.
 */
object SummaryViewModelFactory : (xa.a_2, ua.a_2) -> CallHistoryViewModel {
    override fun invoke(scope: xa.a_2, params: ua.a_2): CallHistoryViewModel {
        return CallHistoryViewModel(
            getCallHistory = scope.get(),
            removeCallHistory = scope.get(),
            noShowWarnQuery = scope.get(),
            noShowWarnSetter = scope.get(),
            currentConfig = scope.get(),
        )
    }
}
