/*
 * Koin definition for CallHistoryViewModel. Five scope lookups supply the following: history read
 * and remove, the get and update pair for the no-show warning, and properties. params is never
 * read.
 */
package app.di

import app.callhistory.CallHistoryViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SummaryViewModelFactory : (Scope, ParametersHolder) -> CallHistoryViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): CallHistoryViewModel {
        return CallHistoryViewModel(
            getCallHistoryUseCase = scope.get(),
            removeCallHistoryUseCase = scope.get(),
            getIsNoShowAgainUserNumberWarnUseCase = scope.get(),
            updateNoShowAgainUserNumberWarnUseCase = scope.get(),
            getPropertiesUseCase = scope.get(),
        )
    }
}
